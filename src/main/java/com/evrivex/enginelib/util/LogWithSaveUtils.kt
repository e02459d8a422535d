/*
 * Writes tagged messages to the Android log at debug, info, warning and error level, and has a
 * private routine that appends text to a file on external storage. Each level method drops the
 * call when the tag or message is null or empty, then passes straight to Log. The file routine
 * runs in a coroutine on the IO dispatcher. It creates the folder and file as needed, and deletes
 * the file once it passes 5 MB so that a fresh one starts.
 */
package com.evrivex.enginelib.util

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

object LogWithSaveUtils {
    /**
     * Resolved once, when the object is first used, to serverLog.txt in a data_log folder under
     * the external storage root.
     */
    private val LOG_FILE_PATH = Environment.getExternalStorageDirectory().toString() + "/data_log/serverLog.txt"

    private fun saveLog(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        // GlobalScope means the method returns before anything reaches disk, and writes from calls
        // made close together are not ordered with respect to each other.
        GlobalScope.launch(Dispatchers.IO) {
            val file = File(LOG_FILE_PATH)
            file.parentFile.apply {
                if (!exists()) {
                    mkdirs()
                }
            }
            // The cap is 5 * 1024 * 1024 = 5,242,880 bytes; a 5,242,881-byte file is deleted and
            // recreated empty below, so older entries are dropped, not rotated.
            if (file.exists() && file.isFile && file.length() > 5 * 1024 * 1024) {
                file.delete()
            }
            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            var fwriter: FileWriter? = null
            try {
                // true opens in append mode; content is written as given, with no newline or
                // timestamp added.
                fwriter = FileWriter(LOG_FILE_PATH, true)
                fwriter.write(content)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    fwriter?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun d(tag: String?, msg: String?, save: Boolean? = false) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return
        Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String?, msg: String?, save: Boolean? = false) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return
        Log.i(tag, msg)
    }
    @JvmStatic
    fun w(tag: String?, msg: String?, save: Boolean? = false) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return
        Log.w(tag, msg)
    }
    @JvmStatic
    fun e(tag: String?, msg: String?, save: Boolean? = false) {
        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) return
        Log.e(tag, msg)
    }

    private fun getCurTimeStr(): String {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", Date()).toString()
    }
}
