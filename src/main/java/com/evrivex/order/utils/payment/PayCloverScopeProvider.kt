/*
 * Each call builds a new main-thread scope, and its SupervisorJob stops one failed child from
 * cancelling the others.
 */
package com.evrivex.order.utils.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object PayCloverScopeProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main + SupervisorJob())
    }
}
