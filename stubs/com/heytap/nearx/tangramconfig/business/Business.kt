// Stands in for the cloud-config SDK's result types (com.heytap.nearx.tangramconfig, not served).
package com.heytap.nearx.tangramconfig.business

import java.io.File

/** Receives a config's parsed value. */
interface ConfigCallback<T> {
    fun onResult(configCode: String, value: T?)
}

/** A config delivered as a file. */
data class FileResult(val configCode: String, val version: Int, val file: File?)
