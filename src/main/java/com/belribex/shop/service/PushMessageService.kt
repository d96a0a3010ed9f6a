/*
 * Receives push data messages through the push SDK's compatible callback service and passes each
 * one to the base handler unchanged.
 */
package com.belribex.shop.service

import android.content.Context

import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

class PushMessageService : CompatibleDataMessageCallbackService() {

    override fun processMessage(context: Context?, msg: DataMessage?) {
        super.processMessage(context, msg)
    }
}
