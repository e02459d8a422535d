/*
 * Checks a card payment's result against the amount and tip that were requested, and voids the
 * card transaction when they differ. checkPayAmountWithPartialApproval converts every amount
 * string to a Long with getAmountNum and compares the values. Missing fields or a full match end
 * in resultCallBack; any mismatch goes to toVoidPay. toVoidPay runs the retries by calling toVoid.
 * toVoid either voids an online payment directly or first looks up the card device's IP in the
 * payment device list, and both routes end in _void. Each attempt reports back through nested
 * callbacks. After the last attempt, toVoidPay picks showDialogBlock or tryAgainBlock by comparing
 * the approved and requested amounts.
 */
package com.evrivex.order.payment.paymentstrategy

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.utils.payment.PayCardCommonUtils
import java.math.BigDecimal
import java.util.UUID

/**
 * The class keeps no fields, so each check's data lives only in the parameters and closures passed
 * down the call chain.
 */
class CardPayExtCheckPayAmount {



    /**
     * 金额校验（带部分验证）
     */
    fun checkPayAmountWithPartialApproval(params: ParamAmountBean, cardResult: CardResultBean?,callBackBlock: CallBackBlock) {
        // 检查 cardResult 是否存在且必须字段有效
        if (cardResult == null ||
            cardResult.requestedAmount.isNullOrEmpty() ||
            cardResult.approvedAmount.isNullOrEmpty()) {
            // 条件不匹配，执行失败回调
            callBackBlock.resultCallBack.invoke(false)
            // Missing data never triggers a void: a null cardResult, or an empty requestedAmount
            // or approvedAmount, only reports false, and neither the dialog block nor the
            // try-again block runs.
            return
        }
        // 以下为条件匹配时的逻辑
        val paramTipNum = getAmountNum(params.tipAmount)               // 发起支付请求时的小费 (long)
        val tipAmountNum = getAmountNum(cardResult.tipAmount)          // 实际消费小费 (long)
        val paramAmountNum = getAmountNum(params.amount)               // 本次支付传递的总金额 (long)
        val reqPayAmountNum = getAmountNum(cardResult.requestedAmount) // 实际请求支付金额 (long)
        val approvedAmountNum = getAmountNum(cardResult.approvedAmount)// 实际批准金额 (long)
        
        // Any single mismatch triggers a void. Example: params amount "20.00" and tip "2.00", with
        // card requested "20.00", approved "15.00" and tip "2.00", give 2000, 1500 and 2000, with
        // tips 200 and 200. The approved amount differs, so the transaction is voided with
        // retryCount 0.
        if (reqPayAmountNum != approvedAmountNum || approvedAmountNum != paramAmountNum || paramTipNum != tipAmountNum) {
            // 如果approvedAmount与requestedAmount不一致，或者approvedAmount与paramAmount不一致，或者小费不一致，则执行Void
            toVoidPay(params, cardResult, false, callBackBlock, 0)
        } else {
            // 如果approvedAmount与requestedAmount和paramAmount都一致，且小费一致，则走成功策略
            callBackBlock.resultCallBack.invoke(true)
        }
    }

    /**
     * 将金额字符串转换为分（长整型）
     */
    private fun getAmountNum(amount: String?): Long {
        // Null or empty input returns 0 directly; the return inside try leaves getAmountNum
        // itself, not just the try expression.
        return try {
            if (amount.isNullOrEmpty()) return 0
            // The BigDecimal constructor throws NumberFormatException for text such as "abc" or
            // "1,00". The catch turns that into 0L, so a malformed amount compares like zero
            // instead of failing the check.
            val decimalAmount = BigDecimal(amount)
            val hundred = BigDecimal("100")
            // The amount is passed with 100 to MathUtils.mul and the result converted to Long, so
            // "12.34" is compared as 1234.
            MathUtils.mul(decimalAmount, hundred).toLong()
        } catch (e: Exception) {
            0L
        }
    }


