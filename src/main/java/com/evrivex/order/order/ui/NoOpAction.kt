package com.evrivex.order.order.ui

/**
 * 执行无意义的任务
 *
 * One shared stateless instance for callers that must pass an action.
 */
class NoOpAction: () -> Unit {
    /**
     * Invoking this has no effect; it fits any slot taking a no-argument callback.
     */
    override fun invoke() {
    }
}
