/*
 * Scales a size by 1.5 and truncates it, so 9f becomes 13f.
 */
@file:JvmName("PrintConstantsKt")

package com.evrivex.order.online.printer

/**
 * 打印机字体大小标检
 * 放大1.5倍
 */
fun Float.toPrintSize(): Float {
    return (this * 1.5f).toInt().toFloat()
}
