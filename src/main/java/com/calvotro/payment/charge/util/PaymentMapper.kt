package com.calvotro.payment.charge.util

import com.calvotro.payment.kernel.CardDataResponse
import com.calvotro.payment.kernel.CardResponse
import com.calvotro.payment.kernel.TransactionKind
import com.calvotro.sdk.v3.payment.client.model.ChargeType
import com.calvotro.sdk.v3.payment.client.model.EntryMode
import com.calvotro.sdk.v3.payment.client.model.ReadStrategy
import com.calvotro.sdk.v3.payment.client.model.CardReadData

/**
 * Maps the payment client's requests to the reader's terms, and the reader's reads back to the client's results.
 */
object PaymentMapper {
    /** Every kind of charge (plain, auth only, cash advance) is a sale on the reader. */
    fun toTransactionKind(type: ChargeType?): TransactionKind = TransactionKind.SALE

    /** The entry modes whose flag (1 shl ordinal) is set; all of them when no flags are given. */
    fun toEntryTypes(flags: Int?): List<EntryMode> =
        EntryMode.values().filter { flags == null || flags and (1 shl it.ordinal) != 0 }

    fun toReadStrategy(strategy: ReadStrategy): List<EntryMode> = toEntryTypes(strategy.a())

    fun toReadResult(response: CardResponse): CardReadData = CardReadData(response.tags)

    /** The card's tags, with the captured track data when there is some. */
    fun toDataReadResult(response: CardDataResponse): CardReadData =
        CardReadData(response.tags + (response.trackData?.let { mapOf("track_data" to it) } ?: emptyMap()))
}
