// Stands in for the track SDK's logger and stack helper (not served): lines go to android.util.Log
// while the SDK's logging is on.
package com.oplus.nearx.track.internal.utils

import android.util.Log
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

class TrackLog {
    fun d(tag: String, msg: String) {
        if (GlobalConfigHelper.enableLog) Log.d(tag, msg)
    }

    fun w(tag: String, msg: String) {
        if (GlobalConfigHelper.enableLog) Log.w(tag, msg)
    }

    @JvmOverloads
    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        if (GlobalConfigHelper.enableLog) Log.e(tag, msg, throwable)
    }
}

val logger = TrackLog()

fun getStackMsg(throwable: Throwable): String = Log.getStackTraceString(throwable)
