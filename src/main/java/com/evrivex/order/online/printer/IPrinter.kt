/*
 * A contract for a printer that takes a bitmap, encoded bitmap bytes, a bitmap list or raw bytes,
 * each with a copy count. Clearing the queue and setting alignment may throw IOException.
 */
package com.evrivex.order.online.printer

import android.graphics.Bitmap

import java.io.IOException

interface IPrinter {
    fun printBitmap(bitmap: Bitmap, copies: Int)
    fun printBitmap(bytes: ByteArray, copies: Int)
    fun printBitmap(bitmapList: List<Bitmap>, copies: Int)
    fun sendRawByteArray(byteArray: ByteArray, copies: Int)

    /**
     * 清空打印队列
     */
    @Throws(IOException::class)
    fun clear()

    /**
     * 文字对齐
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    fun setAlign(align: Int)
}
