/*
 * Returns the model's current order bean for split work, and throws if the model's order data is
 * null.
 */
package com.evrivex.order.order.viewmodel

internal class OrderSplitBeanProvider(
    private val model: OrderControlModel
) : () -> com.evrivex.order.bean.order.OrderBean {
    override fun invoke(): com.evrivex.order.bean.order.OrderBean {
        return model._orderBeanData.value!!.orderBean
    }
}
