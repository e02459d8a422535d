/*
 * Builds the action buttons shown for one online order and wires each to a click handler, choosing
 * them mainly from the order and payment status codes given at construction. Reading actionHolders
 * re-runs every rule, so each read reflects the current detailData of the OnlineDetailModel. Most
 * handlers first pass the shared AntiShake key. They then move the order to its next status
 * through the model, open a dialog or post an event for another screen. Tip adjustment chains
 * permission grants, a card call and a server record, while the SMS pickup notice drives the
 * optional countdown presenter.
 */
package com.evrivex.order.online.ui.common

import android.content.Context
import android.text.TextUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.entity.OrderEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.manager.CountDownPresent
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.mvp.presenter.SMSPresenter
import com.evrivex.order.online.bean.OnlineOrderBean
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.control.event.EventRefreshOOList
import com.evrivex.order.online.control.event.EventToPay
import com.evrivex.order.online.control.event.OnlineToPos
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.control.model.OnlinePRModel
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.OnlinePayStatus
import com.evrivex.order.online.ui.dialog.DialogAdjustTip
import com.evrivex.order.online.ui.dialog.DialogCancelOrder
import com.evrivex.order.online.ui.dialog.DialogCardPaymentList
import com.evrivex.order.online.ui.dialog.DialogMarkRefund
import com.evrivex.order.online.ui.dialog.DialogPaymentRecordList
import com.evrivex.order.online.ui.dialog.DialogPrintOptional
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.common.utils.MathUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import java.math.BigDecimal

/**
 * payStatus and orderStatus are raw status codes. isSupportRefund gates the pay button as well as
 * the refund buttons. The two nullable presenters are read only by the SMS pickup button and its
 * click handler.
 */
