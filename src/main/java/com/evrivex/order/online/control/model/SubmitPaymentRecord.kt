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

        // A tip share is set only when the order tip is positive; otherwise payGtip keeps its
        // buildReq value.
        if ((model.detailData.value?.tip ?: 0) > 0) {
            // The closing payment takes the tip left after earlier payments and refunds.
            if (isPayEnd) {
                req.payGtip = PaymentCalculator.calRemainOnlinePayRecordGtip(
                    paymentRecordItems = model.detailData.value?.paymentVOS,
                    refundItems = model.detailData.value?.orderRefundVO,
                    allGTip = model.detailData.value?.tip ?: 0
                )
            } else {
                // A partial payment's share uses its cents amount against the original cash price.
                req.payGtip = PaymentCalculator.calOnlinePayRecordGtip(
                    payment = dollar2cents(eventOrderPaid.cashPrice),
                    allGTip = model.detailData.value?.tip ?: 0,
                    price = model.detailData.value?.originalCashPrice ?: 0
                )
            }
        }

        // With no cached account, the server fields keep their buildReq values.
        CacheModel.getAccountInfo()?.let {
            req.serverId = it.userId
            req.serverName = it.username
        }

        return model.apiService.postOrderTransaction(req).normalDeal(
            errorCallback,
            SubmitPaymentSuccess(model, eventOrderPaid, isPayEnd, callback)
        )
    }
}
