/*
 * Builds the action list for a POS order popup by handing it off to a lazily created
 * PosOrderActionsCreator, which gets the order, the optional split customer, the presenters and
 * the caller's callbacks. The popup registers with the activity-scoped EventBus in doInit and
 * unregisters in dismiss, and in between it passes each OrderAutoExitEvent on to the creator.
 */
package com.evrivex.order.order.ui.dialog

import android.app.Activity
import android.app.Dialog

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.event.OrderAutoExitEvent
import com.evrivex.order.mvp.presenter.RobotPresenter
import com.evrivex.order.online.ui.common.OrderActionHolder
import com.evrivex.order.online.ui.dialog.OrderListActionPop
import com.evrivex.order.order.ui.common.PosOrderActionsCreator
import com.lxj.xpopup.core.BasePopupView

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PosOrderListActionPop @JvmOverloads constructor(
    activity: Activity, var order: OrderBean, var orderSplit: OrderSplitCustomerEntity? = null
) : OrderListActionPop(activity, order.orderId) {
    var onShowPopupView: ((BasePopupView) -> Unit)? = null
    var onShowPopupDialog: ((Dialog) -> Unit)? = null

    var doUpdateOrderInfo: ((OrderInfoBean, OrderSplitCustomerEntity?) -> Unit)? = null
    var doOrderEdit: ((OrderBean, OrderSplitCustomerEntity?) -> Unit)? = null
    var doOrderPay: ((OrderBean, OrderSplitCustomerEntity?) -> Unit)? = null

    override val TAG = "PosOrderListActionPop"

    private val robotPresenter by lazy { RobotPresenter() }
    /**
     * The callback properties are read only once, when this lazy value is first accessed, and
     * later assignments never reach the creator. Set them before the detail actions are first
     * created.
     */
    val actionsCreator by lazy {
        PosOrderActionsCreator(
            context = activity,
            order = order,
            orderSplit = orderSplit,
            robotPresenter = robotPresenter,
            countDownPresent = countDownPresent,
            smsPresent = smsPresent,
            onShowPopupView = onShowPopupView,
            onShowPopupDialog = onShowPopupDialog,
            doUpdateOrderInfo = doUpdateOrderInfo,
            doOrderEdit = doOrderEdit,
            doOrderPay = doOrderPay,
            updateActions = {
                updateDetailActions()
            }
        )
    }

    override fun doInit() {
        LocalLog.d(TAG, ": init ${hashCode()}")
        super.doInit()
        EventBusActivityScope.getDefault(activity).register(this)
    }

    override fun afterInitView() {
        super.afterInitView()
    }

    override fun dismiss() {
        // Unregistering before the parent dismiss stops lock-exit events from reaching a popup
        // that is closing.
        EventBusActivityScope.getDefault(activity).unregister(this)
        super.dismiss()
    }

    override fun createDetailActions(): List<OrderActionHolder> {
        return actionsCreator.getActionHolders()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveLockExit(event: OrderAutoExitEvent) {
        actionsCreator.onReceiveLockExit(event)
    }
}
