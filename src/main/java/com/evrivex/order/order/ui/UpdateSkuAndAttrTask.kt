/*
 * A suspend task that ignores its CoroutineScope and hands the line, sku, attribute list,
 * discount, quantity and isTogo flag to the order model's updateSkuAndAttr.
 */
package com.evrivex.order.order.ui

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.order.bean.order.OrderListBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * 更新 sku/attr
 */
class UpdateSkuAndAttrTask(
    private val cart: FragmentOrderShoppingCart,
    private val bean: OrderListBean,
    private val skuEntity: SkuEntity,
    private val attrEntityList: Ref.ObjectRef<List<AttrEntity>>,
    private val discount: String,
    private val foodNumber: Ref.IntRef,
    private val isTogo: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The attribute list and quantity are read from their refs at call time, so values set
        // after construction are the ones sent.
        cart.orderControlModel.updateSkuAndAttr(
            bean,
            skuEntity,
            attrEntityList.element,
            discount,
            foodNumber.element,
            isTogo
        )
    }
}
