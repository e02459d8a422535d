/*
 * Prints the pay-first order slip for an order handed in, unless the payment params mark printing
 * as delayed.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.payment.model.PaymentParamModel

class AddPaymentRecordPayFirstAction(
    private val params: PaymentParamModel,
    private val orderControlModel: OrderControlModel
) : (OrderBean?) -> Unit {
    override fun invoke(order: OrderBean?) {
        // A null order or a delayed print task skips printing silently, with nothing retried here.
        if (!params.isDelayPrintTask && order != null) {
            orderControlModel.orderPrintFunction.printOrderPayFirst(order)
        }
    }
}
