// Stands in for the track SDK's TLS helpers (not served): the platform's default trust manager and
// a TLS socket factory over it that keeps sessions in the given cache.
package com.oplus.nearx.track.internal.upload.net

import android.net.SSLSessionCache
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SSLHelper {
    fun systemDefaultTrustManager(): X509TrustManager? = runCatching {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.singleOrNull() as? X509TrustManager
    }.getOrNull()

    fun createSslSocketFactory(trustManager: X509TrustManager, cache: SSLSessionCache?): SSLSocketFactory? = runCatching {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(trustManager), null)
        if (cache != null) {
            runCatching {
                SSLSessionCache::class.java.getMethod("install", SSLSessionCache::class.java, SSLContext::class.java)
                    .invoke(null, cache, context)
            }
        }
        context.socketFactory
    }.getOrNull()
}
