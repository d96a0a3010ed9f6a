/*
 * Serializable app entry with optional link, icon and display fields, all defaulting to null.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class AppInfosBean(
    val appPkg: String? = null,
    val appName: String? = null,
    val iconUrl: String? = null,
    val h5: String? = null,
    val deeplink: String? = null,
    val displayName: String? = null,
    val displayIcon: String? = null,
) : Serializable
