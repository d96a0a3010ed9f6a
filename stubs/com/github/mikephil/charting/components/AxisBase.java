// Stands in for MPAndroidChart's AxisBase (not served by any registry): an axis's labels, grid lines,
// axis line and range, which the chart draws.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = Utils.convertDpToPixel(1f);
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = Utils.convertDpToPixel(1f);
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean customAxisMin;
    private boolean customAxisMax;
    private float axisMinimum;
    private float axisMaximum;

    /** Whole values show without a fraction, others with up to two digits. */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = (value, axis) -> value == (long) value
                    ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100f) / 100f);
        }
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    /** In dp. */
    public void setGridLineWidth(float width) {
        gridLineWidth = Utils.convertDpToPixel(width);
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    /** In dp. */
    public void setAxisLineWidth(float width) {
        axisLineWidth = Utils.convertDpToPixel(width);
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Kept within 2..25; forced labels are spread evenly over the whole range. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public float getGranularity() {
        return granularity;
    }

    /** The smallest step between labels; also turns the granularity on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** Fixes the low end of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Fixes the high end of the axis instead of taking it from the data. */
    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    /** Sets the range the chart draws: the data's, unless an end is fixed. */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax;
        if (max <= min) {
            max = min + 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
    }

    /** The values that get a label and a grid line, within the calculated range. */
    public float[] labelValues() {
        float range = axisMaximum - axisMinimum;
        if (forceLabels) {
            float[] values = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                values[i] = axisMinimum + range * i / (labelCount - 1);
            }
            return values;
        }
        double step = range / (labelCount - 1);
        if (granularityEnabled && step < granularity) {
            step = granularity;
        }
        double first = Math.ceil(axisMinimum / step) * step;
        int n = (int) Math.floor((axisMaximum - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(n, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }
}
