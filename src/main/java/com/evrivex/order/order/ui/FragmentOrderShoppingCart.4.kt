package com.evrivex.order.order.ui

import com.evrivex.order.R
import com.evrivex.order.bean.ext.checkDishesSendLimit
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.canMultipleAdd
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.getMaxTagNumber
import com.evrivex.order.event.SpecialRequirementEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.manager.grants.GrantManager
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.order.state.OrderSidebarActionType
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.table.adapter.CartSelectedType
import com.evrivex.order.ui.dialog.PopSendOrderLimitWarn
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.lxj.xpopup.XPopup
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class FragmentOrderShoppingCart : BackFragment() {

    lateinit var orderBean: OrderBean

    /**操作栏点击监听器*/
    fun onSidebarClickListener(type: OrderSidebarActionType) {
        /**点击清空购物车没有依赖于选中的商品*/
        if (type == OrderSidebarActionType.CLEAR) {
            // Clearing does not depend on the selection, so it is handled before the selected-item
            // lookup below, which would return when nothing is selected.
            showConfirmClear { //清空购物车点击确定
                orderControlModel.deleteAllUnOrderedGoodsItem() //同时发送隐藏特殊需求的事件
                EventBusActivityScope.getDefault(_mActivity)
                    .post(SpecialRequirementEvent.SpecialRequirementHideEvent)
            }
            return
        }
        if (type == OrderSidebarActionType.DELAY_ORDER) { //全部延迟下单
            // With an empty selection, delay applies to the whole cart; this must run before the
            // lookup below, which would otherwise end the call.
            if (orderControlModel.allSelectedCartItems.firstOrNull() == null) {
                showDelayPop(true)
                return
            }
        }
        val isDivider =
            orderControlModel.cartSelectedInfo.value?.type == CartSelectedType.DIVIDER//选中的是否是分割线
        // Every remaining action needs a selected cart item; with none selected nothing happens.
        val firstOrderGoods = orderControlModel.allSelectedCartItems.firstOrNull() ?: return
        // Prefers the selected sub-attribute over its parent attribute; null means the goods line
        // itself is selected rather than a tag.
        val attrSelected =
            firstOrderGoods.selectedAttrEntity()?.let { firstOrderGoods.selectedSubAttrEntity(it) ?: it }
        when (type) {
            OrderSidebarActionType.ADD_GOODS -> {
                if (attrSelected != null) {
                    if (attrSelected.isModifier()) {
                        // Single-add modifiers cap at 1, e.g. a modifier with num 1 is already at
                        // its maximum and shows the toast.
                        val maxCount = if (firstOrderGoods.canMultipleAdd(attrSelected)) {
                            firstOrderGoods.getMaxTagNumber(attrSelected, true)
                        } else {
                            1
                        }
                        if (maxCount <= attrSelected.num) {
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.the_maximum_order_quantity_has_been_reached))
                            return
                        }
                    }
                    // The tag is added only inside the callback, after the sale-timeout
                    // authorization passes.
                    GrantManager.onGoodsSaleTimeoutAuth(
                        GoodsSaleTimeoutAuthParam(firstOrderGoods, lifeCycleOwner = this)
                    ) {
                        orderControlModel.addSpecialTag(
                            firstOrderGoods,
                            1,
                            AddSpecialTagCallback(attrSelected, this)
                        )
                    }
                } else {
                    // Adding, quantity editing and the break line all stop here when
                    // checkModifierMatched fails.
                    if (!orderControlModel.checkModifierMatched()) {
                        return
                    }
                    if (firstOrderGoods.isOrdered()) {
                        // Adding to an ordered line resets orderDishGrant to 0 before
                        // authorization and addGoodsItem.
                        firstOrderGoods.orderDishGrant = 0
                        GrantManager.onGoodsSaleTimeoutAuth(
                            GoodsSaleTimeoutAuthParam(firstOrderGoods, lifeCycleOwner = this)
                        ) {
                            orderControlModel.addGoodsItem(firstOrderGoods, 1)
                        }
                    } else {
                        if (firstOrderGoods.orderGoodsBean.isDelayed()) {
                            // The limit is checked against the count after this add, e.g.
                            // realNumInt 3 is checked as 4; a detached fragment with no context
                            // does nothing.
                            val dishesSendLimit = GlobalDataManger.shopInfoManger.ayceConfig.checkDishesSendLimit(
                                context ?: return,
                                orderBean,
                                listOf(firstOrderGoods.orderGoodsBean.goodsId),
                                isDelay = true,
                                mapOf(firstOrderGoods.orderGoodsBean.goodsUniqueId() to firstOrderGoods.orderGoodsBean.realNumInt + 1),
                            )
                            if (dishesSendLimit != null) {
                                val warn = PopSendOrderLimitWarn(context ?: return, dishesSendLimit)
                                // Continuing from the warning calls plusGoodsItem directly,
                                // without onGoodsSaleTimeoutAuth.
                                warn.onContinue = {
                                    orderControlModel.plusGoodsItem(firstOrderGoods, 1)
                                }
                                addBaseShowView(
                                    XPopupExt.defaultConfig(XPopup.Builder(context))
                                        .dismissOnTouchOutside(true)
                                        .asCustom(warn)
                                        .show()
                                )
                                // Returns so the item is added only if the warning is continued.
                                return
                            }
                        }
                        GrantManager.onGoodsSaleTimeoutAuth(
                            GoodsSaleTimeoutAuthParam(firstOrderGoods, lifeCycleOwner = this)
                        ) {
                            orderControlModel.plusGoodsItem(firstOrderGoods, 1)
                        }
                    }
                }
            }

            OrderSidebarActionType.SUB_GOODS -> {
                if (attrSelected != null) {
                    GrantManager.onGoodsSaleTimeoutAuth(
                        GoodsSaleTimeoutAuthParam(firstOrderGoods, lifeCycleOwner = this)
                    ) {
                        orderControlModel.subtractSpecialTag(
                            firstOrderGoods,
                            1,
                            SubtractSpecialTagCallback(attrSelected, this)
                        )
                    }
                } else {
                    // Ordered goods are reduced through the refund dialog instead of being
                    // subtracted directly.
                    if (firstOrderGoods.isOrdered()) {
                        showRefundGoodsDialog(firstOrderGoods, 1)
                    } else {
                        orderControlModel.subtractGoodsItem(firstOrderGoods, 1)
                    }
                }
            }

            OrderSidebarActionType.DELETE_GOODS -> {
                // A selected divider is deleted instead of goods, but only when a cart item is
                // also selected, since the lookup above returns otherwise.
                if (isDivider) {
                    orderControlModel.addOrDelDivider(false)
                    return
                }
                if (attrSelected != null) {
                    GrantManager.onGoodsSaleTimeoutAuth(
                        GoodsSaleTimeoutAuthParam(firstOrderGoods, lifeCycleOwner = this)
                    ) {
                        orderControlModel.deleteSpecialTag(
                            firstOrderGoods,
                            attrSelected,
                            DeleteSpecialTagCallback(attrSelected, this)
                        )
                    }
                } else {
                    if (firstOrderGoods.isOrdered()) {
                        // Deleting an ordered line refunds its whole quantity.
                        showRefundGoodsDialog(firstOrderGoods, firstOrderGoods.num)
                    } else {
                        orderControlModel.deleteGoodsItem(firstOrderGoods)
                    }
                }
            }

            OrderSidebarActionType.QTY_GOODS -> {
                if (attrSelected != null) {
                    showAttrQtyPop(firstOrderGoods, attrSelected)
                } else {
                    if (!orderControlModel.checkModifierMatched()) {
                        return
                    }
                    showQtyPop(firstOrderGoods)
                }
            }

            OrderSidebarActionType.WEIGHT -> {
                showGoodsWeightPop(firstOrderGoods)
            }

            OrderSidebarActionType.DELAY_ORDER -> {
                // A selected divider shows the same delay pop as an empty selection.
                if (isDivider) {
                    showDelayPop(true)
                    return
                }
                showDelayPop(true, firstOrderGoods)
            }

            OrderSidebarActionType.MODIFY_PRICE -> {
                showModifyPricePop()
            }

            OrderSidebarActionType.SPECIAL_INFO -> {
                openModifierSpecialRequirementDrawer(firstOrderGoods, true)
            }

            OrderSidebarActionType.MOVE_UP -> {
                moveSelectedItem(true)
            }

            OrderSidebarActionType.MOVE_DOWN -> {
                moveSelectedItem(false)
            }

            OrderSidebarActionType.BREAKLINE -> {
                if (!orderControlModel.checkModifierMatched()) {
                    return
                }
                // Toggles the divider under the selected goods: adds one if absent, removes it if
                // present.
                markLineUnderSelectedGoods(!firstOrderGoods.orderGoodsBean.isWithDivider())
            }

            OrderSidebarActionType.TOGO -> {
                orderControlModel.updateGoodItemToGo(firstOrderGoods)
            }

            else -> {}
        }
    }


}
