package com.calvotro.payment.rki

import com.calvotro.core.CardType
import com.calvotro.core.api.payments.Payment

/**
 * What a failed transaction had made when it failed: the card's type and the payment, if any.
 */
class FailureDetails(private val cardType: CardType?, private val payment: Payment?) {
    fun cardType(): CardType? = cardType

    fun payment(): Payment? = payment
}
