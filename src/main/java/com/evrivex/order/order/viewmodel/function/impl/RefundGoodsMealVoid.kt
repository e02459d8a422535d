/*
 * Callback run on an item's extension info: it first nulls four modification fields, then records
 * a meal-void operator for thisApply.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.order.bean.order.OrderGoodsBeanExt

internal class RefundGoodsMealVoid(private val thisApply: OrderInfoBean.OrderGoodsBean, private val goodsBean: OrderInfoBean.OrderGoodsBean) : (OrderItemEntity.ItemExtInfo) -> Unit {
    override fun invoke(it: OrderItemEntity.ItemExtInfo) {
        // 清除 modifiedQuality \ modifiedDishType \ modifyRefundInMainOpId \ modifyOriginOrderedId
        it.modifiedQuality = null
        it.modifiedDishType = null
        it.modifyRefundInMainOpId = null
        it.modifyOriginOrderedId = null
        // Runs after the clearing, so setMealVoidOperator sees the reset fields; the operator id
        // comes from goodsBean, not thisApply.
        with(OrderGoodsBeanExt) { thisApply.setMealVoidOperator(goodsBean.oPId, it) }
    }
}
