package com.evrivex.order.utils.payment.codepay.openapi

/**
 * Common part of the CodePay OpenAPI answers: the result code and its message.
 */
open class OpenApiResponse {
    var code: String? = null
    var msg: String? = null
}
