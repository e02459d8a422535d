/*
 * Confirm action for the price and note input. It decides split mode from whether the dialog holds
 * a split customer, then starts the void or refund for the selected payment record.
 */
package com.evrivex.order.order.dialog

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.order.payment.viewmodel.PaymentCancelPayDataModel
import kotlin.jvm.internal.Ref

internal class PriceNoteConfirmAction(
    private val pop: VoidRefundPop,
    private val item: Ref.ObjectRef<PaymentCancelPayDataModel>
) : Function3<String, String, Boolean, Unit> {
    override fun invoke(price: String, note: String, isVoid: Boolean) {
        val isSplit = pop.mOrderSplitCustomerEntity != null
        // The third argument is always false; item.element and its paymentRecordEntity must be set
        // before confirm.
        pop.toVoidOrRefund(
            isVoid, isSplit, false,
            price, item.element!!.paymentRecordEntity!!, note
        )
    }
}
