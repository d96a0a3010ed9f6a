package com.fendador.browse.utils

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtils {

    /**
     * True when the active network is connected. A null context counts as no network.
     */
    fun isNetWorkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
