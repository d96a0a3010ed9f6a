/*
 * Wraps one private SharedPreferences file named after the app's package, read and written by key,
 * with fixed or caller-given defaults.
 */
package com.fendador.browse.utils

import android.content.Context
import android.content.SharedPreferences

object PreferencesUtil {
    private var sps: SharedPreferences? = null

    /**
     * Runs once, on first use of the object. If SDKUtils.mContext is still null then, sps stays
     * null for the process, every getter returns its default and every put does nothing. That is
     * why initSDK sets mContext before its first call here.
     */
    init {
        sps = if (SDKUtils.mContext != null)
            SDKUtils.mContext?.getSharedPreferences(SDKUtils.mContext?.packageName, Context.MODE_PRIVATE)
        else null
    }

    fun getBoole(key: String): Boolean {
        return sps?.getBoolean(key, false) ?: false
    }

    fun getBooleDefaultTrue(key: String): Boolean {
        return sps?.getBoolean(key, true) ?: true
    }

    fun getLong(key: String, value: Long): Long {
        return sps?.getLong(key, value) ?: value
    }

    fun getString(key: String, value: String): String {
        return sps?.getString(key, value) ?: value
    }

    /**
     * apply() writes to disk asynchronously, but the new value is visible to getters in this
     * process at once.
     */
    fun putBoole(key: String, b: Boolean) {
        sps?.edit()?.run {
            putBoolean(key, b)
            apply()
        }
    }

    fun putLong(key: String, value: Long) {
        sps?.edit()?.run {
            putLong(key, value)
            apply()
        }
    }

    fun putString(key: String, value: String) {
        sps?.edit()?.run {
            putString(key, value)
            apply()
        }
    }

    fun getString(key: String): String {
        return sps?.getString(key, "") ?: ""
    }
}
