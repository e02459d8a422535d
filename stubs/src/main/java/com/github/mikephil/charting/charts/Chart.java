// Stand-in for MPAndroidChart 3.1 com.github.mikephil.charting.charts.Chart: the view that holds a chart's
// data, description and legend; setData redraws it, and with no data it shows a short notice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

import java.util.List;

public abstract class Chart<T> extends View {
    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float extraBottomOffset;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Only stores the flag. Nothing in this stub reads it or handles touches, whereas the library
     * turns the chart's touch gestures on or off with it.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    /**
     * This flag is also only stored. No tap highlights a value here, unlike the library, where
     * tapping an entry highlights it when this is on.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** Extra space under the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float getBottomSpace(List<String> legendLabels) {
        float space = dp(extraBottomOffset);
        if (legend.isEnabled() && !legendLabels.isEmpty()) space += dp(Math.max(legend.getFormSize(), legend.getTextSize())) + dp(6);
        return space;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(dp(12));
        paint.setTextAlign(Paint.Align.CENTER);
        if (mData == null) {
            paint.setColor(0xFF000000);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(5), getHeight() - getPaddingBottom() - dp(5), paint);
        }
    }

    protected abstract void drawChart(Canvas canvas);

    /** Draws the legend entries (a color square and a label each) in a row along the bottom. */
    protected void drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
        if (!legend.isEnabled() || labels.isEmpty()) return;
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float form = dp(legend.getFormSize());
        float width = 0;
        for (String label : labels) width += form + dp(legend.getFormToTextSpace()) + paint.measureText(label) + dp(legend.getXEntrySpace());
        width -= dp(legend.getXEntrySpace());
        float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER
                ? (getWidth() - width) / 2f : getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom() - dp(3);
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(x, bottom - form, x + form, bottom, paint);
            x += form + dp(legend.getFormToTextSpace());
            paint.setColor(legend.getTextColor());
            canvas.drawText(labels.get(i), x, bottom, paint);
            x += paint.measureText(labels.get(i)) + dp(legend.getXEntrySpace());
        }
    }
}
