// Stands in for the track SDK's upload manager of one app id (not served): its worker delivers
// config-update notices to the app's remote config after the given delay.
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.TrackApi
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class TrackUploadManager(val appId: Long) {
    val worker = Worker()

    inner class Worker {
        private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "track_upload").apply { isDaemon = true } }

        fun sendDelayNotifyUpdateMessage(what: Int, delayMillis: Long, productId: String, version: Int) {
            scheduler.schedule({
                TrackApi.getInstance(appId).getRemoteConfigManager().notifyUpdate(productId, version)
            }, delayMillis, TimeUnit.MILLISECONDS)
        }
    }
}
