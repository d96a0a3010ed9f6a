// Stands in for the cloud-config SDK's local store of one product (not served): config and product
// versions kept in preferences, config files in the app's files folder.
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.task.SourceDownRet
import com.heytap.nearx.tangramconfig.device.MatchConditions
import java.io.File

class DirConfig(context: Context, val productId: String, val matchConditions: MatchConditions?) {
    val sharePreferenceKey = "tangram_config_$productId"
    private val prefs = context.getSharedPreferences(sharePreferenceKey, Context.MODE_PRIVATE)
    val dir = File(context.filesDir, "tangram_config/$productId")

    fun configVersion(configCode: String): Int = prefs.getInt("config_$configCode", Int.MIN_VALUE)

    fun configMaxVersion(configCode: String): Int = configVersion(configCode)

    fun productVersion(): Int = prefs.getInt("product_version", 0)

    fun updateConfigVersion(configCode: String?, version: Int) {
        if (configCode != null) prefs.edit().putInt("config_$configCode", version).apply()
    }

    fun updateProductVersion(version: Int) {
        prefs.edit().putInt("product_version", version).apply()
    }

    /** Deletes the config files of other conditions: those without a stored version. */
    fun clearOtherConditionsConfig() {
        dir.listFiles()?.filter { !prefs.contains("config_" + it.nameWithoutExtension) }?.forEach { it.delete() }
    }
}

class RemoteKitItem {
    var sourceDownRet: SourceDownRet? = null
    var updateConfigItem: UpdateConfigItem? = null
}
