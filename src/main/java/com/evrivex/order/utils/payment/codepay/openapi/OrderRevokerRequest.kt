/*
 * Request typed to OrderRevokerResponse, sent under the derived method "order.revoker".
 */
package com.evrivex.order.utils.payment.codepay.openapi

class OrderRevokerRequest : OpenApiRequest<OrderRevokerResponse>() {

    var merchant_no: String? = null
    var merchant_order_no: String? = null
    var orig_merchant_order_no: String? = null

}
