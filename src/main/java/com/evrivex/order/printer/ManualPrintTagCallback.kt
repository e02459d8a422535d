/*
 * Supplies a callback for the manual print tag request that ignores its result, completion and
 * failure alike.
 */
package com.evrivex.order.printer

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol

/**
 * 手动打印标记回调，请求结果不做处理
 */
class ManualPrintTagCallback internal constructor() : NetCallback<ResponseProtocol<Any?>> {
    override fun onResult(data: ResponseProtocol<Any?>) {}
    override fun onComplete() {}
    override fun onFail(e: Throwable) {}
}
