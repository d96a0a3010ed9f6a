// Stands in for MPAndroidChart's LineChart (not served by any registry): draws its data sets as lines
// (with fill, circles and values as each set asks) inside the viewport offsets, the left y axis and
// the x axis with their labels, grid lines and axis lines, and, on touch, highlights the nearest
// entry, reports it to the listener and draws the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineChart extends View implements LineDataProvider {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ChartAnimator animator = new ChartAnimator(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private LineData data;
    private OnChartValueSelectedListener listener;
    private IMarker marker;
    private Highlight highlight;
    private Entry highlightedEntry;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean highlightPerDragEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float[] viewPortOffsets;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlightedEntry = null;
        invalidate();
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    /** Redraws after the entries or axis ranges changed. */
    public void notifyDataSetChanged() {
        // Only a redraw is needed here because prepare recomputes the ranges on each draw, whereas
        // MPAndroidChart recalculates its ranges and offsets in this call and needs it after the
        // data changes.
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Kept for its settings; the stand-in draws only the left axis. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Dragging, scaling and pinch zoom are kept as settings; the stand-in never zooms. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    /** Fills the content area light grey when on. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    /** When on, the highlight follows a drag across the chart. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    /** Fixed offsets of the content area from the view's edges, in pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    private LineDataSet set(int index) {
        ILineDataSet set = data == null ? null : data.getDataSetByIndex(index);
        return set instanceof LineDataSet ? (LineDataSet) set : null;
    }

    private float px(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * content.height();
    }

    /** Lays out the content area and the axis ranges; false when there is nothing to draw. */
    private boolean prepare() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return false;
        }
        // With no offsets set, the content area keeps fixed margins of 35, 15, 15 and 20 dp,
        // unlike MPAndroidChart, which works its offsets out from the axis labels and the legend.
        float[] o = viewPortOffsets != null ? viewPortOffsets : new float[]{
                Utils.convertDpToPixel(35f), Utils.convertDpToPixel(15f), Utils.convertDpToPixel(15f), Utils.convertDpToPixel(20f)};
        content.set(o[0], o[1], getWidth() - o[2], getHeight() - o[3]);
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(Utils.convertDpToPixel(12f));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        if (axisLeft.isEnabled()) {
            drawAxis(canvas, axisLeft, false);
        }
        if (xAxis.isEnabled()) {
            drawAxis(canvas, xAxis, true);
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = set(i);
            if (set != null) {
                drawDataSet(canvas, set);
            }
        }
        LineDataSet set = highlight == null ? null : set(highlight.getDataSetIndex());
        if (set != null && set.isHighlightEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(set.getHighlightLineWidth());
            float x = px(highlight.getX());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (marker != null) {
                marker.refreshContent(highlightedEntry, highlight);
                marker.draw(canvas, x, py(highlight.getY()));
            }
        }
    }

    private void drawAxis(Canvas canvas, AxisBase axis, boolean isX) {
        paint.setTextSize(axis.getTextSize());
        paint.setColor(axis.getTextColor());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(isX ? Paint.Align.CENTER : Paint.Align.RIGHT);
        boolean top = isX && ((XAxis) axis).getPosition() == XAxis.XAxisPosition.TOP;
        boolean inside = !isX && ((YAxis) axis).getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        for (float value : axis.labelValues()) {
            String label = axis.getValueFormatter().getFormattedValue(value, axis);
            if (isX) {
                float x = px(value);
                float half = paint.measureText(label) / 2;
                if (((XAxis) axis).isAvoidFirstLastClippingEnabled()) {
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                float y = top ? content.top - axis.getYOffset() : content.bottom + axis.getYOffset() + axis.getTextSize();
                canvas.drawText(label, x, y, paint);
            } else {
                paint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float x = inside ? content.left + axis.getXOffset() : content.left - axis.getXOffset();
                canvas.drawText(label, x, py(value) + axis.getTextSize() / 3 + axis.getYOffset(), paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(axis.getGridColor());
            paint.setStrokeWidth(axis.getGridLineWidth());
            for (float value : axis.labelValues()) {
                if (isX) {
                    canvas.drawLine(px(value), content.top, px(value), content.bottom, paint);
                } else {
                    canvas.drawLine(content.left, py(value), content.right, py(value), paint);
                }
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(axis.getAxisLineWidth());
            if (isX) {
                float y = top ? content.top : content.bottom;
                canvas.drawLine(content.left, y, content.right, y, paint);
            } else {
                canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        int last = (int) Math.ceil((entries.size() - 1) * animator.getPhaseX());
        Path line = new Path();
        for (int i = 0; i <= last; i++) {
            Entry e = entries.get(i);
            if (i == 0) {
                line.moveTo(px(e.getX()), py(e.getY()));
            } else {
                line.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null
                    ? py(set.getFillFormatter().getFillLinePosition(set, this)) : content.bottom;
            Path fill = new Path(line);
            fill.lineTo(px(entries.get(last).getX()), fillY);
            fill.lineTo(px(entries.get(0).getX()), fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saveId = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saveId);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Utils.convertDpToPixel(9f));
        float radius = Utils.convertDpToPixel(4f);
        for (int i = 0; i <= last; i++) {
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                canvas.drawText(formatValue(entries.get(i).getY()), x, y - radius * 1.5f, paint);
            }
        }
    }

    private static String formatValue(float y) {
        return y == (long) y ? String.valueOf((long) y) : String.valueOf(Math.round(y * 100f) / 100f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || !prepare()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            highlightAt(event.getX(), true);
        } else if (action == MotionEvent.ACTION_MOVE && highlightPerDragEnabled) {
            highlightAt(event.getX(), false);
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the entry nearest to x; a tap on the selected entry clears the selection. */
    private void highlightAt(float x, boolean tap) {
        Entry nearest = null;
        int nearestSet = -1;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getEntries()) {
                if (nearest == null || Math.abs(px(e.getX()) - x) < Math.abs(px(nearest.getX()) - x)) {
                    nearest = e;
                    nearestSet = i;
                }
            }
        }
        if (nearest == null || (nearest == highlightedEntry && !tap)) {
            return;
        }
        if (nearest == highlightedEntry) {
            highlight = null;
            highlightedEntry = null;
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            highlightedEntry = nearest;
            if (listener != null) {
                listener.onValueSelected(nearest, highlight);
            }
        }
        invalidate();
    }
}
