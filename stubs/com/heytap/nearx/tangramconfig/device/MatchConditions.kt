// Stands in for the cloud-config SDK's device conditions that configs are matched on (not served).
package com.heytap.nearx.tangramconfig.device

data class MatchConditions(
    val processName: String = "",
    val regionCode: String = "",
    val package_name: String = "",
    val version_code: Int = 0,
    val build_number: String = "",
    val channel_id: String = "",
    val platform_brand: String = "",
    val platform_android_version: String = "",
    val platform_os_version: String = "",
    val model: String = "",
    val adg: Int = 0,
    val preview: Int = 0,
    val resolution_width: Int = 0,
    val resolution_height: Int = 0,
    val versionName: String = "",
    val map: Map<String, String> = emptyMap()
)
