/*
 * Implements an action that removes the bean held in a shared reference from the owner's order
 * list, unless it equals the captured orderListBean.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderListBean
import kotlin.jvm.internal.Ref

internal class RefundRemoveAction(
    private val refundOrderListBean: Ref.ObjectRef<OrderListBean?>,
    private val orderListBean: OrderListBean,
    private val owner: OrderSplitFunctionImpl
) : () -> Unit {
    override fun invoke() {
        // The comparison uses equals, so an equal but distinct bean is kept too; remove deletes
        // only the first matching element.
        if(refundOrderListBean.element != orderListBean) {
            owner.orderBean.orderListBeanList.remove(refundOrderListBean.element)
        }
    }
}
