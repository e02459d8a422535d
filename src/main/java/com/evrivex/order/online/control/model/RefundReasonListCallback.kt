/*
 * Stores a received refund-reason list in the model's refund-reason live data by posting it, so
 * observers receive it asynchronously.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.online.bean.OlOrderRefundReason

class RefundReasonListCallback(private val model: OnlineDetailModel) :
    (List<OlOrderRefundReason>) -> Unit {
    override fun invoke(p1: List<OlOrderRefundReason>) {
        model._refundReasonList.postValue(p1)
    }

}
