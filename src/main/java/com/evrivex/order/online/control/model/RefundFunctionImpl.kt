/*
 * Refunds one online order through the right channel and reports progress through a
 * HttpStateCallback. doRefund builds a ReqOrderRefund, then picks a path. For card-terminal
 * payments, OrderPaymentCreditCardManger runs the void or refund on the terminal first, and its
 * card data is copied into the request before the server call. Gift cards are refunded with
 * refundByGiftCard before the same order refund request. Any other payment goes straight to the
 * refund endpoint. The points, mark-refund and update paths call updateOrderListener after a
 * successful response, and so does the shared refund call; doVoidPaymentByTransId does not.
 */
package com.evrivex.order.online.control.model

import android.content.Context
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.order.common.data.PayMathTools
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.http.callback.BaseResultState
import com.evrivex.order.http.callback.HttpStateCallback
import com.evrivex.order.http.callback.dealInMain
import com.evrivex.order.http.callback.dealInMainNoData
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.bean.OrderRefundVO
import com.evrivex.order.online.bean.VoidByTransIdReq
import com.evrivex.order.online.control.transfer.http.request.ReqOrderPointRefund
import com.evrivex.order.online.control.transfer.http.request.ReqOrderRefund
import com.evrivex.order.online.control.transfer.http.request.ReqRefundByGiftCard
import com.evrivex.order.online.control.transfer.http.request.ReqUpdateRefund
import com.evrivex.order.online.control.transfer.http.response.OrderRefundResult
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.OnlineRefundType
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.payment.cal.PaymentParamsConverter
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import java.math.BigDecimal

/**
 * 退款逻辑/处理方法
 */
