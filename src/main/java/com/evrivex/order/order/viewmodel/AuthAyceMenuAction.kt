/*
 * Writes the original menu id list into the ext info and attaches that ext to the order.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.clientlib.entity.OrderInfoExtBean
import com.evrivex.order.bean.order.OrderBean

class AuthAyceMenuAction(
    private val ext: OrderInfoExtBean?,
    private val originMenuIds: MutableList<String>,
    private val order: OrderBean
) : (() -> Unit) {
    override fun invoke() {
        // If ext is null, nothing is stored and the next line sets the order's ext to null.
        ext?.authedAyceMenuIds = originMenuIds
        order.orderInfoBean.ext = ext
    }
}
