/*
 * Handles an order detail returned by the server by logging it, optionally posting it to the
 * model, publishing an order-update event for the model's order id, and finally invoking the
 * optional callback.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.event.EventOrderUpdate

class CustomerInfoSuccess(private val isInitTask: Boolean,
                          private val model: OnlineDetailModel,
                          private val onSuccess: (() -> Unit)?) : (OnlineOrderDetail) -> Unit {

    override fun invoke(res: OnlineOrderDetail) {
        LocalLog.i("OnlineModel", "updatePointDeduction : res = $res")
        // During the initial task the returned detail is not posted, so only the event and
        // callback run; otherwise it replaces the model's current detail.
        if (!isInitTask){
            model._detailData.postValue(res)
        }

        postEvent(EventOrderUpdate(model.orderId))

        onSuccess?.invoke()
    }
}
