/*
 * Draws a text range as a rounded pill, filling the background in bgColor and then the text in
 * textColor, with the paint set to medium sans-serif at the mini text size. getSize and draw use
 * the same typeface and size, so the measured text width matches. getSize reserves the text width
 * plus 10dp, while draw fills only the text width plus 6dp from x. The caller's paint color is
 * saved and put back after drawing.
 */
package com.belribex.shop.ui.compare

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.style.ReplacementSpan
import com.fendador.apps.R
import com.fendador.browse.utils.DpTool

/**
 * 价格字段：卖场、日期的背景色样式
 *
 */
class CompareSourceSpan(
    private val context: Context,
    private val bgColor: Int,
    private val textColor: Int
) : ReplacementSpan() {

    /**
     * The background runs from top+4dp to top+19dp, so its height is a fixed 15dp whatever the
     * line height. The text stays on the baseline y, shifted 3dp right, which gives 3dp of padding
     * on each side inside the 6dp-wider pill.
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Holds the caller's color so the paint can be returned to it after the span has drawn
        // with its own colors.
        val sourcePaint = paint.color
        paint.isAntiAlias = true
        paint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        paint.textSize = context.resources.getDimension(R.dimen.text_mini)
        paint.color = bgColor
        // 绘制背景颜色
        val rectF = RectF(
            x, (top + DpTool.dp2px(4, context)).toFloat(),
            x + paint.measureText(text, start, end).toInt() + DpTool.dp2px(6, context),
            (top + DpTool.dp2px(19, context)).toFloat()
        )
        canvas.drawRoundRect(
            rectF, DpTool.dp2px(3, context).toFloat(),
            DpTool.dp2px(3, context).toFloat(), paint
        )

        // 绘制文字
        paint.color = textColor
        canvas.drawText(text, start, end, x + DpTool.dp2px(3, context), y.toFloat(), paint)
        paint.color = sourcePaint

    }

    /**
     * fm is not modified, so line height comes from the surrounding text. Example: a text range
     * 40px wide at dp-to-px factor 3 reserves 40 + 30 = 70px, and the pill fills 40 + 18 = 58px of
     * that.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        paint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        paint.textSize = context.resources.getDimension(R.dimen.text_mini)
        return paint.measureText(text, start, end).toInt() + DpTool.dp2px(10, context)
    }
}
