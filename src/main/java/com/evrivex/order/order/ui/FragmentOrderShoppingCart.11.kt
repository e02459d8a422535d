package com.evrivex.order.order.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.databinding.FragmentOrderShoppingCart2Binding
import com.evrivex.order.event.OnlyOpenCLoseTable
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.manager.grants.GrantManager
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.order.pop.PopInputPlateNumber
import com.evrivex.order.order.state.OrderStateWrapper
import com.evrivex.order.order.ui.callback.ShoppingCartFocusChangeListener
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderChangePart
import com.evrivex.order.order.util.OrderInfoComparer
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.table.adapter.TableOrderAdapter
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.ui.dialog.CommonPromptPop2
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import com.lxj.xpopup.XPopup
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class FragmentOrderShoppingCart : BackFragment() {

    private fun showPlateNumberPop() {
        PopInputPlateNumber(requireContext()).apply {
            setOnCompleteListener { plateNumber ->
                getOrderControlModel().updatePlateNumber(plateNumber)
            }
            // The negative offset lifts the popup above the bottom actions by the front_40px
            // dimension.
            setOffsetY(-this@FragmentOrderShoppingCart.resources.getDimensionPixelSize(com.evrivex.order.R.dimen.front_40px))
            setPopupGravity(Gravity.TOP)
            showPopupWindow(binding.widgetBottomActions)
        }
    }

    private fun payBeforeDiscountAuthorization(order: OrderBean, callback: (Boolean) -> Unit) {
        val preExtInfo = order.extInfo
        GrantDialog.Operations.maximumDiscount(
            _mActivity, order,
            { genDb -> addBaseShowView(genDb) },
            { auth: GrantDialog.Authentication, _: GrantDialog? ->
                Log.d(
                    TAG,
                    "payBeforeDiscountAuthorization: preExtInfo=${preExtInfo.grantDiscountApplyId}; order.extInfo=${order.extInfo.grantDiscountApplyId}"
                )
                // True when order.extInfo no longer equals the value captured before the dialog,
                // meaning the discount grant changed it. toPay then commits before paying.
                callback(preExtInfo != order.extInfo)
            })
    }

    private fun toOrder(isPay: Boolean) {
        if (!getOrderControlModel().checkProduct()) return
        // 检查延迟出品
        if (isPay && (!orderState.isPayFirstMode || orderState.isPayFirstCompatibleManualMode)) {
            // Results 1 and 2 each show their own alert and abort. Any other result lets the order
            // continue.
            when (getOrderControlModel().checkDelayGoods()) {
                1 -> {
                    ZBSDialogManger.showDialog(context, "", ResourcesUtils.getString(com.evrivex.order.R.string.exist_delay_pay_alert), false) { }
                    return
                }
                2 -> {
                    ZBSDialogManger.showDialog(context, "", ResourcesUtils.getString(com.evrivex.order.R.string.all_delay_send_alert), false) { }
                    return
                }
            }
        }

        // Repeated taps within the AntiShake window return before any permission dialog opens.
        if (AntiShake.check(if (isPay) "ORDER" else "ORDER")) {
            return
        }

        GrantDialog.Builder.newInstance(context, UserPermissionEnum.PlaceOrder)
            .show {
                commitOrder(isPay, grantBr = {
                }, grantErBr = { _, _, _ ->
                })
            }
    }

    internal fun toPay() {
        // The weight and save checks run before loading is shown, so a failed check leaves no
        // spinner.
        if (!getOrderControlModel().checkGoodsWeight()) return
        if (!getOrderControlModel().allowSaveOperate()) {
            return
        }
        hideSpecialRequirement()
        showLoading(false)
        payBeforeDiscountAuthorization(orderBean) { deny ->
            GlobalDataManger.isEnterPaying = true
            val orderChangePart = orderInfoComparer.checkOrderChange(orderBean)
            // If the grant changed extInfo or the order differs from its compared state, the order
            // is committed first. Otherwise the pay page opens directly.
            if (deny || orderChangePart != OrderChangePart.NONE) {
                // 未下单且未延迟出品的商品
                val goodsList = (orderBean.orderListBeanList ?: ArrayList()).filter {
                    !it.isOrdered && !it.orderGoodsBean.isDelayed()
                }
                GrantManager.onGoodsSaleTimeoutAuth(
                    GoodsSaleTimeoutAuthParam(goodsList, false, this)
                ) {
                    commitOrder(false, grantBr = {
                    }, grantErBr = { _, _, _ ->
                    })
                }
            } else {
                hideLoading()
                val wrapper = getOrderControlModel().orderBeanData.value
                val orderBean = wrapper?.orderBean
                Bundle().apply {
                    putBoolean("enter_from_table", requireArguments().getBoolean("enter_from_table"))
                }
                val customerId = orderBean?.customerEntity?.customerId
                AppRouter.toPosPayPage(orderBean, customerId)
                orderBean ?: { }
            }
        }
    }

    private fun toPayFirst() {
        if (!getOrderControlModel().allowSaveOperate()) {
            return
        }
        hideSpecialRequirement()
        if (this.mOrderAdapter.data.isEmpty()) {
            return
        }
        if (getOrderControlModel().checkProduct() && getOrderControlModel().checkGoodsWeight()) {
            // 检查延迟出品
            if (getOrderControlModel().checkDelayGoods() > 0) {
                ZBSDialogManger.showDialog(context, "", ResourcesUtils.getString(com.evrivex.order.R.string.exist_delay_pay_alert), false) { }
                return
            }
            if (AntiShake.check("PAY_FIRST_ORDER")) {
                return
            }
            GrantDialog.Builder.newInstance(context, UserPermissionEnum.PlaceOrder)
                .onCreated { genDb ->
                    addBaseShowView(genDb)
                }
                .show {
                    payBeforeDiscountAuthorization(orderBean) { _ ->
                        commitOrder(false, grantBr = {
                        }, grantErBr = { _, _, _ ->
                        })
                    }
                }
        }
    }

    private fun backProcess() {
        if (!getOrderControlModel().checkModifierMatched()) {
            return
        }
        val context = requireContext()
        var changePart: OrderChangePart = orderInfoComparer.checkOrderChange(orderBean)
        if (changePart == OrderChangePart.NONE) {
            // A pay-first order with goods but no order number has never been placed. It counts as
            // a goods change even when the comparer reports none.
            if (orderBean.isPayFirst()) {
                if (TextUtils.isEmpty(orderBean.orderNo)
                    && (!orderBean.goodsList.isNullOrEmpty())
                ) {
                    changePart = OrderChangePart.GOODS_INFO
                }
            }
        }
        // With nothing changed, the page closes without a prompt. The table is then cleared if the
        // order has no items.
        if (changePart == OrderChangePart.NONE) {
            popAction()
            clearTableIfNeededOnExit()
            return
        }

        GrantDialog.Builder.newInstance(context, UserPermissionEnum.PlaceOrder)
            .onCreated { genDb ->
                addBaseShowView(genDb)
            }
            .show {
                val hasUnOrderItem = getOrderControlModel().hasUnOrderedModify(true)
                // Only guest, goods and order-info changes ask the user. Any other change part
                // exits as if unchanged.
                when (changePart) {
                    OrderChangePart.GUEST_INFO -> {
                    }
                    OrderChangePart.GOODS_INFO, OrderChangePart.ORDER_INFO -> {

                    }
                    else -> {
                        popAction()
                        clearTableIfNeededOnExit()
                        return@show
                    }
                }
                val title = if (changePart ==OrderChangePart.GUEST_INFO)
                    ResourcesUtils.getString(com.evrivex.order.R.string.customer_info_has_been_entered)
                else if(changePart ==OrderChangePart.GOODS_INFO)
                    ResourcesUtils.getString(com.evrivex.order.R.string.there_are_unordered_items)
                else
                    ResourcesUtils.getString(com.evrivex.order.R.string.there_are_change_order_info)

                // hasUnOrderItem picks the message, the confirm label (order or save) and the
                // first argument to commitOrder.
                val msgStr =  if(hasUnOrderItem)
                    ResourcesUtils.getString(com.evrivex.order.R.string.commit_this_order) else ResourcesUtils.getString(com.evrivex.order.R.string.save_this_order)
                CommonPromptPop2(
                    context,
                    title,
                    msgStr,
                    ResourcesUtils.getString(com.evrivex.order.R.string.give_up),
                    (if(hasUnOrderItem) ResourcesUtils.getString(com.evrivex.order.R.string.ordering) else ResourcesUtils.getString(com.evrivex.order.R.string.save)), false
                ).apply {
                    setCallBack {
                        commitOrder(hasUnOrderItem, grantBr = {
                        }, grantErBr = { _, _, _ ->
                        })
                    }
                    // Giving up only pops the back stack. Nothing is committed and the table is
                    // not cleared.
                    setCancelBack {
                        // 放弃修改 退出菜品页面 不需要修改订单
                        fragmentManager?.popBackStack()
                    }
                }.let { popupView ->
                    XPopupExt.defaultConfig(XPopup.Builder(context))
                        .dismissOnTouchOutside(true)
                        .asCustom(popupView)
                        .show()
                    addBaseShowView(popupView)
                }

            }
    }

    internal fun abnormalOperateSendData2LocalServer(tag: String) {
        Log.i("lnn", "abnormalOperateSendData2LocalServer $tag 操作后开始入库")
        // Throws if orderBeanData has no value yet.
        AbnormalOperateHelper.sendData2LocalServer(getOrderControlModel().orderBeanData.value!!.orderBean.orderId)
    }


    internal fun clearTableIfNeededOnExit() {
        val orderBean = getOrderControlModel().orderBeanData.value!!.orderBean
        val orderInfoBean = orderBean.orderInfoBean
        // A null orderInfoBean posts nothing. An existing one with a null or empty list closes the
        // table.
        if (orderInfoBean != null && orderInfoBean.list.isNullOrEmpty()) {
            val activity = _mActivity
            EventBusActivityScope.getDefault(activity).post(OnlyOpenCLoseTable(TableBean(orderBean)))
        }
    }

    internal fun popAction() {
        Log.d(TAG, "popAction: ${hashCode()}")
        // Only a nested fragment pops, and the cast throws if the parent is not a BaseFragment.
        if (parentFragment != null) {
            (parentFragment as BaseFragment).pop()
        }
    }

    /**
     * 当 已点菜品 有关联赠菜/多折扣 的情况下修改或者退菜给出提醒
     */
    fun remindGoodsDiscount() {
        // Only the first selected item is checked. An empty selection returns without a toast.
        val goods = getOrderControlModel().getAllSelectedCartItems().firstOrNull() ?: return
        if (goods.hasFoodDiscount()) {
            postEvent(EventToast.ToastResource(com.evrivex.order.R.string.food_has_discount_modify_food_toast))
        }
    }

    private var shoppingCartFocusChangeListener: ShoppingCartFocusChangeListener? = null

    fun setShoppingCartFocusChangeListener(listener: ShoppingCartFocusChangeListener) {
        shoppingCartFocusChangeListener = listener
    }

    private fun enableMultiSelect(enable: Boolean) {
        // A modifier mismatch blocks entering multi-select, but leaving it is always allowed.
        if (enable && !getOrderControlModel().checkModifierMatched()) return
        hideSpecialRequirement()
        val toggler = getOrderControlModel()
        toggler.toggleMultiSelect(enable)
        if (enable) {
            hideSpecialRequirement()
            ToastUtil.showToast(ResourcesUtils.getString(com.evrivex.order.R.string.exit_multi_opened))
        }
    }
    private fun updateBottomActionsOnSelectedChange() {
        val selectedPositions = getOrderControlModel().getCartSelectedInfo().value?.positions.orEmpty()
        val isMultiSelect = getOrderControlModel().isMultiSelect().value ?: false
        // Selected positions are passed as varargs only when there are any. For example, positions
        // [0, 3] become updateButtonState(orderBean, orderState, isMultiSelect, 0, 3).
        if (selectedPositions.isNotEmpty()) {
            binding.widgetBottomActions.updateButtonState(
                orderBean, orderState, isMultiSelect, *(selectedPositions.toIntArray())
            )
        } else {
            binding.widgetBottomActions.updateButtonState(orderBean, orderState, isMultiSelect)
        }
    }

    private var lastSelectForMod: OrderListBean? = null
    private fun setLastSelectForMod(value: OrderListBean?) {
        // 清除上一次选中商品的修改状态
        if (lastSelectForMod != value) {
            lastSelectForMod?.let {
                OrderListBeanExt.Modifier.clear(it)
            }
        }
        lastSelectForMod = value
    }
    private lateinit var orderInfoComparer: OrderInfoComparer

    internal lateinit var orderBean: OrderBean
    private lateinit var binding: FragmentOrderShoppingCart2Binding
    private lateinit var mOrderAdapter: TableOrderAdapter
    private lateinit var orderState: OrderStateWrapper
}
