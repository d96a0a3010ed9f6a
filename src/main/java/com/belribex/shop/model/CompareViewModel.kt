/*
 * Holds the discount screen's menu, banner and two UI signals. The menu comes from the
 * repository's discount menu under a fixed cache key. loadBannerData fetches the banner on the
 * view model scope and posts the response into mBannerBean, which the banner, logo and
 * isShowBanner readers use.
 */
package com.belribex.shop.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.base_common.observer.StateLiveData
import com.belribex.shop.repository.DiscountRepository
import com.fendador.browse.bean.BannerInfoBean
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.TopLogoInfoBean
import com.fendador.browse.model.BaseMenuViewModel
import kotlinx.coroutines.launch

class CompareViewModel : BaseMenuViewModel() {
    val mRefreshUI = MutableLiveData<Boolean>()
    val mBannerBean = StateLiveData<DataBean>()
    val mShowLineUI = MutableLiveData<Boolean>()

    fun finishLine(show: Boolean) {
        mShowLineUI.value = show
    }

    fun finishRefresh() {
        mRefreshUI.value = true
    }

    private val mRepository by lazy {
        DiscountRepository()
    }

    override fun getCacheMenuKey(): String = "discount_menu"

    override suspend fun getMenuApiResponse(): ApiResponse<DataBean>? {
        return mRepository.getDiscountMenu()
    }

    fun getBannerBean(): BannerInfoBean? {
        return mBannerBean.value?.data?.bannerInfo
    }

    fun getTopLogoBean(): TopLogoInfoBean? {
        return mBannerBean.value?.data?.topLogoInfo
    }

    fun isShowBanner(): Boolean {
        // Gives false before any banner has loaded or when the list is empty, since a missing size
        // becomes -1.
        return (mBannerBean.value?.data?.bannerInfo?.bannerInfos?.size?:-1) > 0
    }

    fun loadBannerData() {
        viewModelScope.launch {
            val response = mRepository.getBanner()
            mBannerBean.postValue(response)
        }
    }

}
