/*
 * Request to refund a transaction, where merchant_order_no and trans_no are required and the five
 * amount fields are optional Doubles. params() returns all seven values keyed by their property
 * names.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

import com.evrivex.order.utils.payment.codepay.openapi.newapi.RequestBase

/**
 * 退款交易
 */
data class RequestRefundPayment(
    val merchant_order_no: String,
    val trans_no: String,
    val order_amount: Double? = null,
    val tip_amount: Double? = null,
    val surcharge_amount: Double? = null,
    val sales_tax_amount: Double? = null,
    val service_charge_amount: Double? = null
) : RequestBase<RequestRefundPayment>() {
    override fun params(): Map<String, Any?> {
        // Unset amounts stay in the map as null, and a Double such as 12.5 is stored as given.
        return mapOf(
            "merchant_order_no" to merchant_order_no,
            "trans_no" to trans_no,
            "order_amount" to order_amount,
            "tip_amount" to tip_amount,
            "surcharge_amount" to surcharge_amount,
            "sales_tax_amount" to sales_tax_amount,
            "service_charge_amount" to service_charge_amount
        )
    }
}
