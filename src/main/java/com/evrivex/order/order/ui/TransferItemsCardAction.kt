package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.OrderInfoBean

/**
 * Transfer items action: transfers the captured items without a target order.
 * Captures cart and items.
 */
internal class TransferItemsCardAction(
    private val cart: FragmentOrderShoppingCart,
    private val cardItems: List<OrderInfoBean.OrderGoodsBean>
) : Function0<Unit> {

    override fun invoke() {
        // Passes no target order; only the captured items are handed over.
        cart.doTransferItems(null, cardItems)
    }
}
