/*
 * Resolves touch conflicts for a list placed inside a ViewPager2. On attach, it walks up the
 * parents to see whether any ancestor is a ViewPager2. If one is found, dispatchTouchEvent blocks
 * parent interception on each press and releases it once a drag turns mostly horizontal, so the
 * pager can take sideways swipes.
 */
package com.fendador.browse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class CustomRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var mDownX = 0
    private var mDownY = 0
    /**
     * False until onAttachedToWindow finds a ViewPager2 ancestor; while false, touches are
     * dispatched with no extra handling.
     */
    private var mIsNestedViewPager2Scroll = false
    /**
     * Reset on each ACTION_DOWN; it makes sure interception is released at most once per gesture.
     */
    private var mIsNeedEvent = true

    /**
     * Returns the nearest ViewPager2 ancestor, or null once the chain runs out of parents.
     */
    private fun getViewPage2(viewParent: ViewParent?): ViewPager2? {
        viewParent ?: return null
        var parent : ViewParent? = viewParent
        while (parent != null) {
            if (parent is ViewPager2) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    // 解决嵌套Viewpager2滑动冲突
    // Fix: nesting Viewpager2
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (mIsNestedViewPager2Scroll.not()) {
            return super.dispatchTouchEvent(event)
        }
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mIsNeedEvent = true
                mDownX = x
                mDownY = y
                // The request propagates up the parents, so the ViewPager2 cannot steal the
                // gesture until released.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // For example, a move of dx=30, dy=10 hands control back to the parents, while
                // dx=10, dy=10 keeps them blocked because the test is strictly greater.
                if (mIsNeedEvent && abs(x - mDownX) > abs(y - mDownY)) {
                    mIsNeedEvent = false
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val viewPager2 = getViewPage2(parent)
        // Checked only on attach, so moving the view to a new parent takes effect on the next
        // attach.
        mIsNestedViewPager2Scroll = viewPager2 != null
    }
}
