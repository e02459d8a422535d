/*
 * Forwards a quantity picked in the attribute quantity popup to the fragment's onChangAttrNum,
 * with null as the second argument.
 */
package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.bean.order.OrderListBean

internal class ShowAttrQtyPopChangeLambda(private val attrEntity: AttrEntity,
    private val fragment: FragmentOrderShoppingCart,
    private val listBean: OrderListBean
) : Function1<Int, Unit> {
    override fun invoke(num: Int) {
        // An unchanged count, such as 3 against 3L, sends no update.
        if (attrEntity.num == num.toLong()) {
            return
        }
        fragment.onChangAttrNum(listBean, null, num)
    }
}
