package com.evrivex.order.online.ui.adapter.onlinetopos

object AutoOnlineToPosLogUtils {

    // Logging is currently a no-op.
    fun printLog(msg: String) {
    }
}
