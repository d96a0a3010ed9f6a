/*
 * Searches subsidies within mStore for the text in mQuery, keeping the paging of
 * SubsidyContentModel but turning off its cache and its loading-only mode.
 */
package com.belribex.shop.model

import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.DataBean

class SubsidySearchModel : SubsidyContentModel() {

    var mQuery: String? = null

    override suspend fun getApiResponse(pageNum: Int): ApiResponse<DataBean> {
        return mRepository.getSubsidySearch(mStore, mQuery, pageNum, mPageSize)
    }

    override fun isOnlyShowLoading(): Boolean {
        return false
    }

    override fun supportCache(): Boolean {
        return false
    }
}
