package com.belribex.shop.base_common.listener

import android.view.View

/**
 * Runs the click once privacy agreement is confirmed for it.
 */
interface OnPrivacyAgreeListener {
    fun onPrivacyAgree(v: View?)
}
