/*
 * Plays a one-shot vertical translate animation on a view; the view's layout position does not
 * change.
 */
package com.evrivex.order.utils;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Shakes a view to show a wrong input (PIN, password).
 */
public class ViewShakeAnimation {

    public static void shakeViewUpDown(View view) {
        if (view == null) return;
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 10);
        animation.setDuration(500);
        // The cycle interpolator swings the 10-pixel offset both ways, four full cycles over the
        // 500 ms.
        animation.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(animation);
    }
}
