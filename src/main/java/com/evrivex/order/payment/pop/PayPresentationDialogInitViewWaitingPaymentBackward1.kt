/*
 * Back action for the waiting-payment view. It asks for confirmation to reselect the tip before
 * cancelling the payment, and a confirmed answer calls reselectTip.
 */
package com.evrivex.order.payment.pop

import com.evrivex.order.R

private class PayPresentationDialogInitViewWaitingPaymentBackward1(
    private val dialog: PayPresentationDialog,
    name: String
) : ActionInterface(name) {
    override fun onClick() {
        val timePeriod = dialog.checkPosInTimePeriod()

        var content = dialog.context.resources.getString(R.string.confirm_content_reselect_tip_before_cancel_payment)
        val title = dialog.context.resources.getString(R.string.confirm_title_reselect_tip_before_cancel_payment)

        // Unlike the close action, there is no device-type check here, so any positive time period
        // swaps in the timeout message.
        if (timePeriod > 0) {
            content = String.format(
                dialog.context.resources.getString(R.string.clover_reason_clover_limit_timeout_format),
                timePeriod.toString()
            )
        }

        dialog.openSession(title, content, PayPresentationDialogInitViewWaitingPaymentBackward1OnClick1(dialog))
    }
}
