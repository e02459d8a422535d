/*
 * Implements a callback that writes one fixed id, given at construction, into
 * modifyOriginOrderedId of every item it is applied to.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo

// 将商品依赖的点单商品oPId设为主单中的oPId
internal class CommitOrderMainOpIdSetter(
    private val modifyRefundInMainOpId: String
) : (ItemExtInfo) -> Unit {

    override fun invoke(it: ItemExtInfo) {
        it.modifyOriginOrderedId = modifyRefundInMainOpId
    }
}
