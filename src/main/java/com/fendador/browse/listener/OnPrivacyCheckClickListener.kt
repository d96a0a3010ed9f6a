/*
 * Gates clicks: onPrivacyAgree runs only when the "show_guide_dialog" preference is true and the
 * global privacy checker, if one is set, approves.
 */
package com.fendador.browse.listener

import android.view.View
import com.belribex.shop.base_common.listener.OnPrivacyAgreeListener
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.SDKUtils

 abstract class OnPrivacyCheckClickListener : OnFastClickListener(), OnPrivacyAgreeListener {
    override fun onViewClick(v: View?) {
        if (PreferencesUtil.getBoole("show_guide_dialog")) {
            val listener = SDKUtils.mOnPrivacyCheckListener
            // With no checker set, the click proceeds.
            if (listener?.isAgree(v, this) ?: true) {
                onPrivacyAgree(v)
            }
        }
    }
}
