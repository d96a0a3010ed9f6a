package com.belribex.shop.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Indents only the first line of a text by a fixed width, leaving room for an icon drawn there.
 */
class MarginStartSpan(private val margin: Int) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = if (first) margin else 0

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout
    ) {
    }

    companion object {
        /**
         * margin is in pixels.
         */
        fun createString(margin: Float, text: String): SpannableString {
            val string = SpannableString(text)
            string.setSpan(MarginStartSpan(margin.toInt()), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            return string
        }
    }
}
