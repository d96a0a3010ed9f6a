/*
 * Flash-sale search variant. It keeps the parent's repository, page size and front insertion of
 * flash goods, but it fetches pages by mQuery and takes goods from the search results.
 */
package com.fendador.browse.model

import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.GoodInfoBean

/**
 * flash 搜索频道
 */
class FlashSaleSearchModel : FlashSaleContentModel() {


    var mQuery: String? = null


    override suspend fun getApiResponse(pageNum: Int): ApiResponse<DataBean> {
        return mRepository.getFlashSearch(mQuery, pageNum, mPageSize)
    }


    override fun beanToList(dataBean: DataBean?): List<GoodInfoBean> {
        val result = ArrayList<GoodInfoBean>()
        // Results whose goodInfo is null are dropped, so the list can be shorter than the page.
        dataBean?.searchResults?.forEach {
            it.goodInfo?.apply {
                result.add(this)
            }
        }
        return result
    }

    /**
     * 搜索页不只显示 loading 框
     */
    override fun isOnlyShowLoading(): Boolean {
        return false
    }


    override fun supportCache(): Boolean {
        return false
    }
}
