package com.belribex.shop.base_common.utils

import android.content.Intent
import android.net.Uri

object DpJumpUtils {

    /**
     * The intent's data when it is a deep link of the app's "open://" scheme
     * (DpConstant.PROTOCOL), else null.
     */
    fun getDpUri(intent: Intent?): Uri? {
        return intent?.data?.takeIf { it.scheme == "open" }
    }

    fun getQueryParameter(uri: Uri?, key: String): String? {
        return uri?.getQueryParameter(key)
    }
}
