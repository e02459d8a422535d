package com.evrivex.order.order.ui

import androidx.core.view.isVisible
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.R
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.bean.order.isRefundOrFullModified
import com.evrivex.order.databinding.FragmentOrderShoppingCart2Binding
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.table.adapter.CartSelectedType
import com.evrivex.order.table.adapter.TableOrderAdapter
import com.evrivex.order.table.ui.TableOrderFragment
import com.evrivex.order.ui.dialog.PopOrderFoodTimeWarn
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.oneclick.AntiShake
import com.lxj.xpopup.XPopup

class FragmentOrderShoppingCart : BackFragment() {

    private lateinit var binding: FragmentOrderShoppingCart2Binding
    var popOrderFoodTimeWarn: PopOrderFoodTimeWarn? = null
    private var shouldShowOrderFoodTimeRemain: Boolean = false
    //点餐添加菜品后的商品列表
    private val mOrderAdapter by lazy {
        TableOrderAdapter(
            requireContext(),
            ArrayList<() -> String>(),
            this,
            null,
        )
    }

    private var isFoldedHappyHour = false

    fun updateOrderFoodTimeRemain(remain: ExtMerchantAyceConfig.TimeRemainInfo?) {
        if (null == remain) {
            binding.llOrderFoodTimeRemain.isVisible = false
            return
        }
        binding.llOrderFoodTimeRemain.isVisible = true
        binding.tvOrderFoodTimeRemain.text =
            getString(R.string.prefix_ayce_order_food_time_remained) + remain.txtRemain +
                    " " + getString(
                if (remain.showRemain < 2) {
                    R.string.unit_time_minute
                } else {
                    R.string.unit_time_minutes
                }
            )
        binding.tvOrderFoodTimeRemain.isActivated = true
        binding.ivOrderFoodTimeRemain.isActivated = true

        if (remain.warning) {
            if (shouldShowOrderFoodTimeRemain) {
                // Only one warning popup is created. The warning is also skipped once the
                // remaining time has reached 0.
                if (null == popOrderFoodTimeWarn && remain.showRemain > 0) {
                    showPopOrderFoodTimeWarn()
                }
                popOrderFoodTimeWarn?.update(remain)
            } else {
                // Dropping the reference lets the next warning create a fresh popup.
                popOrderFoodTimeWarn = null
            }
        } else {
            popOrderFoodTimeWarn = null
        }
    }

    fun showPopOrderFoodTimeWarn() {
        // The method returns when the fragment has no context.
        context ?: return
        val popMaxLimit = PopOrderFoodTimeWarn(requireContext())
        popMaxLimit.setOnConfirm {
            orderControlModel.updateOrderFoodTimeWarn {
                // After confirmation, later updates no longer show or refresh the warning.
                shouldShowOrderFoodTimeRemain = false
            }
        }
        addBaseShowView(
            XPopupExt.defaultConfig(XPopup.Builder(context))
                .dismissOnTouchOutside(true)
                .asCustom(popMaxLimit).show()
        )
        popOrderFoodTimeWarn = popMaxLimit
    }

