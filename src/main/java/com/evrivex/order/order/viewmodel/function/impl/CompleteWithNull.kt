/*
 * Callback that completes the deferred with null, the no-throwable result for whoever awaits it.
 */
package com.evrivex.order.order.viewmodel.function.impl

import kotlinx.coroutines.CompletableDeferred

internal class CompleteWithNull(private val defer: CompletableDeferred<Throwable?>) : () -> Unit {
    override fun invoke() {
        defer.complete(null)
    }
}