class RefundFunctionImpl(
    private val orderDetailBean: OnlineOrderDetail,
    private val updateOrderListener: () -> Unit
) : BaseHttpModel(), IOrderRefundFunction {

    companion object {
        private const val TAG = "RefundHelper"
    }


    /**
     * Read once when the object is built, so every request made by this instance uses the same
     * order id even if orderDetailBean changes later.
     */
    private val orderId = orderDetailBean.orderId

    /**
     * 执行退款/Void流程
     */
    override fun doRefund(
        context: Context,
        paymentRecord: OrderPaymentRecord,
        amount: String,
        reasonId: String,
        reasonText: String,
        closeOrder: Boolean,
        refundType: OnlineRefundType,
        callback: HttpStateCallback
    ) {
        // The typed dollar amount is converted once to cents, because refundableAmount and the
        // request's refundAmount and cashPrice are all compared and sent in cents.
        val refundAmountCents = dollar2cents(amount)
        // A full refund needs this record's whole refundable amount and no other record with
        // anything left. Example: records A (1000 refundable) and B (500); refunding 1000 from A
        // leaves refundAll false because B is still above 0. With a null paymentVOS only the first
        // comparison counts.
        var refundAll = paymentRecord.refundableAmount == refundAmountCents
        if (refundAll) {
            orderDetailBean.paymentVOS?.forEach {
                if (it.id != paymentRecord.id && it.refundableAmount > 0) refundAll = false
            }
        }
        // When closing, the order becomes Refunded if everything is refunded and Completed
        // otherwise. When not closing, a Completed order moves back to PickedUp and any other
        // status is kept unchanged.
        val orderStatus =
            if (closeOrder) if (refundAll) OnlineOrderStatus.Refunded.status else OnlineOrderStatus.Completed.status
            else (if (orderDetailBean.orderStatus == OnlineOrderStatus.Completed.status) OnlineOrderStatus.PickedUp.status else orderDetailBean.orderStatus)
        LocalLog.d(
            TAG, "doRefund: closeOrder=$closeOrder; orderStatus=$orderStatus;  " +
                    "orderDetailInfo.orderStatus=${orderDetailBean.orderStatus}; allRefund=$refundAll"
        )
        // cashPrice starts as the full refund amount in cents; the card paths later replace it and
        // other fields through copy.
        val reqOrderRefund = ReqOrderRefund(
            orderId = orderId,
            merchantId = OnlineModule.getMerchantId(),
            orderStatus = orderStatus,
            paymentRecordId = paymentRecord.id,
            reasonId = reasonId,
            refundAmount = refundAmountCents,
            refundChannel = paymentRecord.payType,
            refundText = reasonText,
            posRefundType = refundType.type,
            cardLastNum = paymentRecord.cardLastNum,
            cashPrice = refundAmountCents,
            isCloseOrder = if (closeOrder) 1 else 0
        )
        if (paymentRecord.isPosBankPay()) {
            // The dollar amount is split into card price and tip for this payment record. The
            // split is only used when the record came from an IDTech device.
            val priceBean = PaymentCalculator.getRefundPrice(
                amount,
                PaymentParamsConverter.convert(paymentRecord)
            )
            // IDTech terminals get the card part and the tip separately, in cents. Other devices
            // get the whole refund amount in cents with a tip of 0.
            OrderPaymentCreditCardManger.toVoidOrRefund(
                context = context,
                amount = if (paymentRecord.paymentPlatformType == PaymentDeviceEnum.IDTech.type) dollar2cents(priceBean.cardPrice)
                    .toLong() else refundAmountCents.toLong(),
                tip = if (paymentRecord.paymentPlatformType == PaymentDeviceEnum.IDTech.type) dollar2cents(priceBean.tipPrice)
                    .toLong() else 0,
                payTime = if (refundType == OnlineRefundType.VOID) Long.MAX_VALUE else -1,
                item = paymentRecord
            ) { status, result, bankResultData ->
                if (!status) {
                    // If the terminal step fails, only Failed is reported and the server refund is
                    // never requested.
                    callback.onStateChange(BaseResultState.Failed(result))
                    return@toVoidOrRefund
                }
                if (refundType == OnlineRefundType.VOID) {
                    // A successful void or refund on the terminal must still be recorded on the
                    // server, with the card details the terminal returned.
                    doBankVoid(reqOrderRefund, status, paymentRecord, bankResultData, callback)
                } else {
                    doBankRefund(
                        reqOrderRefund,
                        status,
                        paymentRecord,
                        bankResultData,
                        callback
                    )
                }
            }
        } else if (paymentRecord.payMethod == PayMethodEnum.GIFT_CARD.type) {
            doGiftCardRefund(paymentRecord, reqOrderRefund, {
                callback.onStateChange(BaseResultState.Processing)
            }, {
                callback.onStateChange(BaseResultState.Failed(it))
            }, {
                callback.onStateChange(BaseResultState.Success)
            })
        } else {
            doRefund(reqOrderRefund, {
                callback.onStateChange(BaseResultState.Processing)
            }, {
                callback.onStateChange(BaseResultState.Failed(it))
            }, {
                // FREE payments also save an abnormal-operation record after the server confirms
                // the refund, before Success is reported.
                if (paymentRecord.payMethod == PayMethodEnum.FREE.type) {
                    saveOnlineOrderAbnormalOperate(
                        reqOrderRefund
                    )
                }
                callback.onStateChange(BaseResultState.Success)
            })
        }
    }

    fun doOrderPintsRefund(amount: String = "0", userId: String, callback: HttpStateCallback) {
        // A non-integer amount such as "1.5" or "" gives null, so no request is sent and the
        // callback is never called. The default "0" sends a zero-point request.
        amount.toIntOrNull()?.let {
            doPintsRefund(
                ReqOrderPointRefund(it, OnlineModule.getMerchantId(), orderId, userId),
                {
                    callback.onStateChange(BaseResultState.Processing)
                },
                {
                    callback.onStateChange(BaseResultState.Failed(it))
                },
                {
                    callback.onStateChange(BaseResultState.Success)
                })
        }
    }

    private fun doPintsRefund(
        req: ReqOrderPointRefund,
        onStart: () -> Unit,
        onError: (String?) -> Unit,
        onSuccess: () -> Unit
    ) {
        onStart()
        launchHttp {
            // On success the caller is notified before the order is refreshed. On failure the
            // order is not refreshed.
            apiService.pointRefund(req).dealInMainNoData({
                onSuccess()
                updateOrderListener()
            }, {
                onError(it.message)
                LocalLog.e("OKHTTP", "doRefund : ", it)
            })
        }
    }

    /**
     * 银行卡交易被Void
     */
    private fun doBankVoid(
        reqOrderRefund: ReqOrderRefund,
        status: Boolean,
        paymentRecord: OrderPaymentRecord,
        bankResultData: CardResultBean?,
        stateCallback: HttpStateCallback
    ) {
        // A false status returns with no state sent to the callback.
        if (!status) return
        val cardFee = paymentRecord.cardFee
        // For card fields, a non-empty value from the terminal wins. Otherwise the value saved on
        // the original payment record is used.
        val aId = if (bankResultData?.aId.isNullOrEmpty()) paymentRecord.aId
        else bankResultData?.aId.orEmpty()
        val cardType = if (bankResultData?.cardType.isNullOrEmpty()) paymentRecord.cardType
        else bankResultData?.cardType.orEmpty()
        val cardLastNum = if (bankResultData?.cardLastNum.isNullOrEmpty()) paymentRecord.cardLastNum
        else bankResultData?.cardLastNum.orEmpty()
        val authCode = if (bankResultData?.authCode.isNullOrEmpty()) paymentRecord.authCode
        else bankResultData?.authCode.orEmpty()
        // Unlike doBankRefund, tip, cashPrice and cardFee come from the original payment record,
        // and refundAmount stays as the typed amount.
        val tip = paymentRecord.tip
        val cashPrice = paymentRecord.cashPrice
        val originReceiveData = bankResultData?.originReceiveData ?: ""

        doRefund(
            reqOrderRefund.copy(
                cardFee = cardFee,
                aId = aId,
                cardType = cardType,
                cardLastNum = cardLastNum,
                authCode = authCode,
                refundTipPrice = tip,
                cashPrice = cashPrice,
                originReceiveData = originReceiveData,
                idInPax = bankResultData?.idInPax
            ),
            {
                stateCallback.onStateChange(BaseResultState.Processing)
            },
            {
                stateCallback.onStateChange(BaseResultState.Failed(it))
            },
            {
                // The abnormal-operation record is built from reqOrderRefund before the copy, so
                // it logs the typed refund amount as cashPrice rather than the record's cashPrice.
                if (paymentRecord.payMethod == PayMethodEnum.FREE.type) {
                    saveOnlineOrderAbnormalOperate(
                        reqOrderRefund
                    )
                }
                stateCallback.onStateChange(BaseResultState.Success)
                // The receipt is printed with the refund id from the server response, after
                // Success has been reported.
                PrintFunctionImpl(
                    orderId,
                    orderDetailBean.merchantId
                ).printRefund(it.id, reqOrderRefund.posRefundType, false)
            })
    }

    /**
     * 银行卡刷卡退款
     */
    private fun doBankRefund(
        reqOrderRefund: ReqOrderRefund,
        status: Boolean,
        paymentRecord: OrderPaymentRecord,
        bankResultData: CardResultBean?,
        stateCallback: HttpStateCallback
    ) {
        if (!status) return
        // Base and tip reported by the terminal, in dollars, are added to get the amount actually
        // processed. Example: "10.00" + "2.00" gives "12.00". If there is no result, both default
        // to "0". A non-numeric string makes BigDecimal throw.
        val baseAmount =
            BigDecimal(bankResultData?.baseAmount ?: "0").add(
                BigDecimal(bankResultData?.tipAmount ?: "0")
            ).toString()
        // That terminal total is split again into card price and tip. calCardPrice then divides
        // the card price into cardFee and cashPrice, which are sent to the server in cents.
        val priceBean =
            PaymentCalculator.getRefundPrice(
                baseAmount,
                PaymentParamsConverter.convert(paymentRecord)
            )
        val moneyBean =
            PayMathTools.calCardPrice(priceBean.cardPrice)
        LocalLog.d(
            TAG,
            "doRefund: moneyBean=$moneyBean"
        )
        // refundAmount replaces the typed amount with what the terminal reported.
        val refundAmount = dollar2cents(baseAmount)
        val cardFee = dollar2cents(moneyBean.cardFee)
        // Unlike doBankVoid, card fields come only from the terminal result and become empty
        // strings when it has none.
        val aId = bankResultData?.aId ?: ""
        val cardType = bankResultData?.cardType ?: ""
        val cardLastNum = bankResultData?.cardLastNum ?: ""
        val authCode = bankResultData?.authCode ?: ""
        val tip = dollar2cents(priceBean.tipPrice)
        val cashPrice = dollar2cents(moneyBean.cashPrice)
        val originReceiveData = bankResultData?.originReceiveData ?: ""
        doRefund(
            reqOrderRefund.copy(
                refundAmount = refundAmount,
                cardFee = cardFee,
                aId = aId,
                cardType = cardType,
                cardLastNum = cardLastNum,
                authCode = authCode,
                refundTipPrice = tip,
                cashPrice = cashPrice,
                originReceiveData = originReceiveData,
                idInPax = bankResultData?.idInPax
            ),
            {
                stateCallback.onStateChange(BaseResultState.Processing)
            },
            {
                stateCallback.onStateChange(BaseResultState.Failed(it))
            },
            {
                if (paymentRecord.payMethod == PayMethodEnum.FREE.type) {
                    saveOnlineOrderAbnormalOperate(
                        reqOrderRefund
                    )
                }
                stateCallback.onStateChange(BaseResultState.Success)
                PrintFunctionImpl(
                    orderId,
                    orderDetailBean.merchantId
                ).printRefund(it.id, reqOrderRefund.posRefundType, false)
            })
    }

    /**
     * The gift card request carries the order refund's ids and amount. customerId is always empty and
     * isPos is always false.
     */
    private fun doGiftCardRefund(
        paymentRecord: OrderPaymentRecord,
        reqOrderRefund: ReqOrderRefund,
        onStart: () -> Unit,
        onError: (String?) -> Unit,
        onSuccess: (OrderRefundResult) -> Unit
    ) {
        ReqRefundByGiftCard(
            orderId = reqOrderRefund.orderId,
            merchantId = reqOrderRefund.merchantId,
            customerId = "",
            paymentId = reqOrderRefund.paymentRecordId,
            transId = paymentRecord.transId,
            userAmount = reqOrderRefund.refundAmount,
            isPos = false,
        ).run {
            // onStart runs here and again inside doRefund, so the caller can see Processing twice.
            // The order refund is only requested after the gift card refund succeeds. A gift card
            // failure stops the flow without refreshing the order.
            onStart()
            launchHttp {
                apiService.refundByGiftCard(this@run).dealInMainNoData({
                    doRefund(reqOrderRefund, onStart, onError, onSuccess)
                }, {
                    onError(it.message)
                    LocalLog.e("OKHTTP", "doGiftCardRefund : ", it)
                }
                )
            }
        }
    }

    /**
     * 退款
     */
    private fun doRefund(
        req: ReqOrderRefund,
        onStart: () -> Unit,
        onError: (String?) -> Unit,
        onSuccess: ((OrderRefundResult) -> Unit)

    ) {
        onStart()
        launchHttp {
            // payGtip is only set when the order has a tip. It is worked out from this request's
            // cashPrice, the order tip and originalCashPrice, and written into req itself. On the
            // card paths req is the copy.
            if (orderDetailBean.tip > 0) {
                req.payGtip = PaymentCalculator.calOnlinePayRecordGtip(
                    req.cashPrice,
                    orderDetailBean.tip,
                    orderDetailBean.originalCashPrice
                )
            }
            // dealInMain's first block runs whenever the server answers. isRefundSuccess then
            // decides between onSuccess and onError with statusText, and the order refresh below
            // runs in both cases. A transport error calls only onError and does not refresh.
            apiService.refund(req).dealInMain({
                if (it.isRefundSuccess()) {
                    onSuccess(it)
                } else {
                    onError(it.statusText)
                }
                // 更新订单信息
                updateOrderListener()
            }, {
                onError(it.message)
                LocalLog.e("OKHTTP", "doRefund : ", it)
            })
        }
    }

    /**
     * 保存异常操作信息
     */
    private fun saveOnlineOrderAbnormalOperate(req: ReqOrderRefund) {
        // priceUpdated is the refund's cashPrice turned back into dollars with cents2dollar.
        AbnormalOperateHelper.saveOnlineOrderAbnormalOperate(AbnormalOperationEntity().apply {
            type = 25
            orderId = req.orderId
            remark = req.refundText
            priceUpdated = cents2dollar(req.cashPrice)
        })
    }

    override fun doMarkRefund(
        orderId: String,
        payType: Int,
        amountCents: Int,
        callback: HttpStateCallback
    ) {
        // Only the order, merchant, channel and amount are set; every other ReqOrderRefund field
        // keeps its default.
        val req = ReqOrderRefund(
            orderId = orderId,
            merchantId = OnlineModule.getMerchantId(),
            refundChannel = payType,
            refundAmount = amountCents,
        )
        launchHttp {
            apiService.markRefund(req).dealInMainNoData({
                callback.onStateChange(BaseResultState.Success)
                updateOrderListener()
            }, {
                callback.onStateChange(BaseResultState.Failed(it.message))
                LocalLog.e("OKHTTP", "doMarkRefund : ", it)
            })
        }
    }

    override fun updateMarkRefund(
        refundVO: OrderRefundVO,
        amountCents: Int,
        isCancel: Boolean,
        callback: HttpStateCallback
    ) {
        // The refund is picked by refundId. amountCents is the new amount, and isCancel alone
        // decides the status value sent.
        val req = ReqUpdateRefund(
            refundId = refundVO.refundId,
            amount = amountCents,
            status = if (isCancel) 4 else 0
        )
        launchHttp {
            apiService.updateMarkRefund(req).dealInMainNoData({
                callback.onStateChange(BaseResultState.Success)
                updateOrderListener()
            }, {
                callback.onStateChange(BaseResultState.Failed(it.message))
                LocalLog.e("OKHTTP", "updateMarkRefund : ", it)
            })
        }
    }

    override fun doVoidPaymentByTransId(voidReq: VoidByTransIdReq, callback: HttpStateCallback) {
        launchHttp {
            // Unlike the other calls here, success does not call updateOrderListener, so the order
            // is not refreshed by this method.
            apiService.voidPaymentByTransId(voidReq).dealInMainNoData({
                callback.onStateChange(BaseResultState.Success)
            }, {
                callback.onStateChange(BaseResultState.Failed(it.message))
                LocalLog.e("OKHTTP", "doVoidPayment : ", it)
            })
        }
    }
}
