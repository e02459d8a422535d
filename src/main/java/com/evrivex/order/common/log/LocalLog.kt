/*
 * Logs through a swappable printer with an optional tag prefix and, on request, also uploads info,
 * warn and error messages to a server. configure changes the inherited prefix and printer, which
 * every later call reads, so it should run before logging. An upload adds the shop id and current
 * time to the message and sends it off the main thread. If sending fails, the request details go
 * to LogReport instead.
 */
package com.evrivex.order.common.log

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.app.AppManager
import com.evrivex.order.http.RetrofitWrapper
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.transfer.http.api.OnlineApiService
import com.evrivex.order.online.control.transfer.http.request.ReqUploadLog
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

/**
 * 自定义打印日志工具类
 */
object LocalLog:LogBuilder() {
    private const val TAG = "LocalLog"

    /**
     * Built lazily, so the network service is created only when some call first asks for an
     * upload.
     */
    private val apiService:OnlineApiService by lazy {
        RetrofitWrapper.getInstance(AppManager.getApplication() as Context)
            .getNetService(OnlineApiService::class.java)
    }

    /**
     * 自定义的log配置
     */
    @JvmStatic
    fun configure(config:LogBuilder.()->Unit){
        // The block runs with this object as receiver, so setting prefix or printer changes state
        // shared by all later calls.
        config()
    }

    /**
     * logcat过滤标签加上前缀tag
     *
     * @param tag
     * @return
     */
    private fun getTag(tag:String):String{
        // Example: prefix "POS" and tag "Cart" give "POS-Cart"; an empty prefix leaves the tag as
        // it is.
        return if (TextUtils.isEmpty(prefix)){
            tag
        }else{
            "${prefix}-$tag"
        }
    }

    /**
     * 打印调试日志
     * @param tag 日志标签
     * @param message 日志消息
     */
    @JvmStatic
    fun d(tag: String, message: String) {
        printer.d(getTag(tag),message)
    }

    /**
     * 打印内部日志
     * @param tag 日志标签
     * @param message 日志消息
     * @param upload 是否上传日志 默认不上传
     */
    @JvmStatic
    fun i(tag: String, message: String,upload:Boolean = false) {
        printer.i(getTag(tag),message)
        if (upload){
            // 日志级别：1 = info
            postLog(tag,message,1)
        }
    }

    /**
     * 打印警告日志
     * @param tag 日志标签
     * @param message 日志消息
     * @param error 异常信息
     * @param upload 是否上传日志 默认不上传
     */
    @JvmStatic
    fun w(tag: String, message: String, error: Throwable ?= null,upload:Boolean = false) {
        printer.w(getTag(tag),message,error)
        if (upload){
            // 日志级别：2 = warn
            postLog(tag,message,2)
        }
    }

    /**
     * 打印错误日志
     * @param tag 日志标签
     * @param message 日志消息
     * @param error 异常信息
     * @param upload 是否上传日志 默认不上传
     */
    @JvmStatic
    fun e(tag: String, message: String, error: Throwable ?= null,upload:Boolean = false) {
        printer.e(getTag(tag),message,error)
        if (upload){
            // 日志级别：3 = error
            postLog(tag,message,3)
        }
    }

    /**
     * The upload uses the tag without the prefix, and the level is 1, 2 or 3 from i, w or e. The
     * Throwable given to w or e is not sent.
     */
    private fun postLog(tag: String, message: String,type:Int){
        val postMessage = StringBuilder().apply {
            append("merchantId: ${CacheModel.getAccountInfo().shopId}; ")
            append("time: ${System.currentTimeMillis()}; ")
            append("from POS; ")
            append(message)
        }.toString()
        // The request runs on the io scheduler and its callbacks run on the main thread; the
        // subscription is not kept, so it cannot be cancelled.
        apiService.uploadLog(
            ReqUploadLog(tag,postMessage,type)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d(TAG, "postLog: success ${it}")
            },{
                Log.e(TAG, "postLog: failed",it)
                // The failure report carries the bare message without the shop and time header,
                // plus the request error's message text.
                val params = hashMapOf<String,String>().apply {
                    put("merchantId",CacheModel.getAccountInfo().shopId.toString())
                    put("tag",tag.toString())
                    put("message",message)
                    put("requestError",it.message.toString())
                }
                LogReport.i(
                    LogModuleEnum.PRINT.descriptionZh,
                    LogModuleEnum.PRINT.descriptionEn,
                    Gson().toJson(params),
                    LogModuleEnum.PRINT
                )
            })

    }

    /**
     * 打印内部日志
     * @param tag 日志标签
     * @param message 日志消息
     */
    @JvmStatic
    fun i(tag: String, message: String) {
        // Two-argument form that never uploads; Kotlin resolves i(tag, message) to this overload
        // rather than the one with a default.
        i(tag,message,false)
    }
}
