package com.evrivex.order.online.ui

/**
 * Extracted logic from OnlinePayFragment.
 */

internal object OnlinePayNoopAction : () -> Unit {

    /**
     * Empty on purpose: pass this wherever a callback is required but nothing should happen.
     */
    override operator fun invoke() {
    }

}
