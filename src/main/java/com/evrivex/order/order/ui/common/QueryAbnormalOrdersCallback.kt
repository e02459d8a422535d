/*
 * Turns a callback-based query for abnormal orders into a resumed coroutine, giving its
 * continuation a list of orders.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.common.model.AbnormalTrans
import com.evrivex.loglib.util.LogUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 查询异常订单回调
 */
class QueryAbnormalOrdersCallback(
    private val continuation: Continuation<List<AbnormalTrans>>
) : NetCallback<ResponseProtocol<List<AbnormalTrans>>> {
    override fun onResult(data: ResponseProtocol<List<AbnormalTrans>>?) {
        // A null response or null payload becomes an empty list, so the caller never receives
        // null.
        val result = data?.data ?: emptyList()
        continuation.resume(result)
    }

    override fun onFail(throwable: Throwable?) {
        LogUtils.e("AutoFixFlow", AbnormalPayFixer.logMessage("queryAbnormalOrders failed"))
        // The failure is not passed on. The caller gets an empty list, just as when nothing was
        // found.
        continuation.resume(emptyList())
    }

    /**
     * Nothing to do here, because the continuation is resumed in onResult or onFail.
     */
    override fun onComplete() {}
}
