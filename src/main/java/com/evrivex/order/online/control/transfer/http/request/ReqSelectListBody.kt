/*
 * Carries a merchant id, a flag for including order-channel config, and the order-channel type for
 * a list request.
 */
package com.evrivex.order.online.control.transfer.http.request

data class ReqSelectListBody(
    val merchantId: Int, //商户id
    val needOrderChannelConfig: Boolean,
    val orderChannelType: Int
) {
}
