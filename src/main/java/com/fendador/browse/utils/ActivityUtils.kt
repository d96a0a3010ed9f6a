package com.fendador.browse.utils

import android.app.Activity
import com.fendador.browse.obus.sdk.CpsSdk

object ActivityUtils {

    /**
     * The newest activity becomes the SDK's current one (CpsSdk.activity).
     */
    fun onActivityCreated(activity: Activity) {
        CpsSdk.activity = activity
    }
}
