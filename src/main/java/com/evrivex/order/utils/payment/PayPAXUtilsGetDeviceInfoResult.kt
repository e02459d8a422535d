/*
 * Turns the outcome of one PAX POSLink ProcessTrans call into a CardResultBean and reports it
 * through callBack. run first checks the shared cancel flag in PayPAXUtils, then treats a missing
 * or non-OK ProcessTransResult as failure. Otherwise it reads the matching response object from
 * the shared PosLink instance and copies its fields into the bean. Amounts taken from the response
 * and from its ExtData XML are divided by 100 before being stored as strings. Once a result is
 * built, PayPAXUtils.resetRequest is called on the PosLink before the callback fires.
 */
package com.evrivex.order.utils.payment

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.log.LogScene
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.pax.poslink.BatchResponse
import com.pax.poslink.ManageResponse
import com.pax.poslink.PaymentResponse
import com.pax.poslink.PosLink
import com.pax.poslink.ProcessTransResult
import com.pax.poslink.ReportResponse

import java.math.BigDecimal

import kotlin.reflect.KClass

/**
 * Built by PayPAXUtilsGetDeviceInfoTask after ProcessTrans returns; posLink must still hold that
 * call's response objects when run reads them.
 */
class PayPAXUtilsGetDeviceInfoResult(
    private val paymentDeviceIp: String?, // 设备Ip
    private val paymentDeviceSn: String?, // 设备sn
    private val type: CardOperationTypeEnum, // 操作类型
    private val ecrRefNum: String?, //交易的 referNum
    private val ptr: ProcessTransResult?, // ptr，判断有没有发送出去
    private val payInfoLogDataExt: PayInfoLogDataExt?, // 日志拓展类
    private val posLink: PosLink?, // posLink实例
    private val origAuthCode: String?, // authCode
    private val callBack: (isSuccess: Boolean, resultMsg: String?, obj: CardResultBean) -> Unit
) :
    Runnable {
    override fun run() {
        // Starts as an empty string, but every branch that reaches the callback overwrites it with
        // the response text, which may be null.
        var resultMsg: String? = ""
        var isSuccess = false
        val cardResult = CardResultBean(
            type,
            1,
            ecrRefNum,
            paymentDeviceIp = paymentDeviceIp ?: "",
            cardDeviceSN = paymentDeviceSn ?: "",
        )
        LogUtil.d(
            "PayPAXUtils",
            "processTransResult:${type}; isCancel:${PayPAXUtils.isCancel}; ${
                GsonUtil.jsonToString(
                    ptr
                )
            }"
        )
        // 已取消则直接返回
        if (PayPAXUtils.isCancel.get()) {
            payInfoLogDataExt?.run {
                note = "cancel"
                upload(LogScene.PAY_PROCESSING)
            }
            PayPAXUtils.isProcessing.set(false)
            return
        }
        // ProcessTrans not OK
        if (ptr?.Code != ProcessTransResult.ProcessTransResultCode.OK) {
            PayPAXUtils.resetRequest(posLink)
            cardResult.originReceiveData = GsonUtil.jsonToString(ptr)
            payInfoLogDataExt?.run {
                requestContent = ""
                note = "请求PAX接口失败"
                responseContent = cardResult.originReceiveData
                upload(LogScene.PAY_PROCESSING)
            }
            ptr?.Code?.name
            resultMsg = ptr?.Msg
            callBack.invoke(false, resultMsg, cardResult)
            return
        }
        // getDeviceInfo 的响应类型
        val responseClass: KClass<*> = ManageResponse::class
        when (responseClass) {
            // 按是否成功判断解析结果使用paymentResponse，相应的status及result_text在paymentResponse.ResultCode和paymentResponse.ResultTxt
            // Parse PaymentResponse
            PaymentResponse::class -> {
                val reps = posLink?.PaymentResponse
                LogUtil.d("PayPAXUtils", "paymentResponse:${type}; ${GsonUtil.jsonToString(reps)}")
                payInfoLogDataExt?.run {
                    note = "发起pax请求后收到回复"
                    requestContent = ""
                    responseContent = GsonUtil.jsonToString(reps)
                    upload(LogScene.PAY_PROCESSING)
                }
                val status = reps?.ResultCode
                resultMsg = reps?.ResultTxt
                // Success depends only on ResultCode being exactly the string "000000"; a null or
                // any other code gives false.
                isSuccess = "000000" == status
                // Falls back to the auth code passed in when the terminal returns a null or empty
                // one.
                cardResult.authCode = if (reps?.AuthCode.isNullOrEmpty())
                    origAuthCode
                else
                    reps?.AuthCode
                cardResult.cardType = reps?.CardType
                cardResult.cardLastNum = reps?.BogusAccountNum
                cardResult.cardFirstNum = reps?.CardInfo?.CardBin
                cardResult.aId = reps?.PaymentEmvTag?.Aid
                cardResult.cardDeviceSN = reps?.PaymentTransInfo?.SN
                // Amount fields are filled only for PAYMENT and REFUND; for other types they stay
                // at the bean's defaults.
                if (CardOperationTypeEnum.PAYMENT == type || CardOperationTypeEnum.REFUND == type) {
                    // Parsed via Double and truncated to Int, so "1250" gives 1250, a value such
                    // as "12.9" gives 12, and a missing or non-numeric value gives 0.
                    val approvedAmount = reps?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                    val tipAmount =
                        (XmlParseUtils.parseXml(reps?.ExtData, "TipAmount")?.toDoubleOrNull()
                            ?.toInt() ?: 0)
                    // Base is approved minus tip, clamped at 0 and divided by 100: approved 1250
                    // and tip 200 give 1050 / 100 = 10.5; a tip larger than the approved amount
                    // gives 0.
                    val baseAmount = MathUtils.div(
                        (approvedAmount - tipAmount).let { if (it < 0) 0 else it }.toBigDecimal(),
                        BigDecimal("100")
                    )
                    cardResult.baseAmount = baseAmount.toString()
                    cardResult.tipAmount =
                        MathUtils.div(tipAmount.toBigDecimal(), BigDecimal("100")).toString()

                    // checkNull replaces a null amount with "0", but a non-numeric string still
                    // makes toBigDecimal throw NumberFormatException.
                    val requestAmount = MathUtils.div(
                        CommonUtil.checkNull(reps?.RequestedAmount, "0").toBigDecimal(),
                        BigDecimal("100")
                    ).toString()
                    cardResult.requestedAmount = requestAmount

                    val approvedAmount1 = MathUtils.div(
                        CommonUtil.checkNull(reps?.ApprovedAmount, "0").toBigDecimal(),
                        BigDecimal("100")
                    ).toString()
                    cardResult.approvedAmount = approvedAmount1
                    cardResult.amountDue = MathUtils.div(
                        CommonUtil.checkNull(
                            XmlParseUtils.parseXml(reps?.ExtData, "AmountDue"), "0"
                        ).toBigDecimal(), BigDecimal("100")
                    ).toString()

                    val expDate = XmlParseUtils.parseXml(reps?.ExtData, "ExpDate") ?: ""
                    cardResult.expDate = expDate
                }
                cardResult.idInPax = reps?.RefNum
                cardResult.transTime = reps?.Timestamp
                cardResult.originReceiveData = GsonUtil.jsonToString(reps)

                LogUtil.d("PayPAXUtils", "cardResult:${type}; ${GsonUtil.jsonToString(cardResult)}")
            }
            // Parse BatchResponse
            BatchResponse::class -> {
                val batchResponse =
                    posLink?.BatchResponse
                LogUtil.d(
                    "PayPAXUtils",
                    "batchResponse:${type}; ${GsonUtil.jsonToString(batchResponse)}"
                )
                val status = batchResponse?.ResultCode
                resultMsg = batchResponse?.ResultTxt
                isSuccess = "000000" == status
                cardResult.apply {
                    // Overwrites any SN with the constructor's device SN rather than a value from
                    // the batch response.
                    cardDeviceSN = paymentDeviceSn
                    authCode = batchResponse?.AuthCode
                    mId = batchResponse?.MID
                    batchNum = batchResponse?.BatchNum
                    originReceiveData = GsonUtil.jsonToString(batchResponse)
                }
            }
            // Parse ManageResponse
            ManageResponse::class -> {
                val manageResponse =
                    posLink?.ManageResponse
                LogUtil.d(
                    "PayPAXUtils",
                    "managerResponse:${type}; ${GsonUtil.jsonToString(manageResponse)}"
                )
                val status = manageResponse?.ResultCode
                resultMsg = manageResponse?.ResultTxt
                isSuccess = "000000" == status
                // Replaces the SN passed to the constructor with the one reported by the terminal,
                // which may be null.
                cardResult.cardDeviceSN = manageResponse?.SN
                cardResult.originReceiveData = GsonUtil.jsonToString(manageResponse)
            }// Parse ReportResponse
            ReportResponse::class -> {
                val reportResponse =
                    posLink?.ReportResponse
                LogUtil.d(
                    "PayPAXUtils",
                    "reportResponse:${type}; ${GsonUtil.jsonToString(reportResponse)}"
                )
                val status = reportResponse?.ResultCode
                resultMsg = reportResponse?.ResultTxt
                isSuccess = "000000" == status
                payInfoLogDataExt?.run {
                    requestContent = ""
                    note = "上一次支付结果查询回复"
                    responseContent = GsonUtil.jsonToString(reportResponse)
                    upload(LogScene.PAY_PROCESSING)
                }

                cardResult.authCode = reportResponse?.AuthCode
                cardResult.cardType = reportResponse?.CardType
                cardResult.cardLastNum = reportResponse?.BogusAccountNum
                cardResult.cardFirstNum = reportResponse?.CardInfo?.CardBin
                cardResult.aId = reportResponse?.ReportEmvTag?.Aid
                cardResult.cardDeviceSN = reportResponse?.ReportTransInfo?.SN
                cardResult.batchNum = reportResponse?.BatchNum

                // Same truncating parse and clamped base/tip split as in the PaymentResponse
                // branch.
                val approvedAmount =
                    reportResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                val tipAmount =
                    (XmlParseUtils.parseXml(reportResponse?.ExtData, "TipAmount")?.toDoubleOrNull()
                        ?.toInt() ?: 0)
                val baseAmount = MathUtils.div(
                    (approvedAmount - tipAmount).let { if (it < 0) 0 else it }.toBigDecimal(),
                    BigDecimal("100")
                )
                cardResult.baseAmount = baseAmount.toString()
                cardResult.tipAmount = MathUtils.div(tipAmount.toBigDecimal(), BigDecimal("100")).toString()

                // Only "SALE" and "RETURN" change the bean's type; any other or null PaymentType
                // keeps the constructor's type.
                when (reportResponse?.PaymentType) {
                    "SALE" -> {
                        cardResult.type = CardOperationTypeEnum.PAYMENT
                    }
                    "RETURN" -> {
                        cardResult.type = CardOperationTypeEnum.REFUND
                    }
                }

                val approvedAmount1 =
                    CommonUtil.checkNull(reportResponse?.ApprovedAmount, "0").toBigDecimal()
                val amountDue = CommonUtil.checkNull(
                    XmlParseUtils.parseXml(reportResponse?.ExtData, "AmountDue"), "0"
                ).toBigDecimal()
                // The report carries no requested amount, so it is rebuilt as approved plus amount
                // due: approved 800 and due 200 give 1000 / 100 = 10.
                cardResult.requestedAmount = MathUtils.div(approvedAmount1.add(amountDue), BigDecimal("100")).toString()
                cardResult.approvedAmount = MathUtils.div(approvedAmount1, BigDecimal("100")).toString()
                cardResult.amountDue = MathUtils.div(amountDue, BigDecimal("100")).toString()

                val expDate = XmlParseUtils.parseXml(reportResponse?.ExtData, "ExpDate") ?: ""
                cardResult.expDate = expDate
                cardResult.idInPax = reportResponse?.RefNum
                cardResult.originReceiveData = GsonUtil.jsonToString(reportResponse)
            }
        }
        // Reached only after a response branch has run; the request slots are reset before the
        // callback, so the callback sees a PosLink without the previous request.
        PayPAXUtils.resetRequest(posLink)
        callBack.invoke(isSuccess, resultMsg, cardResult)
    }
}
