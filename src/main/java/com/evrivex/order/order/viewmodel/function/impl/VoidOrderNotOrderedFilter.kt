/*
 * Stateless predicate, true exactly when the list entry's isOrdered flag is false.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderListBean

import kotlin.jvm.functions.Function1

internal object VoidOrderNotOrderedFilter : Function1<@ParameterName("bean") OrderListBean, Boolean> {
    override fun invoke(bean: OrderListBean): Boolean {
        return !bean.isOrdered
    }
}
