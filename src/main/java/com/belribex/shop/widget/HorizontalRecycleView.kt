/*
 * A RecyclerView for horizontal lists nested in scrolling parents, notably a ViewPager2. At touch
 * down it stops every ancestor from intercepting. Once the finger passes the touch slop, it
 * decides once per gesture whether to keep that block or give the gesture back to the parents.
 * Lifting or cancelling always releases the block. onLayout caches the nearest ViewPager2 ancestor
 * used in that decision.
 */
package com.belribex.shop.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class HorizontalRecycleView : RecyclerView {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(
        context,
        attributeSet,
        def
    )

    constructor(context: Context) : super(context, null)

    private var mStartX = 0f
    private var mStartY = 0f
    private var mScaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var mViewPager2Parent: ViewPager2? = null
    private var mNeedInitDisallowIntercept = true
    private var mDisallowIntercept = true

    /**
     * Walks the whole parent chain, not just the direct parent, so every enclosing scroller gets
     * the same request.
     */
    private fun requestDisallowAllInterceptTouchEvent(requestDisallowIntercept: Boolean) {
        var parent = parent
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(requestDisallowIntercept)
            parent = parent.parent
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mStartX = ev.x
                mStartY = ev.y
                mNeedInitDisallowIntercept = true
                mDisallowIntercept = true
                requestDisallowAllInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // The decision is made once per gesture, and later moves only resend the stored
                // result.
                if (mNeedInitDisallowIntercept) {
                    val offsetX = ev.x - mStartX
                    val offsetY = ev.y - mStartY
                    val absOffsetX = abs(offsetX)
                    val absOffsetY = abs(offsetY)
                    if (absOffsetX >= mScaledTouchSlop || absOffsetY >= mScaledTouchSlop) {
                        mNeedInitDisallowIntercept = false
                        // A rightward finger motion (positive offsetX) moves content toward the
                        // start, so it checks canScrollHorizontally(-1).
                        val orientation = if (offsetX > 0) -1 else 1
                        val parentRecyclerViewEnableUserInput =
                            mViewPager2Parent?.isUserInputEnabled ?: true
                        // Blocking continues only for a mostly horizontal drag that this list can
                        // still follow, or when the pager's swiping is off; with no ViewPager2
                        // found, swiping counts as on. Example: with slop 8, a drag of dx -20 and
                        // dy 5 at the list's end gives false, so the ViewPager2 takes the swipe.
                        mDisallowIntercept =
                            absOffsetX > absOffsetY && (!parentRecyclerViewEnableUserInput || canScrollHorizontally(
                                orientation
                            ))
                    }
                }
                requestDisallowAllInterceptTouchEvent(mDisallowIntercept)
            }
            MotionEvent.ACTION_UP -> {
                requestDisallowAllInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                requestDisallowAllInterceptTouchEvent(false)
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The search repeats on every layout and keeps the previous value when no ViewPager2
        // ancestor is found.
        var parent = parent
        while (parent != null) {
            if (parent is ViewPager2) {
                mViewPager2Parent = parent
                break
            }
            parent = parent.parent
        }
    }
}
