/*
 * Search request body; toggleStatus snapshots PrivacyActivity.individuation at construction, next
 * to store, query and nested paging values.
 */
package com.belribex.shop.repository

import com.belribex.shop.ui.mine.PrivacyActivity

class SubsidySearchData(
    val store: String?,
    val query: String?,
    pageNum: Int,
    pageSize: Int
) {
    val toggleStatus: Boolean = PrivacyActivity.individuation
    val paginator = SubsidySearchPaginator(pageNum, pageSize)
}
