/*
 * Implements a callback that sets an item's modifyOriginOrderedId to the goods unique id of the
 * captured order list bean.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.payment.adapter.goodsUniqueId

internal class AddGoodsItemOriginIdSetter(
    private val orderListBean: OrderListBean
) : (ItemExtInfo) -> Unit {

    /**
     * The id is read from orderGoodsBean on each call, so changes made after construction are
     * picked up.
     */
    override fun invoke(ext: ItemExtInfo) {
        ext.modifyOriginOrderedId = orderListBean.orderGoodsBean.goodsUniqueId()
    }
}
