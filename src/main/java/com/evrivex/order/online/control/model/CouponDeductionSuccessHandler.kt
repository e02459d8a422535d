/*
 * Takes the order detail returned by the server and posts it to the model's detail live data. It
 * then publishes an order-update event for the model's order id and runs the optional success
 * callback, in that order.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.event.EventOrderUpdate

class CouponDeductionSuccessHandler(
    private val model: OnlineDetailModel,
    private val onSuccess: (() -> Unit)?
) : (OnlineOrderDetail) -> Unit {

    override fun invoke(detail: OnlineOrderDetail) {
        model._detailData.postValue(detail)
        postEvent(EventOrderUpdate(model.orderId))
        onSuccess?.invoke()
    }
}
