/*
 * Reads PosDataConfig.isTipSelectBeforeSwipe() afresh on every call, never caching the answer.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.data.PosDataConfig

private object TipSelectBeforeSwipeCheck : () -> Boolean {
    override fun invoke(): Boolean = PosDataConfig.isTipSelectBeforeSwipe()
}
