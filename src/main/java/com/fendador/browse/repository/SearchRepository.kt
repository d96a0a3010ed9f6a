/*
 * Fetches the recommended default search text and runs a keyword search; both build parameters
 * with RequestHead.instance.createRequestParams and return ApiResponse<DataBean> from executeHttp.
 */
package com.fendador.browse.repository

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.net.ApiService
import com.fendador.browse.net.RetrofitClient

class SearchRepository : BaseRepository() {
    private val mService: ApiService by lazy { RetrofitClient.service }

    suspend fun getDefaultCopywriter(): ApiResponse<DataBean> = executeHttp {
        val param = RequestHead.instance.createRequestParams(object {
            val type: String = "recommend"
        })
        // This is the same getMenu call that FlashRepository.getFlashMenu makes; only the type
        // value differs.
        mService.getMenu(param)
    }

    suspend fun search(query: String): ApiResponse<DataBean> = executeHttp {
        val param = RequestHead.instance.createRequestParams(object {
            val query: String = query
        })
        mService.search(param)
    }
}
