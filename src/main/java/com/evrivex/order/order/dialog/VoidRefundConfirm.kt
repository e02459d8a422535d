/*
 * Turns a confirmed price and note from a dialog into a refund call on VoidRefundPop. The amount
 * and record are read from the selected payment item, and the note is passed on as given.
 */
package com.evrivex.order.order.dialog

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.payment.viewmodel.PaymentCancelPayDataModel
import kotlin.jvm.internal.Ref

class VoidRefundConfirm(val pop: VoidRefundPop, val item: Ref.ObjectRef<PaymentCancelPayDataModel>): Function2<String,String,Unit> {
    override fun invoke(price: String, note: String) {
        // The refund counts as split when pop holds a split customer entity.
        val isSplit = pop.mOrderSplitCustomerEntity != null
        val refundPrice =
            if (item.element.paymentRecordEntity?.payMethod == PayMethodEnum.GIFT_CARD_FACTOR4.type) {
                item.element.canRefundPrice
            } else {
                // The !! calls need paymentRecordEntity to be set, or they throw.
                item.element.paymentRecordEntity!!.cardPrice
            }
        pop.toVoidOrRefund(
            false,
            isSplit,
            true,
            refundPrice,
            item.element.paymentRecordEntity!!,
            note
        )
    }
}
