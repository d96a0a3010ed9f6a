/*
 * Sends a track upload request through one OkHttp client that every instance shares, built once
 * when the companion object loads. The client gets a TLS socket factory tied to the system trust
 * manager when one exists, an HTTP DNS resolver when both optional classes load, 10-second
 * timeouts and a cloud-config interceptor. Each instance owns a Request.Builder; sendRequest
 * builds the URL, adds headers, chooses POST or GET, runs the call synchronously and turns the
 * result, or any exception, into a TrackResponse.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.heytap.httpdns.webkit.extension.api.HttpDnsNearX
import com.heytap.taphttp.env.SnakeHost
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.safeLogWithUrl
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.CloudCtrlUpdateInterceptor
import com.oplus.nearx.track.internal.upload.net.OkHttpDns
import com.oplus.nearx.track.internal.upload.net.SSLHelper
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.utils.logger
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Sends track upload requests through OkHttp.
 */
class OkHttpClientNetworkControl(appId: Long, trackRequest: TrackRequest) : BaseNetworkControl(appId, trackRequest) {

    /**
     * addHeader appends to this builder, so each call adds every header again.
     */
    private val requestBuilder: Request.Builder = Request.Builder()

    companion object {
        private val okhttpClient: OkHttpClient
        // Is true only if HttpDnsNearX can be loaded; if the class is absent, runCatching records
        // the failure.
        private var isSupportOkHttpDns = kotlin.runCatching {
            HttpDnsNearX::class.java
        }.isSuccess

        // Both this flag and the one above must be true for OkHttpDns to be installed.
        private var isHttpDnsEnvImpl = kotlin.runCatching {
            SnakeHost.HOST_RLS
        }.isSuccess

        // Returns null if the context or the private directory cannot be used, and the socket
        // factory is then created without a session cache.
        private fun createSSLSessionCache(): SSLSessionCache? {
            return kotlin.runCatching {
                SSLSessionCache(GlobalConfigHelper.context.getDir("track_sslcache", Context.MODE_PRIVATE))
            }.getOrNull()
        }

        init {
            //support oplus https verify
            val okhttpBuilder = OkHttpClient.Builder()
            val trustManager = SSLHelper.systemDefaultTrustManager()
            val sslSocketFactory = if (trustManager != null) {
                SSLHelper.createSslSocketFactory(trustManager, createSSLSessionCache())
            } else null
            val sslContext = SSLContext.getInstance("TLS")
            sslContext?.init(null, null, null)
            // A custom factory is set only together with the system trust manager. If the helper
            // gives null, the default TLS context's factory is used instead. With no trust
            // manager, OkHttp keeps its own defaults.
            val sslFactory = if (trustManager != null) {
                sslSocketFactory ?: sslContext?.socketFactory
            } else null
            sslFactory?.let {
                trustManager?.let { tm ->
                    okhttpBuilder.sslSocketFactory(it, tm)
                }
            }//end support oplus https verify
            //support httpDnsClient
            if (isSupportOkHttpDns && isHttpDnsEnvImpl) {
                okhttpBuilder.dns(OkHttpDns())
            }//end support httpDnsClient
            okhttpBuilder
                    .writeTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
            okhttpBuilder.addInterceptor(CloudCtrlUpdateInterceptor())
            okhttpClient = okhttpBuilder.build()
        }

    }

    override fun addHeader() {
        trackRequest.header.entries.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        requestBuilder.addHeader("sign", trackRequest.sign ?: "")
    }

    override fun sendRequest(): TrackResponse {

        try {
            val url = buildUrl()
            safeLogWithUrl {
                logger.d("RequestNet_OKHttp", "requestUrl=[$url]")
            }
            this.addHeader()
            val response = when (trackRequest.requestMethod == "POST") {
                true -> {
                    requestBuilder.url(url).also {
                        // With a null body no post is set, and the builder keeps its default GET
                        // method.
                        trackRequest.body?.let { nonNullBody ->
                            it.post(RequestBody.create(null, nonNullBody))
                        }
                    }.build()
                }
                else -> {
                    requestBuilder.url(url).also {
                        it.get()
                    }.build()
                }
            }.let {
                okhttpClient.newCall(it).execute()
            }
            // Reads the whole body into memory. The length OkHttp reports can be -1 when it is
            // unknown, and it falls back to 0 only when there is no body.
            val body = response.body()?.bytes()
            val contentLength = response.body()?.contentLength() ?: 0L
            // Headers with no values are dropped, and repeated values are joined with ", ", so two
            // Set-Cookie values become one string.
            return TrackResponse(
                    code = response.code(),
                    message = response.message(),
                    headers = (response.headers().toMultimap().filterValues { !it.isNullOrEmpty() }).mapValues { it.value.joinToString() }.toMutableMap(),
                    byteArray = body ?: ByteArray(0),
                    contentLength = contentLength,
                    trackerConfig = trackRequest.configs
            )
        } catch (e: Exception) {
            safeLogWithUrl {
                logger.e("OkHttpClientNetwork", "Request error $e, url = ${trackRequest.url}")
            }
            // Every Exception, such as a malformed URL or an I/O error, is returned as code 400
            // with its message instead of being thrown.
            return TrackResponse(
                    code = 400,
                    message = e.message ?: "",
                    headers = mutableMapOf(),
                    byteArray = ByteArray(0),
                    contentLength = 0,
                    trackerConfig = trackRequest.configs)
        }
    }

}
