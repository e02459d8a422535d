/*
 * Tip settings per order type; merchantId alone has no default and must be passed.
 */
package com.evrivex.order.bean

data class ReqPaymentTipBean(
    var tipEnable: Int? = 1,
    var dineInTip: String? = "",
    var pickupTip: String? = "",
    var deliveryTip: String? = "",
    var calculateType: Int? = 1,
    var merchantId: String?
)
