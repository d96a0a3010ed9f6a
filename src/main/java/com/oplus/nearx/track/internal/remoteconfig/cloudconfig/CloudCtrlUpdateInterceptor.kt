/*
 * An OkHttp interceptor that carries cloud config versions in both directions. Before each call it
 * builds a TAP-APP-CONF-VER header from every tracked app's product versions. After the call it
 * reads the same header from the response. For each product listed there, it either notifies every
 * app's remote config manager or schedules a delayed notify message on the app-level upload
 * worker.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.logger
import kotlin.random.Random
import okhttp3.Interceptor
import okhttp3.Response

internal class CloudCtrlUpdateInterceptor : Interceptor {
    companion object {
        private const val TAG = "CloudCtrlUpdateInterceptor"
        private const val CLOUD_CONFIG_VER = "TAP-APP-CONF-VER"
        /**
         * This is the exclusive upper bound of the random delay given to non-compass update
         * messages.
         */
        private const val MAX_HASH_TIME = 600000L
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        //request
        val strategy = getStrategy()
        val oldRequest = chain.request()
        val builder = oldRequest.newBuilder()
        // The header is added even when getStrategy returns an empty string, for example when
        // trackAppIdList is null.
        builder.addHeader(CLOUD_CONFIG_VER, strategy)
        val response = chain.proceed(builder.build())
        // dcc update notify
        val result = response.header(CLOUD_CONFIG_VER)
        result?.let {
            dealResponseCloudConfigVerHeader(it)
        }
        //response
        return response
    }

    private fun getStrategy(): String {
        // The map is keyed by product ID, so the version from a later app overwrites an earlier
        // one. For example, the pairs (a,1) and (b,2) produce "a:1,b:2".
        val strategyMap = mutableMapOf<String, String>()
        ContextManager.trackAppIdList?.forEach {
            val trackApi = TrackApi.getInstance(it)
            val productVersion = trackApi.getRemoteConfigManager().getProductVersion()
            productVersion.forEach { pair ->
                logger.d(TAG, "appId=[$it] productVersion=$pair")
                strategyMap[pair.first] = pair.second.toString()
            }
        }
        return strategyMap.map { "${it.key}:${it.value}" }.joinToString(",")
    }

    internal fun dealResponseCloudConfigVerHeader(value: String) {
        logger.d("GatewayUpdate", "gateway exists update, result=[$value]")
        // Each comma-separated entry is split on colons. Entries with fewer than two parts are
        // skipped, and a non-numeric version becomes 0, so "x:abc" notifies product x with version
        // 0.
        value.split(",").forEach {
            val split = it.split(":")
            if (split.size >= 2) {
                val productId = split.first()
                val version = split[1].toIntOrNull() ?: 0
                // A Throwable from any app ends the loop for the remaining apps and is only
                // logged.
                if (productId.contains("compass_")) {
                    try {
                        //走到这里的时候说明云控配置与本地配置不相同
                        ContextManager.trackAppIdList?.forEach {
                            TrackApi.getInstance(it).getRemoteConfigManager()
                                .notifyUpdate(productId, version)
                        }
                    } catch (e: Throwable) {
                        logger.e(TAG, "Throwable error=[$e]")
                    }
                } else {
                    // Other products are handled for the app-level TrackApi only. Product 50351
                    // sends message 50351, any other product sends 1281, and each gets a random
                    // delay in [0, MAX_HASH_TIME).
                    val trackApi = TrackApi.getInstanceForApp()
                    trackApi?.let {
                        val trackUpload = it.getTrackUploadManager() as TrackUploadManager
                        //小概率事件，即使命中也只需要延迟10min之内就可以了
                        val hashTime = Random.nextLong(0, MAX_HASH_TIME)
                        if (productId == "50351") {
                            trackUpload.worker.sendDelayNotifyUpdateMessage(
                                50351,
                                hashTime,
                                productId, version
                            )
                        } else {
                            trackUpload.worker.sendDelayNotifyUpdateMessage(
                                1281,
                                hashTime,
                                productId, version
                            )
                        }
                    } ?: let {
                        logger.w(TAG, "trackApi for app is null")
                    }
                }
            }
        }
    }
}
