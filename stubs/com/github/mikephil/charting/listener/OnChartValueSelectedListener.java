// Stands in for MPAndroidChart's OnChartValueSelectedListener (not served by any registry): told which
// point a touch selected, or that the selection was cleared.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
