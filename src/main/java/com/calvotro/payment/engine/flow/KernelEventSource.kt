package com.calvotro.payment.engine.flow

import com.calvotro.payment.kernel.KernelMessage
import com.calvotro.payment.kernel.TransactionKind
import io.reactivex.Observable

/**
 * The messages the payment kernel sends during a transaction.
 */
interface KernelEventSource {
    fun observe(kind: TransactionKind): Observable<KernelMessage>
}
