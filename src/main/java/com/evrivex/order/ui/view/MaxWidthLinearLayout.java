/*
 * Caps the width a LinearLayout may take at android:maxWidth by rewriting the width spec before
 * the normal measure runs.
 */
package com.evrivex.order.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout no wider than its android:maxWidth (no limit when unset).
 */
public class MaxWidthLinearLayout extends LinearLayout {

    private int maxWidth = Integer.MAX_VALUE;

    public MaxWidthLinearLayout(Context context) {
        super(context);
    }

    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxWidth});
        // Integer.MAX_VALUE doubles as the marker for an unset attribute, and the one-argument
        // constructor leaves it in place.
        maxWidth = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth != Integer.MAX_VALUE) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            // An unbounded spec becomes AT_MOST maxWidth; any other keeps its mode with the
            // smaller size, so EXACTLY 900 with a cap of 600 turns into EXACTLY 600.
            widthMeasureSpec = mode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(Math.min(size, maxWidth), mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
