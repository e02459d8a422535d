/*
 * For each item ext info, clears quitDishReason on the list bean's goods and sets its meal void
 * operator from the ext. It then adds the list bean to the caller's modifyRefundGoods list.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.setMealVoidOperator

internal class CommitOrderItemExtUpdater(
    private val listBean: OrderListBean,
    private val modifyRefundGoods: MutableList<OrderListBean>
) : (OrderItemEntity.ItemExtInfo) -> Unit {

    override fun invoke(ext: OrderItemEntity.ItemExtInfo) {
        listBean.orderGoodsBean.run {
            quitDishReason = ""
            setMealVoidOperator(ext = ext)
        }
        // The list is appended on every call, so invoking twice adds the same bean twice.
        modifyRefundGoods.add(listBean)
    }
}
