/*
 * Plays a press bounce on a card: on touch down it shrinks the view by a ratio that depends on its
 * area, then scales it back, without consuming the touch.
 */
package com.fendador.browse.listener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation

/**
 * @desc ：卡片缩放
 */

class ScaleTouchListener @JvmOverloads constructor(private val mScaleView: View? = null) : View.OnTouchListener {

    // 缩小的时长
    private val mDownDuration = 200L

    // 放大的时长
    private val mUpDuration = 340L

    // 获取缩放动画
    private fun getScaleAnimation(downScaleRatio: Float, centerX: Float, centerY: Float): Animation {
        val downInterpolator = PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f)
        val downAnimation = ScaleAnimation(1f, downScaleRatio, 1f, downScaleRatio, centerX, centerY).apply {
            interpolator = downInterpolator
            duration = mDownDuration
        }
        // The up phase starts when the down phase ends and scales by 1/ratio, so the combined set
        // returns the card to full size; for example, ratio 0.95 gives 1.0526, and 0.95 × 1.0526 ≈
        // 1.
        val upScaleRatio = 1 / downScaleRatio
        val upInterpolator = PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f)
        val upAnimation = ScaleAnimation(1f, upScaleRatio, 1f, upScaleRatio, centerX, centerY).apply {
            interpolator = upInterpolator
            startOffset = mDownDuration
            duration = mUpDuration
        }
        // Passing false lets each child keep its own interpolator.
        val scaleAnimation = AnimationSet(false)
        scaleAnimation.addAnimation(downAnimation)
        scaleAnimation.addAnimation(upAnimation)
        return scaleAnimation
    }

    // 获取缩小比例
    private fun getScaleRatio(cardWidth: Int, cardHeight: Int): Float {
        val measureArea = (cardWidth * cardHeight).toFloat()
        // Areas under 2500 px² give 1, which onTouch treats as no animation; areas above 72160 are
        // capped at 0.98.
        return if (measureArea < 2500) {
            1f
        } else if (measureArea > 72160) {
            0.98f
        } else {
            // 面积在 2500 ~ 72160 之间时按 0.93 ~ 0.98 线性取值
            (measureArea - 2500f) * 7.177722e-7f + 0.93f
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The view given to the constructor, if any, is animated in place of the touched view.
        val view = mScaleView ?: v
        if (view != null && event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val cardWidth = view.width
                    val cardHeight = view.height
                    // Views with zero size, such as unmeasured ones, are skipped.
                    if (cardWidth > 0 && cardHeight > 0) {
                        val scaleRatio: Float = getScaleRatio(cardWidth, cardHeight)
                        if (scaleRatio > 0 && scaleRatio != 1f) {
                            view.startAnimation(getScaleAnimation(scaleRatio, cardWidth / 2f, cardHeight / 2f))
                        }
                    }
                }
            }
        }
        // Returning false leaves the event to the view's own handling, so clicks still fire.
        return false
    }
}
