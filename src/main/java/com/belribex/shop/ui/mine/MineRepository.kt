/*
 * Fetches app information over the network. A lazily created Retrofit service receives request
 * parameters built from the optional request bean, and executeHttp returns the call's outcome as
 * an ApiResponse.
 */
package com.belribex.shop.ui.mine

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.AppInfoRequestBean
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.net.RetrofitClient

class MineRepository : BaseRepository() {
    private val mService by lazy { RetrofitClient.service }

    suspend fun updateAppInfo(requestInfo : AppInfoRequestBean?) : ApiResponse<DataBean> {
        return executeHttp {
            val createRequestParams = RequestHead.instance.createRequestParams(requestInfo)
            mService.getAppInfo(createRequestParams)
        }
    }
}
