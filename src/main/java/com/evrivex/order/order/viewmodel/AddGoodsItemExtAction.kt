/*
 * Sets an item ext's orderFrom to GoodsOrderFrom.STATION, stored as the enum's ordinal turned into
 * a string, not its name.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.kernel.bean.enumtype.GoodsOrderFrom

object AddGoodsItemExtAction : (OrderItemEntity.ItemExtInfo) -> Unit {
    override fun invoke(ext: OrderItemEntity.ItemExtInfo) {
        ext.orderFrom = GoodsOrderFrom.STATION.ordinal.toString()
    }
}
