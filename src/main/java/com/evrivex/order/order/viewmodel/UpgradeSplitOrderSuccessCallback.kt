/*
 * Wraps a success callback so the possibly null order bean is delivered through
 * MainThreadExecutor's main-thread runner, whatever thread calls it.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.utils.MainThreadExecutor

class UpgradeSplitOrderSuccessCallback(
    private val onSuccess: ((OrderBean?) -> Unit),
) : (OrderBean?) -> Unit {
    override fun invoke(orderBean: OrderBean?) {
        MainThreadExecutor.runOnMainThread {
            onSuccess.invoke(orderBean)
        }
    }
}
