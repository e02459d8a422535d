/*
 * Passes the refunded order's info and the creator's current split to the creator's update hook,
 * if one is set.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.order.bean.order.OrderBean

/**
 * @desc 退货数据回调
 */
class RefundUpdateAction(private val creator: PosOrderActionsCreator): (OrderBean) -> Unit{
    override fun invoke(orderBean: OrderBean) {
        creator.doUpdateOrderInfo?.invoke(orderBean.orderInfoBean, creator.orderSplit)
    }
}
