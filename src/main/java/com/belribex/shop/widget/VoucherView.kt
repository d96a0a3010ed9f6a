/*
 * Draws a ticket-style notch pair and perforation over a LinearLayout. The constructor reads sizes
 * and colours from XML attributes once and builds two Paint objects from them. onDraw then uses
 * only those stored values plus the view's current width and height. Two filled circles are
 * centred rightOffset pixels in from the right edge, one above the top edge and one below the
 * bottom, so only a cap of each shows, and a dashed vertical line joins the caps.
 */
package com.belribex.shop.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import com.belribex.shop.Styleable
import kotlin.jvm.JvmOverloads

class VoucherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {


    private val rightOffset: Float
    private val circleRadius: Float
    /**
     * Fraction of circleRadius by which each circle reaches into the view.
     */
    private val circleHeightScale: Float
    private val lineDashGap: Float
    private val lineDashWith: Float
    private val lineMargin: Float

    private val circlePaint: Paint
    private val linePaint: Paint

    init {
        // Each attribute falls back to its default when absent; getDimension returns pixels, and
        // the dimension defaults here are raw pixel values, not dp.
        val typedArray = context.theme.obtainStyledAttributes(attrs, Styleable.VoucherView, 0, 0)
        var circleColor: Int
        var lineStrokeWidth: Float
        var lineColor: Int

        try {
            rightOffset = typedArray.getDimension(Styleable.VoucherView_rightOffset, 5f)
            circleColor = typedArray.getColor(Styleable.VoucherView_circleColor, Color.BLACK)
            circleRadius = typedArray.getDimension(Styleable.VoucherView_circleRadius, 5f)
            circleHeightScale =
                typedArray.getFloat(Styleable.VoucherView_circleHeightScale, 0.4f)
            lineDashGap = typedArray.getDimension(Styleable.VoucherView_lineDashGap, 5f)
            lineDashWith = typedArray.getDimension(Styleable.VoucherView_lineDashWith, 5f)
            lineStrokeWidth = typedArray.getDimension(Styleable.VoucherView_lineWith, 3f)
            lineColor = typedArray.getColor(Styleable.VoucherView_lineColor, Color.BLACK)
            lineMargin = typedArray.getDimension(Styleable.VoucherView_lineMargin, 5f)

        } finally {
            // Recycled in finally so the TypedArray is released even if one of the reads above
            // throws.
            typedArray.recycle()
        }

        circlePaint = Paint().apply {
            isAntiAlias = true
            color = circleColor
            style = Paint.Style.FILL
        }
        linePaint = Paint().apply {
            isAntiAlias = true
            color = lineColor
            style = Paint.Style.STROKE
            strokeWidth = lineStrokeWidth
            // Intervals are one dash of lineDashWith then a gap of lineDashGap from phase 0, so
            // the pattern begins with a dash.
            pathEffect = (DashPathEffect(floatArrayOf(lineDashWith, lineDashGap), 0f))
        }

    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Depth each circle cuts into the view: with radius 5 and scale 0.4 it is 2, so the top
        // circle's centre sits at y = -3 and its cap shows from 0 to 2.
        val height = circleRadius * circleHeightScale
        canvas.apply {
            // the view's own size is used here, not the canvas size
            drawCircle(
                this@VoucherView.width - rightOffset, (circleRadius - height) * -1, circleRadius, circlePaint
            )
            drawCircle(
                this@VoucherView.width - rightOffset,
                this@VoucherView.height + circleRadius - height,
                circleRadius,
                circlePaint
            )
            // Centres the dash pattern by splitting the length left over after whole dash-plus-gap
            // periods between both ends. With height 100, depth 2, margin 5, dash 5 and gap 5:
            // (100-4-10-5) % 10 / 2 = 0.5, so the line runs from 7.5 to 92.5. That is 85 long, or
            // 5 + 8*10, so it starts and ends on a full dash.
            val offset =
                (this@VoucherView.height - height * 2 - lineMargin * 2 - lineDashWith) % (lineDashWith + lineDashGap) / 2
            // x is shifted left by half the stroke width so the stroke's right edge lies on the
            // circles' centre line.
            drawLine(
                this@VoucherView.width.toFloat() - rightOffset - (linePaint.strokeWidth / 2),
                height + lineMargin + offset,
                this@VoucherView.width.toFloat() - rightOffset - (linePaint.strokeWidth / 2),
                this@VoucherView.height - height - lineMargin - offset,
                linePaint
            )
        }
    }
}
