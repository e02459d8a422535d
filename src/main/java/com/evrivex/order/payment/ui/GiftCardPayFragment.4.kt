package com.evrivex.order.payment.ui

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.PaymentTxn
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.common.data.PayMathTools
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentGiftCardPayBinding
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.paymentstrategy.CardPayExtCheckPayAmount
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.ui.dialog.ZBSWarnDialog
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PayProcessingStatus
import com.evrivex.order.utils.payment.PaymentTxnHelper
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import java.math.BigDecimal

/**
 * Fragment that takes a gift card payment through the card device, records the pending transaction
 * on the local server first and settles partial approvals before recording the payment.
 */
class GiftCardPayFragment : BaseLayoutFragment<FragmentGiftCardPayBinding>() {
    private var payPresentationDialog: PayPresentationDialog? = null

    private val paymentSubjectFragment = PaymentSubjectFragment()

    companion object {
        fun newGiftCardPayFragment(): GiftCardPayFragment {
            return GiftCardPayFragment()
        }
    }

    /**
     * Captures the transaction id, amounts and log context so the device callbacks can finish this
     * payment without reading fragment state again.
     */
    private fun createPayCardCallback(
        transId: String,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ): PayCardCommonUtils.PayCardCommonCallback {
        return object : PayCardCommonUtils.PayCardCommonCallback {
            override fun paymentBefore(paymentPlatformType: Int) {
                onCardPaymentBefore(paymentPlatformType)
            }

            override fun paymentProcessing(processingStatus: PayProcessingStatus) {
                // Device status updates are posted to the main thread before they touch the
                // dialog.
                MainThreadExecutor.runOnMainThread { payPresentationDialog?.paymentProcess(processingStatus) }
            }

            override fun paymentComplete(
                success: Boolean, code: String?, msg: String?, cardResult: CardResultBean?
            ) {
                onCardPaymentComplete(
                    success, code, msg, cardResult, transId, amountInfo,
                    methodInfo, contextInfo, payInfoLogDataExt, originalAmount
                )
            }
        }
    }

    private fun onCardPaymentBefore(paymentPlatformType: Int) {
        payPresentationDialog?.paymentDevice(paymentPlatformType)
        IDTechDeviceManager.startPay()
    }

    private fun onCardPaymentComplete(
        success: Boolean,
        code: String?,
        msg: String?,
        cardResult: CardResultBean?,
        transId: String,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        // The device is released first, so it is freed on both the success and the failure path.
        IDTechDeviceManager.endPay()
        handleCardTestMode(contextInfo.paymentSubjectModel, cardResult)
        updateCardPayInfoLog(payInfoLogDataExt, cardResult)

        // A failed payment is logged as PAY_FAIL and never reaches the partial approval check.
        if (!success) {
            payInfoLogDataExt.upload(LogScene.PAY_FAIL)
            cardPayError(code, msg, transId)
            return
        }

        handleCardPaymentSuccess(cardResult, amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount)
    }

    private fun updateCardPayInfoLog(
        payInfoLogDataExt: PayInfoLogDataExt,
        cardResult: CardResultBean?
    ) {
        // Request and response bodies are blanked, and the card result is logged in their place
        // for this stage.
        payInfoLogDataExt.requestContent = ""
        payInfoLogDataExt.responseContent = ""
        payInfoLogDataExt.note = "客户端收到回调，准备添加支付记录"
        payInfoLogDataExt.cardResultBean = cardResult
    }

    private fun handleCardPaymentSuccess(
        cardResult: CardResultBean?,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        checkCardPartialApprovalAndComplete(
            amountInfo, methodInfo, contextInfo, cardResult,
            { processCardPaymentComplete(cardResult!!, amountInfo.totalAmount, methodInfo.param, methodInfo.payMethod, methodInfo.payMethodTitle, payInfoLogDataExt) },
            payInfoLogDataExt, originalAmount
        )
    }

    private fun checkCardPartialApprovalAndComplete(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        cardResult: CardResultBean?,
        function: () -> Unit,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        val paramAmount = CardPayExtCheckPayAmount.ParamAmountBean(
            amountInfo.finalAmount,
            cents2dollar(BigDecimal(amountInfo.tipInCents)),
            ""
        )

        // The first block marks the local transaction failed and shows a decline. The second marks
        // it failed and starts the payment again. The third records the completed payment.
        getCardPaymentExt().checkPayAmountWithPartialApproval(
            paramAmount, cardResult,
            CardPayExtCheckPayAmount.CallBackBlock(
                {
                    markGiftCardPaymentTxnFailedAfterPartialVoid(cardResult)
                    MainThreadExecutor.runOnMainThread {
                        handlePaymentFailure(ResourcesUtils.getString(R.string.pay_step_transaction_declined_explain))
                    }
                },
                {
                    // Retry the payment after the partially approved transaction was voided
                    markGiftCardPaymentTxnFailedAfterPartialVoid(cardResult)
                    // The payment restarts only after the voided transaction's local record has
                    // been marked failed.
                    beginGiftCardPayAfterLocalTxnReady(
                        amountInfo, methodInfo, contextInfo,
                        payInfoLogDataExt, originalAmount, false
                    )
                },
                { function() }
            )
        )
    }

