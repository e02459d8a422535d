package com.calvotro.sdk.gosdk.models

import com.calvotro.sdk.gosdk.model.PayResponse
import com.calvotro.sdk.gosdk.service.model.PaymentProgressEvent

/**
 * States of a card sale on the reader: progress events, then the approved payment or an error.
 */
sealed class ChargeCardReaderState {
    data class OnReaderPaymentProgress(val event: PaymentProgressEvent) : ChargeCardReaderState()
    data class OnPaymentComplete(val response: PayResponse?) : ChargeCardReaderState()
    data class OnPaymentError(val error: Throwable) : ChargeCardReaderState()
}
