/*
 * Converts dp and sp values to pixels using the context's display metrics; the Int overloads call
 * the Float ones and truncate the result toward zero.
 */
package com.fendador.browse.utils

import android.content.Context
import android.util.TypedValue

object DpTool {
    fun dp2px(value: Int, context: Context): Int {
        // For example, at density 2.75, 3 dp is 8.25 px, so this returns 8.
        return dp2px(value.toFloat(), context).toInt()
    }

    fun sp2px(value: Int, context: Context): Int {
        return sp2px(value.toFloat(), context).toInt()
    }

    fun dp2px(value: Float, context: Context): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value,
            context.resources.displayMetrics
        )
    }

    /**
     * The sp unit also applies the user's font scale, so this result can differ from dp2px for the
     * same value.
     */
    fun sp2px(value: Float, context: Context): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            value,
            context.resources.displayMetrics
        )
    }
}
