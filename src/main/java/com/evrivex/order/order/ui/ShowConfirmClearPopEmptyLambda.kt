/*
 * Provides a no-argument callback whose invocation has no effect.
 */
package com.evrivex.order.order.ui

internal class ShowConfirmClearPopEmptyLambda : Function0<Unit> {
    override fun invoke() {
    }
}
