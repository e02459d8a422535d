/*
 * Scales pixel sizes taken from a 1920-wide design to the current device, using the ratio of a
 * dimension resource to 1920.
 */
package com.evrivex.order.utils

import android.content.Context
import com.evrivex.order.R

/**
 * 設計稿中資料在現在螢幕上顯示的真實大小換算
 */
object DesignSizeScaleUtils {

    private const val DESIGN_BASE_WIDTH_PX = 1920

    /**
     * 將「1920 設計稿下的像素」換算為當前裝置下的實際像素，傳 760 得到當前螢幕上應顯示的 px。
     */
    fun pxFrom1920Design(context: Context, designPx: Int): Int {
        val realBase = context.resources.getDimensionPixelSize(R.dimen.front_1920px)
        // Multiplying before dividing keeps precision; with realBase 1280, 760 gives 760*1280/1920
        // = 506, truncated toward zero.
        return designPx * realBase / DESIGN_BASE_WIDTH_PX
    }

    /**
     * 將「1920 設計稿下的尺寸」換算為當前裝置下的實際像素尺寸，傳入 (widthDesignPx, heightDesignPx) 得到當前螢幕上應顯示的 (widthPx, heightPx)。
     */
    fun sizeFrom1920Design(
        context: Context,
        widthDesignPx: Int,
        heightDesignPx: Int
    ): Pair<Int, Int> = pxFrom1920Design(context, widthDesignPx) to pxFrom1920Design(context, heightDesignPx)

}
