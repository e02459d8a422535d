/*
 * Holds a cart, an already-ordered line and a quantity difference; when invoked, it adds that many
 * units through the cart's order control model (addGoodsItem).
 */
package com.evrivex.order.order.ui

import com.evrivex.order.bean.order.OrderListBean

/**
 * 订单数量弹窗：已下单商品增加数量，授权通过后加菜。
 * 捕获 cart、listBean、numDiff。
 */
internal class QtyPopAddGoodsAction(
    private val cart: FragmentOrderShoppingCart,
    private val listBean: OrderListBean,
    private val numDiff: Int
) : Function0<Unit> {

    override fun invoke() {
        cart.orderControlModel.addGoodsItem(listBean, numDiff)
    }
}
