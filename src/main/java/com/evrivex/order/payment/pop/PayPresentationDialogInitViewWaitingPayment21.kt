/*
 * Close action for the waiting-payment view. When clicked it opens a confirmation to cancel the
 * payment, and a confirmed answer closes the dialog through the OnClick1 callback.
 */
package com.evrivex.order.payment.pop

import com.evrivex.order.R
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import kotlin.jvm.internal.Ref

private class PayPresentationDialogInitViewWaitingPayment21(
    private val dialog: PayPresentationDialog,
    isEnable: Ref.BooleanRef
) : PayPresentationDialog.CloseInterface(isEnable.element) {
    override fun onClick() {
        val timePeriod = dialog.checkPosInTimePeriod()
        var content = dialog.context.resources.getString(R.string.confirm_content_cancel_payment)
        val title = dialog.context.resources.getString(R.string.confirm_title_cancel_payment)

        // Only for Clover devices with a positive checkPosInTimePeriod is the message swapped for
        // the timeout text, with the period filled into the format.
        if (dialog.deviceType == PaymentDeviceEnum.Clover && timePeriod > 0) {
            content = String.format(
                dialog.context.resources.getString(R.string.clover_reason_clover_limit_timeout_format),
                timePeriod.toString()
            )
        }

        dialog.openSession(
            title,
            content,
            PayPresentationDialogInitViewWaitingPayment21OnClick1(
                dialog
            )
        )
    }
}
