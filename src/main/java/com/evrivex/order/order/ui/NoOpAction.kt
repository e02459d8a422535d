package com.evrivex.order.order.ui

/**
 * 执行无意义的任务
 */
class NoOpAction: () -> Unit {
    /**
     * Invoking this has no effect; it fits any slot taking a no-argument callback.
     */
    override fun invoke() {
    }
}
