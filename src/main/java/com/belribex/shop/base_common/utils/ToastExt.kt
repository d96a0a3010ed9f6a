package com.belribex.shop.base_common.utils

import android.widget.Toast
import com.belribex.shop.utils.AppContextUtil

/**
 * Shows this text as a short toast with the app context; before that context is set nothing is
 * shown. Must run on a Looper thread.
 */
fun String.toast() {
    val context = AppContextUtil.mContext ?: return
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}
