package com.evrivex.order.common.ui.widget

/**
 * One choice of a spinner: key is the value handed back to the caller, text is what is shown.
 */
data class OptionEntity(val key: String, val text: String) {

    /** An option with nothing to show. */
    fun isEmpty(): Boolean = text.isEmpty()
}
