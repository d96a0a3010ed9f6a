package com.belribex.shop.repository

/** "优享推荐"分页参数 */
class PremiumPaginator(val pageNum: Int, val pageSize: Int)
