/*
 * Takes product data and reapplies happy-hour pricing to newly added goods, then recalculates the
 * order price and reports through onChange. Each goods entry is matched to a product by goodsId,
 * and the price update runs only after every entry is processed.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.entity.HappyHourSettingEntity
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.order.viewmodel.function.impl.applyHappyHour

class HappyHourCallback(
    private val newGoodsList: List<OrderInfoBean.OrderGoodsBean>,
    private val orderControlModel: OrderControlModel,
    private val order: OrderBean,
    private val onChange: ((Boolean) -> Unit)?,
    private val happyList: List<HappyHourSettingEntity>
) : BaseModel.Callback<List<OrderProductBean<Any>>> {

    override fun onSuccess(data: List<OrderProductBean<Any>>?) {
        // A null data list, no matching productId, or a product that is not a GoodsEntity all pass
        // null to applyHappyHour.
        newGoodsList.forEach {
            it.applyHappyHour(
                data?.find { product -> product.productId == it.goodsId }?.productBean as? GoodsEntity,
                order,
                happyList
            )
        }
        // Recalculated once after the loop, so totals include every goods change.
        orderControlModel.orderCalculator.updateOrderPrice(order)
        onChange?.invoke(true)
    }

    override fun onComplete() {
        
    }

    /**
     * onComplete never calls onChange; onFailure and onError report false.
     */
    override fun onFailure(code: Int, msg: String?) {
        onChange?.invoke(false)
    }

    override fun onError(msg: String?) {
        onChange?.invoke(false)
    }
}
