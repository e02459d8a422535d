/*
 * Toggles select-all over a pickup order list, copying every order into newDataList and storing
 * each changed copy in the view model cache.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.bean.PickupOrderBean
import com.evrivex.order.order.bean.PickupOrderBeanBuilder

fun applySelectAll(
    model: PickUpManagerViewModel,
    dataList: List<PickupOrderBean>,
    newDataList: MutableList<PickupOrderBean>
) {
    model.mCheckAllState = !model.mCheckAllState
    dataList.forEach { radio ->
        if (PickupOrderBeanBuilder.isSelectEnable(radio)) {
            val newRadio = radio.copy(isCheck = model.mCheckAllState)
            newDataList.add(element = newRadio)
            model.replaceCacheNewItem(newItem = newRadio)
        } else {
            newDataList.add(element = radio)
        }
    }
}
