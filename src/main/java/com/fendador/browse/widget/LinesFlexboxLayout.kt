/*
 * Caps the number of flex lines by trimming the list that the base layout computes, and reports a
 * size from the first three lines to an optional listener.
 */
package com.fendador.browse.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayout

class LinesFlexboxLayout@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FlexboxLayout(context, attrs) {

    /**
     * -1 disables both the trimming and the listener callback.
     */
    private var mMaxLines = -1
    private var mLisenler: LineCountLisenler? = null

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        if (mMaxLines == -1) {
            return super.getFlexLinesInternal()
        }
        val result = super.getFlexLinesInternal()
        val size = result.count()
        // The value reported is the sum of the first three lines' cross sizes, and it is sent only
        // when at least three lines exist.
        if (size >= 3) {
            val line0 = result[0].crossSize
            val line1 = result[1].crossSize
            val line2 = result[2].crossSize
            mLisenler?.lineCount(line0 + line1 + line2)
        }
        if (mMaxLines in 1..(size - 1)) {
            val subMax = result.subList(mMaxLines, size)
            subMax.clear()
        }
        return result
    }

    fun setCustomMaxLines(maxLines: Int) {
        this.mMaxLines = maxLines
        // Triggers a new measure so the new limit is applied to the lines.
        requestLayout()
    }

    fun setLineCoutLisenler(lisenler: LineCountLisenler) {
        this.mLisenler = lisenler
    }

    interface LineCountLisenler {
        fun lineCount(count: Int)
    }
}