class OrderActionsCreator(
    val context: Context,
    val orderModel: OnlineDetailModel,
    private val payStatus: String,
    private val orderStatus: String,
    private val isOutOrder: Boolean,
    private val isSupportRefund: Boolean,
    private val isDelivery: Boolean,
    private val extInfo: OrderEntity.OrderExtInfo? = null,
    val fromTable: Boolean = false,
    private var countDownPresent: CountDownPresent? = null,
    private var smsPresent: SMSPresenter? = null,
    private val onlineOrderBean: OnlineOrderBean? = null,
) {


    companion object {
        /**
         * All handlers pass this same key to AntiShake.check, and a check returning true makes the
         * click do nothing.
         */
        private const val TAG = "OrderActionsCreator"
    }

    /**
     * Unknown status codes fall back to All. Range checks below, such as >= OrderAccepted, compare
     * by the enum's declaration order, so reordering OnlineOrderStatus changes which buttons
     * appear.
     */
    private val orderStatusEnum: OnlineOrderStatus = OnlineOrderStatus.values()
        .find { it.status == orderStatus } ?: OnlineOrderStatus.All
    /**
     * An unknown pay code is treated as NO_PAY, so the order gets the same edit, pay and void
     * choices as an unpaid one.
     */
    private val payStatusEnum: OnlinePayStatus = OnlinePayStatus.values()
        .find { it.status == payStatus } ?: OnlinePayStatus.NO_PAY


    /**
     * Actions are appended in a fixed order: edit, tip, pay, status step, SMS, refund, print, void.
     * Callers receive them in that order.
     */
    val actionHolders: List<OrderActionHolder> get() {
        // Because this is a getter, the list is rebuilt on every read, and the tip and SMS buttons
        // follow the latest detailData.
        val actions = arrayListOf<OrderActionHolder>()
        // Editing is offered only when no payment is currently held (NO_PAY or fully refunded),
        // the order is not external, and it is past acceptance and not cancelled, completed or
        // refunded.
        if (orderStatusEnum != OnlineOrderStatus.WaitingForAccept &&
            orderStatusEnum != OnlineOrderStatus.Cancelled
        ) {
            if (!isOutOrder && orderStatusEnum != OnlineOrderStatus.Completed &&
                orderStatusEnum != OnlineOrderStatus.Refunded &&
                (payStatusEnum == OnlinePayStatus.NO_PAY || payStatusEnum == OnlinePayStatus.REFUND_ALL)
            ) {
                //Edit order
                actions.add(getReplaceButton())
            }
        }

        // This compares the raw string, not payStatusEnum. The tip button needs at least one
        // payment record that supports tip adjustment, and it stays hidden while detailData is
        // still null.
        if (payStatus == OnlinePayStatus.PAY_END.status) {
            val value = orderModel.detailData.value
            value as OnlineOrderDetail?
            val orderAdjustItems = value?.paymentVOS?.filter { it.isSupportAdjustTip() } ?: emptyList()
            if (orderAdjustItems.isNotEmpty()) actions.add(getAdjustTipButton())
        }

        // Pay is offered from OrderAccepted through PickedUp while a balance may be due, and it
        // needs both !isOutOrder and isSupportRefund.
        if (orderStatusEnum >= OnlineOrderStatus.OrderAccepted &&
            orderStatusEnum <= OnlineOrderStatus.PickedUp
        ) {
            when (payStatusEnum) {
                OnlinePayStatus.NO_PAY,
                OnlinePayStatus.PARTIAL_PAY,
                OnlinePayStatus.REFUND_ALL,
                OnlinePayStatus.REFUND_PART -> {
                    if (!isOutOrder && isSupportRefund) {
                        actions.add(getPayButton())
                    }
                }
                else -> {}
            }
        }

        // Adds the next status step. WaitingForPickup passes changeOnline = true, so its pickup
        // button always exists. PickedUp and Completed pass false, so theirs appears only when the
        // pickup screen is enabled and the pickup status is not NONE.
        when (orderStatusEnum) {
            OnlineOrderStatus.WaitingForAccept -> {
                actions.add(getTakingOrderButton())
            }
            OnlineOrderStatus.OrderAccepted -> {
                actions.add(getPreparingButton())
            }
            OnlineOrderStatus.Reserved -> {
                actions.add(getPreparingButton())
            }
            OnlineOrderStatus.Preparing -> {
                actions.add(getPreparedButton())
            }
            OnlineOrderStatus.WaitingForPickup -> {
                //Order ready
                getPickUpNotifyButton()?.let { actions.add(it) }
                //Complete
                getPickUpButton()?.let { actions.add(it) }
            }
            OnlineOrderStatus.PickedUp -> {
                getPickUpNotifyButton()?.let { actions.add(it) }
                getPickUpButton(false)?.let { actions.add(it) }
            }
            OnlineOrderStatus.Completed -> {
                getPickUpNotifyButton()?.let { actions.add(it) }
                getPickUpButton(false)?.let { actions.add(it) }
            }
            else -> {}
        }

        // The SMS pickup notice is offered from Preparing onward. getSmsPickupButton returns null
        // when there is no mobile number or the order is older than 30 days.
        when (orderStatusEnum) {
            OnlineOrderStatus.Preparing,
            OnlineOrderStatus.WaitingForPickup,
            OnlineOrderStatus.PickedUp,
            OnlineOrderStatus.Completed -> {
                getSmsPickupButton()?.let { actions.add(it) }
            }
            else -> {}
        }

        when (orderStatusEnum) {
            OnlineOrderStatus.Completed -> {
                if (isSupportRefund) {
                    actions.add(getRefundButton())
                }
            }
            else -> {}
        }

        // Print is added for every status declared after WaitingForAccept.
        if (orderStatusEnum > OnlineOrderStatus.WaitingForAccept) {
            //Print
            actions.add(getPrintButton())
        }

        //There are still date that can be refunded, providing a void
        if (orderStatusEnum >= OnlineOrderStatus.WaitingForAccept &&
            orderStatusEnum <= OnlineOrderStatus.PickedUp) {
            // When money has been captured (partial pay, partly refunded, paid, or refund failed),
            // the void-refund button replaces plain void. Otherwise plain void is shown, and
            // WaitingForAccept orders skip the cancel dialog for a permission grant.
            if (payStatusEnum == OnlinePayStatus.PARTIAL_PAY ||
                payStatusEnum == OnlinePayStatus.REFUND_PART ||
                payStatusEnum == OnlinePayStatus.PAY_END ||
                payStatusEnum == OnlinePayStatus.REFUND_FAILED) {
                if (isSupportRefund) {
                    //void refund
                    actions.add(getVoidRefundButton())
                }
            }
            else {
                //void
                actions.add(getVoidButton(if(orderStatusEnum == OnlineOrderStatus.WaitingForAccept) false else true))
            }
        }
        return actions
    }

    private fun getTakingOrderButton(): OrderActionHolder {
        return OrderActionHolder(
            "action_taking",
            R.string.order_taking,
            action = {
                if (!AntiShake.check(TAG)) {
                    // The first callback handles failure and the second success; the success
                    // result's smsSendSuccess flag picks the toast text, and the other status
                    // buttons use the same pattern.
                    orderModel.changeOrderStatus(OnlineOrderStatus.OrderAccepted, false,
                        {
                            ToastUtil.showToast(R.string.order_status_change_failued)
                        },
                        {
                            ToastUtil.showToast(if(it.smsSendSuccess) R.string.order_status_change_success_and_sms else R.string.order_status_change_success)
                        })
                }
            }
        )
    }

    private fun getReplaceButton(): OrderActionHolder {
        return OrderActionHolder(
            "action_replace",
            R.string.modify,
            action = {
                if (!AntiShake.check(TAG)) {
                    // The event is posted only after LockOrderManger lets this order be entered,
                    // and it carries fromTable along.
                    LockOrderManger.checkOrderEnter(orderModel.orderId, {
                        val pos = OnlineToPos(orderModel.orderId, fromTable)
                        context.postEvent(pos)
                    })
                }
            }
        )
    }

    /**
     * to select payment method
     */
    private fun getPayButton(): OrderActionHolder {
        return OrderActionHolder(
            "action_pay",
            R.string.to_pay_text,
            action = { view ->
                if (!AntiShake.check(TAG)) {
                    LockOrderManger.checkOrderEnter(orderModel.orderId, {
                        // Uses the same lock check as editing, then hands the order over through
                        // EventToPay.
                        context.postEvent(EventToPay(orderModel.orderId, fromTable))
                    })
                }

            }
        )
    }

    /**
     * payment refund
     */
    private fun getRefundButton(): OrderActionHolder {
        return OrderActionHolder(
            "action_refund",
            R.string.order_refund,
            action = {
                if (!AntiShake.check(TAG)) {
                    DialogPaymentRecordList(context, orderModel).show()
                }
            }
        )
    }

    /**
     * payment refund,void refund,and can continue to ask for refund
     */
    private fun getVoidRefundButton(): OrderActionHolder {
        // External orders can only be marked as refunded, while other orders open the payment
        // record list so its records can be refunded.
        val text = if (isOutOrder) R.string.order_mark_refund else R.string.order_void_refund
        return OrderActionHolder(
            "action_refund",
            text,
            action = {
                if (!AntiShake.check(TAG)) {
                    if (isOutOrder) {
                        DialogMarkRefund(context, orderModel).show()
                    } else {
                        DialogPaymentRecordList(context, orderModel).show()
                    }
                }
            }
        )
    }

    private fun getPickUpButton(changeOnline: Boolean = true): OrderActionHolder? {
        val orderExtPickupStatus = OrderExtPickupStatus.with(extInfo?.pickupStatus)
        val pickupSetEnabled = GlobalDataManger.shopInfoManger.settingsPickupScreen.isEnabled

        // Returns null only when changeOnline is false and the pickup screen cannot be used. For
        // example, a PickedUp order in a shop with the pickup screen disabled gets no pickup
        // button.
        if (!(pickupSetEnabled && OrderExtPickupStatus.NONE != orderExtPickupStatus) && !changeOnline) {
            return null
        }

        return OrderActionHolder(
            "action_pick",
            R.string.btn_pick_up,
            action = { view ->
                if (payStatusEnum == OnlinePayStatus.PAY_END) {
                    // Paid orders first mark the pickup status TAKEN. The order moves to Completed
                    // only inside that call's callback, and only when changeOnline is true.
                    orderModel.updatePickupStatus(OrderExtPickupStatus.TAKEN, true, {
                        if (changeOnline) {
                            orderModel.changeOrderStatus(OnlineOrderStatus.Completed, false,
                                {
                                    ToastUtil.showToast(R.string.order_status_change_failued)
                                },
                                {
                                    ToastUtil.showToast(if(it.smsSendSuccess) R.string.order_status_change_success_and_sms else R.string.order_status_change_success)
                                })
                        }
                    })
                } else if (changeOnline && isDelivery) {
                    //Only delivery order can modify the order status if it has not pay
                    orderModel.changeOrderStatus(OnlineOrderStatus.PickedUp, false,
                        {
                            ToastUtil.showToast(R.string.order_status_change_failued)
                        },
                        {
                            ToastUtil.showToast(if(it.smsSendSuccess) R.string.order_status_change_success_and_sms else R.string.order_status_change_success)
                        })
                } else {
                    // Reached by unpaid non-delivery orders, and by any unpaid order when
                    // changeOnline is false.
                    ToastUtil.showToast(R.string.online_order_not_pay_can_not_pick_up)
                }
            }
        )
    }

    private fun getPickUpNotifyButton(): OrderActionHolder? {
        val orderExtPickupStatus = OrderExtPickupStatus.with(extInfo?.pickupStatus)
        val pickupSetEnabled = GlobalDataManger.shopInfoManger.settingsPickupScreen.isEnabled

        // Hidden when the pickup screen setting is off or the order's pickup status resolves to
        // NONE.
        if (!pickupSetEnabled || OrderExtPickupStatus.NONE == orderExtPickupStatus) {
            return null
        }
        return OrderActionHolder(
            "action_pickup_notify",
            R.string.btn_pick_up_notify,
            action = { view ->
                if (payStatusEnum == OnlinePayStatus.PAY_END) {
                    // Only fully paid orders can be set to WAIT_PICKUP, and this leaves the online
                    // order status unchanged.
                    orderModel.updatePickupStatus(OrderExtPickupStatus.WAIT_PICKUP, true)
                } else {
                    //Show the tip
                    ToastUtil.showToast(R.string.op_fail_pickup_notify_pay)
                }
            }
        )
    }

    /**
     * print bill
     */
    private fun getPrintButton(): OrderActionHolder {
        return OrderActionHolder(
            "action_print",
            R.string.print,
            action = {
                if (!AntiShake.check(TAG)) {
                    // The print options dialog opens only after the Print permission is granted.
                    GrantDialog.Builder(context, UserPermissionEnum.Print).show {
                        DialogPrintOptional(context, orderModel.orderId).show()
                    }
                }
            }
        )
    }


    /**
     * Change order status to Preparing
     */
    private fun getPreparingButton(): OrderActionHolder {
        return OrderActionHolder(
            "action_preparing",
            R.string.order_prepare,
            action = {
                if (!AntiShake.check(TAG)) {
                    // Used for both OrderAccepted and Reserved orders.
                    orderModel.changeOrderStatus(OnlineOrderStatus.Preparing, false,
                        {
                            ToastUtil.showToast(R.string.order_status_change_failued)
                        },
                        {
                            ToastUtil.showToast(if(it.smsSendSuccess) R.string.order_status_change_success_and_sms else R.string.order_status_change_success)
                        })
                }
            }
        )
    }

    /**
     * Prepared
     */
    private fun getPreparedButton(): OrderActionHolder {
        return OrderActionHolder(
            "action_prepared",
            R.string.order_prepared,
            action = {
                if (!AntiShake.check(TAG)) {
                    //Change order status to WaitingForPickup
                    orderModel.changeOrderStatus(OnlineOrderStatus.WaitingForPickup, false,
                        {
                            ToastUtil.showToast(R.string.order_status_change_failued)
                        },
                        {
                            ToastUtil.showToast(if(it.smsSendSuccess) R.string.order_status_change_success_and_sms else R.string.order_status_change_success)
                        })
                }
            }
        )
    }

    /**
     * void
     */
    private fun getVoidButton(showDialog: Boolean): OrderActionHolder {
        return OrderActionHolder(
            "action_void",
            R.string.order_cancel,
            action = {
                if (!AntiShake.check(TAG)) {
                    // showDialog is false only for WaitingForAccept orders, which cancel after a
                    // permission grant instead of through DialogCancelOrder.
                    if (showDialog) {
                        DialogCancelOrder(context, orderModel).show()
                    } else {
                        GrantDialog.Builder(context, UserPermissionEnum.CancelOrder).show2 {
                            // The grant result from show2 goes to CacheModel.resetGrantedInfo
                            // before the order is cancelled.
                            CacheModel.resetGrantedInfo(it)
                            orderModel.cancelOrder()
                        }
                    }
                }

            }
        )
    }

    /**
     * Re-reads detailData at click time because it may have changed since the list was built. A
     * single tip-capable record goes straight to tip input, while several open a popup list
     * anchored at the tapped view.
     */
    private fun getAdjustTipButton(): OrderActionHolder {
        return OrderActionHolder(
            "action_void",
            R.string.tip,
            action = { view ->
                val value = orderModel.detailData.value
                val orderDetail = value as OnlineOrderDetail?
                val orderAdjustItems = orderDetail?.paymentVOS
                if (orderDetail == null || orderAdjustItems == null) {
                    // Returning from the click lambda does nothing when the details or their
                    // payment records are not loaded.
                    return@OrderActionHolder
                }

                val cardPaymentItems = orderAdjustItems.filter { it.isSupportAdjustTip() }
                if (cardPaymentItems.isEmpty()) {
                    return@OrderActionHolder
                }
                if (cardPaymentItems.size == 1) {
                    inputAdjustTip(orderDetail, cardPaymentItems[0])
                } else {
                    // A record picked from the list follows the same inputAdjustTip path as a lone
                    // record.
                    val paymentItems = DialogCardPaymentList(context, cardPaymentItems)
                    paymentItems.callBack = { item ->
                        inputAdjustTip(orderDetail, item)
                    }
                    XPopupExt.showOffset(view,
                        -context.resources.getDimensionPixelSize(R.dimen.front_80px),
                        context.resources.getDimensionPixelSize(R.dimen.front_20px),
                        paymentItems
                    )
                }
            }
        )
    }

    /**
     * Needs a mobile number and creation time from the loaded details, falling back to the list
     * bean. A mobile present but empty does not fall back and hides the button.
     */
    private fun getSmsPickupButton(): OrderActionHolder? {
        val orderDetail = orderModel.detailData.value as OnlineOrderDetail?
        val mobile = orderDetail?.mobile ?: onlineOrderBean?.mobile ?: return null

        val createDate = orderDetail?.createTime ?: onlineOrderBean?.createTime ?: return null
        // Orders for which TimeUtils.diffInDays of the creation time exceeds 30 get no SMS button.
        if (mobile.isNullOrEmpty() || TimeUtils.diffInDays(createDate) > 30) {
            return null
        }

        var description: String? = null
        // A startTime above zero means a send is counting down, and that value is formatted into
        // the button's description.
        val left = countDownPresent?.startTime ?: 0
        if (left > 0) {
            description = String.format(ResourcesUtils.getString(R.string.sms_pickup_sented_format), left)
        }
        return OrderActionHolder(
            "action_pick_sms",
            R.string.sms_pickup_alert,
            description,
            action = { view ->
                doActionSmsPickup(view.context)
            }
        )
    }



    /**
     * Shows the tip input for one payment record. After entry it runs, in order, a permission
     * grant, an optional tip-limit grant, the card tip adjustment and a server record.
     */
    fun inputAdjustTip(
        onlineOrderDetail: OnlineOrderDetail,
        item: OrderPaymentRecord
    ) {
        XPopupExt.show(
            DialogAdjustTip(context, item).apply {
                callBack = {
                    val tipAmount = CommonUtil.checkNull(it, "0")
                    var tipRatio = "0"
                    val cardAmount = CommonUtil.checkNull(item.cardPrice?.cents2dollar(), "1")
                    val tip = BigDecimal(tipAmount)
                    val card = BigDecimal(cardAmount)
                    if (card.compareTo(BigDecimal.ZERO) != 0) {
                        // The ratio is the tip as a whole percent of the card amount: a tip of
                        // 3.00 on a 20.00 card gives 300 / 20 = 15, kept as "15". A null card
                        // price falls back to 1, and a zero card amount leaves the ratio at "0".
                        tipRatio = "${MathUtils.div(tip.multiply(BigDecimal("100")), card).toInt()}"
                    }
                    val orderId = onlineOrderDetail.orderSort
                    val orderPrice = onlineOrderDetail.payableOrPaidPrice
                    GrantDialog.Builder(context, UserPermissionEnum.AdjustTip)
                        .setTitle(String.format(ResourcesUtils.getString(R.string.grant_title_tip_format), tipRatio, PriceStringFormat.formatWithScale2(it)))
                        .setContent(String.format(ResourcesUtils.getString(R.string.grant_content_format1, orderId, orderPrice)))
                        .show {
                            // Sends the tip to the card in cents, so 3.00 becomes 300. Only on
                            // success does it record the dollar amount on the server and then
                            // refresh both the detail and the order list.
                            fun toAdjustTip() {
                                //Setting tip
                                OrderPaymentCreditCardManger.toAdjustTip(context,
                                    tip.multiply(BigDecimal("100")).toLong(),
                                    item,
                                ) { success, failureMessage, _ ->
                                    when {
                                        // A null success also counts as failure, and an empty
                                        // failure message shows no toast.
                                        success != true -> {
                                            if (!TextUtils.isEmpty(failureMessage)) {
                                                ToastUtil.showToast(failureMessage)
                                            }
                                        }
                                        else -> {
                                            OnlinePRModel().doAdjustTipSimple(item.id, tipAmount) {
                                                orderModel.queryOrderDetail()
                                                postEvent(EventRefreshOOList())
                                            }
                                        }
                                    }
                                }
                            }

                            // A tip ratio above the shop's limit needs a second AdjustTipLimit
                            // grant before the adjustment runs. That grant's title shows the
                            // shop's card tip percent, or "0" when unset.
                            if (GlobalDataManger.shopInfoManger.checkTipMoreThanSet(tipRatio)) {
                                GrantDialog.Builder(context, UserPermissionEnum.AdjustTipLimit)
                                    .setTitle(
                                        ResourcesUtils.getString(
                                            R.string.grant_title_tip_limit_format,
                                            GlobalDataManger.shopInfoManger.shopSettingEntity?.cardTipAndGratuityVO?.cardTipPercent ?: "0"
                                        )
                                    )
                                    .show {
                                        toAdjustTip()
                                    }
                            }
                            else {
                                toAdjustTip()
                            }
                        }
                }
            }
        )
    }

    /**
     * Returns silently when throttled, while a countdown is running, or when the merchant id,
     * merchant name or order id is missing.
     */
    private fun doActionSmsPickup(context: Context) {
        if (AntiShake.check(TAG)) {
            return
        }
        if (countDownPresent?.isStart == true) {
            //Start the counting,no need click
            return
        }
        val shopInfo = GlobalDataManger.shopInfoManger.shopInfo ?: return
        val merchantId = shopInfo.merchantId ?: return
        val merchantName = shopInfo.merchantName ?: return
        val orderDetail = orderModel.detailData.value as OnlineOrderDetail?
        val orderId = orderDetail?.orderId ?: onlineOrderBean?.orderId ?: return
        val ticketNum = orderDetail?.ticketNum ?: onlineOrderBean?.ticketNum ?: ""
        val tradeNo = "#$ticketNum"
        val userName = orderDetail?.username ?: orderDetail?.accountUsername ?: onlineOrderBean?.username
            ?: onlineOrderBean?.accountUsername ?: ""
        // Unlike the check in getSmsPickupButton, this lookup also falls back to the account
        // mobile fields of both sources.
        val mobile = orderDetail?.mobile ?: orderDetail?.accountMobile ?: onlineOrderBean?.mobile
            ?: onlineOrderBean?.accountMobile
        if (mobile.isNullOrEmpty()) {
            ToastUtil.showToast(R.string.sms_null_mobile)
            return
        }
        // startTime is set to 60 before the request is sent, and the result callback then either
        // starts or cancels the countdown.
        countDownPresent?.startTime = 60
        smsPresent?.noticePickup(merchantId, merchantName, tradeNo, userName, mobile,
            { _, fault, _ ->
                MainThreadExecutor.runOnMainThread {
                    if (fault == null) {
                        // Only a send without a fault records the send time for this order and
                        // starts the countdown.
                        SMSPresenter.recordSmsSendTime(orderId)
                        countDownPresent?.start()
                    } else {
                        countDownPresent?.cancel()
                    }
                    ToastUtil.showToast(fault?.message ?: ResourcesUtils.getString(R.string.sms_send_success))
                }
            }
        )
    }
}
