/*
 * Serializable activity entry: isInvalid rejects entries lacking both links or an http icon, and
 * toAppInfosBean converts valid ones for display.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class ActivityBean(
    val id: String? = null,
    val appPkg: String? = null,
    val appName: String? = null,
    val iconUrl: String? = null,
    val h5: String? = null,
    val deeplink: String? = null,
    val icon: String? = null
) : Serializable {
    fun isInvalid(): Boolean {
        // 两个同时为空是非法情况
        if (deeplink.isNullOrEmpty() && h5.isNullOrEmpty()) {
            return true
        }

        // icon 必须存在并且以 http 开头
        return icon.isNullOrEmpty() || !icon.startsWith("http")
    }


    /**
     * Copies only the five shared fields, dropping id and icon; displayName and displayIcon stay
     * null.
     */
    fun toAppInfosBean(): AppInfosBean {
        return AppInfosBean(
            appPkg = appPkg,
            appName = appName,
            iconUrl = iconUrl,
            h5 = h5,
            deeplink = deeplink
        )
    }
}
