/*
 * Wraps android.util.Log with four level methods that skip a null or empty tag or message and,
 * when save is true, append a timestamped line to a text file on external storage. Every level
 * formats the line the same way and hands it to saveLog, which does all file work in a GlobalScope
 * coroutine on Dispatchers.IO, so callers do not block on disk. Each save runs as its own
 * coroutine, so lines from close calls may reach the file in a different order.
 */
package com.evrivex.clientlib.util

import android.os.Environment
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 打印日志，并可选保存到本地文件
 */
object LogWithSaveUtils {

    /**
     * Computed once, when the object is first used; the file sits in a data_log folder under the
     * external storage root.
     */
    private val LOG_FILE_PATH: String =
        Environment.getExternalStorageDirectory().toString() + "/data_log/serverLog.txt"

    private fun saveLog(content: String) {
        if (TextUtils.isEmpty(content)) return
        GlobalScope.launch(Dispatchers.IO) {
            val destFile = File(LOG_FILE_PATH)
            val parentFile = destFile.parentFile
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
            // 如果 log 文件大于 5m，删掉重新写
            if (destFile.exists() && destFile.isFile && destFile.length() > 5 * 1024 * 1024) {
                destFile.delete()
            }
            // Creation errors are only printed; the FileWriter below also creates a missing file.
            if (!destFile.exists()) {
                try {
                    destFile.createNewFile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            var fileWriter: FileWriter? = null
            try {
                // true opens in append mode, so earlier lines are kept.
                fileWriter = FileWriter(LOG_FILE_PATH, true)
                fileWriter.write(content)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    fileWriter?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun d(tag: String?, msg: String?, save: Boolean? = false) {
        // Both tag and message must be non-empty, or nothing is logged or saved.
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return
        Log.d(tag, msg)
        // save is nullable, and null behaves like false.
        if (save == true) {
            // Line format: timestamp, tag, message, separated by spaces and ending with a newline.
            saveLog("${getCurTimeStr()} $tag $msg\n")
        }
    }

    @JvmStatic
    fun i(tag: String?, msg: String?, save: Boolean? = false) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return
        Log.i(tag, msg)
        if (save == true) {
            saveLog("${getCurTimeStr()} $tag $msg\n")
        }
    }

    @JvmStatic
    fun w(tag: String?, msg: String?, save: Boolean? = false) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return
        Log.w(tag, msg)
        if (save == true) {
            saveLog("${getCurTimeStr()} $tag $msg\n")
        }
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, save: Boolean? = false) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return
        Log.e(tag, msg)
        if (save == true) {
            saveLog("${getCurTimeStr()} $tag $msg\n")
        }
    }

    private fun getCurTimeStr(): String {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", Date()).toString()
    }

}
