/*
 * Applies an order detail returned by the server: posts it to the model's detail live data,
 * publishes an order-update event for the model's order id, then runs the optional callback.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.event.EventOrderUpdate

class PointDeductionSuccess(
    private val model: OnlineDetailModel,
    private val onSuccess: (() -> Unit)?
) : (OnlineOrderDetail) -> Unit {

    override fun invoke(res: OnlineOrderDetail) {
        // 更新订单详情
        model._detailData.postValue(res)

        // 发送事件
        postEvent(EventOrderUpdate(model.orderId))

        // 执行可选回调
        onSuccess?.invoke()
    }
}
