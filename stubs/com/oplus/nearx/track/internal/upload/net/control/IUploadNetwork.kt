// Stands in for the track SDK's upload sender interface (not served).
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.upload.net.model.TrackResponse

interface IUploadNetwork {
    fun sendRequest(): TrackResponse
}
