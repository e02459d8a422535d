/*
 * Flips the check state of the order whose orderId matches oldItem, rebuilding the list into
 * newDataList and caching that flipped copy.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.bean.PickupOrderBean
import com.evrivex.order.order.bean.PickupOrderBeanBuilder

fun applySelectOne(
    dataList: List<PickupOrderBean>,
    model: PickUpManagerViewModel,
    newDataList: MutableList<PickupOrderBean>,
    oldItem: PickupOrderBean
) {
    dataList.forEach { radio ->
        if (radio.orderBean.orderId == oldItem.orderBean.orderId) {
            // Copies oldItem but negates the listed order's isCheck.
            val newRadio = oldItem.copy(isCheck = !radio.isCheck)
            newDataList.add(element = newRadio)
            model.replaceCacheNewItem(newItem = newRadio)
        } else {
            newDataList.add(element = radio)
        }
    }
    // Recomputed from the new list, so a single toggle can set or clear select-all.
    model.mCheckAllState = PickupOrderBeanBuilder.isAllChecked(newDataList)
}
