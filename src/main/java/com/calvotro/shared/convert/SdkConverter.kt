package com.calvotro.shared.convert

import com.calvotro.sdk.v3.payments.Card
import com.calvotro.sdk.v3.payments.TransactionInfo

/**
 * Converts the account's payment records to the payment client's forms.
 */
object SdkConverter {
    fun toSdkCard(card: com.calvotro.core.api.payments.Card): Card = Card(card.cardType, card.last4)

    fun toSdkTransactionInfo(info: com.calvotro.core.api.payments.TransactionInfo): TransactionInfo =
        TransactionInfo(info.reference, info.authCode)
}
