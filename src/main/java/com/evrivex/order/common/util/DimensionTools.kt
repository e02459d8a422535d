/*
 * Uses the system-wide display metrics, not an activity's.
 */
package com.evrivex.order.common.util

import android.content.res.Resources

/**
 * 尺寸工具：dp 转 px，屏幕宽高(px)
 */
object DimensionTools {

    /**
     * Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, so the result is 5 px.
     */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
