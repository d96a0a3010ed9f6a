// Stands in for the messages exchanged with the vendor's MSP app in kit mode (not served).
package com.heytap.nearx.tangramconfig.kit.bean

class ConfigIpcItem(
    val configCode: String? = null,
    val fileType: Int = 0,
    val versionCode: Int = 0,
    val configMaxVersion: Int = 0,
    val content: String? = null,
    val configUrl: String? = null
)

class ConfigIpcResponse(
    val productId: String? = null,
    val productMaxVersion: Int? = null,
    val configDatas: List<ConfigIpcItem>? = null
)

class GatewayIpcInfo {
    var productId: String? = null
    var productMaxVersion: Int = 0
    val extraParmaMap: MutableMap<String, Any> = mutableMapOf()

    override fun toString() = "GatewayIpcInfo(productId=$productId, productMaxVersion=$productMaxVersion)"
}