    private fun handleCartItemClick(
        index: Int,
        itemType: CartSelectedType,
        attrEntity: AttrEntity? = null,
        subAttrEntity: AttrEntity? = null
    ) {
        val isMultiSelect = orderControlModel.isMultiSelect().value ?: false
        val firstItem = mOrderAdapter.getItem(index) ?: return
        // 多选模式下，点击直接切换选中状态，不触发其他逻辑
        if (isMultiSelect) {
            // In multi-select mode, dividers, points redemptions and refunded or fully modified
            // goods cannot be toggled. The method returns in every case, so no edit logic runs.
            if (itemType != CartSelectedType.DIVIDER && !firstItem.isPointsRedeem && !firstItem.orderGoodsBean.isRefundOrFullModified()) {
                orderControlModel.toggleItemSelection(index, CartSelectedType.ITEM)
            }
            return
        }

        // --- 单选模式 ---

        // 1. 记录老的选中信息和老的选中项
        val oldSelectedInfo = orderControlModel.getCartSelectedInfo().value
        // Both old values are read before the toggle below changes the selection, so the branches
        // further down can tell a repeat click on the selected entry from a new selection.
        val oldSelectedIndex = oldSelectedInfo?.positions?.firstOrNull()
        val oldSelectedItem = orderControlModel.getAllSelectedCartItems().firstOrNull()

        // 2. 更新 ViewModel 中的选中状态
        val updateSuccess = orderControlModel.toggleItemSelection(index, itemType, attrEntity, subAttrEntity)
        if (!updateSuccess) return

        // 判断是否需要收起抽屉
        if (oldSelectedItem != null) {
            // 检查抽屉是否打开
            val specialRequirementFragmentIsOpen = (parentFragment as? TableOrderFragment)?.specialRequirementFragmentOpen() == true
            if (specialRequirementFragmentIsOpen) {
                // 操作的是分割线，或者操作的不是老的选中项
                val needHideDrawer = itemType == CartSelectedType.DIVIDER || oldSelectedItem !== firstItem
                if (needHideDrawer) {
                    hideSpecialRequirement()
                }
            }
        }

        // 3. 根据点击类型处理不同逻辑
        when (itemType) {
            CartSelectedType.ITEM -> {
                // 点击商品主体，仅当再次点击已选中的商品时才判断编辑
                if (oldSelectedIndex != index || oldSelectedInfo?.type != CartSelectedType.ITEM) {
                    return
                }
                if (firstItem.isRefund) return
                if (firstItem.isPointsRedeem) return

                // A null fractionNum counts as an integer quantity, so only a known fractional
                // quantity blocks editing.
                if (firstItem.isProductExist
                    && firstItem.orderGoodsBean.fractionNum?.isInteger() != false
                ) {
                    if (firstItem.orderProductBean.productType == 1) {
                        // The old mode tries the modifier editor first and falls back to the SKU
                        // pop. The new mode tries the SKU pop first.
                        if (!OrderListBeanExt.Modifier.enableNewMode()) {
                            if (!enterEditFoodModifySpecial(firstItem)) {
                                showEditSkuPop(
                                    firstItem,
                                    firstItem.orderProductBean as? ProductBean
                                )
                            }
                        } else {
                            if (!showEditSkuPop(
                                    firstItem,
                                    firstItem.orderProductBean as? ProductBean
                                )
                            ) {
                                enterEditFoodModifySpecial(firstItem)
                            }
                        }
                    } else if (firstItem.orderProductBean.productType == 2) {
                        setUpOrderBean(firstItem)
                    }
                }
            }

            CartSelectedType.ATTR -> {
                // 点击属性，仅当再次点击已选中的同一个属性时才判断编辑
                if (oldSelectedIndex != index || attrEntity != oldSelectedInfo?.attrEntity || subAttrEntity != oldSelectedInfo?.subAttrEntity) {
                    return
                }
                if (firstItem.isRefund) return
                if (firstItem.orderGoodsBean.fractionNum?.isInteger() == false) return
                if (!OrderListBeanExt.Modifier.enableNewMode() && attrEntity != null && !attrEntity.isSpecialRequirement) {
                    hideSpecialRequirement()
                    enterEditFoodModifySpecial(firstItem)
                } else {
                    openModifierSpecialRequirementDrawer(firstItem)
                }
            }

            CartSelectedType.DIVIDER -> {
            }
        }
    }

    private fun checkAutoCloseModifier(focusUnmatched: Boolean = true) {
        // Repeated calls caught by the AntiShake check for this key are ignored.
        if (AntiShake.check("checkAutoCloseModifier")) return
        if (!orderControlModel.checkModifierMatched(focusUnmatched)) return
        //如果修饰器已展开，收起修饰器抽屉
        if ((parentFragment as? TableOrderFragment)?.specialRequirementFragmentOpen() == true) {
            hideSpecialRequirement()
        }
    }

    private fun moveSelectedItem(isMoveUp: Boolean) {
        orderControlModel.moveItem(isMoveUp)
    }

    private fun markLineUnderSelectedGoods(isAdd: Boolean?) {
        orderControlModel.addOrDelDivider(isAdd)
    }

}
