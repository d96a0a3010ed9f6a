// Stands in for the cloud-config SDK's "kit mode", in which the vendor's MSP app fetches configs
// for the app (com.heytap.nearx.tangramconfig.kit, not served). That app is not on this device:
// the kit reports itself unsupported and answers nothing.
package com.heytap.nearx.tangramconfig.kit

import android.content.Context
import com.heytap.nearx.tangramconfig.kit.bean.GatewayIpcInfo

interface DataCallback<T> {
    fun callback(result: T)
}

object KitSdk {
    @JvmStatic
    fun isMspSupportCloudCtrl(context: Context): Boolean = false

    @JvmStatic
    fun checkUpdateConfig(context: Context, condition: String?, callback: DataCallback<Boolean?>) {
        callback.callback(null)
    }

    @JvmStatic
    fun gatewayUpdate(context: Context, info: GatewayIpcInfo, callback: DataCallback<String?>) {
        callback.callback(null)
    }
}
