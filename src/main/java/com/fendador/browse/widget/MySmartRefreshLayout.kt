/*
 * Wraps the refresh layout so that exceptions thrown from scrolling or from touch-down handling
 * are printed instead of propagating.
 */
package com.fendador.browse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshContentWrapper

class MySmartRefreshLayout  : SmartRefreshLayout {

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * Any exception from the parent's scroll computation is printed and that frame's scroll step
     * is dropped.
     */
    override fun computeScroll() {
        try {
            super.computeScroll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On a press, the content wrapper is notified first; if that cast or call fails, the exception
     * is printed and the event still reaches the parent's dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        try {
            // 保证用户每次一触摸屏幕时 都会重新测量当前未滑动时的当前VP位置大小.
            if (ev != null && ev.action == MotionEvent.ACTION_DOWN&& mRefreshContent != null) {
                (mRefreshContent as RefreshContentWrapper).onActionDown(ev)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.dispatchTouchEvent(ev)
    }
}
