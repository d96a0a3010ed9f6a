// Stands in for the cloud-config SDK's protocol messages (com.heytap.nearx.tangramconfig.bean, not
// served), with the fields their callers set and read. The vendor's wire schema is not in the tree
// and its server is not rebuilt, so each message's ADAPTER writes and reads it as JSON.
package com.heytap.nearx.tangramconfig.bean

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import okio.ByteString

class MessageAdapter<T>(private val type: Class<T>) {
    fun encode(value: T): ByteArray = gson.toJson(value).toByteArray()
    fun decode(bytes: ByteArray): T = gson.fromJson(String(bytes), type)

    private companion object {
        val gson = Gson()
    }
}

fun ByteArray.gzip(): ByteArray =
    ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(this) } }.toByteArray()

fun unGzip(bytes: ByteArray): ByteArray = GZIPInputStream(bytes.inputStream()).use { it.readBytes() }

class CheckUpdateConfigItem(
    val config_code: String?,
    val version: Int?,
    val config_version: Int?,
    @Transient val unknownFields: ByteString = ByteString.EMPTY
)

class SystemCondition private constructor(builder: Builder) {
    val adg = builder.adg
    val build_number = builder.build_number
    val channel_id = builder.channel_id
    val package_name = builder.package_name
    val preview = builder.preview
    val regionCode = builder.regionCode
    val version_code = builder.version_code
    val platform_os_version = builder.platform_os_version
    val platform_android_version = builder.platform_android_version
    val versionName = builder.versionName
    val resolution_width = builder.resolution_width
    val resolution_height = builder.resolution_height
    val imei = builder.imei

    class Builder {
        var adg: Int? = null
        var build_number: String? = null
        var channel_id: String? = null
        var package_name: String? = null
        var preview: Int? = null
        var regionCode: String? = null
        var version_code: Int? = null
        var platform_os_version: String? = null
        var platform_android_version: String? = null
        var versionName: String? = null
        var resolution_width: Int? = null
        var resolution_height: Int? = null
        var imei: String? = null

        fun build() = SystemCondition(this)
    }
}

class CheckUpdateConfigRequest(
    val item_list: List<CheckUpdateConfigItem>,
    val product_id: String,
    val system_condition: SystemCondition,
    val custom_params: Map<String, String>,
    val request_id: String,
    val product_max_version: Int,
    @Transient val unknownFields: ByteString = ByteString.EMPTY
)

class CommonSystemCondition(
    val platform_brand: String?,
    val model: String?,
    val ouid: String?,
    val duid: String?,
    val guid: String?,
    val android_version: String?,
    val os_version: String?,
    @Transient val unknownFields: ByteString = ByteString.EMPTY
)

class BatchCheckUpdateConfigRequest(
    val request_list: List<CheckUpdateConfigRequest>,
    val common_system_condition: CommonSystemCondition,
    @Transient val unknownFields: ByteString = ByteString.EMPTY
) {
    companion object {
        @JvmField
        val ADAPTER = MessageAdapter(BatchCheckUpdateConfigRequest::class.java)
    }
}

class UpdateConfigItem(
    val config_code: String?,
    val version: Int?,
    val url: String?,
    val md5: String?,
    val size: Int?,
    val type: Int?,
    val encrypt: Int?,
    val max_version: Int?,
    @Transient val content: ByteString?
)

class BatchCheckUpdateConfigResponse(val error_code: Int?, val product: List<UpdateConfigItem>?) {
    override fun toString() = "BatchCheckUpdateConfigResponse(error_code=$error_code, product=${product?.size})"

    companion object {
        @JvmField
        val ADAPTER = MessageAdapter(BatchCheckUpdateConfigResponse::class.java)
    }
}

/** One config as the SDK holds it. */
class ConfigData(val configId: String?, val configType: Int, val configVersion: Int, val configMaxVersion: Int, val content: String?)

/** A config's versions as reported with its value. */
class ConfigVersionInfo(val configCode: String, val type: Int, val version: Int, val maxVersion: Int, val productVersion: Int)

/** The arguments of a config interface's method call. */
class MethodParams(val configCode: String, val args: Array<Any>)

/** One row of a database-type config. */
class CoreEntity(val data: Map<String, String>)
