// Stands in for the cloud-config SDK's small helpers (com.heytap.nearx.tangramconfig.util, not
// served): its preferences, log line, boot-time check, connectivity check and the masking of ids in
// logged values.
package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.SystemClock
import android.util.Log

object KitSPUtils {
    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        if (prefs == null) prefs = context.applicationContext.getSharedPreferences("tangram_config_kit", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getSpString(key: String): String? = prefs?.getString(key, null)

    @JvmStatic
    fun getSpLong(key: String, default: Long): Long = prefs?.getLong(key, default) ?: default

    @JvmStatic
    fun updateSpString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun updateSpLong(key: String, value: Long) {
        prefs?.edit()?.putLong(key, value)?.apply()
    }
}

object LogUtils {
    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}

object AppInfoUtil {
    /** Within the first two minutes after the device started. */
    @JvmStatic
    fun inBootTime(): Boolean = SystemClock.elapsedRealtime() < 2 * 60 * 1000L
}

@Suppress("DEPRECATION")
fun Context.isConnectNet(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.isConnected == true

private val ID_PATTERN = Regex("(\"?(?:imei|ouid|duid|guid)\"?\\s*[:=]\\s*\"?)([^,\"}\\s]+)")

/** The value's text with device ids masked. */
fun printDesensitize(value: Any?): String = value.toString().replace(ID_PATTERN) { it.groupValues[1] + "***" }

@JvmName("printDesensitizeOf")
fun Any?.printDesensitize(): String = printDesensitize(this)
