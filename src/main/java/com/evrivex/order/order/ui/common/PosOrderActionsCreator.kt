/*
 * Builds the action buttons for one POS order, or for one split-customer portion of it, and runs
 * the work behind each button: editing, paying, printing, kitchen reprints, void and refund,
 * pickup notices, SMS pickup, robot delivery and delivery status. getActionHolders reads order and
 * orderSplit to set orderStatus and pickupStatus, then asks each get…Button helper, which returns
 * null when its action does not apply. Click lambdas call the doAction… methods, most of which
 * pass an anti-shake check, a permission dialog or the order lock before acting. Results go back
 * to the host through the optional constructor callbacks, and updateActions lets it rebuild the
 * buttons after a pickup change. The companion offers static reprint, divider, logging and
 * delivery helpers that need no instance.
 */
package com.evrivex.order.order.ui.common

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.enginelib.business.bean.UpdateOrderPickupStatusResult
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderBeanExt.isEditable
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderStatusFilter
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.event.OrderAutoExitEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.manager.CountDownPresent
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.mvp.presenter.RobotPresenter
import com.evrivex.order.mvp.presenter.SMSPresenter
import com.evrivex.order.online.ui.common.OrderActionHolder
import com.evrivex.order.order.OrderManager
import com.evrivex.order.order.dialog.OrderGoodReprintPrintDialog
import com.evrivex.order.order.dialog.OrderSchemePrintDialog
import com.evrivex.order.order.dialog.RobotSelectDialog
import com.evrivex.order.order.dialog.VoidRefundPop
import com.evrivex.order.order.mvp.OrderManagerPresentImpl
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.payment.adapter.getDisplayName
import com.evrivex.order.payment.adapter.getSpecDisplayName
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.viewmodel.PaymentCancelPayDataModel
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt
import com.evrivex.order.table.dialog.VoidAllPop
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastCustomUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.lang.ref.WeakReference

/**
 * The host supplies the presenters and the optional callbacks. A null doOrderEdit or doOrderPay
 * hides the edit or pay button. onShowPopupView and onShowPopupDialog receive the refund and void
 * popups once they are shown.
 */
