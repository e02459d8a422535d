package com.evrivex.order.prints

import android.graphics.Bitmap
import android.graphics.Color

/**
 * ESC/POS commands for receipt printers.
 */
object ESCUtil {

    private const val GS: Byte = 0x1D
    private const val LF: Byte = 0x0A

    /**
     * The bitmap as a raster image (GS v 0): one bit per pixel, dark pixels printed.
     */
    @JvmStatic
    fun getSubBitmap(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val bytesPerRow = (width + 7) / 8
        val out = ByteArray(8 + bytesPerRow * height)
        out[0] = GS
        out[1] = 'v'.code.toByte()
        out[2] = '0'.code.toByte()
        out[3] = 0
        out[4] = (bytesPerRow and 0xFF).toByte()
        out[5] = ((bytesPerRow shr 8) and 0xFF).toByte()
        out[6] = (height and 0xFF).toByte()
        out[7] = ((height shr 8) and 0xFF).toByte()
        val row = IntArray(width)
        for (y in 0 until height) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1)
            for (x in 0 until width) {
                val pixel = row[x]
                val gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100
                if (Color.alpha(pixel) > 127 && gray < 128) {
                    val index = 8 + y * bytesPerRow + x / 8
                    out[index] = (out[index].toInt() or (0x80 shr (x % 8))).toByte()
                }
            }
        }
        return out
    }

    /** Feeds lineNum empty lines. */
    @JvmStatic
    fun nextLine(lineNum: Int): ByteArray = ByteArray(lineNum) { LF }

    /** Full cut after feeding the paper to the cutter (GS V 66 0). */
    @JvmStatic
    fun cutter(): ByteArray = byteArrayOf(GS, 'V'.code.toByte(), 66, 0)
}
