/*
 * Response for BatchCloseRequest, adding a nullable settle_list to the OpenApiResponse fields.
 */
package com.evrivex.order.utils.payment.codepay.openapi

class BatchCloseResponse : OpenApiResponse() {
    val settle_list: String? = null
}
