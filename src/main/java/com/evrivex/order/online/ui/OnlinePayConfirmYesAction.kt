/*
 * Handles the "yes" answer to the pay confirmation: it sets the fragment's print flag and then
 * starts payment through goToPay with the captured method, amounts and title.
 */
package com.evrivex.order.online.ui

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import kotlin.jvm.internal.Ref

/**
 * Extracted logic from OnlinePayFragment.
 */

internal class OnlinePayConfirmYesAction(
        private val fragment: OnlinePayFragment,
        private val payMethod: PayMethodEnum,
        private val payAmount: Ref.ObjectRef<String>,
        private val totalAmount: String,
        private val payMethodTitle: String?):
        Function0<Unit> {

    override operator fun invoke() {
        fragment.isConfirmAndPrint = true
        // The flag must be set before goToPay so that payment sees it; the amount is read from the
        // Ref holder at call time.
        fragment.goToPay(this.payMethod, this.payAmount.element, this.totalAmount, this.payMethodTitle ?: "")
    }

}
