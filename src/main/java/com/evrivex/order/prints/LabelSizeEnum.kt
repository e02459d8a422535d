/*
 * Label sizes, each pairing millimetre dimensions with pixel dimensions.
 */
package com.evrivex.order.prints

/**
 * 标签尺寸
 */
enum class LabelSizeEnum(val widthMM: Int, val heightMM: Int, val widthPx: Int, val heightPx: Int) {

    LABEL_SIZE_1(57, 51, 439, 391),
    LABEL_SIZE_2(57, 32, 439, 239)
}
