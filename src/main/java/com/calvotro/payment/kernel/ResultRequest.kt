package com.calvotro.payment.kernel

import com.calvotro.sdk.v3.order.VoidDetails
import com.calvotro.sdk.v3.order.VoidReason

/**
 * Data the kernel flow exchanges with the payment service: a void of a payment (the gateway's
 * reference, the caller's request id, the payment id, why, and the details).
 */
class ResultRequest(
    val referenceId: String?,
    val requestId: String?,
    val paymentId: String?,
    val voidReason: VoidReason,
    val voidDetails: VoidDetails
)
