package com.calvotro.payment.app.support

import com.calvotro.payment.engine.kernel.CardOnlineData
import com.calvotro.sdk.v3.payment.client.model.CardChargeRequest

/**
 * Maps a charge request and the card data read to what the display shows and the gateway receives.
 */
object PaymentMapper {
    /** Brand and last four digits of the card, as the display shows them. */
    fun toCardSummary(data: CardOnlineData): String = "${data.brand} ${data.maskedPan.takeLast(4)}"

    fun mapTenderId(tender: String?): String? = tender?.takeIf { it.isNotBlank() }

    /** The store's terminal parameters that have a value. */
    fun mapStoreEntries(params: Map<String, String>): Map<String, String> = params.filterValues { it.isNotEmpty() }

    /** The store entries, then the card's EMV tags, the charge's external id and the tippable amount. */
    fun mapStoreData(request: CardChargeRequest, data: CardOnlineData, entries: Map<String, String>): Map<String, String?> =
        LinkedHashMap<String, String?>(entries).apply {
            putAll(data.tags)
            put("external_id", request.a())
            data.tippableAmount?.let { put("tippable_amount", it.amount.toString()) }
        }

    /** The hybrid host named in the charge's transaction settings. */
    fun mapHybridHost(settings: Map<String, String>?): String? = settings?.get("hybrid_host")
}
