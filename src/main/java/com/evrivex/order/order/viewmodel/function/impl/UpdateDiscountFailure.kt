/*
 * Failure handler for a discount update on a split order. It restores the discount method, price
 * and percentage captured before the change, recalculates the split order's price against the
 * owner's order info, then reports the error to the owner.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.payment.cal.OrderCalculator

internal class UpdateDiscountFailure(
    private val splitOrder: OrderSplitCustomerEntity,
    private val owner: OrderSplitFunctionImpl,
    private val preDiscountMethod: Short,
    private val preDiscountPrice: String,
    private val preDiscountPercentage: String,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // 回滚
        splitOrder.discountMethod = preDiscountMethod
        splitOrder.discountPrice = preDiscountPrice
        splitOrder.discountPercentage = preDiscountPercentage
        // 更新订单价格
        val orderInfoBean: OrderInfoBean = owner.orderBean.orderInfoBean
        // Runs after the rollback so the recalculated prices reflect the restored discount values,
        // not the failed ones.
        OrderCalculator.updateOrderPrice(splitOrder, orderInfoBean)
        // The original throwable is kept as the cause and its message reused.
        owner.onError(CustomException(0, error.message, error))
    }
}
