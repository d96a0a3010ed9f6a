/*
 * Loads pages of discount products for the id held in mId and gives them to the base list view
 * model as GoodInfoBean items. A refresh first signals the view to scroll to the top. The cache
 * key depends on mId, and with no mId the model only shows loading.
 */
package com.belribex.shop.model

import androidx.lifecycle.MutableLiveData
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.repository.DiscountRepository
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.GoodInfoBean
import com.fendador.browse.model.BaseListViewModel

open class DiscountContentModel : BaseListViewModel<GoodInfoBean>(){
    val mRepository by lazy {
        DiscountRepository()
    }

    var mId: String? = null
    var mIsScrollToTop = MutableLiveData<Boolean>()
    var mIndex = -1

    override fun refreshData() {
        mIsScrollToTop.value = true
        super.refreshData()
    }

    override fun needDelayUpdate(): Boolean {
        // Only the item at index 0 delays its update; the default of -1 never does.
        return mIndex == 0
    }

    override fun beanToList(dataBean: DataBean?): List<GoodInfoBean> {
        return dataBean?.recommendations?: arrayListOf()
    }

    override suspend fun getApiResponse(page: Int): ApiResponse<DataBean> {
        return mRepository.getDiscountProducts(mId,page, mPageSize)
    }

    override fun getCacheKey(): String = "discount_$mId"

    override fun getDefaultListData(): List<GoodInfoBean> {
        val list = arrayListOf<GoodInfoBean>()
        for (i in 0 until 6) list.add(GoodInfoBean())
        return list
    }

    override fun isOnlyShowLoading(): Boolean = mId.isNullOrEmpty()
}
