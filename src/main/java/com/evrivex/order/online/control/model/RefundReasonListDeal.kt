/*
 * Adapts a server Result holding a refund-reason list to a DataCallback. A successful result
 * passes its data straight to onSuccess.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.http.Result
import com.evrivex.order.online.bean.OlOrderRefundReason
import com.evrivex.order.online.control.transfer.http.error.HttpException
import com.evrivex.order.online.control.transfer.http.response.DataCallback

class RefundReasonListDeal(val callback: DataCallback<List<OlOrderRefundReason>>) :
        (Result<List<OlOrderRefundReason>>) -> Unit {
    override fun invoke(p1: Result<List<OlOrderRefundReason>>) {
        if (p1.isSuccess()) {
            callback.onSuccess(p1.data)
        } else {
            // A failed result is reported through onFailed as an HttpError carrying the result's
            // code and message, not thrown.
            callback.onFailed(HttpException.HttpError(p1.code, p1.msg))
        }
    }
}
