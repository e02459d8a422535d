/*
 * A predicate that is true for goods that isOrdered reports as not yet ordered.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.payment.adapter.isOrdered

internal object DeleteAllUnOrderedFilter : (OrderInfoBean.OrderGoodsBean) -> Boolean {

    override fun invoke(bean: OrderInfoBean.OrderGoodsBean): Boolean {
        return !bean.isOrdered()
    }
}
