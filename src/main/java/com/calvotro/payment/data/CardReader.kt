package com.calvotro.payment.data

import com.calvotro.core.api.payments.TransactionSettings

/**
 * The merchant's stored card-processing settings.
 */
interface CardReader {
    suspend fun fetchSettings(): TransactionSettings
}
