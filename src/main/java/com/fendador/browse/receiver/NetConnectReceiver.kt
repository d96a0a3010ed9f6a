/*
 * Listens for broadcasts and, for each network whose type name is MOBILE or WIFI and which reports
 * itself connected, posts a HasNetEvent on LiveEventBus for subscribers. It first filters the
 * device's network list by type name, then checks the connection state of each kept entry.
 */
package com.fendador.browse.receiver

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fendador.browse.event.HasNetEvent

/**
 * 监听网络状态活动的广播
 */
class NetConnectReceiver : BroadcastReceiver() {
    override fun onReceive(contextP: Context?, intent: Intent?) {
        // An Activity context is replaced by its application context; any other context, including
        // null, passes through unchanged.
        val context = if (contextP is Activity) {
            contextP.getApplicationContext()
        } else {
            contextP
        }

        // A null context ends handling with no event posted.
        if (context != null) {
            val connectivityManager = context.getSystemService(
                ConnectivityManager::class.java
            )
            if (connectivityManager != null) {
                val networkInfos: Array<NetworkInfo>? = connectivityManager.allNetworkInfo
                if (networkInfos != null) {
                    val otherNetworkList: MutableList<NetworkInfo> = ArrayList()
                    for (networkInfo in networkInfos) {
                        // The type names are compared with exact, case-sensitive string equality,
                        // so only "MOBILE" and "WIFI" spelled this way are kept.
                        if ("MOBILE".equals(
                                networkInfo.typeName
                            ) || "WIFI".equals(
                                networkInfo.typeName
                            )
                        ) {
                            otherNetworkList.add(networkInfo)
                        }
                    }
                    for (networkInfo in otherNetworkList) {
                        @SuppressLint("MissingPermission") val isConnected =
                            if (networkInfo != null) networkInfo.isConnected else false
                        if (isConnected) {
                            // One event is posted per connected network, so with both mobile and
                            // Wi-Fi up a single broadcast posts two events.
                            LiveEventBus.get<HasNetEvent>(HasNetEvent::class.java).post(HasNetEvent())
                        }
                    }
                }
            }
        }
    }
}
