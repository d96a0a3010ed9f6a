/*
 * Pairs a nested paginator with an optional, nullable platform for the full-product request.
 */
package com.belribex.shop.repository

/** "全量商品"请求参数：包含 paginator 与 platform */
class ProductsParams(platform: String?, pageNum: Int, pageSize: Int) {
    val paginator = ProductsPaginator(pageNum, pageSize)
    val platform: String? = platform
}
