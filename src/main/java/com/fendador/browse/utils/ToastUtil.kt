/*
 * Shows long or short toasts through the shared context held in SDKUtils.mContext.
 */
package com.fendador.browse.utils

import android.widget.Toast

object ToastUtil {


    fun showLong(msg: String) {
        Toast.makeText(SDKUtils.mContext, msg, Toast.LENGTH_LONG).show()
    }

    fun showShort(msg: String) {
        Toast.makeText(SDKUtils.mContext, msg, Toast.LENGTH_SHORT).show()
    }
}
