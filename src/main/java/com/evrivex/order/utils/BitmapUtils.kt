package com.evrivex.order.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.Base64
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream

object BitmapUtils {
    /**
     * 获取Bitmap在内存中的大小（字节数）
     * @param bitmap 待测量的Bitmap对象
     * @return Bitmap占用的内存字节数
     */
    fun getBitmapMemorySize(bitmap: Bitmap?): Int {
        // allocationByteCount includes any unused space of a reused bitmap, so it can exceed
        // byteCount.
        return if (bitmap == null) {
            0
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // API 19 (Android 4.4)及以上版本
                bitmap.allocationByteCount
            } else {
                // 低于API 19的版本
                @Suppress("DEPRECATION")
                bitmap.byteCount
            }
        }
    }
    /**
     * 压缩Bitmap大小
     * @param bitmap 需要压缩的原始Bitmap
     * @param format 压缩格式 (JPEG, PNG, WEBP)
     * @param quality 压缩质量 (0-100)，仅对JPEG和WEBP有效
     * @return 压缩后的新Bitmap对象
     */
    fun compressBitmap(
      bitmap: Bitmap,
     format: Bitmap.CompressFormat,
       quality: Int
    ): Bitmap? {
        // The returned bitmap has the same pixel dimensions as the source. Quality changes only
        // the encoded bytes and the artifacts. The result is null if the bytes cannot be decoded.
        val outputStream = ByteArrayOutputStream()
        // 将Bitmap压缩到输出流
        bitmap.compress(format, quality, outputStream)
        // 从输出流转换为字节数组
        val compressedByteArray: ByteArray = outputStream.toByteArray()
        // 将字节数组转换回Bitmap
        return BitmapFactory.decodeByteArray(compressedByteArray, 0, compressedByteArray.size)
    }
    /**
     * 调整Bitmap尺寸并保持比例
     * @param bitmap 原始Bitmap
     * @param newWidth 目标宽度
     * @param newHeight 目标高度
     * @return 新尺寸的Bitmap
     */
    fun resizeBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // This fits the bitmap inside the target size while keeping its aspect ratio. Example:
        // 400x200 into 100x100 gives scale min(0.25, 0.5) = 0.25, so the image is drawn at 100x50
        // with top = 25, and white bands fill the rest.
        val scaleWidth = newWidth.toFloat() / bitmap.width
        val scaleHeight = newHeight.toFloat() / bitmap.height
        val scale = minOf(scaleWidth, scaleHeight)
        val scaledWidth = (bitmap.width * scale).toInt()
        val scaledHeight = (bitmap.height * scale).toInt()
        // 创建目标尺寸的Bitmap并居中绘制
        val resultBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        // Integer division puts any odd leftover pixel on the right or bottom.
        val left = (newWidth - scaledWidth) / 2
        val top = (newHeight - scaledHeight) / 2
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.isDither = true
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, null,
            Rect(left, top, left + scaledWidth, top + scaledHeight),
            paint)
        return resultBitmap
    }
    /**
     * 将Bitmap转换为Base64字符串(不带Data URI前缀)
     * @param bitmap 需要转换的Bitmap对象
     * @return 不带前缀的Base64编码字符串
     */
    fun bitmapToBase64(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // Always encodes as JPEG at quality 100, so alpha is dropped. NO_WRAP keeps the output on
        // one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val imageBytes = baos.toByteArray()
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP).toString()
    }



    /**
     * 从 assets 目录加载图片并转换为 Bitmap
     * @param context 上下文环境
     * @param fileName assets 目录下的文件名（例如：images/photo.jpg）
     * @return 生成的 Bitmap 对象，失败时返回 null
     */
    fun getBitmapFromAssets(context: Context, fileName: String): Bitmap? {
        return try {
            // 打开 assets 目录下的文件流
            val assetManager = context.assets
            // use closes both streams even on failure. A missing file is caught and gives null,
            // and an undecodable file also gives null.
            assetManager.open(fileName).use { inputStream ->
                // 使用缓冲流提升読取效率
                BufferedInputStream(inputStream).use { bufferedInputStream ->
                    BitmapFactory.decodeStream(bufferedInputStream)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
