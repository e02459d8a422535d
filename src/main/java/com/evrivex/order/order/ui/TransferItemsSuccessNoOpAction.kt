package com.evrivex.order.order.ui

/**
 * Transfer items: success callback with no-op.
 */
internal object TransferItemsSuccessNoOpAction : Function0<Unit> {

    /**
     * Does nothing; pass it where a success callback is required.
     */
    override fun invoke() {
    }
}
