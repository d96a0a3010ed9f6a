/*
 * Touch listener that gives press feedback. On a finger down, the touched view and the optional
 * extra view shrink to 90% over 120 ms; on release or cancel they grow back, and fillAfter holds
 * each end scale. Both animations are built on the first touch with a nonzero size and then
 * reused, so their pivot stays fixed at that first size. The listener always returns false, which
 * leaves the event to the view's own click handling.
 */
package com.belribex.shop.ui.compare

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

class CompareScaleTouchListener(
    private val mScaleView: View? = null,
) : View.OnTouchListener {
    private val mDuration = 120L

    private fun getDownScaleAnimation(centerX: Float, centerY: Float): Animation {
        val scaleAnimation = ScaleAnimation(
            1f,
            0.9f,
            1f,
            0.9f,
            centerX,
            centerY
        )
        scaleAnimation.duration = mDuration
        scaleAnimation.fillAfter = true
        return scaleAnimation
    }

    private var mDownScaleAnimation: Animation? = null

    private fun getUpScaleAnimation(centerX: Float, centerY: Float): Animation {
        val scaleAnimation = ScaleAnimation(
            0.9f,
            1f,
            0.9f,
            1f,
            centerX,
            centerY
        )
        scaleAnimation.duration = mDuration
        scaleAnimation.fillAfter = true
        return scaleAnimation
    }

    private var mUpScaleAnimation: Animation? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null || event == null) {
            return false
        }
        val width = v.width
        val height = v.height
        // Before layout the size is zero, which would cache a pivot at 0,0, so such touches are
        // ignored.
        if (width <= 0 || height <= 0) {
            return false
        }
        if (mDownScaleAnimation == null) {
            // For a 200x100 view the pivot is (100, 50).
            mDownScaleAnimation = getDownScaleAnimation(width / 2f, height / 2f)
        }
        if (mUpScaleAnimation == null) {
            mUpScaleAnimation = getUpScaleAnimation(width / 2f, height / 2f)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.startAnimation(mDownScaleAnimation)
                mScaleView?.startAnimation(mDownScaleAnimation)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.startAnimation(mUpScaleAnimation)
                mScaleView?.startAnimation(mUpScaleAnimation)
            }
        }
        return false
    }

}
