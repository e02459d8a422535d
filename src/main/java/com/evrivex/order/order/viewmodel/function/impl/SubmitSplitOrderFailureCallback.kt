/*
 * Forwards each received failure string, unchanged, to the wrapped onFailed callback.
 */
package com.evrivex.order.order.viewmodel.function.impl

private class SubmitSplitOrderFailureCallback(
    private val onFailed: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(it: String) {
        onFailed(it)
    }
}
