/*
 * Adds a JSON Content-Type header to every request going through the chain, using addHeader, which
 * appends rather than replaces.
 */
package com.belribex.shop.base_common.base

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderIntercepter:Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request:Request = chain.request().newBuilder()
            .addHeader("Content-Type", "application/json;charset=utf-8")
            .build()
        return chain.proceed(request)
    }
}
