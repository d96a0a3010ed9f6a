// Stands in for MPAndroidChart's ChartAnimator (not served by any registry): the share of each data set
// (along x) a chart draws; an animator moves phaseX from 0 to 1 to draw the line in.
package com.github.mikephil.charting.animation;

import android.view.View;

public class ChartAnimator {
    private final View chart;
    private float phaseX = 1f;

    public ChartAnimator(View chart) {
        this.chart = chart;
    }

    public float getPhaseX() {
        return phaseX;
    }

    /** Clamped to 0..1; the chart redraws. */
    public void setPhaseX(float phase) {
        phaseX = Math.max(0f, Math.min(1f, phase));
        chart.postInvalidate();
    }
}
