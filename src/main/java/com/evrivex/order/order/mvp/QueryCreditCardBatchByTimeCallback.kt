/*
 * Bridges a network call to a two-argument callback. A response gives the operation log list,
 * possibly null, with a null message. A failure gives null with the exception's message.
 */
package com.evrivex.order.order.mvp

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.entity.OperationLogEntity

/**
 * 按时间查询已关帐结果数据回调
 */
class QueryCreditCardBatchByTimeCallback(
    private val callback: (List<OperationLogEntity>?, String?) -> Unit
) : NetCallback<ResponseProtocol<List<OperationLogEntity>>> {

    override fun onResult(data: ResponseProtocol<List<OperationLogEntity>>) {
        callback(data.data, null)
    }

    override fun onFail(e: Throwable) {
        callback(null, e.message)
    }

    override fun onComplete() {

    }
}
