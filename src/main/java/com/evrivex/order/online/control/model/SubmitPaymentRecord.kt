/*
 * Builds and submits a payment transaction for an order and returns the request's Disposable. The
 * request comes from the paid event. A tip share is added when the order has a tip, and server
 * identity is added from the cached account. The success result is passed to SubmitPaymentSuccess,
 * which hands it to the model.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.http.callback.normalDeal
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.control.event.EventOrderPaid
import com.evrivex.order.payment.cal.PaymentCalculator

import io.reactivex.disposables.Disposable

class SubmitPaymentRecord(
    private val eventOrderPaid: EventOrderPaid,
    private val model: OnlineDetailModel,
    private val isPayEnd: Boolean,
    private val errorCallback: ((Throwable) -> Unit)?,
    private val callback: (exceptionReq: String, isPayEnd: Boolean) -> Unit
) : () -> Disposable {
    override fun invoke(): Disposable {
        val req = eventOrderPaid.buildReq()

        // A tip is attached only when the current detail's tip is above zero; with no detail
        // loaded the tip counts as 0, so payGtip keeps whatever buildReq set.
        if ((model.detailData.value?.tip ?: 0) > 0) {
            if (isPayEnd) {
                // For the final payment, the tip is derived from the existing payment records and
                // refunds against the order tip, not from this payment's cash.
                req.payGtip = PaymentCalculator.calRemainOnlinePayRecordGtip(
                    paymentRecordList = model.detailData.value?.paymentVOS,
                    refundList = model.detailData.value?.orderRefundVO,
                    orderGtip = model.detailData.value?.tip ?: 0
                )
            } else {
                // For a partial payment, the tip share is derived from this payment's cash,
                // converted from dollars to cents, against the order tip and original cash price.
                req.payGtip = PaymentCalculator.calOnlinePayRecordGtip(
                    payCash = dollar2cents(eventOrderPaid.cashPrice),
                    orderGtip = model.detailData.value?.tip ?: 0,
                    orderPrice = model.detailData.value?.originalCashPrice ?: 0
                )
            }
        }

        // Server id and name are overwritten only when a cached account exists; otherwise
        // buildReq's values remain.
        CacheModel.getAccountInfo()?.let {
            req.serverId = it.userId
            req.serverName = it.username
        }

        // On failure the optional errorCallback receives the error; on success the id-like Long
        // result goes to SubmitPaymentSuccess.
        return model.apiService.postOrderTransaction(req).normalDeal(
            errorCallback,
            SubmitPaymentSuccess(model, eventOrderPaid, isPayEnd, callback)
        )
    }
}
