// Stands in for the track SDK's preferences access (not served).
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper

object SharePreferenceHelper {
    @JvmStatic
    fun getTrackSp(): SharedPreferences =
        GlobalConfigHelper.getContext().getSharedPreferences("track_sdk_sp", Context.MODE_PRIVATE)
}
