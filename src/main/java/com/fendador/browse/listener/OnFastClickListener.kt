/*
 * Click listener that drops repeat clicks within 1000 ms of the last accepted click, timed with
 * elapsedRealtime so that wall-clock changes do not affect it.
 */
package com.fendador.browse.listener

import android.os.SystemClock
import android.view.View

abstract class OnFastClickListener : View.OnClickListener {

    private var mBeforeClickTime: Long = 0

    /**
     * 快速点击间隔为1000毫秒
     */
    override fun onClick(v: View?) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The first click always passes. After a click is accepted at 5000, a click at 5800 is
        // ignored and does not reset the window; a click at 6000 is accepted.
        if (mBeforeClickTime == 0L || elapsedRealtime - mBeforeClickTime >= 1000) {
            mBeforeClickTime = elapsedRealtime
            onViewClick(v)
        }
    }

    /**
     * 点击事件回调方法
     */
    abstract fun onViewClick(v: View?)
}
