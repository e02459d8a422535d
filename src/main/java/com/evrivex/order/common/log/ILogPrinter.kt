package com.evrivex.order.common.log

/**
 * Output backend; LocalLog sends all printing through whichever implementation LogBuilder.printer
 * holds.
 */
interface ILogPrinter {
    /**
     * 打印调试日志
     * @param tag 日志标签
     */
    fun d(tag:String,message:String)

    /**
     * 打印普通日志
     * @param tag 日志标签
     * @param message 日志消息
     */
    fun i(tag:String,message:String)

    /**
     * 打印错误日志
     * @param tag 日志标签
     * @param message 日志消息
     * @param error 异常信息
     */
    fun e(tag:String,message:String,error:Throwable? = null)

    /**
     * 打印警告日志
     * @param tag 日志标签
     * @param message 日志消息
     * @param error 异常信息
     */
    fun w(tag:String,message:String,error:Throwable?= null)
}
