package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean

/**
 * Reverts the member card id and mobile after a failed member update, then forwards the error
 * unchanged.
 */
class OrderFunctionImplUpdateMemberInfo2(
    private val orderBean: OrderBean,
    private val orderFunctionImpl: OrderFunctionImpl,
    private val preMemberId: String,
    private val preMemberMobile: String,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        orderBean.memberCardId = preMemberId
        orderBean.memberMobile = preMemberMobile
        // No price recalculation happens here, unlike the coupon and discount rollbacks.
        orderFunctionImpl.onError.invoke(error)
    }
}
