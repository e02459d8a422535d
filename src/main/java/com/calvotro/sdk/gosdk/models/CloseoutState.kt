package com.calvotro.sdk.gosdk.models

import com.calvotro.sdk.gosdk.payment.domain.model.VoidAuthResult

/**
 * Outcome of closing the open batch: success and the payments it settled, or an error.
 */
sealed class CloseoutState {
    data class OnComplete(val success: Boolean, val payments: List<VoidAuthResult>) : CloseoutState()
    data class OnError(val error: Throwable) : CloseoutState()
}
