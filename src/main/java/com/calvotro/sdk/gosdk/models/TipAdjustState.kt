/*
 * Reports how a tip adjustment ended: a result with its own success flag, or an error.
 */
package com.calvotro.sdk.gosdk.models

import com.calvotro.sdk.gosdk.payment.domain.model.TipAdjustAuthResult

/**
 * Outcome of a tip adjustment.
 */
sealed class TipAdjustState {
    data class OnComplete(val response: TipAdjustAuthResult) : TipAdjustState()
    data class OnError(val error: Throwable) : TipAdjustState()
}
