/*
 * Result callback for the same suspended query. It logs the response as JSON, then resumes the
 * waiting coroutine with the data, or with an empty list when the request fails or the data is
 * null.
 */
package com.evrivex.order.online.control.model

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.SimplePaymentRecord
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.http.Result
import kotlin.coroutines.Continuation

/**
 * 处理在线支付简单记录查询的返回结果
 */
internal class QueryOoSimplePaymentRecordSuccess(
    private val continuation: Continuation<List<SimplePaymentRecord>>
) : (Result<List<SimplePaymentRecord>>) -> Unit {
    override fun invoke(
        result: Result<List<SimplePaymentRecord>>
    ) {
        LogUtils.d("AutoVoidFlow", "[OnlinePRModel] queryOOSimplePaymentRecordSuspend result: ${GsonUtil.jsonToString(result)}")
        if (result.isSuccess() && result.data != null) {
            // kotlin.Result is written out in full because the imported Result here is the HTTP
            // wrapper.
            continuation.resumeWith(kotlin.Result.success(result.data!!))
        } else {
            // 请求失败或无数据，返回空列表
            continuation.resumeWith(kotlin.Result.success(emptyList()))
        }
    }
}
