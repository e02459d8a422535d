/*
 * Records uncaught exceptions, and handled ones passed in by callers, to the remote log reporter
 * and to one text file per day under external storage. For a crash, uncaughtException builds the
 * stack trace and timestamp and waits for the save to finish. It then starts background pruning of
 * old files and hands the crash to the handler that was installed before, or exits with status 2.
 * saveExceptionLogToFile goes through the same save path as a warning, without waiting and without
 * pruning. Pruning depends on the date format written into each file name.
 */
package com.evrivex.order.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.util.Log
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.app.AppManager
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@SuppressLint("StaticFieldLeak")
class CrashHandler(private val context: Context) : Thread.UncaughtExceptionHandler {

    /**
     * Read when the instance is built, so it holds whatever handler was the default before this
     * one was installed. If it is null, the process ends with exitProcess(2) instead.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val crashLog = Log.getStackTraceString(throwable)
        val DateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val timestamp = DateTimeFormat.format(Date())
        // The shop id from the cached account heads every log line, tying each entry to a shop.
        val shopId = CacheModel.getAccountInfo().shopId
        saveCrashLogToFile(crashLog, timestamp, shopId)
        clearOldCrashLogs()

        // 调用默认的未捕获异常处理器，以便系统正常处理崩溃
        defaultHandler?.uncaughtException(thread, throwable) ?: exitProcess(2)
    }

    /**
     * isCrash selects an error report under the CRASH module or a warning under the PRINT module.
     * Both branches append the same header and trace to today's file.
     */
    private fun saveCrashLogToFile(log: String, timestamp: String, shoppId: String, isCrash: Boolean = true) {
        val job = GlobalScope.launch(Dispatchers.IO) {
            try {
                if (isCrash) {
                    LogReport.e(
                        LogModuleEnum.CRASH.descriptionZh,
                        LogModuleEnum.CRASH.descriptionEn,
                        "[${shoppId}] [${GlobalDataManger.getCurrentAppVersion()}] [SN:${DeviceUtils.getDeviceModel() ?: ""}] [$timestamp]\n $log",
                        LogModuleEnum.CRASH
                    )
                } else {
                    LogReport.w(
                        LogModuleEnum.PRINT.descriptionZh,
                        LogModuleEnum.PRINT.descriptionEn,
                        "[${shoppId}] [${GlobalDataManger.getCurrentAppVersion()}] [SN:${DeviceUtils.getDeviceModel() ?: ""}] [$timestamp]\n $log",
                        LogModuleEnum.PRINT
                    )
                }
                // A directory is created here if it is missing; the mkdirs result is not checked.
                val file = File(LOG_FILE_PATH)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                // The date in the name uses the yyyy-MM-dd form that clearOldCrashLogs parses back
                // out.
                val file1 = File(file, "crash_log_$currentDate.txt")
                // Append mode, so all entries from the same day build up in one file.
                val writer = FileWriter(file1, true)
                writer.append("[${shoppId}] [${GlobalDataManger.getCurrentAppVersion()}] [SN:${DeviceUtils.getDeviceModel() ?: ""}] [$timestamp]\n")
                writer.append(log)
                writer.append("\n\n")
                writer.flush()
                writer.close()
            } catch (e: IOException) {
                // Only IOException is caught here.
                e.printStackTrace()
            }
        }
        // Non-crash calls return at once while the write carries on in the IO dispatcher.
        if (isCrash) {
            // A crash entry is written before the handler returns, as the process ends right after.
            runBlocking { job.join() }
        }
    }

    /**
     * Launched without a join, so the crash path does not wait for it.
     */
    private fun clearOldCrashLogs() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val file = File(LOG_FILE_PATH)
                if (!file.exists()) return@launch
                val calendar = Calendar.getInstance()
                // The cutoff is the current time of day three days back. For example, at 10:00 on
                // day D the cutoff is D-3 at 10:00. A file for D-3 parses to midnight, which is
                // before the cutoff, so it is deleted; a file for D-2 is kept. That leaves today
                // and the two days before.
                calendar.add(Calendar.DAY_OF_YEAR, -3) // 保留最近三天的日志
                val files = file.listFiles { _, name ->
                    name.startsWith("crash_log_") && name.endsWith(".txt")
                }
                files?.forEach { f ->
                    val fileName = f.name
                    // Takes the date text between the prefix and the suffix.
                    val fileDate = fileName.substringAfter("crash_log_").substringBefore(".txt")
                    val fileDateCalendar = Calendar.getInstance().apply {
                        // A name that does not parse throws to the outer catch, which stops the
                        // loop for all remaining files.
                        time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(fileDate)
                    }
                    if (fileDateCalendar.before(calendar)) {
                        f.delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val LOG_DIR_PATH = "/data_log/"
        /**
         * Computed once, when the companion is initialized, as the external storage root plus
         * "/data_log/".
         */
        internal val LOG_FILE_PATH = Environment.getExternalStorageDirectory().toString() + LOG_DIR_PATH
        /**
         * Appends the throwable's toString after the trace and uses a fresh handler built on the
         * application context. It saves with isCrash false, so the caller does not wait.
         */
        fun saveExceptionLogToFile(throwable: Throwable) {
            val crashLog = Log.getStackTraceString(throwable)
            val DateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val timestamp = DateTimeFormat.format(Date())
            val shopId = CacheModel.getAccountInfo().shopId
            CrashHandler(AppManager.getApplication()).saveCrashLogToFile("$crashLog\n$throwable", timestamp, shopId, false)
        }
    }
}
