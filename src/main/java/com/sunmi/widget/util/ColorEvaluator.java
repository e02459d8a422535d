/*
 * Blends two ARGB ints channel by channel for color animations.
 */
package com.sunmi.widget.util;

import android.animation.TypeEvaluator;

/**
 * ARGB 颜色渐变：每个通道按 fraction 线性插值
 */
public class ColorEvaluator implements TypeEvaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int start = startValue;
        int end = endValue;
        // The unsigned shift leaves just the alpha byte, so no mask is needed, while the other
        // channels are masked to 0..255.
        int a = channel(start >>> 24, end >>> 24, fraction);
        int r = channel((start >> 16) & 0xff, (end >> 16) & 0xff, fraction);
        int g = channel((start >> 8) & 0xff, (end >> 8) & 0xff, fraction);
        int b = channel(start & 0xff, end & 0xff, fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private int channel(int start, int end, float fraction) {
        // Rounded step toward end: from 0 to 255 at 0.5 gives 0 + round(127.5) = 128.
        return start + Math.round((end - start) * fraction);
    }
}
