/*
 * Exchanges the divider flag, primary sort key and secondary sort key between two goods beans in
 * place, leaving their other fields untouched, so applying it twice restores both beans.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.clientlib.entity.OrderInfoBean

object SwapItems : (OrderInfoBean.OrderGoodsBean, OrderInfoBean.OrderGoodsBean) -> Unit {
    /**
     * Passing the same bean as both arguments leaves it unchanged.
     */
    override fun invoke(first: OrderInfoBean.OrderGoodsBean, second: OrderInfoBean.OrderGoodsBean) {
        val tempIsWithDivider = first.isWithDivider
        first.isWithDivider = second.isWithDivider
        second.isWithDivider = tempIsWithDivider
        val sortPrimary = first.sortPrimary
        first.sortPrimary = second.sortPrimary
        second.sortPrimary = sortPrimary
        val sortSecondary = first.sortSecondary
        first.sortSecondary = second.sortSecondary
        second.sortSecondary = sortSecondary
    }
}
