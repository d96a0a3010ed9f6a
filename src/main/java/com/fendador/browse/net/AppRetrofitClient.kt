package com.fendador.browse.net

import com.belribex.shop.base_common.base.BaseRetrofitClient
import com.belribex.shop.net.AppApiService
import okhttp3.OkHttpClient

object AppRetrofitClient : BaseRetrofitClient() {

    /**
     * Built on first access, against the same base URL as RetrofitClient (shop.server.url when
     * set).
     */
    val service: AppApiService by lazy {
        getService(AppApiService::class.java, System.getProperty("shop.server.url", ApiService.BASE_URL))
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {}
}
