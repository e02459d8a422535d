/*
 * Turns a stored failure message and card result into an action on the pay dialog, which reports
 * the payment as failed with an empty code and passes through whether abnormal retry may be
 * ignored.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.payment.pop.PayPresentationDialog

internal class HandlePaymentFailureDialog(
    private val msg: String,
    private val cardResult: CardResultBean?,
    private val allowIgnoreAbnormalRetry: Boolean
) : (PayPresentationDialog) -> Unit {
    override operator fun invoke(payPresentationDialog: PayPresentationDialog) {
        payPresentationDialog.paymentComplete(
            isSuccess = false,
            code = "",
            msg = msg,
            cardResult = cardResult,
            allowIgnoreAbnormalRetry = allowIgnoreAbnormalRetry
        )
    }
}
