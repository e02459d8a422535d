package com.evrivex.order.payment.pop

/**
 * A button of the pay dialog's header: its label and what a tap does.
 */
abstract class ActionInterface(val text: String) {
    abstract fun onClick()
}
