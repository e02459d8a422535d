package com.calvotro.payment.charge.mapper

import com.calvotro.payment.kernel.CardContext
import com.calvotro.sdk.v3.payment.client.model.ae
import com.calvotro.sdk.v3.payment.client.model.q_2

/**
 * Maps the terminal's stored parameters to the forms the payment client reads.
 */
object TerminalConfigMapper {
    /** The AIDs of the comma-separated parameter; none when it is absent. */
    fun mapSupportedAids(aids: String?): List<String> =
        aids?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

    /** The terminal's parameters; the card context adds none of its own. */
    fun mapTerminalInfo(context: CardContext, params: Map<String, String>): ae = ae(params)
}

/** One entry per card brand the store accepts. */
fun mapSupportedCards(cards: List<String>?): List<q_2> = cards.orEmpty().map { q_2(it) }
