/*
 * Builds a SpannableStringBuilder over the text and adds one span for each requested style:
 * absolute size, foreground colour, bold, strikethrough and sans-serif-medium. Every span covers 0
 * to text.length, so an empty text gets zero-length spans.
 */
package com.fendador.browse.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

object SpannableUtils {
    /**
     * -1 means "not set" for textSize and textColor; as an ARGB int, -1 is opaque white, so that
     * colour can't be passed here.
     */
    fun createSpannable(
        text: String,
        textSize: Int = -1,
        textColor: Int = -1,
        isBold: Boolean = false,
        isStrike: Boolean = false,
        isMedium: Boolean = false
    ): SpannableStringBuilder {
        val spannableResult: SpannableStringBuilder = SpannableStringBuilder(text)

        if (textSize != -1) {
            val sizeSpan = AbsoluteSizeSpan(textSize)
            // AbsoluteSizeSpan(int) reads the size as pixels, so 42 means 42 px at any density.
            spannableResult.setSpan(sizeSpan, 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        if (textColor != -1) {
            val colorSpan = ForegroundColorSpan(textColor)
            // The flags differ between spans. Text inserted later at the edges takes size at both
            // ends, colour only at the end, typeface only at the start, and bold and strike at
            // neither.
            spannableResult.setSpan(colorSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        if (isBold) {
            spannableResult.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        if (isStrike) {
            spannableResult.setSpan(
                StrikethroughSpan(),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        if (isMedium) {
            spannableResult.setSpan(
                TypefaceSpan("sans-serif-medium"),
                0,
                text.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        return spannableResult
    }
}
