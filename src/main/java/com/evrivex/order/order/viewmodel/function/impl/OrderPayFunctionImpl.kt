/*
 * Applies payment-side edits to the order supplied by getOrderBean, such as member points, member
 * binding, pack and delivery fees, and new payment records. Each edit changes the order in place
 * and recalculates totals with OrderCalculator, then saves through OrderSettingHelper. If the save
 * fails, the snapshotted old values are restored and onError is called. If it succeeds, the server
 * copy is merged back and onUpdate asks for a recalculation. A payment record follows its own
 * path: validation, an upload guarded by isSending, then onAddRecordSuccess, which logs
 * free-payment operations, merges the result, prints receipts and reports to the
 * PayResultCallback.
 */
package com.evrivex.order.order.viewmodel.function.impl

import android.text.TextUtils
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.manager.LockInfoBuilder
import com.evrivex.order.manager.LockManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.function.IOrderPayFunction
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.payment.model.MemberPointRedeemModel
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.NoticePartialApprovalPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

/**
 * 订单详情页 支付功能
 */
class OrderPayFunctionImpl(
    private val getOrderBean: () -> OrderBean,
    private val onUpdate: (OrderUpdateType) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val onProgress: (OrderActionState) -> Unit
) : IOrderPayFunction {

    /**
     * Set just before a payment record is uploaded and cleared by every path of the network
     * callback (result, failure, completion). While it is true, actualAddPaymentRecord refuses new
     * records on this instance.
     */
    var isSending: Boolean = false

    /**
     * Removes any redeemed points and their deduction, then recalculates the total before saving.
     * The old values are captured first, so a failed save can put them back and recalculate again.
     * The caller then gets onError instead of an update.
     */
    override fun cancelPoints() {
        val orderBean = getOrderBean.invoke()

        val oldPoint = orderBean.usedMemberPoint
        val oldPrice = orderBean.memberDeductPrice
        orderBean.setMemberPoint("")
        orderBean.setPointDeductPrice("")

        OrderCalculator.updateOrderPrice(orderBean)
        OrderSettingHelper.saveOrder(
            orderBean,
            onError = {
                orderBean.setMemberPoint(oldPoint)
                orderBean.setPointDeductPrice(oldPrice)
                OrderCalculator.updateOrderPrice(orderBean)
                onError(it)
            },
            onSuccess = {
                OrderSettingHelper.mergeNewOrderBean(orderBean, it)
                onUpdate.invoke(OrderUpdateType.NoListData(reCalculate = true))
            }
        )
    }

    /**
     * With a null model nothing changes and nothing is saved. Points and deduction are each
     * overwritten only when the model gives a non-empty value, so an empty field keeps the order's
     * current value.
     */
    override fun usePoints(currentRedeemModel: MemberPointRedeemModel?) {
        val orderBean = getOrderBean.invoke()
        val oldPoint = orderBean.usedMemberPoint
        val oldPrice = orderBean.memberDeductPrice
        if (currentRedeemModel != null) {
            if (!TextUtils.isEmpty(currentRedeemModel.userPoints)) {
                val points = currentRedeemModel.userPoints
                orderBean.setMemberPoint(points ?: "")
            }
            if (!TextUtils.isEmpty(currentRedeemModel.deductibleAmount)) {
                // deductibleAmount is read as hundredths of the price unit, so "1250" becomes 12.5
                // before formatting. Dividing by 100 always terminates, so divide without a
                // rounding mode cannot throw here. A non-numeric amount would make the BigDecimal
                // constructor throw NumberFormatException.
                val price = PriceStringFormat.formatWithScale2(
                    BigDecimal(CommonUtil.checkNull(currentRedeemModel.deductibleAmount, "0"))
                        .divide(BigDecimal("100")).toString()
                )
                orderBean.setPointDeductPrice(price)
            }

            // The local recalculation happens before the save, so the order already shows the
            // discounted total while the request is pending. onError rolls it back to the previous
            // total.
            OrderCalculator.updateOrderPrice(orderBean)
            OrderSettingHelper.saveOrder(
                orderBean,
                onError = {
                    orderBean.setMemberPoint(oldPoint)
                    orderBean.setPointDeductPrice(oldPrice)
                    OrderCalculator.updateOrderPrice(orderBean)
                    onError(it)
                },
                onSuccess = {
                    OrderSettingHelper.mergeNewOrderBean(orderBean, it)
                    onUpdate.invoke(OrderUpdateType.NoListData(reCalculate = true))
                }
            )
        }
    }

    /**
     * Attaches the chosen member's email, mobile and id to the order under a loading indicator.
     * Both save outcomes hide the indicator. The failure path restores the three old fields and
     * recalculates before reporting the error.
     */
    override fun bindMember(member: MerchantMemberBean) {
        showNormalLoading()
        val orderBean = getOrderBean.invoke()
        //老数据
        val oldEmail = orderBean.memberEmail
        val oldPhone = orderBean.memberMobile
        val oldCardId = orderBean.memberCardId
        orderBean.memberEmail = member.email
        orderBean.memberMobile = member.mobile
        orderBean.memberCardId = member.id

        OrderSettingHelper.saveOrder(
            orderBean,
            onError = {
                orderBean.memberEmail = oldEmail
                orderBean.memberMobile = oldPhone
                orderBean.memberCardId = oldCardId
                OrderCalculator.updateOrderPrice(orderBean)
                hideNormalLoading()
                onError.invoke(it)
            },
            onSuccess = {
                hideNormalLoading()
                OrderSettingHelper.mergeNewOrderBean(orderBean, it)
                onUpdate.invoke(OrderUpdateType.NoListData(reCalculate = true))
            }
        )
    }

    /**
     * Unbinding also clears the used points and their deduction, so member-specific discounts go
     * away together with the member. All five old values are snapshotted, so a failed save can
     * restore the full earlier state.
     */
    override fun unBindMember() {
        val orderBean = getOrderBean.invoke()
        //老数据
        val oldEmail = orderBean.memberEmail
        val oldPhone = orderBean.memberMobile
        val oldCardId = orderBean.memberCardId
        val oldPoint = orderBean.usedMemberPoint
        val oldPrice = orderBean.memberDeductPrice
        orderBean.memberEmail = ""
        orderBean.memberMobile = ""
        orderBean.memberCardId = ""
        orderBean.setMemberPoint("")
        orderBean.setPointDeductPrice("")
        OrderCalculator.updateOrderPrice(orderBean)

        OrderSettingHelper.saveOrder(
            orderBean,
            onError = {
                orderBean.memberEmail = oldEmail
                orderBean.memberMobile = oldPhone
                orderBean.memberCardId = oldCardId
                orderBean.setMemberPoint(oldPoint)
                orderBean.setPointDeductPrice(oldPrice)
                OrderCalculator.updateOrderPrice(orderBean)
                onError.invoke(it)
            },
            onSuccess = {
                OrderSettingHelper.mergeNewOrderBean(orderBean, it)
                onUpdate.invoke(OrderUpdateType.NoListData(reCalculate = true))
            }
        )
    }

    /**
     * Checks preconditions before any state changes. An empty amount fails at once. A VOID or
     * REFUND must reference an original record with a non-empty orderRecordId; a null originRecord
     * counts as empty because TextUtils.isEmpty treats null as empty. Each failure is reported
     * only through callback.onPayFail.
     */
    override fun addPaymentRecord(
        paramData: PaymentParamModel,
        cardResult: CardResultBean?,
        originRecord: PaymentRecordEntity?,
        printPayTradeReceipt: (PaymentRecordEntity) -> Unit,
        printOrderPayFirst: (b: OrderBean) -> Unit,
        callback: PayResultCallback
    ) {
        if (TextUtils.isEmpty(paramData.amount)) {
            callback.onPayFail("amount is null")
            return
        }
        if (paramData.recordType == PaymentRecordTypeEnum.VOID || paramData.recordType == PaymentRecordTypeEnum.REFUND) {
            if (TextUtils.isEmpty(originRecord?.orderRecordId)) {
                callback.onPayFail("void or refund must need originRecordId")
                return
            }
        }

        actualAddPaymentRecord(paramData, cardResult, originRecord, printPayTradeReceipt, printOrderPayFirst, callback)
    }

    /**
     * Builds and uploads a single payment record. It stamps the current user onto the order and
     * the cached account name onto pay-first items. It then replaces paymentRecordList with just
     * the new record and sends the order to one of two endpoints, depending on whether it is a
     * split order.
     */
    private fun actualAddPaymentRecord(
        paramData: PaymentParamModel,
        cardResult: CardResultBean?,
        originRecord: PaymentRecordEntity?,
        printPayTradeReceipt: (PaymentRecordEntity) -> Unit,
        printOrderPayFirst: (b: OrderBean) -> Unit,
        callback: PayResultCallback
    ) {
        if (isSending) {
            callback.onPayFail("payment record is sending")
            return
        }
        val order = getOrderBean.invoke()
        // When no userId is supplied, the block returns without touching the order, and any user
        // fields already on the order stay as they are. A null username is stored as an empty
        // string.
        UserManager.supplyUserInfo { userId, username ->
            if (TextUtils.isEmpty(userId)) {
                return@supplyUserInfo
            }
            // A non-null customerEntity marks a split-order payment, so the user goes onto that
            // customer part. Otherwise the user goes onto the whole order's info bean. The same
            // test later picks the upload endpoint and the receipt rule.
            if (order.customerEntity != null) {
                order.customerEntity.apply {
                    this.userId = userId
                    this.username = username ?: ""
                }
            } else {
                order.orderInfoBean.apply {
                    this.userId = userId
                    this.username = username ?: ""
                }
            }
        }
        // Only items whose extInfo JSON has isPayFirst == 1 are rewritten. They get
        // mealSendOperatorName set to the cached account's username and are serialized back. Items
        // with empty extInfo are parsed as a default ItemExtInfo and are left unchanged unless
        // that default marks them pay-first.
        order.orderInfoBean.list?.forEach { itb ->
            val accountInfo = CacheModel.getAccountInfo()
            val ext = if (TextUtils.isEmpty(itb.extInfo)) {
                OrderItemEntity.ItemExtInfo()
            } else {
                GsonUtil.fromJson(itb.extInfo, OrderItemEntity.ItemExtInfo::class.java)
            }
            if (ext.isPayFirst == 1) {
                ext.mealSendOperatorName = accountInfo.username
                itb.extInfo = GsonUtil.jsonToString(ext)
            }
        }
        // The list sent holds only this new record, not the order's earlier ones. The same record
        // object is later passed to onAddRecordSuccess, the receipt printer and onPaySuccess.
        val record = OrderSettingHelper.createPaymentRecord(order, paramData, cardResult, originRecord)
        val list = mutableListOf<PaymentRecordEntity>()
        list.add(record)
        order.paymentRecordList = list

        // A call that arrives while a request is in flight is rejected at the top, before the
        // order is changed, and its callback gets onPayFail.
        isSending = true
        if (order.customerEntity != null) {
            SendToContentServer.addPaymentRecordSplitOrder(
                order.customerEntity,
                false,
                true,
                object : NetCallback<ResponseProtocol<OrderInfoBean>> {
                    override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
                        // Success needs both code 1 and a non-null payload. A code of 1 with no
                        // data is handled as a failure and reports data.msg.
                        if (data.code == 1 && data.data != null) {
                            onAddRecordSuccess(
                                paramData = paramData,
                                cardResult = cardResult,
                                record = record,
                                newOrderData = OrderBean(data.data),
                                printPayTradeReceipt = printPayTradeReceipt,
                                printOrderPayFirst = printOrderPayFirst,
                                callback = callback,
                                isPayFirst = false
                            )
                        } else {
                            callback.onPayFail(data.msg)
                        }
                        // isSending is cleared only after onAddRecordSuccess returns. A new
                        // payment started from inside onPaySuccess or the print callbacks
                        // therefore still sees the flag set and is rejected.
                        isSending = false
                    }

                    override fun onFail(e: Throwable) {
                        // The flag is cleared before onPayFail, so the failure handler can retry
                        // at once.
                        isSending = false
                        callback.onPayFail(e.message.orEmpty())
                    }

                    override fun onComplete() {
                        isSending = false
                    }
                })
        } else {
            // For a whole order, paramData decides whether the server rolls back sales and stock.
            // The split-order call passes fixed flags instead.
            SendToContentServer.addPaymentRecordFullOrder(order.orderInfoBean, false, paramData.needRollbackSalesAndStock,
                object : NetCallback<ResponseProtocol<OrderInfoBean>> {
                    override fun onResult(data: ResponseProtocol<OrderInfoBean>) {
                        if (data.code == 1 && data.data != null) {
                            onAddRecordSuccess(
                                paramData = paramData,
                                cardResult = cardResult,
                                record = record,
                                newOrderData = OrderBean(data.data),
                                printPayTradeReceipt = printPayTradeReceipt,
                                printOrderPayFirst = printOrderPayFirst,
                                callback = callback,
                                isPayFirst = false
                            )
                        } else {
                            callback.onPayFail(data.msg)
                        }
                        isSending = false
                    }

                    override fun onFail(e: Throwable) {
                        isSending = false
                        callback.onPayFail(e.message.orEmpty())
                    }

                    override fun onComplete() {
                        isSending = false
                    }
                })
        }

    }

    /**
     * Runs after the server accepts the record and the response has been wrapped in a new
     * OrderBean. It writes the abnormal-operation entry for free payments, merges the server order
     * into the live bean and, when isPayFirst is true, enters and locks the order. It then prints
     * any receipt and finally reports success.
     */
    private fun onAddRecordSuccess(
        paramData: PaymentParamModel,
        cardResult: CardResultBean?,
        record: PaymentRecordEntity,
        newOrderData: OrderBean,
        printPayTradeReceipt: (PaymentRecordEntity) -> Unit,
        printOrderPayFirst: (b: OrderBean) -> Unit,
        callback: PayResultCallback,
        isPayFirst: Boolean
    ) {
        // Only FREE payments are logged, with type 24 for a PAYMENT record and 25 for a VOID.
        // orderSource defaults to 2 and becomes 1 when the returned order's originType is 1. For
        // example, an originType of 0 leaves it at 2.
        if (paramData.payMethod == PayMethodEnum.FREE) {
            if (record.type == PaymentRecordTypeEnum.PAYMENT.ordinal) {
                AbnormalOperateHelper.saveAbnormalOperate(AbnormalOperationEntity().apply {
                    type = 24
                    orderSource = 2
                    if (newOrderData.originType == 1) {
                        orderSource = 1
                    }
                    orderId = record.orderId
                    customerId = record.customerId
                    AbnormalOperateHelper.checkCustomerId(this, newOrderData.orderInfoBean?.splitType)
                    priceUpdated = record.cashPrice
                })
            } else if (record.type == PaymentRecordTypeEnum.VOID.ordinal) {
                AbnormalOperateHelper.saveAbnormalOperate(AbnormalOperationEntity().apply {
                    type = 25
                    orderSource = 2
                    if (newOrderData.originType == 1) {
                        orderSource = 1
                    }
                    orderId = record.orderId
                    customerId = record.customerId
                    AbnormalOperateHelper.checkCustomerId(this, newOrderData.orderInfoBean?.splitType)
                    priceUpdated = record.cashPrice
                })
            }
        }

        // The response is merged into the bean returned by getOrderBean now, not into the wrapped
        // response. onUpdate then triggers a recalculation of the shown order.
        val bean = getOrderBean.invoke()
        OrderSettingHelper.mergeNewOrderBean(bean, newOrderData.orderInfoBean)
        onUpdate.invoke(OrderUpdateType.NoListData(reCalculate = true))
        if (isPayFirst) {
            LockOrderManger.enterOrder(bean.orderInfoBean?.orderId, null)
            LockManager.onLock(LockInfoBuilder.buildLockOrderPay(LockTypeEnum.LOCK_ORDER_PAY, bean.orderInfoBean?.orderId))
        }
        //无需顾客签名时打印小票
        if (!paramData.needCustomerSign || record.type != PaymentRecordTypeEnum.PAYMENT.type) {
            // When the card was only partly approved, a popup shows the requested, approved and
            // due amounts, and printing waits until it is confirmed. The !! requires all three
            // amounts to be non-null, or a NullPointerException is thrown.
            if (paramData.isPartialHint && cardResult != null) {
                //部分授权提示，确认后打印小票
                MainThreadExecutor.runOnMainThread {
                    // Only the two gift-card methods give a reason text. Every other method passes
                    // an empty string to the popup.
                    val rejectReason = when {
                        paramData.payMethod == PayMethodEnum.GIFT_CARD -> {
                            ResourcesUtils.getString(R.string.reason_partial_approval_gift_card)
                        }

                        paramData.payMethod == PayMethodEnum.GIFT_CARD_FACTOR4 -> {
                            ResourcesUtils.getString(R.string.factor4_insufficient_balance)
                        }

                        else -> {
                            ""
                        }
                    }
                    XPopupExt.show(
                        NoticePartialApprovalPop(
                            ActivityManager.getInstance().currentActivity(),
                            cardResult.requestedAmount!!,
                            cardResult.approvedAmount!!,
                            cardResult.amountDue!!,
                            rejectReason,
                            callBlock = {
                                if (bean.customerEntity != null) {
                                    // Split-order payments print a trade receipt only for CARD
                                    // records, while whole-order payments print for any method.
                                    // The same rule is repeated in the non-popup branch below.
                                    if (record.payMethod == PayMethodEnum.CARD.type) {
                                        printPayTradeReceipt.invoke(record)
                                    }
                                } else {
                                    printPayTradeReceipt.invoke(record)
                                }
                            }
                        ), false
                    )
                }
            } else {
                if (bean.customerEntity != null) {
                    if (record.payMethod == PayMethodEnum.CARD.type) {
                        printPayTradeReceipt.invoke(record)
                    }
                } else {
                    printPayTradeReceipt.invoke(record)
                }
            }
        }


        // Success is reported and the pay-first print runs without waiting for the
        // partial-approval popup, because that popup is only queued through MainThreadExecutor.
        callback.onPaySuccess(record)
        printOrderPayFirst.invoke(bean)
    }

    /**
     * The new pack fee is applied and the total recalculated before saving. A failed save restores
     * the previous fee, recalculates and reports through onError.
     */
    override fun setPackFee(amount: String) {
        val orderBeanAndSend = getOrderBean.invoke()
        //老数据
        val oldDes = orderBeanAndSend.pickFeePrice
        orderBeanAndSend.pickFeePrice = amount

        OrderCalculator.updateOrderPrice(orderBeanAndSend)

        OrderSettingHelper.saveOrder(
            orderBeanAndSend,
            onError = {
                orderBeanAndSend.pickFeePrice = oldDes
                OrderCalculator.updateOrderPrice(orderBeanAndSend)
                onError.invoke(it)
            },
            onSuccess = {
                OrderSettingHelper.mergeNewOrderBean(orderBeanAndSend, it)
                onUpdate.invoke(OrderUpdateType.NoListData(reCalculate = true))
            }
        )
    }

    /**
     * Same flow as setPackFee, applied to the delivery fee: update, recalculate, save, then roll
     * back on error or merge on success.
     */
    override fun setDeliveryFee(amount: String) {
        val orderBeanAndSend = getOrderBean.invoke()
        //老数据
        val oldDes = orderBeanAndSend.deliveryFeePrice
        orderBeanAndSend.deliveryFeePrice = amount

        OrderCalculator.updateOrderPrice(orderBeanAndSend)

        OrderSettingHelper.saveOrder(
            orderBeanAndSend,
            onError = {
                orderBeanAndSend.deliveryFeePrice = oldDes
                OrderCalculator.updateOrderPrice(orderBeanAndSend)
                onError.invoke(it)
            },
            onSuccess = {
                OrderSettingHelper.mergeNewOrderBean(orderBeanAndSend, it)
                onUpdate.invoke(OrderUpdateType.NoListData(reCalculate = true))
            }
        )
    }

}
