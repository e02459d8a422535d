/*
 * Compresses a whole byte array into GZIP format and expands it back, entirely in memory, using
 * java.util.zip streams with no shared state between calls.
 */
package com.evrivex.order.dbp

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object CompressUtils {
    /**
     * 将字节数组压缩为GZIP格式。
     *
     * @param data 要压缩的字节数组
     * @return 压缩后的字节数组
     */
    fun compress(data: ByteArray): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
        gzipOutputStream.write(data) // 写入数据
        // Closing finishes the stream and writes the GZIP trailer, so it must come before
        // toByteArray; reading earlier would give incomplete output that decompress rejects.
        gzipOutputStream.close() // 结束压缩
        return byteArrayOutputStream.toByteArray() // 返回压缩后的字节数组
    }

    /**
     * 解压缩GZIP格式的字节数组。
     *
     * @param data 要解压缩的字节数组
     * @return 解压后的字节数组
     */
    fun decompress(data: ByteArray): ByteArray {
        val byteArrayInputStream = ByteArrayInputStream(data)
        val gzipInputStream = GZIPInputStream(byteArrayInputStream)
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024) // 设置缓冲区大小
        var bytesRead: Int
        // Each read returns how many bytes it decoded (up to 1024) and returns -1 only at the end
        // of the stream, so only the bytes actually read are copied. Input that is not valid GZIP
        // makes the constructor or read throw.
        while (gzipInputStream.read(buffer).also { bytesRead = it } != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead) // 写入解压缩的数据
        }
        gzipInputStream.close() // 结束解压缩
        return byteArrayOutputStream.toByteArray() // 返回解压后的字节数组
    }
}
