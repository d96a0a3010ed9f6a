/*
 * Global click approver; it receives the clicked view and the agree listener.
 */
package com.fendador.browse.listener

import android.view.View
import com.belribex.shop.base_common.listener.OnPrivacyAgreeListener

 interface OnPrivacyCheckListener {
    fun isAgree(v: View?, listener: OnPrivacyAgreeListener): Boolean
}
