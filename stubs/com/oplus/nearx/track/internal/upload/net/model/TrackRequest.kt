// Stands in for the track SDK's upload request (not served): address, method, query parameters,
// headers, optional body and sign, and the settings it was made under.
package com.oplus.nearx.track.internal.upload.net.model

class TrackRequest private constructor(
    val url: String,
    val requestMethod: String,
    val params: Map<String, String>,
    val header: Map<String, String>,
    val configs: Map<String, String>,
    val body: ByteArray?,
    val sign: String?
) {
    class Builder {
        private var method = "GET"
        private val params = linkedMapOf<String, String>()
        private val header = linkedMapOf<String, String>()
        private val configs = linkedMapOf<String, String>()
        private var body: ByteArray? = null
        private var sign: String? = null

        fun setRequestMethod(method: String) = apply { this.method = method }
        fun addConfig(key: String, value: String) = apply { configs[key] = value }
        fun addHeader(key: String, value: String) = apply { header[key] = value }
        fun addParams(params: Map<String, String>) = apply { this.params.putAll(params) }
        fun setBody(body: ByteArray?) = apply { this.body = body }
        fun setSign(sign: String?) = apply { this.sign = sign }
        fun build(url: String) = TrackRequest(url, method, params, header, configs, body, sign)
    }
}
