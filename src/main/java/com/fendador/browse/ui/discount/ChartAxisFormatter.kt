/*
 * Formats chart axis values as whole numbers by truncating each float toward zero, so 12.9 shows
 * as 12.
 */
package com.fendador.browse.ui.discount

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

class ChartAxisFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return java.lang.String.valueOf(value.toInt())
    }
}
