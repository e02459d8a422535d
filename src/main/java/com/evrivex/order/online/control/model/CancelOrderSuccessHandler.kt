/*
 * Handles a successful cancel-order response by ignoring its body and having the model re-query
 * the order detail.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.online.control.transfer.http.response.OrderStatusResponse

internal class CancelOrderSuccessHandler(private val model: OnlineDetailModel) :
    (OrderStatusResponse) -> Unit {
    override fun invoke(it: OrderStatusResponse) {
        model.queryOrderDetail()
    }
}
