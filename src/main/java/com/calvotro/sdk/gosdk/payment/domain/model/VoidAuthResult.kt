package com.calvotro.sdk.gosdk.payment.domain.model

import com.calvotro.sdk.gosdk.model.ReversalResult

/**
 * Result of a void or refund of a payment (or one entry of a closed batch).
 */
data class VoidAuthResult(
    val paymentId: String?,
    val success: Boolean,
    val status: ReversalResult?,
    val amount: Long?,
    val authCode: String?,
    val cardData: CardData?
) {
    /** The card the payment was made with; cardNumber is masked. */
    data class CardData(val cardNumber: String?)
}
