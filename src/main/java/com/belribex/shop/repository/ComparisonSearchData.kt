/*
 * Request body for comparison search, holding the query, package infos, sort type, nested paging
 * and the individuation toggle.
 */
package com.belribex.shop.repository

import com.belribex.shop.ui.mine.PrivacyActivity
import com.fendador.browse.bean.PkgInfo

class ComparisonSearchData(
    query: String?,
    pkgInfos: List<PkgInfo>,
    sortType: Int,
    pageNum: Int,
    pageSize: Int
) {
    val query: String? = query
    /**
     * Read from PrivacyActivity when this object is built.
     */
    val toggleStatus = PrivacyActivity.individuation
    val paginator = ComparisonSearchPaginator(pageNum, pageSize)
    val pkgInfos: List<PkgInfo> = pkgInfos
    val sortType: Int = sortType
}
