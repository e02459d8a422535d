/*
 * Sends print jobs to a printer as raw bytes written to the wrapped output stream. Each image job
 * is framed by a reset and center-align prefix and is followed by three line feeds and a
 * feed-and-cut command. The job is then written and flushed once per copy. Bitmaps are encoded by
 * ESCUtil.getSubBitmap, while byte-array jobs are sent as the caller encoded them. All methods
 * share the one stream and none of them closes it, so the caller owns its lifetime.
 */
package com.evrivex.order.online.printer

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.evrivex.order.prints.BytesUtil
import com.evrivex.order.prints.ESCUtil
import java.io.ByteArrayOutputStream
import java.io.OutputStream

/** XY 打印机实现 */
class XYPrinterImpl(private val outputStream: OutputStream) :IPrinter {

    companion object {
        private const val MAX_WIDTH = 578
        private const val TAG = "XYPrinterImpl"
        private val CLEAR = byteArrayOf(0x1B, 0x40) // 清除
        private val END = byteArrayOf(0x1D, 0x3A)
        private val LINE_3 = byteArrayOf(0x0A, 0X0A, 0X0A) // 换行
        private val MODE_PAGE = byteArrayOf(0x1B, 0x4C) // 页面模式
        private val MODE_NORMAL = byteArrayOf(0x1B, 0x53)// 标准模式
        private val ALIGN_CENTER = byteArrayOf(0x1B, 0x61, 0x01) // 居中
        private val CUT_PAPER = byteArrayOf(0x1D, 0x56, 0x42, 0x1E) // 走纸 + 切纸
    }

    /**
     * Only an align value of 1 writes anything, and the reset goes out before the center command;
     * any other value returns without touching the stream.
     */
    override fun setAlign(align: Int) {
        if (align == 1) {
            outputStream.write(CLEAR)
            outputStream.write(ALIGN_CENTER)
            outputStream.flush()
        }
    }

    override fun clear() {
        outputStream.write(CLEAR)
        outputStream.flush()
    }

    /**
     * The prefix, the image bytes, the feed and the cut are merged once, so each copy is a single
     * write; copies of zero or less write nothing.
     */
    override fun printBitmap(bytes: ByteArray, copies: Int) {
        val printBytes = BytesUtil.byteMerger(CLEAR, ALIGN_CENTER, bytes, LINE_3, cutPager(30))
        for (i in 0 until copies) {
            outputStream.write(printBytes)
            outputStream.flush()
        }
    }

    override fun printBitmap(bitmap: Bitmap, copies: Int) {
        // An empty or recycled bitmap is logged and skipped without writing anything.
        if (bitmap.width <= 0 || bitmap.height <= 0 || bitmap.isRecycled) {
            Log.e("XYPrinterImpl", "printBitmap: bitmap cant be empty : width=${bitmap.width};height=${bitmap.height}")
            return
        }
        val printBytes = BytesUtil.byteMerger(CLEAR, ALIGN_CENTER, ESCUtil.getSubBitmap(bitmap), LINE_3, cutPager(30))
        for (i in 0 until copies) {
            outputStream.write(printBytes)
            outputStream.flush()
        }
    }

    /**
     * Each bitmap becomes its own job with its own cut, and all copies of one bitmap print before
     * the next; two bitmaps with copies 2 print A, A, B, B.
     */
    override fun printBitmap(bitmapList: List<Bitmap>, copies: Int) {
        bitmapList.forEach {
            printBitmap(it, copies)
        }
    }

    /**
     * Unlike printBitmap, no reset, alignment or cut is added around the bytes.
     */
    override fun sendRawByteArray(byteArray: ByteArray, copies: Int) {
        if (copies < 1) return
        for (i in 0 until copies) {
            outputStream.write(byteArray)
            outputStream.flush()
        }
    }

    /**
     * Builds a GS v 0 raster image, scaling bitmaps wider than 578 dots down to that width with
     * the aspect ratio kept; for example, 1156x400 becomes 578x200.
     */
    private fun getPixelBytes(originalBmp: Bitmap): ByteArray {
        val bmp: Bitmap
        val current_printer_width = 578
        val bitmap_width = originalBmp.width
        var bitmap_height = originalBmp.height
        if (bitmap_width > current_printer_width) {
            bitmap_height = (originalBmp.height * 1.0F / originalBmp.width * current_printer_width).toInt()
            bmp = Bitmap.createScaledBitmap(originalBmp, current_printer_width, bitmap_height, true)
        } else {
            bmp = originalBmp
        }
        Log.d("XYPrinterImpl", "getPixelBytes: w = ${bmp.width};h = ${bmp.height}")
        val bw = ByteArrayOutputStream()
        // Each byte packs 8 pixels, with the leftmost pixel in the highest bit; a width of 578
        // gives 72 full bytes plus a remainder of 2, so widthBytes is 73.
        val remainder: Int = bmp.width % 8
        val fullBytes: Int = bmp.width / 8
        val widthBytes: Int = if (remainder > 0) bmp.width / 8 + 1 else bmp.width / 8
        // Width in bytes and height in dots are split into low and high bytes: 73 gives xl 73 and
        // xh 0, while a height of 300 gives yl 44 and yh 1.
        val xl: Byte = (widthBytes % 256).toByte()
        val xh: Byte = (widthBytes / 256).toByte()

        val yl: Byte = (bitmap_height % 256).toByte()
        val yh: Byte = (bitmap_height / 256).toByte()
        Log.d("XYPrinterImpl", "getPixelBytes: xl = $xl;xh = $xh; yl=$yl; yh=$yh")

        // GS v 0 光栅位图指令头
        val data = byteArrayOf(0x1D, 0x76, 0x30, 0x00, xl, xh, yl, yh)
        bw.write(data)
        for (j in 0 until bitmap_height) {
            // 完整的 8 像素字节
            for (k in 0 until fullBytes) {
                var c = 0
                for (i in 0..7) {
                    val w = k * 8 + i
                    val color = bmp.getPixel(w, j)
                    // Transparent pixels stay as 0 bits; other pixels use a weighted luminance,
                    // and a gray value of 210 or less sets the bit for a black dot.
                    if (color == Color.TRANSPARENT) continue
                    val r = Color.red(color)
                    val g = Color.green(color)
                    val b = Color.blue(color)
                    val gray = (r * 0.299 + g * 0.587 + b * 0.114).toInt()
                    if(gray <= 210) {
                        c += 0x80 shr i
                    }
                }
                bw.write(c)
            }
            // 行末不足 8 像素的剩余部分
            if (remainder != 0) {
                var c = 0
                for (i in 0 until remainder) {
                    val w = fullBytes * 8 + i
                    val color = bmp.getPixel(w, j)
                    val r = Color.red(color)
                    val g = Color.green(color)
                    val b = Color.blue(color)
                    val gray = (r * 0.299 + g * 0.587 + b * 0.114).toInt()
                    if(gray <= 210) {
                        c += 0x80 shr i
                    }
                }
                bw.write(c)
            }
        }
        return bw.toByteArray()
    }

    /**
     * Returns the feed-and-cut command with the given byte as its last parameter.
     */
    private fun cutPager(line: Byte): ByteArray {
        return byteArrayOf(0x1D, 0x56, 0x42, line) // 走纸 + 切纸
    }
}
