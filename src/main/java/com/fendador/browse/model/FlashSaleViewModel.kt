/*
 * Flash-sale menu view model: it supplies BaseMenuViewModel with the FlashRepository menu call and
 * the fixed key "flash_menu", and it exposes mShowLineUI for finishLine.
 */
package com.fendador.browse.model

import androidx.lifecycle.MutableLiveData
import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.DataBean
import com.fendador.browse.repository.FlashRepository

class FlashSaleViewModel : BaseMenuViewModel() {
    val mShowLineUI = MutableLiveData<Boolean>()

    // 数据源仓库类，用于处理网络请求等操作
    private val mRepository by lazy {
        FlashRepository()
    }

    fun finishLine(show: Boolean) {
        // Setting value this way must happen on the main thread.
        mShowLineUI.value = show
    }

    override suspend fun getMenuApiResponse(): ApiResponse<DataBean>? {
        return mRepository.getFlashMenu()
    }

    override fun getCacheMenuKey(): String {
        return "flash_menu"
    }


}
