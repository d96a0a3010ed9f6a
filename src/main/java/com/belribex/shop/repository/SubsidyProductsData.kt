/*
 * Request body for subsidy products; toggleStatus copies PrivacyActivity.individuation once, when
 * each instance is built.
 */
package com.belribex.shop.repository

import com.belribex.shop.ui.mine.PrivacyActivity

class SubsidyProductsData(
    val store: String?,
    pageNum: Int,
    pageSize: Int
) {
    val toggleStatus: Boolean = PrivacyActivity.individuation
    val paginator = SubsidyProductsPaginator(pageNum, pageSize)
}
