package com.evrivex.order.prints

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Joins printer command byte arrays into one.
 */
object BytesUtil {

    @JvmStatic
    fun byteMerger(vararg bytes: ByteArray?): ByteArray = byteMerger(bytes.asList())

    @JvmStatic
    @JvmName("byteMergerArray")
    fun byteMerger(bytes: Array<ByteArray>): ByteArray = byteMerger(bytes.asList())

    /** Null parts are skipped. */
    @JvmStatic
    fun byteMerger(bytes: List<ByteArray?>?): ByteArray {
        if (bytes == null) return ByteArray(0)
        val out = ByteArray(bytes.sumOf { it?.size ?: 0 })
        var offset = 0
        for (part in bytes) {
            if (part == null) continue
            System.arraycopy(part, 0, out, offset, part.size)
            offset += part.size
        }
        return out
    }

    /**
     * The bitmap as TSPL BITMAP data: one bit per dot, rows of ceil(width / 8) bytes. TSPL prints
     * the 0 bits, so with [reverse] dark pixels become 0 bits; without it they become 1 bits.
     */
    @JvmStatic
    fun getBitmapLabelBytes(bitmap: Bitmap, reverse: Boolean): ByteArray {
        val width = bitmap.width
        val bytesPerRow = (width + 7) / 8
        val out = ByteArray(bytesPerRow * bitmap.height)
        val row = IntArray(width)
        for (y in 0 until bitmap.height) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1)
            for (x in 0 until bytesPerRow * 8) {
                val pixel = if (x < width) row[x] else Color.WHITE
                val gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100
                val dark = Color.alpha(pixel) > 127 && gray < 128
                if (dark != reverse) {
                    val index = y * bytesPerRow + x / 8
                    out[index] = (out[index].toInt() or (0x80 shr (x % 8))).toByte()
                }
            }
        }
        return out
    }

    /** The text encoded in the named charset, e.g. "UTF-8". */
    @JvmStatic
    fun toByteArrayOfCharSet(text: String, charsetName: String): ByteArray = text.toByteArray(charset(charsetName))
}
