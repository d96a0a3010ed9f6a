/*
 * Request data for ouId and app version, defaulting to empty, 0 and 1.0.0.
 */
package com.fendador.browse.bean

data class AppInfoRequestBean(
    val ouId: String = "",
    val versionCode: Int = 0,
    val versionName: String = "1.0.0"
)
