package com.evrivex.order.order.ui

import android.text.TextUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.ext
import com.evrivex.order.bean.order.modifyOriginOrderedId
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.databinding.FragmentOrderShoppingCart2Binding
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.pop.OrderDiscountConfig
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.table.dialog.FoodAmountPop
import com.evrivex.order.table.dialog.VoidAllPop
import com.evrivex.order.table.dialog.VoidTaxPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

class FragmentOrderShoppingCart : BackFragment() {

    private var voidAllPop: VoidAllPop? = null

    private lateinit var binding: FragmentOrderShoppingCart2Binding

    private lateinit var orderBean: OrderBean

    // 在 dealMoreAction 方法中处理逻辑
    internal fun dealMoreAction(type: String) {
        // Unknown type codes fall through and do nothing.
        when (type) {

            "1" -> voidTax()
            "2" -> showDiscountPop()
            "3" -> showVoidOrderPop()

            "4" -> orderControlModel.allSelectedCartItems.firstOrNull()?.let { showRefundGoodsDialog(it, -1) }
                ?: EventToast.ToastResource(R.string.please_select_food_first).postEvent()

            "5" -> orderControlModel.allSelectedCartItems.firstOrNull()?.let { showGoodsWeightPop(it) }
                ?: EventToast.ToastResource(R.string.please_select_food_first).postEvent()

            "6" -> showGoodsDiscountPop()
            "7" -> {
                checkAutoCloseModifier(false)
                GrantDialog.Builder.newInstance(context, UserPermissionEnum.CashDrawer).show {
                    PrintManager.getInstance().openCashbox(null)
                }
            }

            "8" -> enableMultiSelect(true)
            "9" -> orderControlModel.allSelectedCartItems.firstOrNull()?.let { showTransferItems(it) } ?: return
            "10" -> GrantDialog.Builder.newInstance(context, UserPermissionEnum.Print).show { showPrintDialog() }
            "11" -> orderControlModel.allSelectedCartItems.firstOrNull()?.let { orderControlModel.updateGoodItemToGo(it) }
                ?: return

            "28" -> {
                checkAutoCloseModifier(false)
                showReadyTimePop()
            }

            "29" -> {
                // An item qualifies only if it is not yet ordered, has a non-null ext() that is
                // not modified (a null ext() counts as false), and has no modifyOriginOrderedId.
                val allGoodsBean = orderControlModel.goodsList
                    .filter { it.isOrdered.not() && it.orderGoodsBean.ext()?.isModified?.not() ?: false && TextUtils.isEmpty(it.orderGoodsBean.modifyOriginOrderedId) }
                // With no qualifying items the delay pop is not shown, and no toast is posted.
                if (allGoodsBean.isEmpty()) return
                // The spread operator passes the filtered items as separate vararg arguments.
                showDelayPop(orderListBeans = *allGoodsBean.toTypedArray())
            }

            "30" -> showGratuityPop()
            "31" -> GrantDialog.Builder.newInstance(context, UserPermissionEnum.ReprintKitchen).show {
                showReprintGoodDialog(context)
            }
        }
    }

    // region 当前订单免税操作
    private fun voidTax() {
        checkAutoCloseModifier(false)
        val currentTaxPrice = orderBean.taxPrice

        val tax = VoidTaxPop(
            _mActivity,
            orderBean.freeTaxFlag,
            orderBean.freeTaxNum,
            currentTaxPrice,
            PaymentCalculator.getTaxTypeMap(orderBean)
        )
        // The total is read before free tax is applied, so the grant dialog shows the amount as it
        // was before the change.
        val oldTotalText = binding.tvTotalMoney.text
        tax.setBackListener { freeTaxFlag, freeTaxNum ->
            val freeContent =
                ResourcesUtils.getString(R.string.print_tax_amount) + ":" + ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(orderBean.taxPrice) + " → $0.00"
            val totalContent = if (TextUtils.isEmpty(orderBean.oid)) {
                getString(R.string.order_amount) + ":" + oldTotalText
            } else {
                getString(R.string.order_id) + ":#" + orderBean.oid + " " + getString(R.string.order_amount) + ":" + oldTotalText
            }
            GrantDialog.Builder.newInstance(context, UserPermissionEnum.FreeTax)
                .setTitle(freeContent)
                .setContent(totalContent)
                .onCreated {
                    addBaseShowView(it)
                }
                .show {
                    orderControlModel.freeTax(freeTaxFlag, freeTaxNum)
                    // The tax pop is dismissed only here, after the grant succeeds, so a refused
                    // grant leaves it open for another try.
                    tax.dismiss()
                }
            // The pop is not closed from the listener itself; closing is left to the grant
            // callback above.
            false
        }
        tax.setCancelListener {
            setFullScreen()
        }

        XPopupExt.show(tax)
        addBaseShowView(tax)
    }
    // endregion 当前订单免税操作

    // region 当前订单折扣操作

