package com.calvotro.payment.charge.util

import com.calvotro.payment.kernel.ErrorCode
import com.calvotro.sdk.v3.order.VoidReason
import com.calvotro.sdk.v3.order.VoidReasonCode

/**
 * Why a payment is voided when its flow fails with a reader error code.
 */
object VoidReasonMapper {
    /** A cancel is the user's; any other error leaves the payment not approved. The detail names the error. */
    fun forErrorCode(code: Byte): Pair<VoidReason, com.calvotro.sdk.v3.order.VoidReasonDetails> {
        val error = ErrorCode.fromCode(code)
        val reason = if (error == ErrorCode.x84_CANCELLED) VoidReason.USER_CANCEL else VoidReason.NOT_APPROVED
        return Pair(reason, com.calvotro.sdk.v3.order.VoidReasonDetails().apply {
            setCode(VoidReasonCode.MERCHANT_REASON)
            setMessage(error.description())
        })
    }
}
