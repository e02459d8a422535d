/*
 * Holds printer options and derives the print style, copy count and cue-tone count from them, with
 * a missing cueTone counting as 0.
 */
package com.evrivex.order.online.bean

data class PrintExtend(
    val copies: LabelValue,
    val cueTone: LabelValue?,
    val orderOnlinePrinter: Boolean = true,
    val pictureMode: Boolean,
    val printSize: LabelValue,
    val singlePrint: Boolean,
    val onePortion: Boolean,
    val printMethod: Int,
    val type: Int
) {

    /** 已设置 printMethod 时优先使用，否则由 singlePrint / onePortion 推算 */
    fun getPrintStyle() : Int {
        // A nonzero printMethod is returned as is; 0 means unset.
        if (printMethod != 0) {
            return printMethod
        }
        val style = if (singlePrint) 3 else 1
        // With printMethod 0, onePortion true yields 4 and every other combination yields 1.
        return if(singlePrint && !onePortion) {
            1
        } else if (onePortion) {
            4
        } else {
            style
        }
    }

    /** 打印份数 */
    fun getPrintNumber() = copies.value

    /** 滴滴声 */
    fun getDiDiNumber() = cueTone?.value ?: 0

}
