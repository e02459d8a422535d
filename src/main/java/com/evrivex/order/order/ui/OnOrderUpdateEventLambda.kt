/*
 * Applies an order-update callback for a cart SKU. It copies the state of modified cart items back
 * onto the SKU's attribute tree, then asks the fragment's order control model to update the SKU
 * and its attributes. attrEntityList and foodNumber are Ref holders, so their current element is
 * read when the callback runs, not when it is built.
 */
package com.evrivex.order.order.ui

import androidx.lifecycle.lifecycleScope
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.order.OrderListBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class OnOrderUpdateEventLambda(
    private val attrEntityList: Ref.ObjectRef<List<AttrEntity>>,
    private val fragment: FragmentOrderShoppingCart,
    private val skuEntity: SkuEntity,
    private val discount: String,
    private val foodNumber: Ref.IntRef,
    private val isTogo: Int
) : (OrderListBean?, OrderListBean) -> Unit {
    override fun invoke(oldBean: OrderListBean?, bean: OrderListBean) {
        val tempCartList = bean.typeList
        // The !! throws if the holder's list is null. Each top-level attribute and each nested
        // child is matched to the cart entry whose copyOriginItemId equals its itemId.
        attrEntityList.element!!.forEach {
            // The lookup reads itemId before copyFromModifyAttr replaces it. With no match, the
            // attribute gets a fresh id and is unselected.
            it.copyFromModifyAttr(tempCartList.find { temp -> temp.copyOriginItemId == it.itemId })
            it.attrEntityList?.forEach { attr ->
                attr.copyFromModifyAttr(tempCartList.find { temp -> temp.copyOriginItemId == attr.itemId })
            }
        }
        // Runs on the fragment's lifecycleScope, so the update is cancelled if that lifecycle is
        // destroyed first.
        fragment.lifecycleScope.launch {
            fragment.orderControlModel.updateSkuAndAttr(bean, skuEntity, attrEntityList.element, discount, foodNumber.element, isTogo)
        }
    }
}

// Takes over id and selection state from the matching modified attribute, or starts fresh when there is none.
private fun AttrEntity.copyFromModifyAttr(modifyAttr: AttrEntity?) {
    itemId = modifyAttr?.itemId ?: CommonUtil.createId()
    copyOriginItemId = modifyAttr?.copyOriginItemId
    selected = modifyAttr?.selected ?: false
    sortIndex = modifyAttr?.sortIndex ?: 0
}
