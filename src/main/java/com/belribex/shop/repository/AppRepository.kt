/*
 * Builds backend requests on top of BaseRepository, using the AppApiService from
 * AppRetrofitClient, created on first use.
 */
package com.belribex.shop.repository

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.net.AppApiService
import com.fendador.browse.bean.DataBean
import com.fendador.browse.net.AppRetrofitClient

class AppRepository : BaseRepository() {
    private val mService: AppApiService by lazy {
        AppRetrofitClient.service
    }


    suspend fun appFirstActivating(
        ouid: String?,
        appPkg: String?,
        clientIp: String?,
        event: String
    ): ApiResponse<DataBean> {
        // Nulls become empty strings, and filterValues then drops every empty value, including an
        // empty event. For example, ouid = null with clientIp = "" sends only event and appPkg.
        return executeHttp {
            HashMap<String, String>().apply {
                put("event", event)
                put("ouid", ouid ?: "")
                put("appPkg", appPkg ?: "")
                put("clientIp", clientIp ?: "")
            }.filterValues { it.isNotEmpty() }.let { nonEmptyParams ->
                mService.appFirstActivating(nonEmptyParams)
            }
        }
    }

}