    /**
     * 校验不通过，自动执行 Void 支付
     */
    private fun toVoidPay(
        params: ParamAmountBean,
        cardResult: CardResultBean,
        showLoading: Boolean = false,
        callBackBlock: CallBackBlock,
        retryCount: Int = 0
    ) {
        // The amounts are recomputed on every attempt, including retries. They come from the same
        // params and cardResult captured by the retry closure, so they stay the same between
        // attempts.
        val paramTipNum = getAmountNum(params.tipAmount)
        val tipAmountNum = getAmountNum(cardResult.tipAmount)
        val paramAmountNum = getAmountNum(params.amount)
        val reqPayAmountNum = getAmountNum(cardResult.requestedAmount)
        val approvedAmountNum = getAmountNum(cardResult.approvedAmount)
        // Both branches upload a VOID_START_BANK log with the same fields; only retries add
        // isRetry and also write a local debug line.
        if (retryCount == 0) {
            // 首次调用，记录开始日志
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.VOID_START_BANK,
                    hashMapOf(
                        "type" to "check amount start",
                        "amount" to "paramTipNum: $paramTipNum  tipAmountNum: $tipAmountNum  paramAmountNum: $paramAmountNum reqPayAmountNum: $reqPayAmountNum  approvedAmountNum: $approvedAmountNum",
                        "orderId" to params.orderId,
                        "transId" to (cardResult.transId ?: ""),
                        "retryCount" to retryCount.toString()
                    )
                )
            )
        } else {
            // 重试时额外记录重试标记
            LogUtil.d(TAG, "Void 重试，当前重试次数: $retryCount/$MAX_VOID_RETRY_COUNT")
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.VOID_START_BANK,
                    hashMapOf(
                        "type" to "check amount start",
                        "amount" to "paramTipNum: $paramTipNum  tipAmountNum: $tipAmountNum  paramAmountNum: $paramAmountNum reqPayAmountNum: $reqPayAmountNum  approvedAmountNum: $approvedAmountNum",
                        "orderId" to params.orderId,
                        "transId" to (cardResult.transId ?: ""),
                        "retryCount" to retryCount.toString(),
                        "isRetry" to "true"
                    )
                )
            )
        }
        
        // The loading indicator is shown on every attempt. hideNormalLoading runs only after a
        // successful void or after the final failed attempt.
        showNormalLoading()
        // Every outcome below is decided inside the toVoid callback; this method returns right
        // after starting the request.
        toVoid(params, cardResult, showLoading) { isVoidSuccess ->
            if (isVoidSuccess) {
                // ✅ Void 成功
                hideNormalLoading()
                // After a successful void, the follow-up depends only on the amounts, not on which
                // attempt succeeded.
                LogUtil.d(TAG, "Void 成功，重试次数: $retryCount")
                
                // 根据approvedAmountNum与paramAmountNum判断执行哪个回调
                if (approvedAmountNum < paramAmountNum) {
                    // 如果approvedAmountNum < paramAmountNum，则弹出对话框
                    LogReportManger.uploadLog(
                        UploadLogEntity.SimpleLog(
                            LogScene.VOID_SUCCESS_BANK,
                            hashMapOf(
                                "type" to "declined",
                                "orderId" to params.orderId,
                                "transId" to (cardResult.transId ?: ""),
                                "retryCount" to retryCount.toString()
                            )
                        )
                    )
                    // Reached when the approved amount is below the requested one, for example
                    // 1500 against 2000. An approved amount equal to or above it, such as 2500
                    // against 2000, goes to tryAgainBlock instead, as does a tip-only mismatch.
                    callBackBlock.showDialogBlock()
                } else {
                    // 如果approvedAmountNum >= paramAmountNum，则直接执行"Try Again"
                    LogReportManger.uploadLog(
                        UploadLogEntity.SimpleLog(
                            LogScene.VOID_SUCCESS_BANK,
                            hashMapOf(
                                "type" to "try Again",
                                "orderId" to params.orderId,
                                "transId" to (cardResult.transId ?: ""),
                                "retryCount" to retryCount.toString()
                            )
                        )
                    )
                    // resultCallBack is not invoked anywhere on the void path, so callers learn
                    // the outcome only through showDialogBlock or tryAgainBlock.
                    callBackBlock.tryAgainBlock.invoke()
                }
            } else {
                // ❌ Void 失败，如果未达到最大重试次数，则重试
                if (retryCount < MAX_VOID_RETRY_COUNT) {
                    // retryCount runs from 0 up to MAX_VOID_RETRY_COUNT. With the limit of 3, a
                    // failing void is attempted four times: retryCount 0, 1 and 2 each schedule
                    // another attempt, and the attempt with retryCount 3 goes to the final-failure
                    // branch.
                    val nextRetryCount = retryCount + 1
                    LogUtil.w(TAG, "Void 失败，${RETRY_DELAY_MS}ms 后进行第 $nextRetryCount 次重试")
                    
                    // retryCount here is the attempt that just failed, and nextRetryCount is the
                    // attempt about to be scheduled.
                    LogReportManger.uploadLog(
                        UploadLogEntity.SimpleLog(
                            LogScene.VOID_FAIL_BANK,
                            hashMapOf(
                                "orderId" to params.orderId,
                                "transId" to (cardResult.transId ?: ""),
                                "retryCount" to retryCount.toString(),
                                "willRetry" to "true",
                                "nextRetryCount" to nextRetryCount.toString()
                            )
                        )
                    )
                    
                    // 延迟3秒后重试
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The retry runs on the main thread after RETRY_DELAY_MS and re-enters
                        // toVoidPay with the same params, cardResult and callbacks. A new attempt
                        // is scheduled only after the previous one reports failure, so attempts
                        // run one after another.
                        toVoidPay(params, cardResult, showLoading, callBackBlock, nextRetryCount)
                    }, RETRY_DELAY_MS)
                } else {
                    // ❌ 达到最大重试次数，执行最终失败回调
                    hideNormalLoading()
                    // After the final failure, the same amount comparison as on success picks the
                    // callback, so a void that never went through still ends in showDialogBlock or
                    // tryAgainBlock. The logs carry maxRetryReached to tell the two cases apart.
                    LogUtil.e(TAG, "Void 失败，已达到最大重试次数 (${MAX_VOID_RETRY_COUNT})，停止重试")
                    // 根据approvedAmountNum与paramAmountNum来判断执行哪个回调
                    if (approvedAmountNum < paramAmountNum) {
                        // 如果approvedAmountNum < paramAmountNum，则弹出对话框
                        LogReportManger.uploadLog(
                            UploadLogEntity.SimpleLog(
                                LogScene.VOID_FAIL_BANK,
                                hashMapOf(
                                    "type" to "declined",
                                    "orderId" to params.orderId,
                                    "transId" to (cardResult.transId ?: ""),
                                    "retryCount" to retryCount.toString(),
                                    "maxRetryReached" to "true",
                                    "error" to "达到最大重试次数"
                                )
                            )
                        )
                        callBackBlock.showDialogBlock()
                    } else {
                        // 如果approvedAmountNum >= paramAmountNum，则直接执行"Try Again"
                        LogReportManger.uploadLog(
                            UploadLogEntity.SimpleLog(
                                LogScene.VOID_FAIL_BANK,
                                hashMapOf(
                                    "type" to "try Again",
                                    "orderId" to params.orderId,
                                    "transId" to (cardResult.transId ?: ""),
                                    "retryCount" to retryCount.toString(),
                                    "maxRetryReached" to "true",
                                    "error" to "达到最大重试次数"
                                )
                            )
                        )
                        callBackBlock.tryAgainBlock.invoke()
                    }
                }
            }
        }
    }

    /**
     * 调用实际的 Void 支付（从网关获取设备信息）
     */
    private fun toVoid(params: ParamAmountBean, cardResult: CardResultBean, showLoading: Boolean = false ,voidResultBlock: (isVoidSuccess: Boolean) -> Unit) {
        // A fresh UUID per toVoid call ties together the log entries of one attempt, so retries
        // for the same order carry different uuid values.
        val uuid = UUID.randomUUID().toString()
        val orderId = params.orderId
        // Used only in the log entries. Converted with getAmountNum, so an unparseable
        // approvedAmount is logged as 0.
        val amountLong = getAmountNum(cardResult.approvedAmount)
        
        // 获取当前上下文
        val context = ActivtyInstance.getInstance().context()
        // Without a current context no void request is sent. The attempt counts as failed, and
        // toVoidPay may retry it after the delay.
        if (context == null) {
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.VOID_FAIL_BANK,
                    hashMapOf(
                        "type" to "check amount end",
                        "context" to "context为空",
                        "uuid" to uuid,
                        "orderId" to orderId,
                        "amountLong" to amountLong.toString(),
                        "isVoid" to "true"
                    )
                )
            )
            voidResultBlock(false)
            return
        }
        
        // Online payments skip the device list lookup and are voided at once with an empty device
        // IP. A null transId is passed on as an empty string here, while the device path below
        // stops on a null transId.
        if (cardResult.isOnlineDealPayment()) {
            // 线上交易不需要设备IP
            _void(context, "", cardResult.transId ?: "", cardResult.authCode, cardResult.paymentPlatformType, showLoading) { isVoidSucceed ->
                if (isVoidSucceed) {
                    LogReportManger.uploadLog(
                        UploadLogEntity.SimpleLog(
                            LogScene.VOID_SUCCESS_BANK,
                            hashMapOf(
                                "type" to "check amount end",
                                "uuid" to uuid,
                                "orderId" to orderId,
                                "amountLong" to amountLong.toString(),
                                "isVoid" to "true",
                                "cardResult" to GsonUtil.jsonToString(cardResult)
                            )
                        )
                    )
                } else {
                    LogReportManger.uploadLog(
                        UploadLogEntity.SimpleLog(
                            LogScene.VOID_FAIL_BANK,
                            hashMapOf(
                                "type" to "check amount end",
                                "uuid" to uuid,
                                "orderId" to orderId,
                                "amountLong" to amountLong.toString(),
                                "isVoid" to "true",
                                "cardResult" to GsonUtil.jsonToString(cardResult)
                            )
                        )
                    )
                }
                // Called after the log entry in both cases, so the entry is uploaded before
                // toVoidPay reacts to the outcome.
                voidResultBlock(isVoidSucceed)
            }
            return
        }


        // 查询支付设备列表，按刷卡设备SN匹配设备IP
        GlobalDataManger.shopInfoManger.getPaymentDeviceList(cardResult.paymentPlatformType) { isSuccess, msg, result ->
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.VOID_START_BANK,
                    hashMapOf(
                        "type" to "check amount start: toVoid",
                        "uuid" to uuid,
                        "orderId" to orderId,
                        "amountLong" to amountLong.toString(),
                        "isVoid" to "true"
                    )
                )
            )
            // The lookup result, not isSuccess, decides whether to continue. A null list fails
            // this attempt, while a non-null list is searched even if isSuccess is false.
            if (result == null) {
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.VOID_FAIL_BANK,
                        hashMapOf(
                            "type" to "check amount end",
                            "result" to "查询设备result为空",
                            "uuid" to uuid,
                            "orderId" to orderId,
                            "amountLong" to amountLong.toString(),
                            "isVoid" to "true"
                        )
                    )
                )
                voidResultBlock(false)
                return@getPaymentDeviceList
            }
            var paymentDeviceIp: String? = null
            // The list is scanned backward from its end and stops at the first match, so when
            // several devices share the card's device SN, the one latest in the list supplies the
            // IP.
            for (i in result.size - 1 downTo 0) {
                val paymentDeviceBean = result[i]
                if (paymentDeviceBean.cardDeviceSN == cardResult.cardDeviceSN) {
                    paymentDeviceIp = paymentDeviceBean.ipAddress
                    break
                }
            }
            // A missing or empty IP ends the attempt on every platform except IDTech, which
            // continues with that null or empty IP.
            if (paymentDeviceIp.isNullOrEmpty()) {
                // 没有设备ip时，只有IDTech设备可以继续
                if (cardResult.paymentPlatformType != PaymentDeviceEnum.IDTech.type) {
                    LogReportManger.uploadLog(
                        UploadLogEntity.SimpleLog(
                            LogScene.VOID_FAIL_BANK,
                            hashMapOf(
                                "type" to "check amount end",
                                "paymentDeviceIp" to (paymentDeviceIp ?: "支付设备为空"),
                                "uuid" to uuid,
                                "orderId" to orderId,
                                "amountLong" to amountLong.toString(),
                                "isVoid" to "true"
                            )
                        )
                    )
                    voidResultBlock(false)
                    return@getPaymentDeviceList
                }
            }
            
            // 重新获取当前上下文
            val currentContext = ActivtyInstance.getInstance().context()
            // The context is read again because this code runs in the device-list callback, after
            // the first check in toVoid; if no context is available now, the attempt fails.
            if (currentContext == null) {
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.VOID_FAIL_BANK,
                        hashMapOf(
                            "type" to "check amount end",
                            "context" to "context为空",
                            "uuid" to uuid,
                            "orderId" to orderId,
                            "amountLong" to amountLong.toString(),
                            "isVoid" to "true"
                        )
                    )
                )
                voidResultBlock(false)
                return@getPaymentDeviceList
            }
            
            // Checked only after the device lookup. On a null transId this path logs and reports
            // a failed void through voidResultBlock.
            if (cardResult.transId == null) {
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.VOID_START_BANK,
                        hashMapOf(
                            "type" to "check amount end",
                            "transId" to "transId为空",
                            "uuid" to uuid,
                            "orderId" to orderId,
                            "amountLong" to amountLong.toString(),
                            "isVoid" to "true"
                        )
                    )
                )
                voidResultBlock(false)
                return@getPaymentDeviceList
            }
            
            // The IP passed here is the matched device's address, or null or empty for an IDTech
            // device with no match.
            _void(currentContext, paymentDeviceIp, cardResult.transId ?: "", cardResult.authCode, cardResult.paymentPlatformType, showLoading) { isVoidSucceed ->
                if (isVoidSucceed) {
                    // The msg logged with both outcomes comes from the device list query, not from
                    // the void request; _void does not pass the void's own message on.
                    LogReportManger.uploadLog(
                        UploadLogEntity.SimpleLog(
                            LogScene.VOID_SUCCESS_BANK,
                            hashMapOf(
                                "type" to "check amount end",
                                "uuid" to uuid,
                                "orderId" to orderId,
                                "amountLong" to amountLong.toString(),
                                "isVoid" to "true",
                                "cardResult" to GsonUtil.jsonToString(cardResult),
                                "msg" to (msg ?: "")
                            )
                        )
                    )
                } else {
                    LogReportManger.uploadLog(
                        UploadLogEntity.SimpleLog(
                            LogScene.VOID_FAIL_BANK,
                            hashMapOf(
                                "type" to "check amount end",
                                "uuid" to uuid,
                                "orderId" to orderId,
                                "amountLong" to amountLong.toString(),
                                "isVoid" to "true",
                                "cardResult" to GsonUtil.jsonToString(cardResult),
                                "msg" to (msg ?: "")
                            )
                        )
                    )
                }
                voidResultBlock(isVoidSucceed)
            }
        }
    }

    /**
     * 执行实际的 Void 支付
     */
    private fun _void(context: Context, paymentDeviceIp: String?, origTransId: String,origAuthCode: String? = "",paymentPlatformType: Int, showLoading: Boolean = true, voidResultBlock: (isVoidSucceed: Boolean) -> Unit) {
        // Only the success flag of PayCardCommonUtils.toVoid is forwarded; its message and result
        // bean are dropped, so callers see a plain true or false.
        PayCardCommonUtils.toVoid(
            context,
            paymentDeviceIp,
            origTransId,
            origAuthCode,
            paymentPlatformType,
            showLoading,
        ) { success, msg, resultBean ->
            if (success) {
                // ✅ Void 成功回调
                voidResultBlock.invoke(true)
            } else {
                // ❌ Void 失败回调
                voidResultBlock.invoke(false)
            }
        }
    }

    /**
     * Amounts are decimal strings that BigDecimal can parse, such as "20.00"; the "0" defaults
     * convert to 0 in getAmountNum.
     */
    data class ParamAmountBean(
        val amount: String = "0",
        val tipAmount: String = "0",
        val orderId: String = ""
    )
    /**
     * resultCallBack runs when required fields are missing or when every amount matches. On the
     * void path the check ends in showDialogBlock or tryAgainBlock instead, once the attempts
     * finish.
     */
    data class CallBackBlock(
        val showDialogBlock: () -> Unit,
        val tryAgainBlock: () -> Unit,
        val resultCallBack:  (success: Boolean) -> Unit   // 结果回调
    )

    /**
     * With MAX_VOID_RETRY_COUNT at 3 and RETRY_DELAY_MS at 3000, a void that keeps failing takes
     * four attempts with about 9 seconds of waiting in total, plus the time each request takes.
     */
    companion object {
        private const val TAG = "CardPayExtCheckPayAmount"
        // Void 最大重试次数
        private const val MAX_VOID_RETRY_COUNT = 3
        // Void 重试延迟（毫秒）
        private const val RETRY_DELAY_MS = 3000L
    }
}
