/*
 * Requests the server time, calling createRequestParams with no payload object, so only the common
 * request parameters are sent; the result comes back wrapped by executeHttp.
 */
package com.fendador.browse.repository

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.net.ApiService
import com.fendador.browse.net.RetrofitClient

class TimeRepository : BaseRepository() {
    private val mService: ApiService by lazy { RetrofitClient.service }

    /**
     * 获取服务器时间
     */
    suspend fun getServerTime(): ApiResponse<DataBean> = executeHttp {
        val param = RequestHead.instance.createRequestParams()
        mService.getServerTime(param)
    }
}
