/*
 * Prints a trade receipt for a payment record handed in, unless printing is delayed or the record
 * is null.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.order.payment.model.PaymentParamModel

class AddPaymentRecordPrintAction(
    private val params: PaymentParamModel,
    private val orderControlModel: OrderControlModel
) : (PaymentRecordEntity?) -> Unit {
    override fun invoke(record: PaymentRecordEntity?) {
        if (!params.isDelayPrintTask && record != null) {
            // Records whose ext info has voidPayType 1 get no receipt; a null ext info gives null,
            // which is not 1, so those records still print.
            if (record.getExtInfo()?.voidPayType != 1) orderControlModel.orderPrintFunction.printTradeReceipt(
                record
            )
        }
    }
}
