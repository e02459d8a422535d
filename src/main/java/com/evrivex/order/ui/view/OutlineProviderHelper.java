package com.evrivex.order.ui.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outlines for clipping views to rounded shapes (with setClipToOutline(true)).
 */
public class OutlineProviderHelper {

    /** A rounded rectangle with the given corner radius in pixels. */
    public static ViewOutlineProvider getOutlineProvider(float radius) {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
    }

    /** An oval filling the view. */
    public static ViewOutlineProvider getOutlineProviderOval() {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        };
    }

    /** A pill: rounded ends with a radius of half the view's height. */
    public static ViewOutlineProvider getOutlineProviderHalfHeight() {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2f);
            }
        };
    }
}
