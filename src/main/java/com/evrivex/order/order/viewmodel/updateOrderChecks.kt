/*
 * Carries check marks from oldDataList onto orderDataList in place, matching orders by orderId;
 * any order without an old match ends unchecked.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.bean.PickupOrderBean
import com.evrivex.order.order.bean.PickupOrderBeanBuilder

fun updateOrderChecks(
    orderDataList: List<PickupOrderBean>,
    oldDataList: List<PickupOrderBean>
) {
    orderDataList.forEach { bean ->
        val oldBean = oldDataList.find { it.orderBean.orderId == bean.orderBean.orderId }

        // keep the previous check state only for selectable orders
        bean.isCheck =
            (oldBean != null && PickupOrderBeanBuilder.isSelectEnable(bean) && oldBean.isCheck)
    }
}
