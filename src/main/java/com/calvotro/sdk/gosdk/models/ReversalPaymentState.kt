/*
 * Reports how a void or refund ended: a response, which may be null, or the error thrown.
 */
package com.calvotro.sdk.gosdk.models

import com.calvotro.sdk.gosdk.model.ReversalResponse

/**
 * Outcome of a void or refund.
 */
sealed class ReversalPaymentState {
    data class OnReversalPaymentComplete(val response: ReversalResponse?) : ReversalPaymentState()
    data class OnReversalPaymentError(val error: Throwable) : ReversalPaymentState()
}
