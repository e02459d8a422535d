/*
 * Groups two nested holder types: caller and order details with every field nullable, and an order
 * type that inherits OrderInfoBean without adding anything.
 */
package com.evrivex.clientlib.entity

class InfoCenterBean {
    class DataCallerBean {
        var incomingName: String? = null
        var incomingPhone: String? = null
        var orderId: String? = null
        var orderNO: String? = null
        var orderSN: String? = null
        var orderType: Int? = null
    }

    class DataOrderBean : OrderInfoBean()
}
