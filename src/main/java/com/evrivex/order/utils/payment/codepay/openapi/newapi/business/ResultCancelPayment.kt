/*
 * Holds a cancel-payment response; every field is nullable, so values the response leaves out stay
 * null.
 */
package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

data class ResultCancelPayment(
    val resp_msg: String?,
    val resp_code: String?,
    val trans_no: String?,
    val auth_no: String?,
    val trans_time: String?,
    val trans_status: Int?
)
