/*
 * Shared base for menu view models: loadMenuData gives DataCacheUtils.loadData the view model
 * scope, the mMenuBean holder, the subclass cache key and a lambda that calls the subclass fetch.
 */
package com.fendador.browse.model

import androidx.lifecycle.viewModelScope
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.base_common.observer.StateLiveData
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.bean.DataBean
import com.fendador.browse.utils.DataCacheUtils

/**
 * 在这里统一处理菜单的请求
 */
abstract class BaseMenuViewModel : BaseViewModel() {

    val mMenuBean = StateLiveData<DataBean>()

    fun loadMenuData() {
        DataCacheUtils.loadData(viewModelScope, mMenuBean, getCacheMenuKey(), false) {
            getMenuApiResponse()
        }
    }


    abstract fun getCacheMenuKey(): String

    /**
     * The return type is nullable, so a subclass may give no response.
     */
    abstract suspend fun getMenuApiResponse(): ApiResponse<DataBean>?


}
