/*
 * Holds one process-wide Context that any code may set or read.
 */
package com.belribex.shop.utils

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppContextUtil {

    var mContext: Context? = null
}
