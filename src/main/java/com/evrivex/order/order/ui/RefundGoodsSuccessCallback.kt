/*
 * After goods are refunded successfully, posts a success toast event and clears the captured
 * line's temporary modified quantity so it shows its real quantity again; the refunded goods
 * argument is not read.
 */
package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent

/**
 * 退菜成功回调。
 */
internal class RefundGoodsSuccessCallback(
    private val orderListBean: OrderListBean
) : Function1<OrderInfoBean.OrderGoodsBean, Unit> {

    override fun invoke(refundGoods: OrderInfoBean.OrderGoodsBean) {
        postEvent(EventToast.ToastResource(R.string.withdrawal_successful))
        // 清空修改的数量，恢复真实数量
        orderListBean.clearTempModifiedStock()
    }
}