    private fun showDiscountPop() {
        // When saving is not allowed, the discount flow stops here without any message.
        if (orderControlModel.allowSaveOperate().not()) {
            return
        }
        hideSpecialRequirement()

        val currentOrderNo = CommonUtil.checkNull(orderBean.oid, "")
        val currentAmount = CommonUtil.checkNull(orderBean.totalPriceStr, "0")
        val deductPrice = CommonUtil.checkNull(orderBean.actualCouponDeductPrice, "0")
        // The amount shown is the total minus the coupon deduction. For example, "50.00" minus
        // "5.00" gives 45.00. A null total or deduction counts as "0".
        val currentAmountDouble = currentAmount.toBigDecimal().subtract(deductPrice.toBigDecimal())

        GrantDialog.Builder.newInstance(
            context,
            UserPermissionEnum.OrderDiscountPercent,
            UserPermissionEnum.OrderDiscountPrice
        )
            .setHeader(ResourcesUtils.getString(R.string.grant_approval_order_discount))
            .onCreated {
                addBaseShowView(it)
            }
            .showWith { auth, _ ->
                val orderDiscountConfig = OrderDiscountConfig(
                    1,
                    "",
                    "",
                    100.toString()
                ).apply {
                    this.orderNo = currentOrderNo
                    this.orderAmount = PriceStringFormat.formatWithScale2(currentAmountDouble.toString())
                }
                OrderDiscountPop(
                    _mActivity, orderDiscountConfig, if (auth.currentAuthorizer != null) auth.claimedPermissions else null, null
                ).apply {
                    this.setBackListener { discountType, discountValue, discountReason, isRemove ->
                        CacheModel.resetGrantedInfo(auth.currentAuthorizer)
                        orderControlModel.orderDiscount(discountType, discountValue, discountReason, isRemove)
                        dismiss()
                        true
                    }
                    XPopupExt.show(this)
                    addBaseShowView(this)
                }
            }
    }

    // endregion 当前订单折扣操作

    // region 修改产品金额操作

    private fun showModifyPricePop() {
        val priceStr = resources.getString(
            R.string.money_dollar,
            PriceStringFormat.formatWithScale2(orderBean.priceStr)
        )

        // 查找选中的产品
        val selectedItem = orderControlModel.allSelectedCartItems.firstOrNull()
        if (selectedItem == null) {
            EventToast.ToastResource(R.string.please_select_food_first).postEvent()
            return
        }

        // 确定选中的属性或子属性
        val selectedAttr = selectedItem.selectedAttrEntity()
        // When no sub-attribute is selected, the selected attribute itself is edited.
        val selectedSubItem = selectedAttr?.let { selectedItem.selectedSubAttrEntity(it) ?: it }

        // 获取名称、价格和其他详细信息
        val title = if (selectedSubItem != null) selectedSubItem.name else selectedItem.name
        val price = PriceStringFormat.formatWithScale2(
            if (selectedSubItem != null) selectedSubItem.originPrice
            else selectedItem.getGoodsOriginalSumPrice(orderBean.orderInfoBean).toString()
        )
        // For a whole item, the current and original price both come from
        // getGoodsOriginalSumPrice. Only a sub-item has a separate price and originPrice.
        val priceChangeEd = PriceStringFormat.formatWithScale2(
            if (selectedSubItem != null) selectedSubItem.price
            else selectedItem.getGoodsOriginalSumPrice(orderBean.orderInfoBean).toString()
        )

        // 显示修改价格的弹出框
        FoodAmountPop(requireContext(), title, priceChangeEd, if (selectedSubItem != null) "1" else "0").apply {
            setBackListener { priceChange ->
                if (TextUtils.isEmpty(priceChange).not()) {
                    (priceChange != priceChangeEd).takeIf { it }?.let {
                        orderControlModel.updateSingleGoodPrice(selectedItem, priceChange)
                    }
                    dismiss()
                    return@setBackListener true
                }
                false
            }
            setCancelListener {
                setFullScreen()
            }
            XPopupExt.show(this)
            addBaseShowView(this)
        }
    }

    // endregion

    // 显示当前订单作废操作

    private fun showVoidOrderPop() {

        if (orderControlModel.allowSaveOperate().not()) return
        hideSpecialRequirement()
        // The total is captured before the void, so the grant dialog shows the amount being
        // cancelled.
        val oldTotalText = binding.tvTotalMoney.text

        VoidAllPop(_mActivity).also {
            // The pop is kept in a field so the grant callback dismisses this same instance.
            voidAllPop = it
            it.setBackListener { reason ->
                setFullScreen()
                val freeContent = ResourcesUtils.getString(R.string.void_all)
                val totalContent = if (TextUtils.isEmpty(orderBean.oid)) {
                    getString(R.string.order_amount) + ":" + oldTotalText
                } else {
                    getString(R.string.order_id) + ":#" + orderBean.oid + " " + getString(R.string.order_amount) + ":" + oldTotalText
                }
                GrantDialog.Builder.newInstance(context, UserPermissionEnum.CancelOrder)
                    .setTitle(freeContent)
                    .setContent(totalContent)
                    .setReason(reason)
                    .onCreated {
                        addBaseShowView(it)
                    }
                    .showWith { granted, _ ->
                        CacheModel.resetGrantedInfo(granted.currentAuthorizer)
                        // The reason must be non-null here, because !! throws otherwise.
                        orderControlModel.voidOrder(reason!!) { _ ->
                            setFullScreen()
                        }

                        voidAllPop?.dismiss()
                    }

                // The void pop stays open until the grant callback dismisses it.
                false
            }
            it.setCancelListener { setFullScreen() }
            it.show()
        }
    }
}
