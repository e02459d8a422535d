/*
 * Acts as another no-op callback for the set-scheme-print-status request; onResult, onComplete and
 * onFail all return without doing anything.
 */
package com.evrivex.order.printer

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol

/**
 * 设置方案打印状态请求的回调，结果不做处理
 */
class SchemePrintStatusCallback3 internal constructor() : NetCallback<ResponseProtocol<Any?>> {
    override fun onResult(data: ResponseProtocol<Any?>) {}
    override fun onComplete() {}
    override fun onFail(e: Throwable) {}
}
