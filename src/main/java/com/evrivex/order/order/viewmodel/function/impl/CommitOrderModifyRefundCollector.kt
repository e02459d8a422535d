/*
 * Implements a callback that prepares the captured list bean for a modify-refund and appends it to
 * a list owned by the caller; the item-info argument is not used.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.enginelib.entity.OrderItemEntity.ItemExtInfo
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.bean.order.OrderListBean

/**
 * 收集改单退品商品
 */
internal class CommitOrderModifyRefundCollector(
    private val listBean: OrderListBean,
    private val modifyRefundGoods: MutableList<OrderListBean>
) : (ItemExtInfo) -> Unit {

    override fun invoke(it: ItemExtInfo) {
        // If the goods carry a main-order oPId, it becomes their own oPId and a newly generated
        // subOpId replaces the old one; otherwise both stay unchanged.
        with(OrderGoodsBeanExt) { listBean.orderGoodsBean.modifyRefundInMainOpId }?.let { oPId ->
            listBean.orderGoodsBean.oPId = oPId
            listBean.orderGoodsBean.subOpId = CommonUtil.createId()
        }

        // The bean is appended on every call with no duplicate check, so invoking the callback
        // twice adds it twice.
        modifyRefundGoods.add(listBean)
    }

}
