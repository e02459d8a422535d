/*
 * Sets the fixed price on the chosen attribute and passes the line to the order model's
 * updateOrderModify with 1.
 */
package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.bean.order.OrderListBean

/**
 * onChangPrice
 */
class PriceChangeAction(
    private val attr: AttrEntity,
    private val setPrice: String,
    private val cart: FragmentOrderShoppingCart,
    private val orderListBean: OrderListBean
) : (OrderListBean?, OrderListBean?) -> Unit {
    override fun invoke(original: OrderListBean?, modified: OrderListBean?) {
        // Uses the constructor attribute when modified is null, otherwise the modified line's
        // selected sub-attribute, falling back to its selected attribute.
        val attrB = if (modified == null) attr else modified.selectedAttrEntity()?.let {
            modified.selectedSubAttrEntity(it) ?: it
        }

        attrB?.price = setPrice
        cart.orderControlModel.updateOrderModify(modified ?: orderListBean, attrB!!, 1)
    }
}
