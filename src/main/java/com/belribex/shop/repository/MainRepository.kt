/*
 * Holds the main screen's single request: getShortcuts builds default parameters with RequestHead
 * and calls AppApiService.getOperationMenu inside BaseRepository's executeHttp, using a service
 * obtained lazily from AppRetrofitClient.
 */
package com.belribex.shop.repository

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.net.AppApiService
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.net.AppRetrofitClient

/**
 * 主数据仓库层
 * 负责处理主页面相关的网络请求和数据处理
 */
class MainRepository : BaseRepository() {

    // 懒加载初始化API服务实例
    private val mService: AppApiService by lazy {
        AppRetrofitClient.service
    }

    /**
     * 获取商品的菜单数据
     * @return API响应，包含商品菜单数据
     */
    suspend fun getShortcuts(): ApiResponse<DataBean> = executeHttp {
        // No payload object is passed, so only the default parameters are sent.
        val param = RequestHead.instance.createRequestParams()
        mService.getOperationMenu(param)
    }
}
