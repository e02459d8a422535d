/*
 * Wraps a call to the fragment's beginOnlineCardPayAfterLocalTxnReady as a no-argument function,
 * so the card payment can be started later by whoever holds the action. All fifteen arguments are
 * fixed when the action is built, and invoke forwards them unchanged.
 */
package com.evrivex.order.online.ui

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel

/**
 * The values are read-only, so each invoke repeats the same call.
 */
internal class BeginOnlineCardPayAction(
    private val fragment: OnlinePayFragment,
    private val orderId: String,
    private val cartAmount: String,
    private val totalAmount: String,
    private val totalAmountL: Long,
    private val tipLongCents: Long,
    private val payInfoLogDataExt: PayInfoLogDataExt,
    private val paymentSubjectModel: PaymentSubjectModel,
    private val needCustomerSign: Boolean,
    private val odForEvent: OnlineOrderDetail,
    private val payMethod: PayMethodEnum,
    private val payMethodTitle: String,
    private val logTipStr: String,
    private val tipStr: String,
    private val cartAmount2: String,
    private val fromPresentationDialogTapAfterAdd: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Passed by position, so the order must match the fragment method's parameter list;
        // cartAmount and cartAmount2 are both String, so swapping them would still compile.
        fragment.beginOnlineCardPayAfterLocalTxnReady(
            orderId,
            cartAmount,
            totalAmount,
            totalAmountL,
            tipLongCents,
            payInfoLogDataExt,
            paymentSubjectModel,
            needCustomerSign,
            odForEvent,
            payMethod,
            payMethodTitle,
            logTipStr,
            tipStr,
            cartAmount2,
            fromPresentationDialogTapAfterAdd
        )
    }
}
