package com.belribex.shop.repository

/** "全量商品"分页参数，对应 paginator 字段 */
class ProductsPaginator(val pageNum: Int, val pageSize: Int)
