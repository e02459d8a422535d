/*
 * Cancels the pending pay through PayCardCommonUtils, re-enables paying on the subject fragment,
 * then releases the presentation dialog.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.utils.payment.PayCardCommonUtils

internal class CancelPayAction(private val fragment: GiftCardPayFragment) : () -> Unit {
    override fun invoke() {
        PayCardCommonUtils.cancelPay(ActivtyInstance.getInstance().context())
        this.fragment.paymentSubjectFragment.enablePay()
        this.fragment.payPresentationDialog?.clearBlock()
        // Nulling after clearBlock means a repeated invoke skips the dialog step.
        this.fragment.payPresentationDialog = null
    }
}
