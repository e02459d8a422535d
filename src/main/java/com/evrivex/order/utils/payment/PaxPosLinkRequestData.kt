package com.evrivex.order.utils.payment

import com.pax.poslink.BatchRequest
import com.pax.poslink.ManageRequest
import com.pax.poslink.PaymentRequest
import com.pax.poslink.ReportRequest

/**
 * Request payloads for PoSLink manage / payment / batch / report.
 */
data class PaxPosLinkRequestData(
    var manageRequest: ManageRequest? = null,
    var paymentRequest: PaymentRequest? = null,
    var batchRequest: BatchRequest? = null,
    var reportRequest: ReportRequest? = null,
)
