/*
 * Turns network callbacks into one two-argument callback. A response passes its data, whatever its
 * code, with a null message. A failure passes null data with the exception's message.
 */
package com.evrivex.order.order.mvp

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.BatchTodayInfoBean

class GetTodayBatchInfoCallback(
    private val callback: (BatchTodayInfoBean?, String?) -> Unit
) : NetCallback<ResponseProtocol<BatchTodayInfoBean>> {

    override fun onResult(data: ResponseProtocol<BatchTodayInfoBean>) {
        callback(data.data, null)
    }

    override fun onFail(e: Throwable) {
        callback(null, e.message)
    }

    override fun onComplete() {

    }
}
