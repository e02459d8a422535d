/*
 * Routes the card terminal's events for an online order payment to OnlinePayFragment.
 * IDTechDeviceManager.startPay in paymentBefore is paired with endPay in paymentComplete. On
 * completion the result is logged, failures go to cardPayError, and successes go to the fragment's
 * partial-approval gate. The constructor values are passed unchanged into the two actions handed
 * to that gate.
 */
package com.evrivex.order.online.ui

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.log.LogScene
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PayProcessingStatus
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager

/** 线上订单刷卡回调，包含 `IDTechDeviceManager.startPay/endPay`。 */
class OnlineCardPayCallback(
    private val fragment: OnlinePayFragment,
    private val paymentSubjectModel: PaymentSubjectModel,
    private val payInfoLogDataExt: PayInfoLogDataExt,
    private val transId: String,
    private val payMethod: PayMethodEnum,
    private val orderId: String,
    private val orderAmount: String,
    private val tip: String,
    private val totalAmount: String,
    private val totalMoney: Long,
    private val tipAmount: Long,
    private val needCustomerSign: Boolean,
    private val onlineOrderDetail: OnlineOrderDetail?,
    private val payMethodTitle: String?,
    private val tipPercent: String,
    private val amount: String,
    private val cardPayLaunchedFromPresentationDialogCallback: Boolean,
) : PayCardCommonUtils.PayCardCommonCallback() {

    /**
     * Tells the presentation dialog, if one is showing, which payment platform is in use, then
     * starts the IDTech device payment.
     */
    override fun paymentBefore(paymentPlatformType: Int) {
        fragment.payPresentationDialog?.paymentDevice(paymentPlatformType)
        IDTechDeviceManager.startPay()
    }

    /**
     * Dialog updates are posted to the main thread, so this status callback can arrive on any
     * thread.
     */
    override fun paymentProcessing(processingStatus: PayProcessingStatus) {
        MainThreadExecutor.runOnMainThread {
            fragment.payPresentationDialog?.paymentProcess(processingStatus)
        }
    }

    /**
     * endPay runs first, before logging or branching, so the device leaves its paying state on
     * both success and failure.
     */
    override fun paymentComplete(success: Boolean, code: String?, msg: String?, cardResult: CardResultBean?) {
        IDTechDeviceManager.endPay()
        // Request and response text are blanked so that this upload carries only the note and the
        // card result. The note appends msg, or nothing when msg is null.
        payInfoLogDataExt.requestContent = ""
        payInfoLogDataExt.responseContent = ""
        payInfoLogDataExt.note = "客户端收到回调，处理支付结果${msg ?: ""}"
        payInfoLogDataExt.cardResultBean = cardResult
        payInfoLogDataExt.upload(LogScene.PAY_COMPLETED)

        // On failure, a null code or msg becomes an empty string before it reaches cardPayError,
        // and nothing further runs.
        if (!success) {
            fragment.cardPayError(code.orEmpty(), msg.orEmpty(), transId)
            return
        }

        // The success path asserts that cardResult is non-null. ResumeOnlineCardPayAction restarts
        // beginOnlineCardPayAfterLocalTxnReady with the same inputs, and
        // FinalizeOnlineCardPayAction completes the payment from this card result.
        // runOnlineCardPartialApprovalGateThen chooses between them.
        fragment.runOnlineCardPartialApprovalGateThen(
            payMethod,
            orderId,
            orderAmount,
            tip,
            cardResult!!,
            ResumeOnlineCardPayAction(
                fragment = fragment,
                orderId = orderId,
                orderAmount = orderAmount,
                totalAmount = totalAmount,
                totalMoney = totalMoney,
                tipAmount = tipAmount,
                payInfoLogDataExt = payInfoLogDataExt,
                paymentSubjectModel = paymentSubjectModel,
                needCustomerSign = needCustomerSign,
                onlineOrderDetail = onlineOrderDetail,
                payMethod = payMethod,
                payMethodTitle = payMethodTitle,
                tipPercent = tipPercent,
                tip = tip,
                amount = amount,
                cardPayLaunchedFromPresentationDialogCallback = cardPayLaunchedFromPresentationDialogCallback,
            ),
            FinalizeOnlineCardPayAction(
                fragment = fragment,
                cardResult = cardResult,
                totalAmount = totalAmount,
                payMethod = payMethod,
                payMethodTitle = payMethodTitle,
                tipAmount = tipAmount,
                tipPercent = tipPercent,
                onlineOrderDetail = onlineOrderDetail,
                code = code,
                msg = msg,
                needCustomerSign = needCustomerSign,
            ),
        )
    }
}
