package com.calvotro.payment.data

import com.calvotro.payment.kernel.CardData
import com.calvotro.payment.kernel.RulesResponse

/**
 * The gateway's processing rules and the card data of the transaction.
 */
interface CardStore {
    suspend fun fetchRules(): RulesResponse

    suspend fun fetchCardData(): CardData
}
