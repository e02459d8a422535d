/*
 * Bridges a network callback to a coroutine, resuming with the response payload or with null on
 * failure.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.common.model.SimplePayResponseData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SimplePaymentRecordCallback(private val continuation: Continuation<SimplePayResponseData?>) :
    NetCallback<ResponseProtocol<SimplePayResponseData>> {
    override fun onComplete() {

    }

    override fun onResult(data: ResponseProtocol<SimplePayResponseData>?) {
        // A null protocol or null data also resumes with null, so callers cannot tell it apart
        // from a failure.
        continuation.resume(data?.data)
    }

    override fun onFail(e: Throwable?) {
        continuation.resume(null)
    }

}
