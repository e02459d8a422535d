/*
 * Wraps onSuccess as a no-argument callback that simply forwards each invocation to it.
 */
package com.evrivex.order.order.viewmodel.function.impl

internal class SaveOrderSuccess(private val onSuccess: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSuccess()
    }
}
