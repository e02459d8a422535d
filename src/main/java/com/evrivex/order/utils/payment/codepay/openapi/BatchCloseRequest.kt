/*
 * Request typed to BatchCloseResponse; its method name derives as "batch.close".
 */
package com.evrivex.order.utils.payment.codepay.openapi

class BatchCloseRequest : OpenApiRequest<BatchCloseResponse>() {

    var merchant_no: String? = null
    var terminal_sn: String? = null

}