    // Marks the local pending transaction as failed after a partial approval was voided
    private fun markGiftCardPaymentTxnFailedAfterPartialVoid(cardResult: CardResultBean?) {
        // Blank or whitespace-only ids count as missing. The status is then left unchanged and a
        // skip entry is logged.
        val orderId = getGiftCardPaymentTxnOrderId()?.trim()?.takeIf { it.isNotEmpty() }
        val transId = cardResult?.transId?.trim()?.takeIf { it.isNotEmpty() }
        if (orderId != null && transId != null) {
            // The first lambda restores the payment entry if the fragment is no longer added, and
            // returns whether it did so.
            PaymentTxnHelper.markStatus(
                orderId, transId, 1,
                {
                    if (!isAdded) {
                        recoverPaymentEntryWhenFragmentNotAdded(false)
                        true
                    } else {
                        false
                    }
                },
                { LogUtils.d(TAG, "Marked PaymentTxn failed, orderId=$orderId, transId=$transId") },
                "giftCard"
            )
            return
        }
        val map = hashMapOf(
            "sceneInfo" to "partial_approval_void后清理存疑交易",
            "biz" to "gift_card_pay",
            "orderId" to (orderId ?: ""),
            "transId" to (transId ?: ""),
            "targetStatus" to "1",
            "result" to "skip",
            "reason" to "empty_orderId_or_transId"
        )
        LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.PAY_FAIL, map))
    }

    private fun processCardPaymentComplete(
        cardResult: CardResultBean,
        totalAmount: String,
        param: PaymentParamModel,
        payMethod: PayMethodEnum,
        payMethodTitle: String,
        payInfoLogDataExt: PayInfoLogDataExt
    ) {
        payInfoLogDataExt.upload(LogScene.PAY_COMPLETED)
        // A missing base or tip amount counts as "0". For example, base 10.00 and tip 1.50 give a
        // card total of 11.50.
        val baseAmount = CommonUtil.checkNull(cardResult.baseAmount, "0")
        val tipAmount = CommonUtil.checkNull(cardResult.tipAmount, "0")
        val backAllCardAmount = MathUtils.add(BigDecimal(baseAmount), BigDecimal(tipAmount))

        onCardPayResult(
            totalAmount, baseAmount, tipAmount, param, payMethod, payMethodTitle,
            cardResult, PayMathTools.calCardPrice(baseAmount), payInfoLogDataExt
        ) { recordId -> customerSignName(cardResult, totalAmount, backAllCardAmount, payMethod, baseAmount, recordId) }
    }

    private fun handlePaymentFailure(msg: String) {
        // Without a payment dialog, a generic failure warning is shown and the specific message is
        // not displayed. Pay is re-enabled in either case so the user can try again.
        payPresentationDialog?.paymentComplete(false, "", msg) ?: ZBSWarnDialog(
            ActivityManager.getInstance().currentActivity(), ResourcesUtils.getString(R.string.payment_failed)
        ).show()
        paymentSubjectFragment.enablePay()
    }

    private fun createAndSaveCardTransIdToLocalServer(orderId: String, totalAmount: String, callBack: (String?) -> Unit) {
        // The callback gets null when no transaction info could be generated, "" when saving
        // failed, and the transId only when saving succeeded.
        val transInfo = PayCardCommonUtils.generatePayTransactionUniqueInfo() ?: run {
            LogUtils.e(TAG, "Failed to generate transId, payment device not initialized")
            callBack(null)
            return
        }
        
        // 获取当前账号和设备信息
        val accountInfo = CacheModel.getAccountInfo()
        val currentDevice = PaymentDevice.getPayDevice()
        val posId = currentDevice?.paymentDeviceType?.type ?: 0
        val posName = currentDevice?.deviceName
        val posSN = transInfo.posSn
        val posHostName = transInfo.posName
        val agentName = accountInfo?.username
        val agentId = accountInfo?.userId
        val secureData = transInfo.paySn
        
        val paymentTxn = PaymentTxn(
            transInfo.transId, 3, orderId,
            System.currentTimeMillis(), accountInfo?.shopId,
            posSN, agentName, agentId,
            totalAmount, secureData, posId,
            posName, posHostName, 0
        )
        
        val postParams = HashMap<String, String>()
        postParams["data"] = GsonUtil.jsonToString(paymentTxn)
        SendToContentServer.sendData("order/add/payment/txn", postParams, object : NetCallback<ResponseProtocol<Boolean>>() {
            override fun onResult(data: ResponseProtocol<Boolean>?) {
                // The callback always runs on the main thread.
                MainThreadExecutor.runOnMainThread {
                    // Saving counts as successful only when the response code is 1 and the data is
                    // true.
                    if (data != null && data.code == 1 && data.data == true) {
                        LogUtils.d(TAG, "Successfully saved PaymentTxn to localServer, transId=${transInfo.transId}")
                        callBack(transInfo.transId)
                    } else {
                        LogUtils.e(TAG, "Failed to save PaymentTxn to localServer: ${data?.msg}, transId=${transInfo.transId}")
                        callBack("")
                    }
                }
            }

            override fun onFail(e: Throwable?) {
                MainThreadExecutor.runOnMainThread {
                    LogUtils.e(TAG, "Failed to save PaymentTxn to localServer: ${e?.message}, transId=${transInfo.transId}", e)
                    callBack("")
                }
            }

            override fun onComplete() {}
        })
    }

    private fun goToPay(payMethod: PayMethodEnum, finalAmount: String, totalAmount: String, tip: String, payMethodTitle: String) {
        // The cash box is opened here only for cash payments when cashPaymentSetting is off.
        if (payMethod == PayMethodEnum.CASH && !getPayModeStatus().cashPaymentSetting) {
            PrintManager.getInstance().openCashbox(null)
        }

        // Change is the final amount minus the total, floored at zero. For example, 20.00 - 17.35
        // gives 2.65, and 15.00 - 17.35 gives 0.
        val change = MathUtils.sub(BigDecimal(finalAmount), BigDecimal(totalAmount)).toString().let {
            if (BigDecimal(CommonUtil.checkNull(it, "0")) < BigDecimal("0")) "0" else it
        }

        onOtherPayResult(totalAmount, finalAmount, tip, change, payMethod, payMethodTitle)
    }

}
