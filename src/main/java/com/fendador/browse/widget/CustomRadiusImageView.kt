/*
 * Clips the drawn image to a rectangle whose bottom-left and bottom-right corners are rounded by
 * the set radii, leaving the top corners square. Each setter stores its radius and invalidates,
 * and onDraw rebuilds the clip path from the current size before the image view draws.
 */
package com.fendador.browse.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view whose bottom corners can be rounded; radii are in pixels and 0 keeps a corner square.
 */
class CustomRadiusImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var leftBottomRadius = 0f
    private var rightBottomRadius = 0f
    private val clipPath = Path()
    private val rect = RectF()

    fun setLeftBottomRadius(radius: Int) {
        leftBottomRadius = radius.toFloat()
        invalidate()
    }

    fun setRightBottomRadius(radius: Int) {
        rightBottomRadius = radius.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // With both radii at 0 no clip is made, and the view draws as a plain image view.
        if (leftBottomRadius > 0 || rightBottomRadius > 0) {
            // The rectangle is rebuilt on each draw, so the clip follows any change of size.
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.reset()
            // Corner order: top-left, top-right, bottom-right, bottom-left.
            clipPath.addRoundRect(
                rect,
                floatArrayOf(0f, 0f, 0f, 0f, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius),
                Path.Direction.CW
            )
            // The clip covers only what super.onDraw paints. The background, which View draws
            // before onDraw, keeps square corners.
            canvas.clipPath(clipPath)
        }
        super.onDraw(canvas)
    }
}
