// Stands in for parts of the cloud-config SDK (com.heytap.nearx.tangramconfig, not served): a
// bundled config file attached to the controller, and the registration with the vendor's MSP app
// in kit mode (that app is not on this device, so nothing is registered).
package com.heytap.nearx.tangramconfig

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.api.AreaHost

class OnAttachHardcodeSource(val bytes: ByteArray, val logger: Logger, val host: AreaHost)

object CallbackManager {
    @JvmStatic
    fun registerCallbackToKit(context: Context, productId: String, controller: TangramConfigCtrl) {}
}