class PosOrderActionsCreator(
    context: Context,
    var order: OrderBean,
    var orderSplit: OrderSplitCustomerEntity? = null,
    var robotPresenter: RobotPresenter,
    var countDownPresent: CountDownPresent,
    var smsPresent: SMSPresenter,
    var onShowPopupView: ((popupView: BasePopupView) -> Unit)? = null,
    var onShowPopupDialog: ((dialog: Dialog) -> Unit)? = null,
    var doUpdateOrderInfo: ((orderInfo: OrderInfoBean, orderSplit: OrderSplitCustomerEntity?) -> Unit)? = null,
    var doOrderEdit: ((order: OrderBean, orderSplit: OrderSplitCustomerEntity?) -> Unit)? = null,
    var doOrderPay: ((order:OrderBean, orderSplit: OrderSplitCustomerEntity?) -> Unit)? = null,
    var updateActions: (() -> Unit)? = null
){
    /**
     * Held through a WeakReference, so keeping this creator alive does not stop the Context from
     * being collected.
     */
    val context: WeakReference<Context>
    /**
     * Set by getActionHolders, and again by doActionPrintVoidRefund, before it is read.
     * getVoidRefundButton reads it, so it must be set before the buttons are built.
     */
    var orderStatus = OrderStatusFilter.ALL //当前订单需处理的业务拆分状态
    /**
     * Decoded from order.extInfo.pickupStatus in getActionHolders. The two pickup button helpers
     * read it to decide whether they appear.
     */
    var pickupStatus = OrderExtPickupStatus.NONE

    init {
        this.context = WeakReference(context)
    }

    /**
     * Assigning null goes through the private setters, which dismiss any open void or refund popup
     * before clearing the field.
     */
    fun onReceiveLockExit(event: OrderAutoExitEvent) {
        voidAllPop = null
        voidRefundPop = null
    }


    /**
     * The order of the adds below is the order in which the buttons are returned. A split portion
     * takes its status from OrderBean.getSplitCustomerStatus instead of the order's own status, so
     * two portions of one order can get different button sets.
     */
    fun getActionHolders(): List<OrderActionHolder> {
        //根据拆分逻辑
        orderStatus = if (orderSplit == null) {
            order.orderInfoStatus
        } else {
            OrderBean.getSplitCustomerStatus(orderSplit)
        }
        pickupStatus = OrderExtPickupStatus.with(order.extInfo.pickupStatus)
        val actions: MutableList<OrderActionHolder> = ArrayList()
        when (orderStatus) {
            // Covers waiting orders and orders that are partly paid or partly discharged.
            // getVoidRefundButton still returns null for WAIT, because it accepts only SUCCESS,
            // PAYING_PART and DISCHARGEING_PART.
            OrderStatusFilter.WAIT, OrderStatusFilter.PAYING_PART, OrderStatusFilter.DISCHARGEING_PART -> {
                // When the order status and split type are both 1 and this split portion has a
                // null or empty goods list, nothing is added and an empty list is returned.
                if (order.orderInfoBean.status.toInt() == 1 && order.orderInfoBean.splitType.toInt() == 1
                    && (orderSplit != null && (orderSplit!!.goodsList == null || orderSplit!!.goodsList.isEmpty()))
                ) {
                    // 按商品拆分且该拆分单没有商品时不显示任何操作
                } else {
                    getEditButton()?.let {
                        actions.add(it)
                    }// 订单编辑功能
                    getPrintButton()?.let { actions.add(it) }
                    getPayButton()?.let { actions.add(it) } // 订单买单
                    getReprintGoodsButton()?.let { actions.add(it) } // 订单补打、重打
                    getPickUpNotifyButton()?.let { actions.add(it) } // 订单取餐通知
                    getPickUpButton()?.let { actions.add(it) } // 订单取餐
                    getSmsPickupButton()?.let { actions.add(it) } //短信取餐
                    getRobotButton()?.let {  actions.add(it)  } // 机器人配送
                    getVoidRefundButton()?.let{ actions.add(it) } // 作废/退款
                    getVoidButton()?.let { actions.add(it) } // 作废
                    getDeliveryButton()?.let { actions.add(it) } // 外卖送餐
                }
            }
            // Paid orders get no edit, pay, void or robot buttons. The receipt button here uses
            // the supplement-receipt flow instead of the plain print flow.
            OrderStatusFilter.SUCCESS -> {
                getPrintReceiptButton()?.let { actions.add(it) } // 订单补打、重打
                getReprintGoodsButton()?.let { actions.add(it) } // 订单补打、重打
                getVoidRefundButton()?.let{ actions.add(it) } // 作废/退款
                getPickUpNotifyButton()?.let { actions.add(it) } // 订单取餐通知
                getPickUpButton()?.let { actions.add(it) } // 订单取餐
                getSmsPickupButton()?.let { actions.add(it) } //短信取餐
                getDeliveryButton()?.let { actions.add(it) } // 出餐送餐
            }
            // Discharged or cancelled orders only offer the void/refund receipt. Any status not
            // matched above falls to the empty branch and returns an empty list.
            OrderStatusFilter.DISCHARGE, OrderStatusFilter.CANCEL -> {
                getPrintVoidRefundButton()?.let { actions.add(it) }
            }
            else -> run { }
        }
        return actions
    }


    /**
     * Returns null without a doOrderEdit callback, so the host controls whether editing is offered
     * at all.
     */
    private fun getEditButton(): OrderActionHolder? {
        if (doOrderEdit == null) return null
        return OrderActionHolder("action_replace",
            R.string.modify) {
                doActionEditOrder(it.context)
        }
    }

    /**
     * The click first opens a Print permission dialog on the current activity from
     * ActivtyInstance. doActionPrint runs only inside the granted callback, with the clicked
     * view's context.
     */
    private fun getPrintButton(): OrderActionHolder? {
        return OrderActionHolder(
            "action_print",
            R.string.print
        ) { view: View ->
            //权限校验
            GrantDialog.Builder.newInstance(
                ActivtyInstance.getInstance().current(),
                UserPermissionEnum.Print
            ).show(
            ) { _ ->
                doActionPrint(
                    view.context
                )
            }
        }
    }

    /**
     * Goes through the same Print permission gate as getPrintButton but leads to
     * doActionPrintReceipt, which does not set printingType on the order.
     */
    private fun getPrintReceiptButton(): OrderActionHolder? {
        return OrderActionHolder(
            "action_print",
            R.string.supplement_receipt
        ) { view: View ->
            //权限校验
            GrantDialog.Builder.newInstance(
                ActivtyInstance.getInstance().current(),
                UserPermissionEnum.Print
            ).show(
            ) { _ ->
                doActionPrintReceipt(
                    view.context
                )
            }
        }
    }

    /**
     * No permission check happens here. The static doActionRePrintGood(order, orderSplit) asks for
     * ReprintKitchen permission itself, so other screens can reuse it.
     */
    private fun getReprintGoodsButton(): OrderActionHolder? {
        return OrderActionHolder(
            "action_print", R.string.print_goods
        ) { view: View ->
            doActionRePrintGood(
                order,
                orderSplit
            )
        }
    }

    /**
     * Used only for DISCHARGE and CANCEL. The click needs Print permission before
     * doActionPrintVoidRefund chooses the voided or refunded receipt data.
     */
    private fun getPrintVoidRefundButton(): OrderActionHolder? {
        return OrderActionHolder(
            "action_print",
            R.string.supplement_receipt
        ) { view: View ->
            GrantDialog.Builder.newInstance(
                ActivtyInstance.getInstance().current(),
                UserPermissionEnum.Print
            ).show(
            ) { _ ->
                doActionPrintVoidRefund(
                    view.context
                )
            }
        }
    }

    /**
     * Returns null when no doOrderPay callback was given. The click goes to doActionPay, which
     * runs several checks before calling that callback.
     */
    private fun getPayButton(): OrderActionHolder? {
        if (doOrderPay == null) return null
        return OrderActionHolder(
            "action_pay",
            R.string.order_split_customer_food_checkout
        ) { view: View ->
            doActionPay(
                view.context
            )
        }
    }


    private fun getRobotButton(): OrderActionHolder? {
        // Robot delivery is offered only for dine-in orders when the cached account's shopId
        // equals the literal compared here. Every other order gets null.
        if (order.type == OrderTypeEnum.DINE_IN && CacheModel.getAccountInfo().shopId == "10275") {
            return OrderActionHolder(
                "action_robot",
                R.string.robot_delivery
            ) { view: View ->
                doActionRobotDelivery(
                    view.context
                )
            }
        }
        return null
    }

    private fun getVoidRefundButton(): OrderActionHolder? {
        // Returns null for any status other than SUCCESS, PAYING_PART or DISCHARGEING_PART.
        if (orderStatus != OrderStatusFilter.SUCCESS && orderStatus != OrderStatusFilter.PAYING_PART && orderStatus != OrderStatusFilter.DISCHARGEING_PART) {
            return null
        }
        return OrderActionHolder(
            "action_refund", if (canVoid()) R.string.void_refund else R.string.refund_mark
        ) { view: View ->
            doActionRefund(
                view.context
            )
        }
    }


    private fun getSmsPickupButton(): OrderActionHolder? {
        // The button is hidden when the order has no client phone or when TimeUtils.diffInDays
        // reports more than 30 days since order.time.
        if (TextUtils.isEmpty(order.clientPhone)
            || TimeUtils.diffInDays(order.time) > 30
        ) { // 订单超过30天不再显示短信取餐按钮
            return null
        }
        // While a countdown runs (startTime > 0), the holder gets name 0 and a description
        // formatted with startTime; for example, 45 becomes the sent-format text filled with 45.
        // Otherwise it gets the alert label and a null description.
        val startTime = countDownPresent!!.startTime
        var name = 0
        var dsc: String? = null
        if (startTime > 0) {
            dsc = String.format(ResourcesUtils.getString(R.string.sms_pickup_sented_format), startTime)
        } else {
            name = R.string.sms_pickup_alert
        }
        return OrderActionHolder(
            "action_pick_sms",
            name,
            dsc
        ) { view: View ->
            doActionSmsPickup(
                view.context
            )
        }
    }

    private fun getVoidButton(): OrderActionHolder? {
        // A split portion gets the void button only when its splitType is 1 and
        // OrderBeanExt.isSplitOrderEditable accepts it. A whole order needs
        // orderInfoBean.isEditable().
        if (orderSplit != null) {
            if (orderSplit!!.splitType.toInt() != 1 || !OrderBeanExt.isSplitOrderEditable(
                    orderSplit!!
                )
            ) {
                return null
            }
        } else {
            if (!order.orderInfoBean.isEditable()) {
                return null
            }
        }
        return OrderActionHolder(
            "action_void", R.string.cancel_void
        ) { view: View ->
            if (AntiShake.check("PosOrderActionsCreator")) {
                return@OrderActionHolder
            }
            doActionOrderCancel(
                view.context
            )
        }
    }

    /**
     * 取餐
     * @return
     */
    private fun getPickUpButton(): OrderActionHolder? {
        // Appears only when the shop's pickup screen setting is enabled and the order has a pickup
        // status other than NONE.
        if (GlobalDataManger.shopInfoManger.settingsPickupScreen
                .isEnabled && pickupStatus !== OrderExtPickupStatus.NONE
        ) {
            // No button for CANCELED or for any pickup status whose code is higher than CANCELED's
            // code.
            if (pickupStatus.code >= OrderExtPickupStatus.CANCELED.code) {
                return null
            }
            // Asks to mark the order TAKEN with force false and no onSuccess. updatePickupStatus
            // rejects unpaid orders and a second TAKEN before contacting the server.
            return OrderActionHolder(
                "action_pick", R.string.btn_pick_up
            ) { v: View? ->
                updatePickupStatus(
                    OrderExtPickupStatus.TAKEN, false, null
                )
            }
        }
        return null
    }

    /**
     * 取餐通知
     * @return
     */
    private fun getPickUpNotifyButton(): OrderActionHolder? {
        if (GlobalDataManger.shopInfoManger.settingsPickupScreen
                .isEnabled && pickupStatus !== OrderExtPickupStatus.NONE
        ) {
            if (pickupStatus.code >= OrderExtPickupStatus.CANCELED.code) {
                return null
            }
            // Uses the same visibility rules as the pickup button but requests WAIT_PICKUP with
            // force true. On success, updatePickupStatus may go on to send an SMS notice.
            return OrderActionHolder(
                "action_pickup_notify",
                R.string.btn_pick_up_notify
            ) { v: View? ->
                updatePickupStatus(
                    OrderExtPickupStatus.WAIT_PICKUP, true, null
                )
            }
        }
        return null
    }

    /**
     * 出餐标记
     * @return
     */
    private fun getDeliveryButton(): OrderActionHolder? {
        // Only DELIVERY orders in Pending or Delivering get this button. Pending shows the
        // departure label and Delivering the arrived label. The early returns guarantee name never
        // stays at -1 when the holder is built.
        val delivery = order.deliveryStatus
        if (order.type !== OrderTypeEnum.DELIVERY) {
            return null
        }
        if (delivery !== OrderDeliveryStatus.Pending && delivery !== OrderDeliveryStatus.Delivering) {
            return null
        }
        var name = -1
        when (delivery) {
            OrderDeliveryStatus.Pending -> name =
                R.string.googlemap_delivery_behavior_departure
            OrderDeliveryStatus.Delivering -> name =
                R.string.googlemap_delivery_behavior_arrived
            else -> {}
        }
        return OrderActionHolder(
            "action_delivery", name
        ) { v: View? ->
            updateDeliveryStatus(
                order
            )
        }
    }

    /**
     * 编辑
     * @param context
     */
    private fun doActionEditOrder(context: Context) {
        // Uses its own anti-shake key, so it is not throttled together with the actions that share
        // "PosOrderActionsCreator". It also stops when doOrderEdit has become null since the
        // button was built.
        if (AntiShake.check("Enter ORDER")) return
        val editCallback = doOrderEdit ?: return
        // The lock is checked with orderInfoBean.orderId (the orderId property), while the fetch
        // inside uses order.orderId. An empty fetch id hides the loading indicator and stops
        // there.
        LockOrderManger.checkOrderEnter(
            orderId, true
        ) { locked: Boolean ->
            val orderId = order.orderId
            if (orderId == null || orderId.isEmpty()) {
                hideNormalLoading()
                return@checkOrderEnter
            }
            // A fresh copy of the order is fetched from the server, and EditOrderCallback hands it
            // to doOrderEdit, so the editor does not work on the possibly stale order held here.
            getOrderInfo(
                orderId,
                EditOrderCallback(editCallback, this)
            )
        }
    }

    /**
     * 打印小票
     * @param context
     */
    private fun doActionPrint(context: Context) {
        if (AntiShake.check("PosOrderActionsCreator")) {
            return
        }
        val curOrder = order

        val schemePrintDialog = OrderSchemePrintDialog(curOrder, context)
        // Runs once the user confirms schemes in the dialog. needPrintLabel is true when any
        // chosen scheme has type 1, and printingType is then set to 1, otherwise 0. The print data
        // is marked as already printed and set to ignore the local printer's not-print setting.
        schemePrintDialog.schemePrintBlock = { schemeList ->
            val needPrintLabel = schemeList
                .any { it.type == 1 }
            val dataExt = PrintBusinessDataExt.manualOrderDataExt()
            dataExt.isPrinted = true
            dataExt.isIgnoreLocalPrinterNotPrint = true
            if (orderSplit == null) {
                // printingType is written onto the shared order object before the manual print tag
                // is recorded and the print is sent.
                order.orderInfoBean.printingType = (if (needPrintLabel) 1 else 0).toShort()
                NewPrintManger.recordManualPrintTag(order)
                NewPrintManger.printOrderInfo(ActivtyInstance.getInstance().current(), schemeList, order, dataExt)
            } else {
                //补打拆分单
                val newOrder = OrderManager.copy(order)
                newOrder.customerEntity = orderSplit
                newOrder.orderInfoBean.printingType = (if (needPrintLabel) 1 else 0).toShort()
                NewPrintManger.recordManualPrintTag(newOrder)
                NewPrintManger.printOrderInfo(ActivtyInstance.getInstance().current(), schemeList, newOrder, dataExt)
            }
        }
        XPopupExt.show(schemePrintDialog)
    }

    private fun doActionPrintReceipt(context: Context) {
        if (AntiShake.check("PosOrderActionsCreator")) {
            return
        }
        val curOrder = order

        val schemePrintDialog = OrderSchemePrintDialog(curOrder, context)
        // Unlike doActionPrint, the whole-order branch neither sets printingType nor records a
        // manual print tag; only the split branch records the tag on its copy.
        schemePrintDialog.schemePrintBlock = { schemeList ->
            val dataExt = PrintBusinessDataExt.manualOrderDataExt()
            dataExt.isPrinted = true
            dataExt.isIgnoreLocalPrinterNotPrint = true
            if (orderSplit == null) {
                NewPrintManger.printOrderInfo(
                    ActivtyInstance.getInstance().current(),
                    schemeList,
                    order,
                    dataExt
                )
            } else {
                // 拆分单要补单打印
                val newOrder = OrderManager.copy(order)
                newOrder.customerEntity = orderSplit
                NewPrintManger.recordManualPrintTag(newOrder)
                NewPrintManger.printOrderInfo(
                    ActivtyInstance.getInstance().current(),
                    schemeList,
                    newOrder,
                    dataExt
                )
            }
        }
        XPopupExt.show(schemePrintDialog)
    }


    /**
     * 打印作废退款小票
     */
    private fun doActionPrintVoidRefund(context: Context) {
        if (AntiShake.check("PosOrderActionsCreator")) {
            return
        }
        val curOrder = order
        // Status is recomputed at click time, so the receipt type matches the order's current
        // state rather than the state when the buttons were built.
        orderStatus = if (orderSplit == null) {
            curOrder.orderInfoStatus
        } else {
            OrderBean.getSplitCustomerStatus(orderSplit)
        }
        pickupStatus = OrderExtPickupStatus.with(order.extInfo.pickupStatus)

        val dataExt: PrintBusinessDataExt
        // A CANCEL status prints with voided-order data. Any other status reaching here, which is
        // DISCHARGE from getActionHolders, prints with refunded-order data.
        dataExt = if (orderStatus == OrderStatusFilter.CANCEL) {
            PrintBusinessDataExt.manualVoidedOrderDataExt()
        } else {
            PrintBusinessDataExt.manualRefundedOrderDataExt()
        }


        dataExt.isPrinted = true
        dataExt.isIgnoreLocalPrinterNotPrint = true
        // No scheme dialog is shown here. The order's default scheme list is copied into a new
        // ArrayList and used directly, and any type-1 scheme sets printingType to 1.
        val defaultSchemeList = ArrayList(NewPrintManger.getOrderSchemeList(curOrder))
        val needPrintLabel =
            defaultSchemeList.any { it.type == 1 }

        // The split portion is printed through a copy with customerEntity set, mirroring
        // doActionPrint.
        if (orderSplit == null) {
            curOrder.orderInfoBean.printingType = (if (needPrintLabel) 1 else 0).toShort()
            NewPrintManger.recordManualPrintTag(curOrder)
            NewPrintManger.printOrderInfo(
                ActivtyInstance.getInstance().current(),
                defaultSchemeList,
                order,
                dataExt
            )
        } else {
            // 拆分单要补单打印
            val newOrder = OrderManager.copy(order)
            newOrder.customerEntity = orderSplit
            newOrder.orderInfoBean.printingType = (if (needPrintLabel) 1 else 0).toShort()
            NewPrintManger.recordManualPrintTag(newOrder)
            NewPrintManger.printOrderInfo(
                ActivtyInstance.getInstance().current(),
                defaultSchemeList,
                newOrder,
                dataExt
            )
        }
    }

    /**
     * 订单买单
     * @param context
     */
    private fun doActionPay(context: Context) {
        if (AntiShake.check("PosOrderActionsCreator")) {
            return
        }
        // The checks run in a fixed order: anti-shake, then the goods check in isGoPay (which may
        // show a dialog), then the doOrderPay callback, then a loaded user entity. Only after all
        // of them pass is the order lock checked.
        if (!isGoPay(context)) return
        val payCallback = doOrderPay ?: return
        if (GlobalDataManger.userManger.userEntity == null) {
            ToastCustomUtils.showToastHint(context, "userEntity not obtained, please try again")
            return
        }
        LockOrderManger.checkOrderEnter(
            orderId, true
        ) { locked: Boolean ->
            val orderId = order.orderId
            if (orderId == null || orderId.isEmpty()) {
                hideNormalLoading()
                return@checkOrderEnter
            }
            // The order is fetched again by order.orderId, and PayCallback passes the fresh copy
            // to doOrderPay, so payment starts from server data.
            getOrderInfo(
                orderId,
                PayCallback(
                    this,
                    payCallback
                )
            )
        }
    }


    /**
     * 发送机器人配送命令
     * @param context
     */
    private fun doActionRobotDelivery(context: Context) {
        // The dialog reports 1 or 2, and each value sends one of two fixed robot identifiers. Null
        // or any other value sends nothing. The dialog cannot be dismissed by touching outside it.
        val callback = RobotSelectDialog(context)
        callback.callBack = { integer ->
            if (integer != null && integer == 1) {
                robotSendCMD("XjOdyTMlWsCgQZUbCpdkgg")
            } else if (integer != null && integer == 2) {
                robotSendCMD("l6s-HqoSUjS3AyrY4JIIhQ")
            }
        }
        XPopupExt.defaultConfig(
            XPopup.Builder(context)
        ).dismissOnTouchOutside(false).asCustom(callback).show()
    }


    private fun doActionRefund(context: Context) {
        if (AntiShake.check("PosOrderActionsCreator")) {
            return
        }
        // Inside the lock callback, assigning voidRefundPop dismisses any previous refund popup
        // first. The new popup gets RefundUpdateAction for updates and RefundDismissCallback for
        // dismissal.
        LockOrderManger.checkOrderEnter(
            orderId
        ) { locked: Boolean ->
            voidRefundPop =
                VoidRefundPop(
                    context,
                    order,
                    orderSplit
                )
            voidRefundPop!!.updateCallBack = RefundUpdateAction(this)
            XPopupExt.showWithPopupCallback(
                voidRefundPop,
                RefundDismissCallback( this)
            )
            // After showing, the popup is handed to the host through onShowPopupView when one was
            // supplied. It is then registered with LockOrderManger as a locked popup view.
            if (voidRefundPop != null) {
                if (onShowPopupView != null) {
                    onShowPopupView!!.invoke(voidRefundPop!!)
                }
                LockOrderManger.addLockedPopupView(
                    voidRefundPop!!
                )
            }
        }
    }

    /**
     * 短信取餐
     * @param context
     */
    private fun doActionSmsPickup(context: Context) {
        if (AntiShake.check("PosOrderActionsCreator")) {
            return
        }
        // No second SMS is sent while the countdown is still running. Missing shop info, merchant
        // id or merchant name ends the action silently.
        if (countDownPresent!!.isStart) return
        val shopEntity =
            GlobalDataManger.shopInfoManger.shopInfo ?: return
        val type = order.orderTypeEnum
        val orderNo = "#" + order.orderNo
        val numCard = order.numCard
        val merchantId = shopEntity.merchantId ?: return
        val merchantName = shopEntity.merchantName ?: return
        val orderId = order.orderId
        val clientName = order.clientName
        val clientPhone = order.clientPhone
        // Only a missing or empty phone number gets a toast; the other missing values above return
        // without one.
        if (clientPhone == null || clientPhone.isEmpty()) {
            ToastUtil.showToast(R.string.sms_null_mobile)
            return
        }
        // startTime is set to 60 before the request, so a rebuilt SMS button shows the sent label
        // at once. On failure the countdown is cancelled. On success the send time is recorded
        // under orderId and the countdown is started.
        countDownPresent!!.startTime = 60
        smsPresent!!.noticePickup(
            merchantId,
            merchantName,
            orderNo,
            clientName,
            clientPhone
        ) { _, e: Throwable?, _ ->
            MainThreadExecutor.runOnMainThread {
                if (e == null) {
                    SMSPresenter.recordSmsSendTime(orderId)
                    countDownPresent!!.start()
                } else {
                    countDownPresent!!.cancel()
                }
                // Shows the success text on success; on failure it shows the error message, or the
                // error itself when it has no message.
                ToastUtil.showToast(
                    if (e == null) ResourcesUtils.getString(R.string.sms_send_success) else (e.message ?: e.toString())
                )
            }
        }
    }

    private fun doActionOrderCancel(context: Context) {
        // Inside the lock callback, assigning voidAllPop dismisses any previous void popup.
        // Picking a reason goes to OrderCancelReasonAction with this creator and the context, and
        // cancelling goes to VoidCancelListener.
        LockOrderManger.checkOrderEnter(
            orderId
        ) { locked: Boolean ->
            voidAllPop = VoidAllPop(context)
            voidAllPop!!.backListener = OrderCancelReasonAction(this, context)
            voidAllPop!!.cancelListener = VoidCancelListener()
            voidAllPop!!.show()
            // The shown dialog is handed to the host through onShowPopupDialog when present and
            // registered with LockOrderManger as a locked dialog.
            if (voidAllPop != null) {
                if (onShowPopupDialog != null) {
                    onShowPopupDialog!!.invoke(voidAllPop!!)
                }
                LockOrderManger.addLockedDialog(voidAllPop!!)
            }
        }
    }

    /**
     * This lock key comes from orderInfoBean, unlike the order.orderId used when refetching.
     */
    private val orderId: String
        get() = order.orderInfoBean.orderId

    /**
     * A pay-first order may always go to payment. Otherwise the goods are checked: the whole
     * order, or an amount split, uses the order's goods list, and any other split uses the split's
     * own goods.
     */
    private fun isGoPay(context: Context): Boolean {
        val isPayFirst: Boolean
        val goodsList: List<OrderInfoBean.OrderGoodsBean>?
        if (orderSplit == null) {
            isPayFirst = order.isPayFirst
            goodsList = order.orderInfoBean.list
        } else if (order.splitType == OrderSplitType.AMOUNT.ordinal) {
            isPayFirst = order.isPayFirst
            goodsList = order.orderInfoBean.list
        } else {
            isPayFirst = order.isPayFirst
            goodsList = orderSplit?.goodsList
        }
        if (isPayFirst) {
            return true
        }
        // A null goods list allows payment. If HasItemDelayOrSavedPredicate matches any item, a
        // dialog with the denial text is shown and false is returned.
        if (goodsList != null && hasItemDelayOrSaved(goodsList)) {
            ZBSDialogManger.showDialog(context, "", ResourcesUtils.getString(R.string.exist_delay_and_unsent_denied_pay), false) { _ ->
            }
            return false
        }
        return true
    }

    private fun hasItemDelayOrSaved(goodsList: List<OrderInfoBean.OrderGoodsBean>): Boolean {
        // Uses a Java stream anyMatch, so an empty list yields false and payment is allowed.
        return goodsList.stream().anyMatch { goods: OrderInfoBean.OrderGoodsBean -> HasItemDelayOrSavedPredicate(goods) }
    }

    private fun canVoid(): Boolean {
        // For a split portion, the split's payment records are used. The order's own records are
        // used when there is no split or when the split lookup returns null.
        val recordList =
            (if (orderSplit == null) null else order.getUnFullRefundRecordList(orderSplit!!.paymentRecordList)) ?:
            order.getUnFullRefundRecordList(order.paymentRecordList)
        // Returns true at the first record whose PaymentCancelPayDataModel reports canVoid. An
        // empty list, or no voidable record, gives false.
        for (record in recordList) {
            val paymentCancelPayDataModel =
                PaymentCancelPayDataModel(record, false)
            if (paymentCancelPayDataModel.canVoid()) {
                return true
            }
        }
        return false
    }

    /**
     * Fetches the order by parent id. OrderInfoCallback adapts the server response into the given
     * BaseModel.Callback.
     */
    private fun getOrderInfo(orderId: String, callback: BaseModel.Callback<OrderBean>) {
        SendToContentServer.getOrderInfoByParentId(orderId
            , OrderInfoCallback(callback))
    }

    internal fun voidAllOrder(context: Context, why: String) {
        // Each value comes from the split portion when present, otherwise from the whole order.
        // For example, a split with actualPrice 12.50 puts 12.50 into the grant title instead of
        // the order's total.
        val orderSplitNo = if (orderSplit == null) order.oid else orderSplit!!.orderNo
        val orderSplitTotalPriceStr = if (orderSplit == null) order.totalPriceStr else orderSplit!!.totalPrice
        val orderSplitTipPrice = if (orderSplit == null) order.tipPrice else orderSplit!!.tipPrice
        val orderSplitActualPrice = if (orderSplit == null) order.actualPrice else orderSplit!!.actualPrice
        // The void needs CancelOrder permission. The dialog shows the amount in its title, the
        // number, total and tip in its content, and the chosen reason why.
        GrantDialog.Builder.newInstance(context, UserPermissionEnum.CancelOrder)
                .setTitle(String.format(ResourcesUtils.getString(R.string.grant_title_void_format), orderSplitActualPrice))
                .setContent(ResourcesUtils.getString(R.string.grant_content_format2, orderSplitNo, orderSplitTotalPriceStr, orderSplitTipPrice))
                .setReason(String.format(ResourcesUtils.getString(R.string.grant_reason_format), why))
                .show2(
                        { grantedUser: ShopUserEntity? ->
                            CacheModel.resetGrantedInfo(grantedUser)
                            // Runs only after permission is granted. The granted user is saved
                            // through CacheModel.resetGrantedInfo before the loading indicator
                            // appears.
                            showNormalLoading()

                            val stateCallback: VoidAllOrderPresenterCallback =
                                VoidAllOrderPresenterCallback(this, orderSplit)
                            // The split's own orderId is used when voiding a split portion.
                            // VoidAllOrderModelCallback gets the split, the state callback, this
                            // creator and the reason, so it can continue the void after the fetch.
                            val parentId: String = if (orderSplit == null) order.orderId else orderSplit!!.orderId
                            OrderManagerPresentImpl().getOrderInfoByParentId(parentId, VoidAllOrderModelCallback(orderSplit, stateCallback, this, why))
                        }
                )
    }

    private fun robotSendCMD(robotUUID: String) {
        val tableName = order.tableName
        // Sends the robot to the order's table. The result toast is posted to the main thread
        // because the callback may arrive on another thread.
        robotPresenter.goTable(robotUUID, tableName) { _, e: Throwable?, _ ->
           MainThreadExecutor.runOnMainThread {
                ToastUtil.showToast(
                    if (e == null) R.string.robot_cmd_send_success else R.string.robot_cmd_send_fail
                )
            }
        }
    }

    var voidAllPop: VoidAllPop? = null
        /**
         * Replacing the popup, even with null, first dismisses the old one, so this creator keeps
         * at most one open void popup. Only this class can set it.
         */
        private set(voidAllPop) {
            if (field != null) {
                field!!.dismiss()
            }
            field = voidAllPop
        }

    var voidRefundPop: VoidRefundPop? = null
        /**
         * Same rule as voidAllPop: the old refund popup is dismissed before it is replaced.
         */
        private set(runningPop) {
            if (field != null) {
                field!!.dismiss()
            }
            field = runningPop
        }


    fun updatePickupStatus(status: OrderExtPickupStatus, force: Boolean, onSuccess: (() -> Unit)? = null) {
        // Unless paymentStatus equals FULL_PAID's status, WAIT_PICKUP and TAKEN are refused with
        // their own toasts. Other statuses pass this check.
        if (order.orderInfoBean.paymentStatus != OrderPaymentStatusEnum.FULL_PAID.status) {
            if (status === OrderExtPickupStatus.WAIT_PICKUP) {
                ToastUtil.showToast(R.string.op_fail_pickup_notify_pay)
                return
            } else if (status === OrderExtPickupStatus.TAKEN) {
                ToastUtil.showToast(R.string.online_order_not_pay_can_not_pick_up)
                return
            }
        }
        val extInfo = order.extInfo
        // With no extInfo, onSuccess runs at once and no server request is made.
        if (extInfo == null) {
            onSuccess?.let { it() }
            return
        }
        // Asking for TAKEN when the stored pickup status already decodes to TAKEN shows a toast
        // and stops.
        if (status === OrderExtPickupStatus.TAKEN
            && OrderExtPickupStatus.with(extInfo.pickupStatus) === OrderExtPickupStatus.TAKEN
        ) {

            ToastUtil.showToast(R.string.op_fail_taken_dup)// 重复取餐
            return
        }
        SendToContentServer.updateOrderExtPickupStatus(
            order.orderId, order.orderNo, status, force, object : NetCallback<ResponseProtocol<UpdateOrderPickupStatusResult>> {
                var hasNext = false
                override fun onResult(response: ResponseProtocol<UpdateOrderPickupStatusResult>) {
                    // Any response code other than 1 counts as failure. The server message is
                    // shown when it is non-empty, otherwise a generic failure text, and onSuccess
                    // is not called.
                    if (response.code != 1) {
                        MainThreadExecutor.runOnMainThread {
                            if (!TextUtils.isEmpty(response.msg)) {
                                ToastUtil.showToast(response.msg)
                            } else {
                                ToastUtil.showToast(R.string.op_fail_pickup_status)
                            }
                        }
                        return
                    }
                    val order = order
                    val extInfo = order.orderExtInfo
                    // On success the new status code is stored as a string in orderExtInfo; a code
                    // of 2, for example, becomes "2".
                    extInfo.pickupStatus = "" + status.code
                    order.orderExtInfo = extInfo
                    MainThreadExecutor.runOnMainThread {
                        val settings = GlobalDataManger.shopInfoManger.settingsPickupScreen
                        // For WAIT_PICKUP with SMS enabled, noticeExtPickupWithSMS takes over the
                        // toasts and the onSuccess call. With voice enabled and result data
                        // present, the toast depends on existPickupScreen.
                        if (status === OrderExtPickupStatus.WAIT_PICKUP) {
                            if (settings.isEnableSms) {  // 是否开启短信功能
                                hasNext = true
                                noticeExtPickupWithSMS(response.data, onSuccess)
                            } else if (settings.isEnableVoice && response.data != null) {
                                val enableScreen = response.data!!.existPickupScreen
                                ToastUtil.showToast( // 是否显示大屏
                                    if (enableScreen) R.string.op_succeed_pickup_status else R.string.op_fail_pickup_notify_screen
                                )
                                onSuccess?.let { it() }
                            } else { // 两者都不开启
                                ToastUtil.showToast(R.string.op_succeed_pickup_status)
                                onSuccess?.let { it() }
                            }
                        } else {
                            // For statuses other than WAIT_PICKUP, only a success toast is shown
                            // and onSuccess is not called.
                            ToastUtil.showToast(R.string.op_succeed_pickup_status)
                        }
                        // Runs after every successful update, including before an SMS result
                        // arrives, so the host can rebuild the buttons with the new pickup status.
                        updateActions?.let { it() }
                    }
                }

                // A network failure is logged and shown as a toast; onSuccess is not called.
                override fun onFail(e: Throwable) {
                    Log.w(TAG, "updateOrderExtPickupStatus to " + status.desc + " failed: " + Log.getStackTraceString(e))
                    MainThreadExecutor.runOnMainThread {
                        ToastUtil.showToast(R.string.op_fail_pickup_status)
                    }
                }

                override fun onComplete() {}
            }
        )
    }

    /**
     * Every path through this method calls onSuccess, whether or not the SMS is sent. Only the
     * toast changes: missing merchant data, a missing phone, a failed send and a successful send
     * each choose their text from the voice setting and existPickupScreen.
     */
    private fun noticeExtPickupWithSMS(
            result: UpdateOrderPickupStatusResult?, onSuccess: (() -> Unit)? = null
    ) {
        val settings = GlobalDataManger.shopInfoManger.settingsPickupScreen
        val shopEntity =
            GlobalDataManger.shopInfoManger.shopInfo
        val type = order.orderTypeEnum
        val orderNo = "#" + order.orderNo
        val numCard = order.numCard
        val oid = order.orderId
        val merchantId = shopEntity?.merchantId
        val merchantName = shopEntity?.merchantName
        if (shopEntity == null || merchantId == null || merchantName == null) {
            // When merchant data is missing, the SMS-specific failure text is used only if voice
            // is enabled and a pickup screen exists; otherwise the general failure text is shown.
            if (settings.isEnableVoice && result != null && result.existPickupScreen) {
                ToastUtil.showToast(R.string.op_fail_pickup_notify_sms)
            } else {
                ToastUtil.showToast(R.string.op_fail_pickup_notify)
            }
            onSuccess?.let { it() }
            return
        }
        val clientName = order.clientName
        val clientPhone = order.clientPhone
        if (clientPhone == null || clientPhone.isEmpty()) {
            // With no phone, the notice still counts as sent, unless voice is enabled and the
            // result reports no pickup screen.
            if (settings.isEnableVoice && result != null) {
                val enableScreen = result.existPickupScreen
                if (!enableScreen) {
                    ToastUtil.showToast(R.string.op_fail_pickup_notify)
                } else {
                    ToastUtil.showToast(R.string.op_succeed_pickup_status)
                }
            } else {
                ToastUtil.showToast(R.string.op_succeed_pickup_status)
            }
            onSuccess?.let { it() }
            return
        }
        // The loading indicator covers only the SMS request and is hidden on the main thread
        // before onSuccess runs.
        showNormalLoading()
            smsPresent.noticePickup(
                merchantId,
                merchantName,
                orderNo,
                clientName,
                clientPhone
            ) { _, e: Throwable?, _ ->
                MainThreadExecutor.runOnMainThread {
                    if (e != null) {
                        // 短信发送失败
                        if (settings.isEnableVoice && result != null) {
                            val enableScreen = result.existPickupScreen
                            if (enableScreen) {
                                ToastUtil.showToast(R.string.op_fail_pickup_notify_sms)
                            } else {
                                ToastUtil.showToast(R.string.op_fail_pickup_notify)
                            }
                        } else {
                            ToastUtil.showToast(R.string.op_fail_pickup_notify)
                        }
                    } else {
                        // 短信发送成功，检查是否要播放语音
                        if (settings.isEnableVoice && result != null) {
                            val enableScreen = result.existPickupScreen
                            // A sent SMS still shows the screen-failure text when voice is enabled
                            // but the result reports no pickup screen.
                            if (!enableScreen) {
                                ToastUtil.showToast(R.string.op_fail_pickup_notify_screen)
                            } else {
                                ToastUtil.showToast(R.string.op_succeed_pickup_status)
                            }
                        } else {
                            ToastUtil.showToast(R.string.op_succeed_pickup_status)
                        }
                    }
                    hideNormalLoading()
                    onSuccess?.let { it() }
                }
            }
    }

    companion object {
        private const val TAG = "PosOrderActionsCreator"
        /**
         * Asks for ReprintKitchen permission on the current activity, then calls the overload
         * below with that activity as context.
         */
        @JvmStatic
        fun doActionRePrintGood(order: OrderBean, orderSplit: OrderSplitCustomerEntity?) {
            GrantDialog.Builder.newInstance(ActivtyInstance.getInstance().current(), UserPermissionEnum.ReprintKitchen).show {
                doActionRePrintGood(ActivtyInstance.getInstance().current(), order, orderSplit)
            }
        }

        @JvmStatic
        fun doActionRePrintGood(
            context: Context, order: OrderBean, orderSplit: OrderSplitCustomerEntity?
        ) {
            // Shares the anti-shake key with the instance actions. The dialog's confirmed
            // selection is handled by RePrintGoodAction with the same order and split.
            if (AntiShake.check("PosOrderActionsCreator")) {
                return
            }

            val schemePrintDialog = OrderGoodReprintPrintDialog(order, orderSplit, context)
            schemePrintDialog.schemePrintBlock = RePrintGoodAction(orderSplit, order)
            XPopupExt.show(schemePrintDialog)
        }

        /**
         * Copies divider flags from srcGoodList onto the unflagged items of goodsList. Example:
         * source A,B,C,D with only C flagged, selection A,D. For A, index=0 and D sits at 3, so
         * index2=2. The scan of 1..2 finds C, so A gets a divider.
         */
        fun resetDivider(goodsList: List<OrderInfoBean.OrderGoodsBean>, srcGoodList: List<OrderInfoBean.OrderGoodsBean>) {

            LogUtils.log("0resetDivider size1=" + goodsList.size + " size2=" + srcGoodList.size)
            // With fewer than three source items nothing is changed, apart from the size log.
            if (srcGoodList.size < 3) {
                return
            }

            for (goods1 in goodsList) {
                LogUtils.log("1resetDivider " + getItemId(goods1) + " withDivider=" + goods1.withDivider)
            }
            for (goods1 in srcGoodList) {
                LogUtils.log("12resetDivider " + getItemId(goods1) + " withDivider=" + goods1.withDivider)
            }

            try {
                for (i in goodsList.indices) {
                    val item1 = goodsList[i]
                    if (item1.withDivider) {
                        continue
                    }

                    val id = getItemId(item1)

                    //如果是最后一个商品，可忽略
                    if (id == getItemId(srcGoodList[srcGoodList.size - 1])) {
                        continue
                    }

                    var index = -1
                    val findVal = id
                    for (j in srcGoodList.indices) {
                        val item = srcGoodList[j]
                        if (findVal == getItemId(item)) {
                            index = j
                            break
                        }
                    }

                    // Items absent from the source list are skipped.
                    if (index == -1) {
                        continue
                    }

                    var id2 = ""
                    if (i < goodsList.size - 1) {
                        id2 = getItemId(goodsList[i + 1])
                    }

                    val findVal2 = id2
                    var index2 = -1
                    if (!TextUtils.isEmpty(findVal2)) {
                        for (j in srcGoodList.indices) {
                            val item = srcGoodList[j]
                            if (findVal2 == getItemId(item)) {
                                index2 = j
                                break
                            }
                        }
                        // If the next selected item cannot be found in the source, this item is
                        // skipped. Otherwise the scan stops one place before the next item, so a
                        // divider belonging to that item is not copied.
                        if (index2 == -1) {
                            continue  //找下一个更后面的商品
                        }
                        index2--     //若有后一个商品，则更早选择分割线位置仅可限制到其上一个
                    }
                    // When there is no next selected item, the scan reaches the end of the source
                    // list. If the next item was found at index 0, the decrement leaves -1 and the
                    // end is also used.
                    if (index2 == -1) {
                        index2 = srcGoodList.size - 1
                    }

                    LogUtils.log("开始查找未选择的 $id, $id2, index=$index, indexNext=$index2")
                    // Only the first flagged item in range counts. If index2 is below index+1, for
                    // example when the next item is the immediate neighbour, the range is empty
                    // and nothing is copied.
                    for (j in index + 1..index2) {
                        val item = srcGoodList[j]
                        if (item.withDivider) {
                            item1.withDivider = true
                            LogUtils.log("复制分割线：" + getItemId(item))
                            break
                        } else {
                            if (j == index2) {
                                //最后一个也没找到
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.error("resetDivider error :" + e.message)
            }

            for (goods1 in goodsList) {
                LogUtils.log("2resetDivider " + getItemId(goods1) + " withDivider=" + goods1.withDivider)
            }
        }

        /**
         * Items are identified by itemId, falling back to oPId when itemId is null or empty.
         * resetDivider and getSeletectedSplitList use the same rule.
         */
        private fun getItemId(goodsBean: OrderInfoBean.OrderGoodsBean): String {
            return if (!TextUtils.isEmpty(goodsBean.itemId)) {
                goodsBean.itemId
            } else goodsBean.oPId
        }

        /**
         * 重打操作时, 上报日志
         *
         * @param orderId
         */
        fun reportLog(orderId: String, goodsList: List<OrderInfoBean.OrderGoodsBean?>? = null) {
            // The map holds one entry keyed by the fixed order label and one per non-null goods
            // item, keyed by itemId or oPId. Duplicate ids overwrite one another, and the map is
            // logged as JSON under the OTHER module.
            val map: MutableMap<String, String?> = HashMap()
            map["重打订单"] = "重打订单$orderId"
            if (goodsList != null) {
                for (bean in goodsList) {
                    if (bean == null) continue
                    val id = if (!TextUtils.isEmpty(bean.itemId)) bean.itemId else bean.oPId
                    var display = bean.getDisplayName()
                    var spec: String? = bean.getSpecDisplayName()
                    // An empty spec is dropped, and a non-empty one is wrapped in parentheses.
                    // Example: display "Latte" with spec "Large" gives "Latte(Large)", while an
                    // empty spec gives "Latte".
                    if (spec != null && spec.isNotEmpty() == false) {
                        spec = null
                    }
                    if (spec != null) {
                        spec = "($spec)"
                    }
                    if (spec == null) {
                        spec = ""
                    }
                    display = "$display$spec"
                    map[id] = display
                }
            }
            LogReport.i(
                LogModuleEnum.OTHER.descriptionZh,
                LogModuleEnum.OTHER.descriptionEn,
                GsonUtil.jsonToString(map),
                LogModuleEnum.OTHER
            )
        }

        /**
         * Returns the items of goodsList, in their original order, that match a selected reprint
         * entry. Matching uses itemId when the item has one and oPId otherwise. Whole beans are
         * returned, not the printed counts.
         */
        fun getSeletectedSplitList(
            goodsList: List<OrderInfoBean.OrderGoodsBean>, goodListSelected: List<OrderGoodReprintPrintDialog.OrderListBeanReprint>
        ): List<OrderInfoBean.OrderGoodsBean> {
            val goodsBeans: MutableCollection<OrderInfoBean.OrderGoodsBean> = ArrayList()
            for (bean in goodsList) {
                val beanchecked = goodListSelected.firstOrNull inner@{
                    if (!TextUtils.isEmpty(bean.itemId)) return@inner it.orderListBean.orderGoodsBean.itemId == bean.itemId
                    else return@inner it.orderListBean.orderGoodsBean.oPId == bean.oPId
                }
                if (beanchecked != null) {
                    if (beanchecked.countPrinted > 0) {
                        val `val` = OrderListBean()
                        `val`.orderGoodsBean = bean
                        val quantity = beanchecked.countPrinted.toInt()
                        `val`.num = quantity
                        LogUtils.log2("quantity=" + bean.quantity + ", =" + bean.fractionNum)
                    }
                }
                if (beanchecked != null) {
                    goodsBeans.add(bean) // 加上全部数据
                }
            }
            return goodsBeans.toList()
        }

        /**
         * Same selection as getSeletectedSplitList, but matches by oPId only.
         */
        fun getSeletectedList(
            goodsList: List<OrderInfoBean.OrderGoodsBean>, goodListSelected: List<OrderGoodReprintPrintDialog.OrderListBeanReprint>
        ): List<OrderInfoBean.OrderGoodsBean> {
            val goodsBeans: MutableCollection<OrderInfoBean.OrderGoodsBean> = ArrayList()
            for (bean in goodsList) {
                val beanchecked = goodListSelected.firstOrNull { it.orderListBean.orderGoodsBean.oPId == bean.oPId }
                if (beanchecked != null) {
                    if (beanchecked.countPrinted > 0) {
                        val `val` = OrderListBean()
                        `val`.orderGoodsBean = bean
                        val quantity = beanchecked.countPrinted.toInt()
                        `val`.num = quantity
                        LogUtils.log2("quantity=" + bean.quantity + ", =" + bean.fractionNum)
                    }
                }
                if (beanchecked != null) {
                    goodsBeans.add(bean) // 加上全部数据
                }
            }
            return goodsBeans.toList()
        }


        /**
         * 更新外卖出餐
         * @param mainOrder
         * @param complete
         */
        @JvmStatic
        fun updateDeliveryStatus(
                mainOrder: OrderBean, complete: (() -> Unit)? = null
        ) {
            val orderId = mainOrder.orderId
            val delivery: OrderDeliveryStatus? = mainOrder.deliveryStatus
            // Only DELIVERY orders in Pending or Delivering are updated. Any other order returns
            // before the loading indicator appears, and complete is not called.
            if (mainOrder.type !== OrderTypeEnum.DELIVERY) {
                return
            }
            if (delivery !== OrderDeliveryStatus.Pending && delivery !== OrderDeliveryStatus.Delivering) {
                return
            }
            showNormalLoading()

            // The current delivery status goes into DeliveryStatusRequest. DeliveryStatusCallback
            // receives the order and complete to handle the server reply.
            SendToContentServer.modifyOrderSingle(
                    orderId, 14, DeliveryStatusRequest(delivery), DeliveryStatusCallback(mainOrder, complete)
            )
        }

        /**
         * 更新外卖配送配送信息
         * @param orderId
         * @param deliveryStatus
         * @param deliveryPersonId
         * @param complete
         */
        @JvmStatic
        fun updateDeliveryInfo(
            orderId: String,
            deliveryStatus: OrderDeliveryStatus? = null,
            deliveryPersonId: String? = null,
            complete: (() -> Unit)? = null
        ) {
            // Unlike updateDeliveryStatus, no type or status check is made: loading is always
            // shown, and a null status or person id is passed through in DeliveryInfoRequest.
            showNormalLoading()

            SendToContentServer.modifyOrderSingle(
                orderId, 14, DeliveryInfoRequest(deliveryStatus, deliveryPersonId), DeliveryInfoCallback(complete)
            )
        }
    }
}

/**
 * Closing the void pop without a reason leaves the order, releasing the lock taken when it opened.
 */
class VoidCancelListener : () -> Unit {
    override fun invoke() {
        LockOrderManger.exitOrder("", null)
    }
}
