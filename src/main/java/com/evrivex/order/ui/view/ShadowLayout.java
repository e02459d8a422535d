package com.evrivex.order.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that casts a soft shadow around its content (elevation over a rounded outline).
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        if (getElevation() == 0f) setElevation(6 * density);
        setOutlineProvider(OutlineProviderHelper.getOutlineProvider(8 * density));
    }
}
