/*
 * Starts a card payment from the pay fragment's context and routes the device callbacks back into
 * the payment and its dialog. Before the charge, it records the device name, shows the platform
 * type on the dialog and starts the IDTech reader; progress updates are posted to the main thread.
 * On completion, it ends the reader session and fills the shared pay log. Success forwards the
 * card result to paymentComplete. Failure logs the result, updates the dialog, clears isPaying
 * and, when the result is definite, rewrites the order's transaction info.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.payment.ui.OptimizedPayFragment
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PayProcessingStatus
import com.evrivex.order.utils.payment.PayRequestExtInfoData
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import java.math.BigDecimal

/**
 * 支付动作
 */
internal class RealPayAction(
    private val transId: String?,
    private val orderId: String,
    private val payment: CardPayment,
    private val totalMoney: Long,
    private val tipAmount: Long,
    private val payRequestExtInfoData: PayRequestExtInfoData,
    private val paymentComplete: (CardResultBean?) -> Unit,
) : (OptimizedPayFragment) -> Unit {
    override operator fun invoke(optimizedPayFragment: OptimizedPayFragment) {
        val outerContext = optimizedPayFragment.requireContext()
        // Both totals come from payment.params, while totalMoney and tipAmount come from this
        // action; the signature flag is the negation of needCustomerSign, and the two trailing
        // lambdas each clear isPaying.
        PayCardCommonUtils.toPay(
            transId,
            orderId,
            outerContext,
            payment.params.totalAmount,
            payment.params.amount,
            totalMoney,
            tipAmount,
            payment.payInfoLogDataExt,
            payRequestExtInfoData,
            object : PayCardCommonUtils.PayCardCommonCallback() {
                // Set in paymentBefore and copied into the pay log on completion; it stays null if
                // completion arrives without paymentBefore having run.
                var paymentTypeName: String? = null
                override fun paymentBefore(paymentPlatformType: Int) {
                    paymentTypeName = PaymentDevice.Companion.payDevice?.deviceName
                    payment.withPayDialog { dialog -> dialog.paymentDevice(paymentPlatformType) }
                    IDTechDeviceManager.startPay()
                }

                override fun paymentProcessing(status: PayProcessingStatus) {
                    // Dialog updates are posted to the main thread, whatever thread this callback
                    // runs on.
                    MainThreadExecutor.runOnMainThread {
                        payment.withPayDialog { dialog ->
                            dialog.paymentProcess(status)
                        }
                    }
                }

                override fun paymentComplete(
                    isSuccess: Boolean, code: String?, msg: String?, cardResult: CardResultBean?
                ) {
                    // 支付完成，关闭loading
                    if (payment.isNoTipSelect()) {
                        hideNormalLoading()
                    }
                    // Ends the reader session started in paymentBefore, on both the success and
                    // the failure path.
                    IDTechDeviceManager.endPay()
                    // 记录详细的支付日志到订单
                    payment.payInfoLogDataExt.requestContent = ""
                    payment.payInfoLogDataExt.responseContent = ""
                    payment.payInfoLogDataExt.note = "客户端收到回调，准备添加支付记录"
                    payment.payInfoLogDataExt.cardResultBean = cardResult
                    payment.payInfoLogDataExt.platFormType = paymentTypeName
                    if (!isSuccess) {
                        // Code 100002 with message ABORTED is reported under PAY_CANCEL; any other
                        // failure, including a null code, goes to PAY_FAIL.
                        if ("100002" == code && "ABORTED" == msg) {
                            payment.payInfoLogDataExt.cardResultBean = cardResult
                            payment.uploadLog(payment.payInfoLogDataExt, LogScene.PAY_CANCEL)
                        } else {
                            payment.uploadLog(payment.payInfoLogDataExt, LogScene.PAY_FAIL)
                        }
                        // The dialog shows the failure with a zero total, and isPaying is cleared
                        // after it.
                        payment.withPayDialog { dialog ->
                            dialog.paymentComplete(
                                isSuccess = false,
                                code = code,
                                msg = msg,
                                totalPrice = BigDecimal.ZERO,
                                cardResult = cardResult
                            )
                        }
                        payment.isPaying.set(false)
                        // The order's transaction info is rewritten, with a null transInfo, only
                        // when a transId exists and PayCardCommonUtils reports its result as
                        // definite; the callback logs the outcome under PAY_FAIL, with its Boolean
                        // reflected in the scene text.
                        if (transId != null && PayCardCommonUtils.isResultDefinite(transId)) {
                            val transInfo = null
                            val onCallbackTransInfo = payment.orderBean
                            val successCallback: (Boolean) -> Unit = {
                                val logMap = hashMapOf<String, String>(
                                    "orderId" to payment.orderBean.orderId,
                                    "customerId" to (payment.orderBean.customerEntity?.customerId
                                        ?: ""),
                                    "transId" to transId,
                                    "errorMsg" to (cardResult?.errorMsg ?: ""),
                                    "code" to (code ?: ""),
                                    "cardResult" to (cardResult?.let { GsonUtil.jsonToString(it) }
                                        ?: "")
                                )
                                val scene =
                                    "pax支付结果确定失败，移除order中的transInfo${if (it) "成功" else "失败"}"
                                logMap["scene"] = scene
                                LogReportManger.uploadLog(
                                    UploadLogEntity.SimpleLog(
                                        logScene = LogScene.PAY_FAIL,
                                        params = logMap
                                    )
                                )
                            }
                            payment.writeTransInfoToOrder(
                                onCallbackTransInfo, transInfo, successCallback
                            )
                        }
                        // Every failure returns here, so paymentComplete is reached only when
                        // isSuccess is true.
                        return
                    }
                    paymentComplete(cardResult)
                }
            },
            !payment.params.needCustomerSign,
            { payment.isPaying.set(false) },
            { payment.isPaying.set(false) })
    }
}
