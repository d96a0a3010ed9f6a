// Stands in for the track SDK's upload response (not served).
package com.oplus.nearx.track.internal.upload.net.model

class TrackResponse(
    val code: Int,
    val message: String,
    val headers: MutableMap<String, String>,
    val byteArray: ByteArray,
    val contentLength: Long,
    val trackerConfig: Map<String, String>
) {
    val header: Map<String, String> get() = headers
    val body: ByteArray get() = byteArray
}
