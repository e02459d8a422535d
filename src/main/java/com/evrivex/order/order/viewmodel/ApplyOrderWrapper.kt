/*
 * Stores a new, possibly null, order wrapper in the model, then recomputes both of its
 * remaining-time values.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.state.OrderBeanWrapper

fun applyOrderWrapper(model: OrderControlModel, newWrapper: OrderBeanWrapper?) {
    model._orderBeanData.value = newWrapper
    model.refreshOrderFoodTimeRemain()
    model.refreshOrderSendIntervalRemain()
}
