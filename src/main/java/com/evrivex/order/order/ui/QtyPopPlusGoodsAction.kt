/*
 * Holds a cart, an order line and a quantity difference; when invoked, it raises the line's
 * quantity by that difference through the cart's order control model (plusGoodsItem).
 */
package com.evrivex.order.order.ui

import com.evrivex.order.bean.order.OrderListBean

/**
 * 订单数量弹窗：超出送菜限制提示后，选择继续时增加数量。
 * 捕获 cart、listBean、numDiff。
 */
internal class QtyPopPlusGoodsAction(
    private val cart: FragmentOrderShoppingCart,
    private val listBean: OrderListBean,
    private val numDiff: Int
) : Function0<Unit> {

    override fun invoke() {
        cart.orderControlModel.plusGoodsItem(listBean, numDiff)
    }
}
