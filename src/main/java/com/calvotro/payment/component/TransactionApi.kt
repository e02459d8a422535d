package com.calvotro.payment.component

import com.calvotro.payment.kernel.TransactionKind
import com.calvotro.sdk.v3.payment.client.model.EntryMode
import com.calvotro.payment.kernel.KernelMessage
import io.reactivex.Single

/**
 * Starts card transactions on the payment kernel; each start answers the kernel's first message.
 */
interface TransactionApi {
    fun startTransaction(
        amount: Long,
        kind: TransactionKind,
        entryModes: List<EntryMode>,
        cardTypes: List<String>,
        readerSettings: Map<String, String>,
        fallback: Boolean
    ): Single<KernelMessage>
}
