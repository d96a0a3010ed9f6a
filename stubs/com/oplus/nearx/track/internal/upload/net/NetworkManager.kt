// Stands in for the track SDK's choice of upload sender (not served): always the OkHttp one.
package com.oplus.nearx.track.internal.upload.net

import com.oplus.nearx.track.internal.upload.net.control.IUploadNetwork
import com.oplus.nearx.track.internal.upload.net.control.OkHttpClientNetworkControl
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest

object NetworkManager {
    @JvmStatic
    fun buildUploadNetwork(appId: Long, request: TrackRequest): IUploadNetwork = OkHttpClientNetworkControl(appId, request)
}
