/*
 * Draws three dots in a row whose radii swell and shrink in turn, driven by a looping animator
 * that stores its value in phase and redraws each frame. The animator runs only while the view is
 * attached and visible: attaching, visibility changes and detaching start or cancel it.
 */
package com.evrivex.order.ui.view.Indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A busy indicator: three dots that pulse in turn while the view is shown.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One cycle sweeps 0 to 3, giving each dot one unit of phase in each 900 ms loop.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 3f);
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && isAttachedToWindow()) {
            // The isStarted check keeps a running loop from restarting at phase 0 when visibility
            // is reported again.
            if (!animator.isStarted()) animator.start();
        } else {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Capping the radius at a tenth of the width keeps the outer dots inside, since they sit 3
        // radii from the center and reach 4 radii; for 100 by 40 the radius is 10 and the dots sit
        // at x 20, 50 and 80.
        float radius = Math.min(getWidth() / 10f, getHeight() / 2f);
        float gap = radius * 3;
        float startX = getWidth() / 2f - gap;
        float cy = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            // Dot i is full size at phase i plus 0.5 and half size once phase is a unit away: at
            // phase 1.5 the middle dot has scale 1 and the outer ones 0.5.
            float distance = Math.abs(phase - i - 0.5f);
            float scale = 0.5f + 0.5f * Math.max(0f, 1f - distance);
            canvas.drawCircle(startX + i * gap, cy, radius * scale, paint);
        }
    }
}
