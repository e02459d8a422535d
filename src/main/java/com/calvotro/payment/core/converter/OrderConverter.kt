package com.calvotro.payment.core.converter

import com.calvotro.core.CardType
import com.calvotro.payment.kernel.model.AuthResponse
import com.calvotro.sdk.v3.payment.client.model.CardPaymentResult

/** Converts a gateway answer into what the SDK hands to the app. */
object OrderConverter {
    /** The completed payment of a charge request. */
    fun mapPaymentCompleteEvent(requestId: String?, response: AuthResponse, cardType: CardType): CardPaymentResult = CardPaymentResult()
}
