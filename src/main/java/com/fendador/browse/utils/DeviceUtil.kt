/*
 * Reads screen size and build details from the context held in SDKUtils.mContext, and asks an
 * activity for the notification-posting permission when it has not yet been granted. If that
 * context or its resources are missing, the size getters return 0 and displayMetrics returns null.
 */
package com.fendador.browse.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat

object DeviceUtil {

    val deviceWidth: Int
        get() {
            val displayMetrics = displayMetrics
            return displayMetrics?.widthPixels ?: 0
        }

    val deviceHeight: Int
        get() {
            val displayMetrics = displayMetrics
            return displayMetrics?.heightPixels ?: 0
        }

    /**
     * Returns null instead of throwing when SDKUtils.mContext is unset, which is why deviceWidth
     * and deviceHeight fall back to 0.
     */
    val displayMetrics: DisplayMetrics?
        get() = if (SDKUtils.mContext?.resources != null) {
            SDKUtils.mContext!!.resources.displayMetrics
        } else null

    /**
     * Produces one line such as "sdkInt= 33  release= 13  displayVersion= …", with two spaces
     * between fields.
     */
    val deviceInfo: String
        get() {
            val sb = StringBuilder()
            sb.append("sdkInt= ").append(Build.VERSION.SDK_INT)
            sb.append("  release= ").append(Build.VERSION.RELEASE)
            sb.append("  displayVersion= ").append(Build.DISPLAY)
            return sb.toString()
        }

    /**
     * Requests the permission only when the check fails; Android delivers the answer to the
     * activity's permission result callback under PERMISSION_REQUEST_CODE.
     */
    fun getNotificationPermission(context: Activity){
        // 检查通知权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED) {
            // 请求通知权限
            context.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), PERMISSION_REQUEST_CODE)
        }
    }

    val PERMISSION_REQUEST_CODE = 111
}
