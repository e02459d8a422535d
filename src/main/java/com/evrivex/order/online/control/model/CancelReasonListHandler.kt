/*
 * Forwards a fetched cancel-reason list to the model's live data; postValue allows calling from a
 * background thread.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.online.bean.OrderCancelReason

internal class CancelReasonListHandler(private val model: OnlineDetailModel) : (List<OrderCancelReason>) -> Unit {
    override fun invoke(it: List<OrderCancelReason>) {
        model._cancelReasonList.postValue(it)
    }
}
