/*
 * Request body for the category comparison-products call, carrying category id, toggle status and
 * paging.
 */
package com.belribex.shop.repository

import com.belribex.shop.ui.mine.PrivacyActivity

class CompareProductsData(
    val categoryId: String?,
    pageNum: Int,
    pageSize: Int
) {
    val toggleStatus = PrivacyActivity.individuation
    val paginator = CompareProductsPaginator(pageNum, pageSize)
}
