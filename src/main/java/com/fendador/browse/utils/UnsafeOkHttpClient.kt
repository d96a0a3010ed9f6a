/*
 * Builds an OkHttpClient whose TLS socket factory uses the platform's default X509 trust manager.
 * That manager comes from a TrustManagerFactory initialized with no keystore, which makes JSSE
 * load the system's default trusted certificates. The same manager is handed to both SSLContext
 * and OkHttp. Any failure during setup is rethrown as a RuntimeException, so callers get either a
 * built client or an exception.
 */
package com.fendador.browse.utils

import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

object UnsafeOkHttpClient {
    // 使用系统默认的证书校验与主机名校验
    fun getUnsafeOkHttpClient(): OkHttpClient? {
        try {
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            tmf.init(null as KeyStore?)
            // first throws if no X509 manager exists, and the catch below turns that into a
            // RuntimeException.
            val trustManager = tmf.trustManagers.first { it is X509TrustManager } as X509TrustManager

            // Install the platform default trust manager
            val sc = SSLContext.getInstance("SSL")
            sc.init(null, arrayOf(trustManager), SecureRandom())
            // Create an ssl socket factory with the default trust manager
            val sslSocketFactory: SSLSocketFactory = sc.getSocketFactory()
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder.sslSocketFactory(sslSocketFactory, trustManager)
            // Connect timeout is 10 seconds and write timeout is 20 seconds; the read timeout
            // keeps OkHttp's default.
            builder.connectTimeout(10L,TimeUnit.SECONDS)
            builder.writeTimeout(20L,TimeUnit.SECONDS)

            return builder.build()
        } catch (e: java.lang.Exception) {
            throw RuntimeException(e)
        }
    }
}
