/*
 * Serializable user and version info; all four fields default to null, so a null upgradeAvailable
 * differs from false.
 */
package com.fendador.browse.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserInfo(
    val userId: String? = null,
    val currentVersion: String? = null,
    val latestVersion: String? = null,
    val upgradeAvailable: Boolean? = null
): Serializable
