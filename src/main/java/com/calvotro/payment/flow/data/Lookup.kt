package com.calvotro.payment.flow.data

import com.calvotro.payment.flow.model.StoreSnapshot
import com.calvotro.payment.kernel.CardContext

/**
 * Finds the regional processing context for the stored configuration.
 */
interface Lookup {
    suspend fun loadContext(snapshot: StoreSnapshot): CardContext
}
