/*
 * Backs one paged list of comparison products for the id in mId. Each page is fetched from
 * CompareRepository using mPageSize, and the DataBean's searchResults become the items. The cache
 * key is derived from mId. mIndex gives the tab position, and refreshData raises mIsScrollToTop
 * before reloading.
 */
package com.belribex.shop.model

import androidx.lifecycle.MutableLiveData
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.repository.CompareRepository
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.SearchBean
import com.fendador.browse.model.BaseListViewModel

open class CompareContentModel : BaseListViewModel<SearchBean>() {
    val mRepository by lazy { CompareRepository() }
    var mId: String? = null
    var mIndex: Int = -1
    var mIsScrollToTop = MutableLiveData<Boolean>()
    override suspend fun getApiResponse(pageNum: Int): ApiResponse<DataBean> {
        return mRepository.getCompareProducts(mId, pageNum, mPageSize)
    }

    override fun beanToList(dataBean: DataBean?): List<SearchBean> {
        // A null bean or null searchResults yields an empty list, never null.
        return dataBean?.searchResults ?: mutableListOf()
    }

    override fun getCacheKey(): String? {
        // A null mId still yields a key, namely "compare_null".
        return "compare_$mId"
    }

    override fun getDefaultListData(): MutableList<SearchBean> {
        val list = mutableListOf<SearchBean>()
        // Builds six blank SearchBean entries as the default data.
        for (index in 0 until 6) {
            val searchBean = SearchBean()
            list.add(searchBean)
        }
        return list
    }

    override fun isOnlyShowLoading(): Boolean {
        // A null or empty mId means only the loading state is shown.
        return mId.isNullOrEmpty()
    }

    /**
     * 仅第一个tab延迟更新
     */
    override fun needDelayUpdate(): Boolean {
        return mIndex == 0
    }

    /**
     * 重置滚动的位置
     */
    override fun refreshData() {
        // Uses setValue rather than postValue, so refreshData must be called on the main thread.
        mIsScrollToTop.value = true
        super.refreshData()
    }
}
