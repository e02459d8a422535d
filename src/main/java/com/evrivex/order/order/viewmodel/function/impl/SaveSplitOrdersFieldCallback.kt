/*
 * Forwards each received string, unchanged, to the wrapped onField callback.
 */
package com.evrivex.order.order.viewmodel.function.impl

private class SaveSplitOrdersFieldCallback(
    private val onField: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(it: String) {
        onField(it)
    }
}
