package com.fendador.browse.net

import com.belribex.shop.base_common.base.BaseRetrofitClient
import okhttp3.OkHttpClient

object RetrofitClient : BaseRetrofitClient() {

    /**
     * Created on first access. No OkHttp settings are added beyond the base client.
     */
    val service: ApiService by lazy {
        getService(ApiService::class.java, ApiService.BASE_URL)
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {}
}
