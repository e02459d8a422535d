/*
 * Receives the nullable Long returned by a payment submission and delegates it to the model's
 * handlePaymentSuccess.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.online.control.event.EventOrderPaid

class SubmitPaymentSuccess(
    private val model: OnlineDetailModel,
    private val paid: EventOrderPaid,
    private val isPayEnd: Boolean,
    private val callback: (exceptionReq: String, isPayEnd: Boolean) -> Unit
) :
    (Long?) -> Unit {
    override fun invoke(res: Long?) {
        // The paid event, isPayEnd flag and caller callback are passed through unchanged.
        model.handlePaymentSuccess(paid, res, isPayEnd, callback)
    }
}
