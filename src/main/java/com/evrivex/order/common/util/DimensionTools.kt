package com.evrivex.order.common.util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Screen sizes and dp conversion from the system display metrics.
 */
object DimensionTools {

    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
