/*
 * Nests the page number and size under a paginator field in the request data.
 */
package com.belribex.shop.repository

/** "优享推荐"请求参数：data: {"paginator":{"pageNum":..,"pageSize":..}} */
class PremiumParams(pageNum: Int, pageSize: Int) {
    val paginator = PremiumPaginator(pageNum, pageSize)
}
