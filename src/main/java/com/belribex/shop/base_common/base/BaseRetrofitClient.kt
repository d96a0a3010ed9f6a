/*
 * Builds Retrofit services that share one lazily created OkHttpClient per instance. The client has
 * a header interceptor, a logging interceptor and 10-second timeouts, and subclasses adjust it
 * through handleBuilder. Each getService call builds a new Retrofit with a Gson converter on that
 * shared client.
 */
package com.belribex.shop.base_common.base

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

abstract class BaseRetrofitClient {
    companion object CLIENT {
        private const val CONNECT_TIME_OUT = 10
        private const val WRITE_TIME_OUT = 10
        private const val READ_TIME_OUT = 10
    }

    /**
     * The client is built on the first getService call, and handleBuilder runs after the defaults
     * so a subclass can override timeouts or add interceptors.
     */
    private val client: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(HeaderIntercepter())
        builder.addInterceptor(getHttpLoggingInterceptorOld())
        builder.connectTimeout(CONNECT_TIME_OUT.toLong(), TimeUnit.SECONDS)
        builder.writeTimeout(WRITE_TIME_OUT.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(READ_TIME_OUT.toLong(), TimeUnit.SECONDS)
        handleBuilder(builder)
        builder.build()
    }

    /**
     * 子类可在此定制 OkHttpClient.Builder
     */
    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    private fun getHttpLoggingInterceptorOld(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor( )
        // With level NONE, this interceptor writes no log output.
        httpLoggingInterceptor.level =  HttpLoggingInterceptor.Level.NONE
        return httpLoggingInterceptor
    }

    /**
     * Retrofit throws IllegalArgumentException unless baseUrl ends with "/".
     */
    open fun  <Service> getService(serviceClass: Class<Service>, baseUrl: String): Service {
        return Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass)
    }
}
