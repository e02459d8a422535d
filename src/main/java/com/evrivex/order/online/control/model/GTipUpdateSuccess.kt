/*
 * Posts a returned order detail to the model's detail live data and publishes an order-update
 * event for the model's order id; it has no caller callback.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.event.EventOrderUpdate

class GTipUpdateSuccess(private val model: OnlineDetailModel) : (OnlineOrderDetail) -> Unit {
    override fun invoke(detail: OnlineOrderDetail) {
        model._detailData.postValue(detail)
        postEvent(EventOrderUpdate(model.orderId))
    }
}
