// Stands in for MPAndroidChart's YAxis (not served by any registry): a y axis, labelled outside or inside
// the chart's content area.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private int zeroLineColor = Color.GRAY;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    /** The colour of the line at y = 0 (the stand-in, like the library by default, draws no zero line). */
    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }
}
