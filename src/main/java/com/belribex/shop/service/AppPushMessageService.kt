/*
 * Receives push data messages through the push SDK's callback service and hands each one to the
 * base handler unchanged.
 */
package com.belribex.shop.service

import android.content.Context

import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

class AppPushMessageService : DataMessageCallbackService() {

    override fun processMessage(context: Context?, msg: DataMessage?) {
        super.processMessage(context, msg)
    }
}
