/*
 * Writes the bitmap as a PNG into the app's external files directory and returns its absolute
 * path, or an empty string after printing the stack trace when an IOException occurs.
 */
package com.evrivex.order.common.ext

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 保存位图到外部存储的指定文件
 * @param context 用于访问外部文件目录的上下文
 * @param fileName 要保存的文件名
 * @return 保存的文件路径，如果保存失败则返回空字符串
 */
fun Bitmap.saveToFile(context: Context, fileName: String): String {
    return try {
        val pictureFile = File(context.getExternalFilesDir("test"), fileName)
        FileOutputStream(pictureFile).use { fos ->
            this.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        }
        pictureFile.absolutePath
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    }
}
