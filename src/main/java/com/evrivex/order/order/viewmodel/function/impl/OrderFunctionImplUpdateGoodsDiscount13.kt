/*
 * Failure path of a goods discount update. It restores the order from its JSON snapshot and
 * signals the outcome through a deferred rather than a callback.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.order.util.OrderSettingHelper
import kotlinx.coroutines.CompletableDeferred

class OrderFunctionImplUpdateGoodsDiscount13(
    private val orderBean: OrderBean,
    private val originOrderData: String?,
    private val defer: CompletableDeferred<Throwable?>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        OrderSettingHelper.mergeNewOrderBean(
            orderBean,
            GsonUtil.fromJson(originOrderData, OrderInfoBean::class.java)
        )
        // The deferred is completed with a non-null CustomException here, while the success path
        // completes it with null, so the awaiting side can tell the two apart. The original error
        // is kept as the cause.
        defer.complete(CustomException(0, it.message, it))
    }
}
