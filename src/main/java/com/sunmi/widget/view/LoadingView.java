/*
 * Draws a spinner of twelve round-capped strokes around the view's centre and moves the brightest
 * stroke on once per frame. A Runnable posted while the view is attached advances the shared step
 * counter, invalidates and reposts itself; onDraw turns that counter into a per-stroke alpha.
 * Detaching removes the Runnable, so the loop stops when the view leaves the window. Size sets the
 * measured diameter and style sets the stroke colour.
 */
package com.sunmi.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sunmi.widget.util.DpUtils;

/**
 * 加载中：12 条辐条，依次变亮，每 80ms 转一格
 */
public class LoadingView extends View {

    private static final int SPOKES = 12;
    private static final long FRAME_TIME = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0 小，1 中，2 大 */
    private int size = 1;
    /** 0 浅色（深色背景上），1 深色（浅色背景上） */
    private int style = 0;
    private int step = 0;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps step in 0..11, so after 11 it wraps back to 0 instead of growing.
            step = (step + 1) % SPOKES;
            invalidate();
            postDelayed(this, FRAME_TIME);
        }
    };

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setSize(int size) {
        this.size = size;
        requestLayout();
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    private int diameter() {
        // Any size at or below 0 maps to 20dp, 1 maps to 30dp and anything above 1 maps to 40dp,
        // each converted to pixels.
        return DpUtils.dip2px(getContext(), size <= 0 ? 20 : size == 1 ? 30 : 40);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int d = diameter();
        setMeasuredDimension(resolveSize(d, widthMeasureSpec), resolveSize(d, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first means a repeated attach can't leave two copies of the loop posted, which
        // would advance step twice per frame.
        removeCallbacks(spin);
        postDelayed(spin, FRAME_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The spinner never grows past the size-based radius, and it shrinks to fit when the view
        // was laid out smaller than that.
        float radius = Math.min(Math.min(cx, cy), diameter() / 2f);
        int color = style == 1 ? Color.DKGRAY : Color.WHITE;
        paint.setStrokeWidth(radius / 6f);
        for (int i = 0; i < SPOKES; i++) {
            // 当前一格最亮，往后依次变暗
            int age = (step - i + SPOKES) % SPOKES;
            paint.setColor(color);
            // Alpha falls linearly with age: age 0 gives 255, and age 11 gives 255 - 2200/12 = 72
            // with integer division.
            paint.setAlpha(255 - age * 200 / SPOKES);
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            // Each stroke runs from half the radius out to the radius less half the stroke width,
            // so the round cap ends on the radius and not past it.
            canvas.drawLine(cx, cy - radius / 2f, cx, cy - radius + paint.getStrokeWidth() / 2f, paint);
            canvas.restore();
        }
    }
}
