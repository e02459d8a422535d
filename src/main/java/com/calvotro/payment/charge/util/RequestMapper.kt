package com.calvotro.payment.charge.util

import com.calvotro.payment.kernel.CardResponse
import com.calvotro.sdk.v3.payment.client.model.RawCardData
import com.calvotro.sdk.v3.payment.client.model.ManualCardData
import com.calvotro.sdk.v3.payments.PendingCardPayment

/**
 * Builds the payment service's inputs from the payment client's requests and the card the reader read.
 */
object RequestMapper {
    fun totalAmount(amount: Long, tipAmount: Long?): Long = amount + (tipAmount ?: 0L)

    /** The card's tags as read; none without a card. */
    fun toResponseSnapshot(response: CardResponse?): Map<String, String> = response?.tags.orEmpty()

    /** The paid payment's id and EMV data with the card's tags; a lookup asks for the card only. */
    fun toCardDataRequest(payment: PendingCardPayment?, response: CardResponse?, lookup: Boolean = false): Map<String, String> =
        LinkedHashMap<String, String>().apply {
            payment?.getPaymentId()?.let { put("payment_id", it) }
            if (!lookup) payment?.getEmvData()?.let { putAll(it) }
            putAll(toResponseSnapshot(response))
        }

    /** The merchant's properties that have a value. */
    fun toMerchantProperties(params: Map<String, String>): Map<String, String> = params.filterValues { it.isNotEmpty() }

    /** The merchant's properties sent with a payment, with the tags of the card read, if any. */
    fun toPaymentExtras(request: Any, response: CardResponse?, merchant: Map<String, String>): Map<String, String> =
        merchant + toResponseSnapshot(response)

    fun toChargeOptions(settings: Map<String, String>?): Map<String, String> = settings.orEmpty()

    /** The tender the amount is paid with. */
    fun toAmountDetails(tender: String?): Map<String, String> = tender?.let { mapOf("tender" to it) }.orEmpty()

    fun toManualCardData(card: ManualCardData): Map<String, String> =
        listOfNotNull(card.a()?.let { "card_number" to it }, card.b()?.let { "expiry" to it }, card.c()?.let { "cvv" to it }).toMap()

    fun toManualEntryExtras(card: ManualCardData): Map<String, String> = card.i()?.let { mapOf("zip" to it) }.orEmpty()

    fun toCardData(data: ByteArray): RawCardData = RawCardData(data)
}
