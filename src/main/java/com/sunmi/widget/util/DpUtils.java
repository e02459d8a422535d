/*
 * Converts dp to pixels using the display density.
 */
package com.sunmi.widget.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DpUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 1.75 gives 18.
        return (int) (dpValue * scale + 0.5f);
    }
}
