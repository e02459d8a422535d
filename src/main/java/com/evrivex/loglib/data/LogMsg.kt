/*
 * Carries one log's content plus device, merchant and user fields copied from a shared template.
 * initDefaultMsg stores that template and the stack depth in companion state. getDefaultMsg
 * returns a fresh copy stamped with the current time and the caller's stack, so it must only run
 * after initDefaultMsg. Per-log fields such as title, content and module are left null for the
 * caller to fill.
 */
package com.evrivex.loglib.data

/**
 * 日志内容：设备、商户、用户等公共信息 + 标题、内容、模块
 */
class LogMsg {
    var merchantId: String? = null
    var merchantName: String? = null
    var type: String? = null
    var userId: String? = null
    var msn: String? = null
    var ip: String? = null
    var version: String? = null
    var isHost: Boolean = false
    var title: String? = null
    var content: String? = null
    var module: String? = null
    var time: Long = 0

    /** 调用处的方法栈，最多 methodCount 层 */
    var method: String? = null

    companion object {
        /**
         * Set by initDefaultMsg; a later call replaces it for all following logs.
         */
        private var defaultMsg: LogMsg? = null
        private var methodCount = 0

        /**
         * 生成默认msg，之后每条日志从它复制公共信息
         */
        fun initDefaultMsg(
            merchantId: String?,
            merchantName: String?,
            type: String?,
            userId: String?,
            msn: String?,
            ip: String?,
            version: String?,
            isHost: Boolean,
            methodCount: Int
        ) {
            val msg = LogMsg()
            msg.merchantId = merchantId
            msg.merchantName = merchantName
            msg.type = type
            msg.userId = userId
            msg.msn = msn
            msg.ip = ip
            msg.version = version
            msg.isHost = isHost
            this.methodCount = methodCount
            defaultMsg = msg
        }

        /**
         * 复制默认msg，带上当前时间和调用方法栈；未初始化时抛出异常
         */
        fun getDefaultMsg(): LogMsg {
            val def = defaultMsg ?: throw IllegalStateException("LogMsg is not initialized, call LogReport.init first")
            // A new object per call, so filling title or content on one log changes neither the
            // template nor other logs.
            val msg = LogMsg()
            msg.merchantId = def.merchantId
            msg.merchantName = def.merchantName
            msg.type = def.type
            msg.userId = def.userId
            msg.msn = def.msn
            msg.ip = def.ip
            msg.version = def.version
            msg.isHost = def.isHost
            msg.time = System.currentTimeMillis()
            msg.method = callerMethods()
            return msg
        }

        // 跳过日志库自身的栈帧，取调用方的前 methodCount 层
        private fun callerMethods(): String? {
            // A depth of 0 or less, including the unset default, skips the stack walk and leaves
            // method null.
            if (methodCount <= 0) return null
            // Frames from com.evrivex.loglib, such as this method and getDefaultMsg, are dropped,
            // so the first kept frame is the code that asked for the message. With methodCount 2
            // the result looks like Foo.bar(Foo.kt:10) <- Baz.run(Baz.kt:4); a shorter stack gives
            // fewer entries.
            return Throwable().stackTrace
                .filter { !it.className.startsWith("com.evrivex.loglib.") }
                .take(methodCount)
                .joinToString(" <- ") { "${it.className}.${it.methodName}(${it.fileName}:${it.lineNumber})" }
        }
    }
}
