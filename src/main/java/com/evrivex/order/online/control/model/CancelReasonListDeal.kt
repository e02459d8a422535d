/*
 * Adapts a server Result holding a cancel-reason list to a DataCallback. A successful result
 * passes its data straight to onSuccess.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.http.Result
import com.evrivex.order.online.bean.OrderCancelReason
import com.evrivex.order.online.control.transfer.http.error.HttpException
import com.evrivex.order.online.control.transfer.http.response.DataCallback

class CancelReasonListDeal(private val callback: DataCallback<List<OrderCancelReason>>) :
    (Result<List<OrderCancelReason>>) -> Unit{
    override fun invoke(p1: Result<List<OrderCancelReason>>) {
        if (p1.isSuccess()){
            callback.onSuccess(p1.data)
        } else {
            // A failed result is not thrown. It is reported through onFailed as an HttpError built
            // from the result's code and message.
            callback.onFailed(HttpException.HttpError(p1.code, p1.msg))
        }
    }
}
