/*
 * Handles an order status response by re-querying the order detail when isFlush is true, then
 * passing the response to the optional onSuccess callback.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.online.control.transfer.http.response.OrderStatusResponse

internal class OrderStatusSuccessHandler(private val isFlush: Boolean, private val model: OnlineDetailModel, private val onSuccess: ((OrderStatusResponse) -> Unit)?) : (OrderStatusResponse) -> Unit {
    override fun invoke(it: OrderStatusResponse) {
        if (isFlush) {
            model.queryOrderDetail()
        }
        onSuccess?.invoke(it)
    }
}
