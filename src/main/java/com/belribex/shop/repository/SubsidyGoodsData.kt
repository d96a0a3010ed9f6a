/*
 * Request body for subsidy goods, with paging values nested under paginator.
 */
package com.belribex.shop.repository

class SubsidyGoodsData(val store: String?, val id: String?, pageNum: Int, pageSize: Int) {
    val paginator = SubsidyGoodsPaginator(pageNum, pageSize)
}
