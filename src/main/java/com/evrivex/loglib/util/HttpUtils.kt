/*
 * Streams an HTTP reply into a file and reports progress in whole percents. It returns false on an
 * empty argument, a non-200 status, a body whose byte count differs from its declared length, or
 * any exception. The connection is disconnected in every case.
 */
package com.evrivex.loglib.util

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 文件下载（同步，在调用线程执行）
 */
object HttpUtils {

    interface OnDownloadListener {
        /** 进度 0-100，下载完成时为 100 */
        fun onProgress(progress: Int)
    }

    /**
     * 下载 url 到 filePath，成功返回 true
     */
    @JvmStatic
    fun downloadFile(url: String?, filePath: String?, listener: OnDownloadListener?): Boolean {
        if (url.isNullOrEmpty() || filePath.isNullOrEmpty()) return false
        var conn: HttpURLConnection? = null
        return try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 10_000
            conn.readTimeout = 30_000
            // Reading responseCode sends the request; a return inside the try still passes through
            // finally.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                LogUtils.e("HttpUtils", "download $url code=${conn.responseCode}")
                return false
            }
            val total = conn.contentLengthLong
            val file = File(filePath)
            // Parent directories are created; if that fails, opening the output stream throws and
            // the method returns false.
            file.parentFile?.mkdirs()
            var done = 0L
            var lastProgress = -1
            conn.inputStream.use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // 未知长度时只在结束时报 100
                        if (total > 0) {
                            // Integer division rounds down: for a 20000-byte file, 8192 bytes read
                            // gives 40 and 16384 gives 81. 100 is held back until the length check
                            // passes.
                            val progress = (done * 100 / total).toInt()
                            if (progress in 0..99 && progress != lastProgress) {
                                lastProgress = progress
                                listener?.onProgress(progress)
                            }
                        }
                    }
                }
            }
            // An unknown length (-1) skips this check.
            if (total > 0 && done != total) return false
            listener?.onProgress(100)
            true
        } catch (e: Exception) {
            LogUtils.e("HttpUtils", "download $url error: ${e.message}")
            false
        } finally {
            conn?.disconnect()
        }
    }
}
