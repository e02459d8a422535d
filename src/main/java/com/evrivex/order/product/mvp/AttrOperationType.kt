/*
 * Sealed set of attribute edits on an order line (insert, change quantity, change price), each
 * carrying the line and an optional attribute that defaults to null.
 */
package com.evrivex.order.product.mvp

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.bean.order.OrderListBean

sealed class AttrOperationType {
    class Insert(val orderListBean: OrderListBean, val attrEntity: AttrEntity? = null) : AttrOperationType()
    class ChangeNum(val orderListBean: OrderListBean, val attrEntity: AttrEntity? = null, val num: Int) : AttrOperationType()
    class ChangePrice(val orderListBean: OrderListBean, val attrEntity: AttrEntity? = null, val type: Int, val price: String) : AttrOperationType()
}
