/*
 * Pages subsidy products for one store, which must be set in mStore before loading. The store
 * feeds the request, the cache key and whether only the loading state is shown, and
 * SubsidySearchModel reuses all of this.
 */
package com.belribex.shop.model

import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.repository.SubsidyRepository
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.SubsidiesBean
import com.fendador.browse.model.BaseListViewModel

open class SubsidyContentModel : BaseListViewModel<SubsidiesBean>() {

    var mStore: String? = null

    val mRepository by lazy { SubsidyRepository() }

    override suspend fun getApiResponse(pageNum: Int): ApiResponse<DataBean> {
        return mRepository.getSubsidyProducts(mStore, pageNum, mPageSize)
    }

    override fun getCacheKey(): String {
        // A null store still yields a key, subsidy_null, through the string template.
        return "subsidy_$mStore"
    }

    override fun beanToList(dataBean: DataBean?): List<SubsidiesBean> {
        return dataBean?.subsidies ?: ArrayList()
    }

    override fun getDefaultListData(): List<SubsidiesBean> {
        val temp = ArrayList<SubsidiesBean>()
        for (i in 0 until 6) {
            temp.add(SubsidiesBean())
        }
        return temp
    }

    override fun isOnlyShowLoading(): Boolean {
        return mStore.isNullOrEmpty()
    }
}
