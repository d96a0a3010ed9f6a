// Stands in for the cloud-config SDK's statistics helpers (not served): the URL pattern and the
// record of one config task.
package com.heytap.nearx.tangramconfig.stat

object Const {
    @JvmField
    val URL_REGEX = Regex("^https?://[^\\s/$.?#].[^\\s]*$")
}

class TaskStat(val productId: String, val configId: String)
