/*
 * Decides where a new special-requirement attribute goes in an order line's attribute tree, based
 * on the current cart selection. The answer is either a list to insert into, tagged as top level
 * or under a given modifier, or NoOp when there is no valid place. resolve checks the shop setting
 * first, then the order line's selected attribute and its selected child.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.table.adapter.CartSelectedInfo
import com.evrivex.order.table.adapter.CartSelectedType

object SpecialRequirementMountResolver {

    sealed class SelectionMode {
        object TopLevel : SelectionMode()
        data class UnderModifier(val modifier: AttrEntity) : SelectionMode()
    }

    sealed class MountResult {
        data class InsertInto(val parentList: MutableList<AttrEntity>, val selectionMode: SelectionMode) : MountResult()
        object NoOp : MountResult()
    }

    @JvmStatic
    fun resolve(orderListBean: OrderListBean, cartSelectedInfo: CartSelectedInfo?): MountResult {
        // When this shop setting is 0, requirements always go into the top-level typeList,
        // whatever is selected.
        if (GlobalDataManger.shopInfoManger.shopConfig.specialRequireDefaultOwner == 0) {
            return MountResult.InsertInto(orderListBean.typeList, SelectionMode.TopLevel)
        }

        // Otherwise the place comes from the selection, so a missing or empty one leaves nowhere
        // to attach.
        if (cartSelectedInfo == null || cartSelectedInfo.positions.isEmpty()) {
            return MountResult.NoOp
        }

        val latestModifier = orderListBean.selectedAttrEntity()
        val latestSpecBelongToModifier = orderListBean.selectedSubAttrEntity(latestModifier)
        if (latestModifier == null) {
            // With no selected attribute, only a whole-item selection allows a top-level insert.
            return if (cartSelectedInfo.type == CartSelectedType.ITEM) {
                MountResult.InsertInto(orderListBean.typeList, SelectionMode.TopLevel)
            } else {
                MountResult.NoOp
            }
        } else {
            // The selected child wins over its parent: a modifier with no selected child receives
            // the new entry itself.
            val latestSpecBelongOrderList = latestSpecBelongToModifier ?: latestModifier
            if (latestSpecBelongOrderList.isModifier()) {
                var subModifierList = latestSpecBelongOrderList.attrEntityList
                // The new list is stored back on the entity so the caller's insert lands in the
                // tree, which means resolve can change the entity while only reporting a place.
                if (subModifierList == null) {
                    subModifierList = ArrayList()
                    latestSpecBelongOrderList.attrEntityList = subModifierList
                }
                return MountResult.InsertInto(subModifierList, SelectionMode.UnderModifier(latestSpecBelongOrderList))
            } else if (latestSpecBelongOrderList.isSpecialRequirement()) {
                // A selected requirement child makes the new entry its sibling under the same
                // modifier.
                if (latestSpecBelongToModifier != null && latestSpecBelongToModifier.isSpecialRequirement()) {
                    if (latestModifier.isModifier()) {
                        var subModifierList = latestModifier.attrEntityList
                        if (subModifierList == null) {
                            subModifierList = ArrayList()
                            latestModifier.attrEntityList = subModifierList
                        }
                        return MountResult.InsertInto(subModifierList, SelectionMode.UnderModifier(latestModifier))
                    } else {
                        return MountResult.NoOp
                    }
                } else if (latestModifier.isSpecialRequirement() && latestSpecBelongToModifier == null) {
                    return MountResult.InsertInto(orderListBean.typeList, SelectionMode.TopLevel)
                } else {
                    return MountResult.NoOp
                }
            } else {
                return MountResult.NoOp
            }
        }
    }
}
