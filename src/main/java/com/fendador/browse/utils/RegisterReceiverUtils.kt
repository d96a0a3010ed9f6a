/*
 * Registers a broadcast receiver on an Activity, choosing the call by API level.
 */
package com.fendador.browse.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

object RegisterReceiverUtils {

    /**
     * 注册广播适配android13
     * */
    fun registerReceiver(activity: Activity, intentFilter: IntentFilter, broadcastReceiver: BroadcastReceiver) {
        // Context.RECEIVER_EXPORTED exists only from API 33, so only there is the receiver
        // explicitly marked to accept broadcasts from other apps. Older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        }else{
            activity.registerReceiver(broadcastReceiver, intentFilter)
        }
    }
}
