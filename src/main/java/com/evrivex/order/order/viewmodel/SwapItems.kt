package com.evrivex.order.order.viewmodel

import com.evrivex.clientlib.entity.OrderInfoBean

object SwapItems : (OrderInfoBean.OrderGoodsBean, OrderInfoBean.OrderGoodsBean) -> Unit {
    /**
     * Swaps only the divider flag and both sort keys; all other fields of each item stay with it.
     */
    override fun invoke(p1: OrderInfoBean.OrderGoodsBean, p2: OrderInfoBean.OrderGoodsBean) {
        val tempIsWithDivider = p1.isWithDivider
        p1.isWithDivider = p2.isWithDivider
        p2.isWithDivider = tempIsWithDivider
        val sortPrimary = p1.sortPrimary
        p1.sortPrimary = p2.sortPrimary
        p2.sortPrimary = sortPrimary
        val sortSecondary = p1.sortSecondary
        p1.sortSecondary = p2.sortSecondary
        p2.sortSecondary = sortSecondary
    }
}
