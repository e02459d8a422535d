package com.calvotro.payment.charge.mapper

import com.calvotro.payment.kernel.CardContext
import com.calvotro.sdk.v3.payment.client.model.TerminalParameters
import com.calvotro.sdk.v3.payment.client.model.CardBrand

/**
 * Maps the terminal's stored parameters to the forms the payment client reads.
 */
object TerminalConfigMapper {
    /** The AIDs of the comma-separated parameter; none when it is absent. */
    fun mapSupportedAids(aids: String?): List<String> =
        aids?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

    /** The terminal's parameters; the card context adds none of its own. */
    fun mapTerminalInfo(context: CardContext, params: Map<String, String>): TerminalParameters = TerminalParameters(params)
}

/** One entry per card brand the store accepts. */
fun mapSupportedCards(cards: List<String>?): List<CardBrand> = cards.orEmpty().map { CardBrand(it) }
