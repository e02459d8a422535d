package com.evrivex.order.order.ui

import android.os.Handler
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanCalTools
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.databinding.FragmentOrderShoppingCart2Binding
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingAnOrderActionType
import com.evrivex.order.order.util.OrderChangePart
import com.evrivex.order.order.util.OrderInfoComparer
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.ui.ZBSSplitOrderFragment
import com.evrivex.order.table.dialog.SelectWaiterPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.ui.view.NumberInputConfig
import com.evrivex.order.ui.view.NumberInputPop
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import com.lxj.xpopup.enums.PopupPosition
import me.yokeyword.fragmentation.SupportFragment

class FragmentOrderShoppingCart : BackFragment() {

    companion object

    private lateinit var binding: FragmentOrderShoppingCart2Binding

    private var isToSplitList = false
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Posting to it moves the callbacks below onto that thread.
     */
    private val handler = Handler()
    lateinit var orderBean: OrderBean

    private val orderInfoComparer = OrderInfoComparer()

    lateinit var afterPlacingAnOrderActionType: AfterPlacingAnOrderActionType

    /**
     * Shows the waiter selection pop once the grant dialog has been accepted.
     */
    private fun applyWaiterDialog(dialog: GrantDialog) {
        val pop = SelectWaiterPop(requireContext())
        pop.setOnlineOption(orderBean.isOnline)
        pop.setCurWaiter(orderBean.userId)
        pop.setCallBack { userId ->
            orderControlModel.changeWaiter(userId) { error ->
                ToastUtil.showToast(error)
            }
        }
        XPopupExt.show(binding.ivNote, pop, PopupPosition.Top)
        addBaseShowView(pop)
    }


    private fun showGratuityPop() {
        val hasSynced = orderBean.isOrdered
        // Orders not yet synced skip the save-permission check.
        if (hasSynced && !orderControlModel.allowSaveOperate()) {
            return
        }
        if (hasSynced) {
            // Only synced orders close the special-requirement panel before the input opens.
            hideSpecialRequirement()
        }
        showGtipNumberInputPop(
            ResourcesUtils.getString(R.string.modify_g_tip),
            if (orderBean.gTipMethod == GTipType.AMOUNT.ordinal) {
                0
            } else {
                1
            }
        ) { selectedTab, amount, percentage ->
            GrantDialog.Builder.newInstance(_mActivity, UserPermissionEnum.AdjustGratuity)
                .setTitle(String.format(ResourcesUtils.getString(R.string.grant_title_gratuity_format), percentage, amount))
                .setContent(String.format(ResourcesUtils.getString(R.string.grant_content_format1, orderBean.oid, orderBean.totalPriceStr)))
                .show { _ ->
                    orderControlModel.setGTip(true, 1 - selectedTab, amount, percentage, hasSynced)
                }
            null
        }
    }


    /**
     * Opens the tip input preset with the tip-basis total (two decimals) and hands the chosen tab,
     * amount and percentage to backListener.
     */
    private fun showGtipNumberInputPop(title: String, selectedTab: Int, backListener: ((Int, String, String) -> Boolean?)) {
        val totalPrice = OrderBeanCalTools.getGtipCalTotalPrice(orderBean)
        // If formatting throws, the raw total is used unformatted so the pop can still open.
        val value = try {
            PriceStringFormat.formatWithScale2(totalPrice)
        } catch (e: Throwable) {
            e.printStackTrace()
            totalPrice
        }
        val pop = NumberInputPop(
            _mActivity, NumberInputConfig(
                selectedTab, 2, "", title,
                value, value, 0
            ), backListener
        )
        XPopupExt.show(pop)
        addBaseShowView(pop)
    }


    /**
     * 调让菜品操作
     */
    fun doTransferItems(targetOrder: OrderInfoBean?, items: List<OrderInfoBean.OrderGoodsBean>) {
        if (!orderControlModel.allowSaveOperate()) {
            return
        }
        hideSpecialRequirement()
        showLoading()
        // Unsaved cart changes are saved first, and the transfer only starts in the save callback,
        // so it always runs against the saved order.
        if (orderInfoComparer.checkOrderChange(orderBean) == OrderChangePart.NONE) {
            transferItemsAction(targetOrder, items)
        } else {
            abnormalOperateSendData2LocalServer("doTransferItems")
            orderControlModel.saveOrder(orderBean.orderInfoBean.type) {
                transferItemsAction(targetOrder, items)
            }
        }


    }


    private fun transferItemsAction(targetOrder: OrderInfoBean?, items: List<OrderInfoBean.OrderGoodsBean>) {
        orderControlModel.transferGoods(
            items, targetOrder?.orderId, {
                    state: Int, error: String ->
                handler.post {
                    hideLoading()
                    // State 1 shows no message, state 3 asks the user to retry because the order
                    // is locked, and any other state shows the error text as returned.
                    when (state) {
                        1 -> {

                        }

                        3 -> {
                            postEvent(EventToast.ToastResource(R.string.prompt_order_has_lock_retry))
                        }

                        else -> {
                            postEvent(EventToast.ToastString(error))
                        }
                    }
                }
            }
        ) { orderInfo ->
            handler.post {
                hideLoading()
                // Multi-select ends only on success, so a failed transfer keeps the current
                // selection.
                enableMultiSelect(false)
                showTransferItemsSuccess(orderInfo, items)
            }

        }
    }

