/*
 * Error callback for a suspended online simple payment record query. It logs the message and
 * resumes the coroutine with an empty list, so the caller gets no exception.
 */
package com.evrivex.order.online.control.model

import com.evrivex.common.model.SimplePaymentRecord
import com.evrivex.loglib.util.LogUtils
import kotlin.Result
import kotlin.coroutines.Continuation

internal class QueryOoSimplePaymentRecordError(
    private val continuation: Continuation<List<SimplePaymentRecord>>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogUtils.e("AutoVoidFlow", "[OnlinePRModel] queryOOSimplePaymentRecordSuspend error: ${throwable.message}")
        // 发生异常，返回空列表
        continuation.resumeWith(Result.success(emptyList()))
    }
}
