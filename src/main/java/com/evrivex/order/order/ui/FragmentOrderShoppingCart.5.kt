package com.evrivex.order.order.ui

import android.util.Log
import android.view.View
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.enginelib.calculator.CacheModel
import com.evrivex.enginelib.calculator.CashDiscountCalculator
import com.evrivex.order.R
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.databinding.FragmentOrderShoppingCart2Binding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.order.state.OrderBeanWrapper
import com.evrivex.order.order.state.OrderStateWrapper
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderInfoComparer
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.table.adapter.CartPriceAdapter
import com.evrivex.order.table.adapter.CartSelectedInfo
import com.evrivex.order.table.adapter.CartSelectedType
import com.evrivex.order.table.adapter.TableOrderAdapter
import com.evrivex.order.table.bean.CardPriceBean
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.MemberConfig
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

// This file shows part 5 of the FragmentOrderShoppingCart class. This part handles refreshing the
// order view: the list, header, bottom and side actions, amount and price display, cash or card
// totals, waiter name and the second customer display. It uses these members declared elsewhere:
//   val orderControlModel: OrderControlModel
//   fun updateOrderFoodTimeRemain(remain: ExtMerchantAyceConfig.TimeRemainInfo?)
//   private fun updateHappyHourList(fold: Boolean?)
//   private fun hideSpecialRequirement()
//   private fun updateOrderNote(orderBean: OrderBean)
class FragmentOrderShoppingCart : BackFragment() {

    private lateinit var binding: FragmentOrderShoppingCart2Binding
    private var orderType: Int = 1
    internal var shouldShowOrderFoodTimeRemain = false

    private var showCardFee = false

    private lateinit var amountData: PaymentRemainResponse

    internal lateinit var orderBean: OrderBean

