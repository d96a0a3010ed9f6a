/*
 * Supplies the subsidy menu from SubsidyRepository to BaseMenuViewModel under the cache key
 * subsidy_menu, and lets the screen toggle a line through mShowLineUI.
 */
package com.belribex.shop.model

import androidx.lifecycle.MutableLiveData
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.repository.SubsidyRepository
import com.fendador.browse.bean.DataBean
import com.fendador.browse.model.BaseMenuViewModel

class SubsidyViewModel : BaseMenuViewModel() {

    val mShowLineUI = MutableLiveData<Boolean>()

    private val mRepository by lazy { SubsidyRepository() }

    fun finishLine(show: Boolean) {
        // Assigning value requires the main thread.
        mShowLineUI.value = show
    }

    override suspend fun getMenuApiResponse(): ApiResponse<DataBean> {
        return mRepository.getSubsidyMenu()
    }

    override fun getCacheMenuKey(): String {
        return "subsidy_menu"
    }
}
