/*
 * Posts OrderPlaceEvent(2), as CommitOrderDialogAction's close does, with no printing or success
 * callback.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.common.event.OrderPlaceEvent
import com.evrivex.order.common.ext.postEvent

object CommitOrderPlacedAction : (() -> Unit) {
    override fun invoke() {
        postEvent(OrderPlaceEvent(2))
    }
}
