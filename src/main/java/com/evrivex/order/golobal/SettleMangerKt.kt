/*
 * Extension functions that let an OrderInfoBean run SettleManger's order, tax and discount
 * calculations on itself.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.entity.OrderInfoBean

fun OrderInfoBean.calculateOrder() {
    SettleManger.calculateOrder(this)
}

fun OrderInfoBean.calculateTax() {
    SettleManger.calculateTax(this)
}

fun OrderInfoBean.calculateDiscount() {
    SettleManger.calculateDiscount(this)
}
