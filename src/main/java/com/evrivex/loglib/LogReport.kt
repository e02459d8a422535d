/*
 * Writes each log line to the console through LogUtils and, when it has a tag and non-empty
 * content, stores it as a LogEntity through DBLogUtils. init keeps soft references to the context
 * and the ids, sets up the database, builds the default message from device and app details, and
 * can override the upload base URL before it starts uploading. The v, d, i, w and e methods differ
 * only in the level they pass to innerAddLog.
 */
package com.evrivex.loglib

import android.content.Context
import android.text.format.DateFormat
import android.util.Log

import com.evrivex.loglib.data.LogEntity
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.loglib.data.LogMsg
import com.evrivex.loglib.dpq.DBLogUtils
import com.evrivex.loglib.dpq.DBUtils
import com.evrivex.loglib.http.RetrofitManager
import com.evrivex.loglib.util.DeviceUtils
import com.evrivex.loglib.util.IpUtils
import com.evrivex.loglib.util.LogUtils
import com.evrivex.loglib.util.UploadLogUtils

import java.lang.ref.SoftReference
import java.util.Date

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object LogReport {

    private const val TAG_SYSTEM_WARM = "SYSTEM_WARM"

    /**
     * The garbage collector may clear a soft reference, and then the fallback record gets a null
     * id.
     */
    private var userIdRef: SoftReference<String?>? = null

    private var merchantIdRef: SoftReference<String?>? = null

    /**
     * Stays null until init runs, and get() can return null once the context is collected.
     */
    var contextRef: SoftReference<Context?>? = null

    @JvmStatic
    fun init(
        context: Context,
        baseUrl: String?,
        merchantId: String?,
        merchantName: String?,
        type: String?,
        userId: String?,
        isHost: Boolean,
        methodCount: Int = 2
    ) {
        contextRef = SoftReference(context)
        merchantIdRef = SoftReference(merchantId)
        userIdRef = SoftReference(userId)

        //初始化数据库
        DBUtils.initDb(context)

        //生成默认msg
        LogMsg.initDefaultMsg(
            merchantId,
            merchantName,
            type,
            userId,
            DeviceUtils.getSN(context),
            IpUtils.getInnerIpAddress(true),
            DeviceUtils.getAppVersionName(context),
            isHost,
            methodCount
        )

        //如果传递的地址为空，则使用默认地址
        if (!baseUrl.isNullOrEmpty()) {
            // A null or empty baseUrl leaves RetrofitManager.BASE_URL unchanged.
            RetrofitManager.BASE_URL = baseUrl
        }

        //初始化日志上传
        UploadLogUtils.init()
    }

    @JvmStatic
    @JvmOverloads
    fun v(
        tag: String?,
        title: String?,
        content: String?,
        moduleEnum: LogModuleEnum = LogModuleEnum.OTHER
    ) {
        innerAddLog(Log.VERBOSE, tag, title, content, moduleEnum)
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, title: String?, content: String?, moduleEnum: LogModuleEnum = LogModuleEnum.OTHER) {
        innerAddLog(Log.DEBUG, tag, title, content, moduleEnum)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, title: String?, content: String?, moduleEnum: LogModuleEnum = LogModuleEnum.OTHER) {
        innerAddLog(Log.INFO, tag, title, content, moduleEnum)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, title: String?, content: String?, moduleEnum: LogModuleEnum = LogModuleEnum.OTHER) {
        innerAddLog(Log.WARN, tag, title, content, moduleEnum)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, title: String?, content: String?, moduleEnum: LogModuleEnum = LogModuleEnum.OTHER) {
        innerAddLog(Log.ERROR, tag, title, content, moduleEnum)
    }

    /**
     * Logs to the console first and stores the record after that. VERBOSE, INFO, WARN and ERROR
     * each go to their own LogUtils call, while DEBUG and any other int go to d. The console text
     * joins title and content with "; ", so a null title with content "x" prints "null; x".
     */
    private fun innerAddLog(
        @LogLevel level: Int,
        tag: String?,
        title: String?,
        content: String?,
        moduleEnum: LogModuleEnum = LogModuleEnum.OTHER
    ) {
        when (level) {
            Log.VERBOSE -> {
                LogUtils.v(tag, "$title; $content")
            }

            Log.INFO -> {
                LogUtils.i(tag, "$title; $content")
            }

            Log.WARN -> {
                LogUtils.w(tag, "$title; $content")
            }

            Log.ERROR -> {
                LogUtils.e(tag, "$title; $content")
            }

            else -> {
                LogUtils.d(tag, "$title; $content")
            }
        }

        // Only a non-null tag with non-empty content is stored, though a null title is allowed,
        // and the console line above is written either way.
        if (tag == null || content.isNullOrEmpty()) {
            return
        }
        val logEntity = LogEntity()
        try {
            logEntity.level = level
            logEntity.tag = tag
            // If filling the record throws, including inside getDefaultMsg, the warning record
            // below is built instead and the log is not lost.
            val defaultMsg = LogMsg.getDefaultMsg()
            defaultMsg.title = title
            defaultMsg.content = content
            defaultMsg.module = "${moduleEnum.type}"
            logEntity.msg = defaultMsg
        } catch (e: Exception) {

            // The fallback keeps the caller's module but replaces the level, tag and title, and
            // its content is the exception message, which may be null.
            logEntity.level = Log.WARN
            logEntity.tag = TAG_SYSTEM_WARM
            val logMsg = LogMsg()
            logMsg.title = TAG_SYSTEM_WARM
            logMsg.content = e.message
            logMsg.module = "${moduleEnum.type}"
            logMsg.time = System.currentTimeMillis()
            logMsg.merchantId = merchantIdRef?.get()
            logMsg.userId = userIdRef?.get()
            logMsg.ip = IpUtils.getInnerIpAddress(true)
            // The serial number and version are set only while the context reference still gives a
            // context.
            if (contextRef?.get() != null) {
                logMsg.msn = DeviceUtils.getSN(contextRef?.get())
                logMsg.version = DeviceUtils.getAppVersionName(contextRef?.get())
            }
            logEntity.msg = logMsg
        }

        // The normal record and the fallback record both reach this one async store.
        DBLogUtils.addLogAsync(logEntity)
    }

    private fun getCurTimeStr(): String {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", Date()).toString()
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class LogLevel
}
