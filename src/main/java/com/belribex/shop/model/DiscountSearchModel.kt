/*
 * Turns the discount list into a search: each page sends mId and mQuery to the repository's
 * discount search. Caching, delayed update and the loading-only state are switched off.
 */
package com.belribex.shop.model

import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.GoodInfoBean

class DiscountSearchModel : DiscountContentModel() {
    var mQuery: String? = null

    override fun needDelayUpdate(): Boolean {
        return false
    }

    override fun isOnlyShowLoading(): Boolean = false

    override fun supportCache(): Boolean {
        return false
    }

    override fun beanToList(dataBean: DataBean?): List<GoodInfoBean> {
        val list = ArrayList<GoodInfoBean>()
        dataBean?.searchResults?.forEach {
            // Results without a good info are dropped, so a page may hold fewer items than the
            // response.
            it.goodInfo?.let { good -> list.add(good) }
        }
        return list
    }

    override suspend fun getApiResponse(page: Int): ApiResponse<DataBean> {
        return mRepository.getDiscountSearch(mId, mQuery,page, mPageSize)
    }
}
