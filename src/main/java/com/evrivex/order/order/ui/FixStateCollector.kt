/*
 * Flow collector that forwards each emitted FixState to the fragment for rendering.
 * FixStateObserver attaches it to the fixer's fixState flow.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.order.ui.common.FixState

import kotlinx.coroutines.flow.FlowCollector

internal class FixStateCollector(val fragment: CreditCardFragment2) : FlowCollector<FixState> {
    override suspend fun emit(value: FixState) {
        fragment.renderState(value)
    }

}
