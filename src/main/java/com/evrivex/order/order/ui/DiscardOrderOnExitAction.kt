/*
 * Restores the local order with an empty completion callback, then pops the screen, clears the
 * table if needed and drops abnormal-operation temp data.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.order.util.AbnormalOperateHelper

/**
 * 退出时恢复本地订单
 */
class DiscardOrderOnExitAction(private val cart: FragmentOrderShoppingCart): () -> Unit {
    override fun invoke() {
        cart.orderControlModel.restoreLocalOrder(execute@{
        })
        cart.popAction()
        cart.clearTableIfNeededOnExit()
        AbnormalOperateHelper.clearTempData()
    }
}
