/*
 * Extension that forwards straight to updateOrderListBeanInfo on the same cart with the same
 * arguments; it launches no coroutine itself.
 */
package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.bean.order.OrderListBean

fun FragmentOrderShoppingCart.updateOrderListBeanInfoCoroutine(modified: OrderListBean, attrEntity: AttrEntity, addOrUpdate: Int) {
  updateOrderListBeanInfo(modified, attrEntity, addOrUpdate)
}
