// Stands in for the HTTP abstraction of the heytap cloud-config library (com.heytap.nearx.tangramconfig.net, not served):
// a request value, a response value and the client interface a transport implements.
package com.heytap.nearx.tangramconfig.net

interface ICloudHttpClient {
    fun sendRequest(request: IRequest): IResponse
}

class IRequest private constructor(
    val url: String,
    val header: Map<String, String>,
    val params: Map<String, String>,
    val configs: Map<String, Any>
) {
    class Builder {
        private var url = ""
        private val header = linkedMapOf<String, String>()
        private val params = linkedMapOf<String, String>()
        private val configs = linkedMapOf<String, Any>()

        fun url(url: String) = apply { this.url = url }
        fun addHeader(key: String, value: String) = apply { header[key] = value }
        fun addParams(key: String, value: String) = apply { params[key] = value }

        /** Connect, read and write timeouts in milliseconds; a negative one keeps the default. */
        fun setTimeOut(connect: Int, read: Int, write: Int) = apply {
            configs["connectTimeout"] = connect
            configs["readTimeout"] = read
            configs["writeTimeout"] = write
        }

        fun build() = IRequest(url, header, params, configs)
    }
}

class IResponse(
    val code: Int,
    val message: String,
    val header: Map<String, String>,
    val body: () -> ByteArray?,
    val length: () -> Long,
    val configs: MutableMap<String, Any>
) {
    val isSuccess: Boolean get() = code in 200..299
}