    private val mOrderAdapter: TableOrderAdapter = TableOrderAdapter()
    private val cartPriceAdapter: CartPriceAdapter = CartPriceAdapter()
    private var orderState: OrderStateWrapper? = null
    private val orderInfoComparer: OrderInfoComparer = OrderInfoComparer()
    private fun updateOrderInfo(wrapper: OrderBeanWrapper) {
        ImageDisplayConfig.setConfig(orderControlModel)
        MemberConfig.checkLoginMemberIsRight(orderControlModel?.orderBeanData?.value?.orderBean?.memberMobile)
        Log.i("Peyton","updateOrderInfo: wrapper=${GsonUtil.jsonToString(wrapper.updateType)}")
        orderBean = wrapper.orderBean
        orderType = orderBean.orderInfoBean.type
        orderState = wrapper.orderStateWrapper
        val cartSelectedInfo =
            orderControlModel.cartSelectedInfo.value
        val ayceConfig = GlobalDataManger.getShopInfoManger().ayceConfig
        val orderInfoBean = orderBean.orderInfoBean
        shouldShowOrderFoodTimeRemain =
            ExtMerchantAyceConfig.shouldWarnOrderFoodTimeRemain(ayceConfig, orderInfoBean)
        updateOrderFoodTimeRemain(orderControlModel.orderFoodTimeRemain.value)

        // The split type is set before any notify call, so that rebound rows use the current split
        // type.
        mOrderAdapter.splitType = orderBean.splitType
        // The comparer's baseline is loaded before the list is refreshed. For ListData, its goods
        // list is updated again once the list changes have been notified.
        if (wrapper.updateType.saveOrder) {
            orderInfoComparer.loadOrderInfo(orderBean)
        }
        when (wrapper.updateType) {
            is OrderUpdateType.ListData -> {
                try {
                    // A position of -1 means the whole list is replaced rather than changed row by
                    // row.
                    if (wrapper.updateType.position == -1) {
                        mOrderAdapter.setNewData(orderBean.orderListBeanList)
                    } else {
                        if (wrapper.updateType.isDelete) {
                            if (wrapper.updateType.deletedPositions != null) {
                                val totalItems = (wrapper.updateType.deletedPositions?.plus(wrapper.updateType.position))
                                // Removals run from the highest index down, so each removal leaves
                                // the indexes still to be removed unchanged. With positions 2 and
                                // 5, removing 5 first keeps 2 valid.
                                totalItems?.sortedDescending()?.forEach { position ->
                                    mOrderAdapter.notifyItemRemoved(position)
                                }
                            } else {
                                mOrderAdapter.notifyItemRemoved(wrapper.updateType.position)
                            }
                            // After the removal, other rows whose content depends on the removed
                            // one are rebound.
                            wrapper.updateType.multiPosition?.forEach {
                                mOrderAdapter.notifyItemChanged(it)
                            }
                            hideSpecialRequirement()
                        } else if (wrapper.updateType.isAdd) {
                            mOrderAdapter.notifyItemInserted(wrapper.updateType.position)
                            wrapper.updateType.multiPosition?.forEach {
                                mOrderAdapter.notifyItemChanged(it)
                            }
                        } else {
                            // With no extra positions, only the given row is refreshed. Otherwise
                            // only the listed rows are refreshed, and the given position itself is
                            // refreshed only if it is in that list.
                            if (wrapper.updateType.multiPosition.isNullOrEmpty()) {
                                mOrderAdapter.notifyItemChanged(wrapper.updateType.position)
                            } else {
                                wrapper.updateType.multiPosition?.forEach {
                                    mOrderAdapter.notifyItemChanged(it)
                                }
                            }
                        }
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // 捕获异常时，刷新 RecyclerView
                    mOrderAdapter.notifyDataSetChanged()
                    // 可选：记录异常日志
                    Log.e(Throwable::class.java.simpleName, e.toString())
                }

                if (wrapper.updateType.saveOrder) {
                    val listRefundBean = orderBean.orderListBeanList.map {
                        it.orderGoodsBean
                    }
                    orderInfoComparer.updateGoodList(listRefundBean)
                }

            }


            is OrderUpdateType.AllData -> {
                mOrderAdapter.setNewData(orderBean.orderListBeanList)

            }


            is OrderUpdateType.NoListData -> {
                updateOrderNote(orderBean)
            }

            is OrderUpdateType.WaiterData -> {
                // Waiter updates change only the name view. The header, buttons and amounts below
                // are still refreshed.
                updateWaiterInfo(wrapper.waiterInfo)
            }

        }
        binding.widgetOrderHeaderInfo.updateOrderHeaderInfo(orderBean)

        // Both values fall back to non-selection when the model has no value.
        val isMulti = orderControlModel?.isMultiSelect?.value ?: false
        var selected = orderControlModel?.cartSelectedInfo?.value?.positions ?: emptySet()

        // 单选时，若选中项未处于属性选择状态，则选中其默认属性
        if (!isMulti && selected.isNotEmpty()) {
            // In single selection, an item that has a default attribute but is not in ATTR mode is
            // switched to ATTR mode.
            var currentSelectedInfo = orderControlModel.cartSelectedInfo.value
            val firstSelectedItem = orderControlModel.allSelectedCartItems.firstOrNull()
            val defaultAttr = firstSelectedItem?.selectedAttrEntity()
            val defaultSubAttr = firstSelectedItem?.selectedSubAttrEntity(defaultAttr)

            if (defaultAttr != null && currentSelectedInfo?.type != CartSelectedType.ATTR) {
                orderControlModel?.toggleItemSelection(
                    position = selected.first(),
                    type = CartSelectedType.ATTR,
                    attr = defaultAttr,
                    subAttr = defaultSubAttr
                )
                // toggleItemSelection changes the selection, so it is read again and the button
                // states below use the new positions.
                currentSelectedInfo = orderControlModel.cartSelectedInfo.value
            }
            selected = currentSelectedInfo?.positions ?: emptySet()
        }

        binding.widgetBottomActions.updateButtonState(
            orderBean = orderBean,
            orderStateWrapper = orderState,
            isMultiSelect = isMulti,
            selectedItems = selected.toIntArray()
        )


        binding.widgetSidebar.updateButtonStates(
            orderBean = orderBean,
            cartSelectedInfo = orderControlModel.cartSelectedInfo.value ?: CartSelectedInfo(), // 确保非 null
            isMultiSelect = isMulti,
            orderStateWrapper = orderState
        )

        updateAmountInfo(orderBean)
    }

    // region UI交互控制
    private fun updateAmountInfo(orderBean: OrderBean) {
        // The remaining amounts must be updated first, because shouCashOrCard reads
        // amountData.realCardAmount.
        PaymentCalculator.updateRemainingAmount(amountData, orderBean)
        val list = OrderSettingHelper.getOrderAmountList(orderBean)
        // This is true only for a GOODS split that has a customer. In that case each line counts
        // its fractionNum rounded up instead of its quantity.
        val isAmountSplit = orderBean.splitType == OrderSplitType.GOODS.ordinal && orderBean.customerEntity != null
        // Refunded lines add 0. For example, unrefunded quantities of 2 and 3 with one refunded
        // line give a count of 5.
        val count = orderBean.orderListBeanList.sumOf {
            if (!it.isRefund) if (!isAmountSplit) it.orderGoodsBean.quantity.toInt() else (it.orderGoodsBean.fractionNum?.ceilIntValue ?: 0) else 0
        }

        // The second string resource is used only when the count is above 1, so a count of 0 or 1
        // uses the singular form.
        binding.tvOrderListNumber.text = String.format(ResourcesUtils.getString(if (count > 1) R.string.order_menu_total_money1 else R.string.order_menu_total_money), count)
        //购物车明细
        if (orderBean.splitType == OrderSplitType.AMOUNT.ordinal) {
            binding.rvPrice.visibility = View.GONE
            binding.tvTotalMoney.visibility = View.GONE
        } else {
            binding.rvPrice.visibility = View.VISIBLE
            binding.tvTotalMoney.visibility = View.VISIBLE
        }
        // This runs after the visibility block and before updateSecondDisplay, which reads the
        // text of tvTotalMoney and tvCashMoney.
        shouCashOrCard()

        Log.i(TAG, "updateData1")
        cartPriceAdapter.updateData(
            list
        )
        Log.i(TAG, "updateData2")

        updateSecondDisplay(list)
    }


    private fun updateAyce() {
        orderControlModel.onAyceConfigUpdate()
    }


    //显示现金or卡
    private fun shouCashOrCard() {
        val transactionFeeMode =
            CacheModel.paymentSettingsBean?.posTransactionFeeVO?.transactionFeeMode
        // The separate cash and card panel is shown when the card fee is shown or a cash discount
        // applies. Otherwise a single total is shown.
        if (showCardFee || CashDiscountCalculator.isCashDiscountEnable(
                orderBean.cashDiscountType,
                orderBean.serviceFeeList
            )
        ) {
            // The text is filled even though the view is hidden, because updateSecondDisplay reads
            // it for the second display.
            binding.tvTotalMoney.text = resources.getString(
                    R.string.money_dollar,
                    PriceStringFormat.formatWithScale2(orderBean.cardTotalPrice)
                )
            binding.tvTotalMoney.visibility = View.GONE
            binding.clCard.visibility = View.VISIBLE

            binding.tvTotalLabel1.text =
                ResourcesUtils.getString(R.string.shopping_cash_lable)
            // Without a cash discount, the cash amount shows cardTotalPrice. When a cash discount
            // is enabled, the block below overwrites it.
            binding.tvCashMoney.text = ResourcesUtils.getString(R.string.money_unit) +
                    PriceStringFormat.formatWithScale2(orderBean.cardTotalPrice)
            binding.tvTotalLabel2.text =
                ResourcesUtils.getString(R.string.shopping_card_lable)
            binding.tvCardMoney.text = ResourcesUtils.getString(R.string.money_unit) +
                    PriceStringFormat.formatWithScale2(amountData.realCardAmount)

            //开启现金折扣时，现金金额显示折扣后的订单总额
            if (CashDiscountCalculator.isCashDiscountEnable(
                    orderBean.cashDiscountType,
                    orderBean.serviceFeeList
                )
            ) {
                binding.tvCashMoney.text = ResourcesUtils.getString(R.string.money_unit) +
                        PriceStringFormat.formatWithScale2(orderBean.cashDicountOrderTotal)
            }
        } else {
            binding.tvTotalMoney.text = resources.getString(
                    R.string.money_dollar,
                    PriceStringFormat.formatWithScale2(orderBean.cardTotalPrice)
                )
            binding.tvTotalMoney.visibility = View.VISIBLE
            binding.clCard.visibility = View.GONE
        }
    }

    private fun updateWaiterInfo(waiterInfo: Pair<String?, String?>) {

        Log.e("BBBB", "updateWaiterInfo: waiterInfo=${waiterInfo}")
        val firstName = waiterInfo.first
        val secondDisplayName = waiterInfo.second

        // The second value of the pair is shown. A null value leaves the view empty but visible.
        binding.userNameTextView.visibility=View.VISIBLE
        binding.userNameTextView.text = secondDisplayName
    }


    // region 副屏
    private fun updateSecondDisplay(cardPriceList: List<CardPriceBean>) {
        // Once payment has ended, the second display is no longer updated from the cart.
        if (ImageDisplayConfig.isPayEnd) {
            return
        }
        // This is a shallow copy, so later changes to the adapter's list do not change what was
        // passed to the second display.
        val dataList = ArrayList(mOrderAdapter.data)
        // 获取控件值
        val cardMoneyText = binding.tvTotalMoney.text.toString()
        val cashMoneyText = binding.tvCashMoney.text.toString()
        ImageDisplayManager.updateOrder(
            dataList,
            cardMoneyText,
            cashMoneyText,
            orderControlModel.orderBeanData?.value?.orderBean?.orderInfoBean,
            orderControlModel.orderBeanData?.value?.orderBean?.cashDiscountType ?: 0,
            orderControlModel.orderBeanData?.value?.orderBean?.serviceFeeList
        )
        ImageDisplayManager.updateOrderPrice(cardPriceList)
    }

    // endregion 副屏

    // endregion UI交互控制

}
