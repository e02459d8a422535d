package com.evrivex.enginelib.websocket.config

import java.nio.charset.Charset
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

import kotlin.text.Charsets

/**
 * WebSocket配置构建实体类
 */
open class ConfigureBuilder {

    /**
     * 本地MockServer地址端口号 默认8090
     */
    var mockPort: Int = 8090

    /**
     * 是否为debug环境（默认为true）
     */
    var isDebug = true

    /**
     * 日志打印级别
     */
    var logLevel: Int = 3

    /**
     * 重试次数 默认5次
     */
    var maxRetryCount = 5

    /**
     * 编码格式 默认 UTF-8
     */
    var charset: Charset = Charsets.UTF_8

    /**
     * websocket超时时间(默认5000毫秒)
     */
    var soTimeOut: Long = 5000

    /**
     * 服务器返回超时时间间隔(默认40秒)
     */
    var heartbeatInterval: Long = 40_000


    /**
     * 请求头
     */
    val headers = HashMap<String, String>()


    /**
     * 回调分发线程池
     */
    var executor: Executor = Executors.newCachedThreadPool()


}
