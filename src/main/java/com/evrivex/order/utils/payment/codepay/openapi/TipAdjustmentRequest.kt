/*
 * Request typed to TipAdjustmentResponse, sent under the method "tip.adjustment" derived from its
 * class name.
 */
package com.evrivex.order.utils.payment.codepay.openapi

class TipAdjustmentRequest : OpenApiRequest<TipAdjustmentResponse>() {

    var merchant_no: String? = null
    var merchant_order_no: String? = null
    var tip_adjustment_amount: Double? = null

}
