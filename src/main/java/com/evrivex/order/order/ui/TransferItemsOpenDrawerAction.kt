/*
 * Starts moving items to another order by posting an event that opens the select-order drawer,
 * carrying the cart's current order info as the source order and the captured goods as the list to
 * move.
 */
package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.common.ext.postEventScope
import com.evrivex.order.event.DrawerOpenEvent

/**
 * Transfer items: open drawer action.
 * Captures cart and items.
 */
internal class TransferItemsOpenDrawerAction(
    private val cart: FragmentOrderShoppingCart,
    private val cardItems: List<OrderInfoBean.OrderGoodsBean>
) : Function0<Unit> {

    override fun invoke() {
        val event = DrawerOpenEvent.DrawerOpenSelectOrderEvent()
        event.fromOrder = cart.orderBean.orderInfoBean
        event.goodsList = cardItems
        postEventScope(event)
    }
}