    /**
     * Runs the order action picked from the action menu, identified by its action code.
     */
    fun doOrderAction(action: Int) {
        // When the check reports a repeat, the whole action is dropped.
        if (AntiShake.check("FragmentOrderShoppingCart_doOrderAction")) {
            return
        }

        when (action) {
            // plate number
            1 -> {
                checkAutoCloseModifier(false)
                if (orderBean.orderInfoBean.originType == 1) {
                    // orders of this origin type take no plate number
                    return
                }
                showPlateNumberPop()
            }

            // pay
            2 -> {
                // This field is lateinit, so reading it before action 2, 3 or 5 has run throws
                // UninitializedPropertyAccessException.
                afterPlacingAnOrderActionType = AfterPlacingAnOrderActionType.PAY_ORDER
                showDeliveryPersonPop {
                    toPay()
                }
            }

            // send order
            3 -> {
                afterPlacingAnOrderActionType = AfterPlacingAnOrderActionType.SEND_ORDER
                showDeliveryPersonPop {
                    toOrder(false)
                }
            }

            // close the table
            4 -> {
                if (!orderControlModel.allowSaveOperate()) {
                    return
                }
                hideSpecialRequirement()
                orderControlModel.cleanTable(false) {
                    // The clean callback may arrive after the user has left this screen, so the
                    // toast and pop happen only while it is still visible.
                    if (isSupportVisible) {
                        postEvent(EventToast.ToastResource(R.string.table_close_success))
                        popAction()
                    }
                }
            }

            // send and pay
            5 -> {
                afterPlacingAnOrderActionType = AfterPlacingAnOrderActionType.SEND_AND_PAY_ORDER
                showDeliveryPersonPop {
                    toOrder(true)
                }
            }

            // print
            6 -> {
                if (!orderControlModel.allowSaveOperate()) {
                    return
                }
                hideSpecialRequirement()
                GrantDialog.Builder.newInstance(context, UserPermissionEnum.Print)
                    .show { _ ->
                        abnormalOperateSendData2LocalServer("ACTION_PRINT 打印")
                        orderControlModel.saveOrder(orderBean.originType) {
                            orderControlModel.printOrder()
                        }
                    }
            }

            // split by divider
            7 -> {
                if (!orderControlModel.allowSaveOperate()) {
                    return
                }
                hideSpecialRequirement()
                // Without current order data the split silently does nothing.
                val mainOrderInfoBean =
                    orderControlModel.orderBeanData.value?.orderBean?.orderInfoBean
                        ?: return
                // Order numbers with more than two '-' cannot be split again, so "A-1-2-3" is
                // rejected while "A-1-2" may still be split.
                if (mainOrderInfoBean.orderNo.filter { it == '-' }.count() > 2) {
                    ToastUtil.showToast(R.string.prompt_order_can_not_split)
                    return
                }
                // Tips, discounts or service charges set by amount need an explicit confirmation
                // before the order is divided. Without any of them the split goes ahead directly.
                if (OrderBeanExt.hasGTipByAmount(mainOrderInfoBean) || OrderBeanExt.hasDiscountByAmount(
                        mainOrderInfoBean
                    ) || OrderBeanExt.hasServiceChargeByAmount(mainOrderInfoBean)
                ) {
                    ZBSDialogManger.showDialog(
                        context, "", ResourcesUtils.getString(R.string.prompt_when_split_order)
                    ) { hasGrant ->
                        if (hasGrant) {
                            orderControlModel.splitOrderByDivider()
                            // The flag is set before this fragment is replaced by the split list.
                            isToSplitList = true
                            (parentFragment as SupportFragment).startWithPop(
                                ZBSSplitOrderFragment.newInstance(true)
                            )
                        }
                    }
                } else {
                    orderControlModel.splitOrderByDivider()
                    isToSplitList = true
                    (parentFragment as SupportFragment).startWithPop(
                        ZBSSplitOrderFragment.newInstance(true)
                    )
                }


            }

            // pay first
            8 -> {
                showDeliveryPersonPop {
                    toPayFirst()
                }
            }

            // cancel the split
            9 -> {
                if (!orderControlModel.allowSaveOperate()) {
                    return
                }
                hideSpecialRequirement()
                ZBSDialogManger.showDialog(
                    context, "", ResourcesUtils.getString(R.string.prompt_when_cancel_split_order)
                ) { hasGrant ->
                    if (hasGrant) {
                        orderControlModel.cancelSplitOrder { }
                    }
                }
            }

            // split the table
            10 -> {
                if (!orderControlModel.allowSaveOperate()) {
                    return
                }
                hideSpecialRequirement()
                orderControlModel.splitOrder()
                isToSplitList = true
                (parentFragment as SupportFragment).startWithPop(
                    ZBSSplitOrderFragment.newInstance(true)
                )
            }

            // transfer selected items
            11 -> {
                val list = orderControlModel.getAllSelectedCartItems()
                // An empty selection leaves the transfer pop unopened.
                if (list.isEmpty()) {
                    return
                }
                showTransferItems(*list.toTypedArray())
            }

            // delay selected items
            12 -> {
                val list = orderControlModel.getAllSelectedCartItems()
                // An empty selection leaves the delay pop unopened.
                if (list.isEmpty()) {
                    return
                }
                showDelayPop(beans = *list.toTypedArray())
            }

            // finish multi-select
            13 -> {
                enableMultiSelect(false)
            }

            else -> {

            }
        }
    }

}
