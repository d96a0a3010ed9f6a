package com.fendador.browse.net

import com.belribex.shop.base_common.base.BaseRetrofitClient
import okhttp3.OkHttpClient

object RetrofitClient : BaseRetrofitClient() {

    /**
     * Created on first access. No OkHttp settings are added beyond the base client. The system
     * property shop.server.url, when set, replaces the base URL.
     */
    val service: ApiService by lazy {
        getService(ApiService::class.java, System.getProperty("shop.server.url", ApiService.BASE_URL))
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {}
}
