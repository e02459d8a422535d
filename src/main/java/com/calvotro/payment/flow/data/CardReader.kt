/*
 * Loads the reader's kernel configuration and a snapshot of the store, both as suspending calls.
 */
package com.calvotro.payment.flow.data

import com.calvotro.payment.flow.model.StoreSnapshot
import com.calvotro.payment.kernel.KernelConfig

/**
 * The card reader's stored configuration.
 */
interface CardReader {
    suspend fun loadSettings(): KernelConfig

    suspend fun storeSnapshot(): StoreSnapshot
}
