/*
 * Handles a failed pay-first attempt by restoring the order from a JSON snapshot taken earlier. It
 * then releases the owner's busy flag and notifies the caller. The Throwable itself is never read.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.util.OrderSettingHelper

class OrderFunctionImplToPayFirst3(
    private val originOrderJson: String,
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val onError: () -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Parsing originOrderJson into an OrderInfoBean and merging it into orderBean overwrites
        // whatever changes the failed attempt left on the live order.
        OrderSettingHelper.mergeNewOrderBean(
            orderBean,
            GsonUtil.fromJson(originOrderJson, OrderInfoBean::class.java)
        )
        // The busy flag is cleared before onError runs, so anything onError starts sees it as
        // false.
        orderFunctionImpl.isBusy.set(false)
        onError()
    }
}
