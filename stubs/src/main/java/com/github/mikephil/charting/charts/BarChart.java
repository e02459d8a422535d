// Stand-in for MPAndroidChart 3.1 com.github.mikephil.charting.charts.BarChart: draws the bars of its BarData
// on a Canvas, each series against its left or right axis, with axis lines, grid lines and labels (x labels
// from the x axis's ValueFormatter, rotated as asked), the legend and the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean fitBars;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The x range ends at the outer edges of the first and last bars. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    /**
     * This flag, like the scale and pinch-zoom flags below, is stored but nothing in this class
     * reads it; in MPAndroidChart they turn on touch dragging and zooming.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] left = {0, 0}, right = {0, 0};
        List<String> legendLabels = new ArrayList<>();
        List<Integer> legendColors = new ArrayList<>();
        for (IBarDataSet set : mData.getDataSets()) {
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            for (BarEntry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX() - half);
                xMax = Math.max(xMax, e.getX() + half);
                range[0] = Math.min(range[0], e.getY());
                range[1] = Math.max(range[1], e.getY());
            }
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                legendLabels.add(set.getLabel());
                legendColors.add(set.getColor(0));
            }
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 1;
        }
        // With fit off, this widens the range to a full bar width past each outer centre;
        // MPAndroidChart ends the range at the first and last x values, so its outer bars show
        // only half.
        if (!fitBars) {
            xMin -= half;
            xMax += half;
        }
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : xMin;
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : xMax;
        float[] leftRange = axisRange(axisLeft, left);
        float[] rightRange = axisRange(axisRight, right);

        float labelSize = dp(xAxis.getTextSize());
        float leftSpace = axisWidth(axisLeft, leftRange);
        float rightSpace = axisWidth(axisRight, rightRange);
        float xLabelSpace = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()
                ? labelSize * (1 + Math.abs((float) Math.sin(Math.toRadians(xAxis.getLabelRotationAngle()))) * 3) + dp(4) : 0;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        RectF content = new RectF(getPaddingLeft() + leftSpace, getPaddingTop() + dp(8) + (xBottom ? 0 : xLabelSpace),
                getWidth() - getPaddingRight() - rightSpace,
                getHeight() - getPaddingBottom() - getBottomSpace(legendLabels) - (xBottom ? xLabelSpace : 0));

        drawYAxis(canvas, axisLeft, leftRange, content, content.left, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, rightRange, content, content.right, Paint.Align.LEFT);
        for (IBarDataSet set : mData.getDataSets()) {
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange;
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float x0 = toX(e.getX() - half, xMin, xMax, content), x1 = toX(e.getX() + half, xMin, xMax, content);
                float base = Math.max(range[0], Math.min(0, range[1]));
                float y0 = toY(Math.max(e.getY(), base), range, content), y1 = toY(Math.min(e.getY(), base), range, content);
                paint.setColor(set.getColor(i));
                canvas.drawRect(Math.max(x0, content.left), y0, Math.min(x1, content.right), y1, paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(0xFF000000);
                    paint.setTextSize(dp(9));
                    paint.setTextAlign(Paint.Align.CENTER);
                    // Value labels use the x axis formatter and fixed black 9dp text;
                    // MPAndroidChart uses the data set's own value formatter, text colour and
                    // size.
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getY()), (x0 + x1) / 2f, y0 - dp(2), paint);
                }
            }
        }
        drawXAxis(canvas, xMin, xMax, content, xBottom);
        drawLegend(canvas, legendLabels, legendColors);
    }

    private static float[] axisRange(YAxis axis, float[] data) {
        // No margin is added to the data extremes here; MPAndroidChart's YAxis by default widens
        // the range by 10% of it at the top and bottom unless a minimum or maximum is set.
        float min = axis.getAxisMinimum() != null ? axis.getAxisMinimum() : data[0];
        float max = axis.getAxisMaximum() != null ? axis.getAxisMaximum() : data[1];
        if (max <= min) max = min + 1;
        return new float[]{min, max};
    }

    private static float toX(float x, float min, float max, RectF content) {
        return content.left + (x - min) / (max - min) * content.width();
    }

    private static float toY(float y, float[] range, RectF content) {
        float clamped = Math.max(range[0], Math.min(range[1], y));
        return content.bottom - (clamped - range[0]) / (range[1] - range[0]) * content.height();
    }

    private float axisWidth(YAxis axis, float[] range) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0;
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float v : labelValues(axis, range[0], range[1])) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return width + dp(6);
    }

    /** The values that get labels: count values spread evenly when forced, else every step from the minimum. */
    static List<Float> labelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = Math.max(1, axis.getLabelCount());
        if (axis.isForceLabelsEnabled()) {
            for (int k = 0; k < count; k++) values.add(count == 1 ? min : min + k * (max - min) / (count - 1));
            return values;
        }
        // Granularity applies here even when it is not enabled, and the step rounds down to 1, 2
        // or 5 times a power of ten; MPAndroidChart applies granularity only when enabled.
        float step = Math.max(axis.getGranularity(), roundDown((max - min) / count));
        if ((max - min) / step > 200) step = (max - min) / count;
        for (float v = (float) Math.ceil(min / step) * step; v <= max + step * 1e-4f; v += step) values.add(v);
        return values;
    }

    private static float roundDown(float raw) {
        if (raw <= 0) return 1;
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float first = raw / magnitude;
        return (first >= 5 ? 5 : first >= 2 ? 2 : 1) * magnitude;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, RectF content, float lineX, Paint.Align align) {
        if (!axis.isEnabled()) return;
        paint.setStrokeWidth(dp(1));
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
        float textX = align == Paint.Align.RIGHT ? lineX - dp(3) : lineX + dp(3);
        for (float v : labelValues(axis, range[0], range[1])) {
            float y = toY(v, range, content);
            if (axis.isDrawGridLinesEnabled()) {
                // Fixed grey here; MPAndroidChart draws grid lines in the axis's grid colour.
                paint.setColor(0xFFE0E0E0);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(axis.getTextColor());
                canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), textX, y + paint.getTextSize() / 3f, paint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, float min, float max, RectF content, boolean bottom) {
        if (!xAxis.isEnabled()) return;
        float lineY = bottom ? content.bottom : content.top;
        paint.setStrokeWidth(dp(1));
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
        List<Float> values = labelValues(xAxis, min, max);
        float shift = xAxis.isCenterAxisLabelsEnabled() && values.size() > 1 ? (values.get(1) - values.get(0)) / 2f : 0;
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(xAxis.getLabelRotationAngle() == 0 ? Paint.Align.CENTER : Paint.Align.RIGHT);
        for (float v : values) {
            float value = v + shift;
            if (value > max + 1e-4f) continue;
            float x = toX(value, min, max, content);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFE0E0E0);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (!xAxis.isDrawLabelsEnabled()) continue;
            paint.setColor(xAxis.getTextColor());
            float y = bottom ? lineY + paint.getTextSize() + dp(2) : lineY - dp(4);
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
            canvas.drawText(xAxis.getValueFormatter().getAxisLabel(value, xAxis), x, y, paint);
            canvas.restore();
        }
    }
}
