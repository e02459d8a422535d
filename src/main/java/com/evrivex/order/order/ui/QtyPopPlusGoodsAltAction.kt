/*
 * Holds a cart, an order line and a quantity difference; when invoked, it makes the same
 * plusGoodsItem call as QtyPopPlusGoodsAction, raising the line's quantity by the difference.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.bean.order.OrderListBean

/**
 * 订单数量弹窗：未下单商品增加数量，授权通过后增加。
 * 捕获 cart、listBean、numDiff。
 */
internal class QtyPopPlusGoodsAltAction(
    private val cart: FragmentOrderShoppingCart,
    private val listBean: OrderListBean,
    private val numDiff: Int
) : Function0<Unit> {

    override fun invoke() {
        cart.orderControlModel.plusGoodsItem(listBean, numDiff)
    }
}
