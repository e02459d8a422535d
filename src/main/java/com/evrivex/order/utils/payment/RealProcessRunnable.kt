/*
 * Runs after a PosLink transaction call returns and turns its ProcessTransResult and PosLink
 * response into a CardResultBean. If the shared cancel flag is set, it only logs, clears
 * isProcessing and stops. If the transport result is not OK, or the response code is not "000000",
 * it resets the PosLink request and passes code, msg and the partial cardResult to
 * getLocalDetailReportByECRRefNum through a RealPayCallback, leaving isProcessing set. On success
 * it removes errorTransKey from errorTransMap, clears isProcessing and calls callBackInlined
 * directly. Terminal amounts are divided by 100 into decimal strings.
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
 * ecrRefNum, paymentDeviceSn and paymentDeviceIp seed the result, and payInfoLogDataExt logs this
 * step. The Inlined values and errorTransKey are used only for the follow-up lookup or the success
 * cleanup.
 */
class RealProcessRunnable(
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String,
    private val ptr: ProcessTransResult?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val posLink: PosLink?,
    private val origAuthCode: String?,
    private val ecrRefNumInlined: String?,
    private val payInfoLogDataExtInlined: PayInfoLogDataExt?,
    private val errorTransKey: String?,
    private val callBackInlined: ((success: Boolean, errorCode: String?, errorMessage: String?, cardResult: CardResultBean) -> Unit)
) : Runnable {
    override fun run() {
        // These starting values are replaced on every path that reports a result; only the cancel
        // path returns with them untouched.
        var code: String? = ""
        var msg: String? = ""
        var success = false
        // Any field here may be replaced below: cardDeviceSN is replaced by the terminal's SN,
        // which can be null, and type is replaced only by the report branch.
        val cardResult = CardResultBean(
            type = type,//卡操作类型，如支付、退款等
            paymentPlatformType = 1,
            transId = ecrRefNum,//订单号
            cardDeviceSN = paymentDeviceSn.orEmpty(),//刷卡设备序列号
            paymentDeviceIp = paymentDeviceIp.orEmpty()//刷卡设备IP
        )
        LogUtil.d(
            "PayPAXUtils",
            "processTransResult:$type; isCancel:${PayPAXUtils.isCancel}; ${GsonUtil.jsonToString(ptr)}"
        )

        //用户取消了支付, 不处理支付结果
        if (PayPAXUtils.isCancel.get()) {
            // The cancel path neither invokes callBackInlined nor starts the follow-up lookup.
            payInfoLogDataExt?.note = "cancel"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            PayPAXUtils.isProcessing.set(false)
            return
        }

        // A null ptr also lands here, because null never equals OK; code and msg then become null.
        if (ptr?.Code != ProcessTransResult.ProcessTransResultCode.OK) {
            // The request is reset before the follow-up lookup reuses the terminal.
            PayPAXUtils.resetRequest(posLink)
            code = ptr?.Code?.name
            msg = ptr?.Msg
            cardResult.originReceiveData = GsonUtil.jsonToString(ptr)
            payInfoLogDataExt?.requestContent = ""
            payInfoLogDataExt?.note = "请求PAX接口失败"
            payInfoLogDataExt?.responseContent = cardResult.originReceiveData
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            LogUtil.d(
                "PayPAXUtils",
                "code:${code}, msg:${msg},success:$success, cardResult: ${GsonUtil.jsonToString(cardResult)}"
            )
            // The lookup uses ecrRefNumInlined rather than ecrRefNum; RealPayCallback receives the
            // transport failure code and message to report if the lookup cannot settle the
            // outcome.
            PayPAXUtils.getLocalDetailReportByECRRefNum(
                ecrRefNumInlined,
                payInfoLogDataExtInlined,
                RealPayCallback(
                    errorTransKey,
                    payInfoLogDataExtInlined,
                    ecrRefNumInlined,
                    callBackInlined,
                    code,
                    msg,
                    cardResult
                )
            )
            return
        }

        var authCode: String?
        //支付请求的响应类型固定为 PaymentResponse
        val responseClass: KClass<*> = PaymentResponse::class
        // Each branch reads the matching PosLink response object and sets code, msg and success
        // from its ResultCode.
        when (responseClass) {
            PaymentResponse::class -> {

                val paymentResponse = posLink?.PaymentResponse
                LogUtil.d(
                    "PayPAXUtils",
                    "paymentResponse:$type; ${GsonUtil.jsonToString(paymentResponse)}"
                )
                payInfoLogDataExt?.note = "发起pax请求后收到回复"
                payInfoLogDataExt?.requestContent = ""
                payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(paymentResponse)
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                code = paymentResponse?.ResultCode
                msg = paymentResponse?.ResultTxt
                // Only the exact code "000000" counts as success; a null or any other code goes to
                // the follow-up lookup.
                success = code == "000000"

                authCode = origAuthCode
                // Falls back to origAuthCode when the terminal returns a null or empty AuthCode.
                cardResult.authCode =
                    if (paymentResponse?.AuthCode.isNullOrEmpty()) authCode else paymentResponse?.AuthCode
                cardResult.cardType = paymentResponse?.CardType
                cardResult.cardLastNum = paymentResponse?.BogusAccountNum
                cardResult.cardFirstNum = paymentResponse?.CardInfo?.CardBin
                cardResult.aId = paymentResponse?.PaymentEmvTag?.Aid
                cardResult.cardDeviceSN = paymentResponse?.PaymentTransInfo?.SN
                // Base, tip and amount fields are filled only for PAYMENT and REFUND; other types
                // leave them unset.
                if (type in listOf(
                        CardOperationTypeEnum.PAYMENT,
                        CardOperationTypeEnum.REFUND
                    )
                ) {
                    // Parsed through Double and truncated to Int, so "1250" gives 1250 and null or
                    // non-numeric text gives 0.
                    val approvedAmount =
                        paymentResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                    val extAmountTip = XmlParseUtils.parseXml(
                        paymentResponse?.ExtData,
                        "TipAmount"
                    )?.toDoubleOrNull()?.toInt() ?: 0
                    // Example: approved 1250 and TipAmount 200 give a base of 1050 before dividing
                    // by 100; a tip above the approved amount is clamped to 0 instead of going
                    // negative.
                    var amountBase = approvedAmount - extAmountTip
                    if (amountBase < 0) amountBase = 0
                    cardResult.baseAmount = MathUtils.div(amountBase.toBigDecimal(), 100.toBigDecimal()).toString()
                    cardResult.tipAmount = MathUtils.div(extAmountTip.toBigDecimal(), 100.toBigDecimal()).toString()
                    // checkNull supplies "0" as the fallback text, but toBigDecimal throws
                    // NumberFormatException if the terminal sends non-numeric text.
                    cardResult.requestedAmount = MathUtils.div(CommonUtil.checkNull(paymentResponse?.RequestedAmount, "0").toBigDecimal(), 100.toBigDecimal()).toString()
                    cardResult.approvedAmount = MathUtils.div(CommonUtil.checkNull(paymentResponse?.ApprovedAmount, "0").toBigDecimal(), 100.toBigDecimal()).toString()
                    cardResult.amountDue = MathUtils.div(CommonUtil.checkNull(XmlParseUtils.parseXml(paymentResponse?.ExtData, "AmountDue"), "0").toBigDecimal(), 100.toBigDecimal()).toString()
                    cardResult.expDate = XmlParseUtils.parseXml(paymentResponse?.ExtData, "ExpDate").orEmpty()
                }
                // idInPax keeps the terminal's own RefNum, separate from transId, which stays as
                // ecrRefNum.
                cardResult.idInPax = paymentResponse?.RefNum
                cardResult.transTime = paymentResponse?.Timestamp
                cardResult.originReceiveData = GsonUtil.jsonToString(paymentResponse)
                LogUtil.d(
                    "PayPAXUtils",
                    "cardResult:$type; ${GsonUtil.jsonToString(cardResult)}"
                )
            }
            BatchResponse::class -> {
                val batchResponse = posLink?.BatchResponse
                LogUtil.d(
                    "PayPAXUtils",
                    "batchResponse:$type; ${GsonUtil.jsonToString(batchResponse)}"
                )
                code = batchResponse?.ResultCode
                msg = batchResponse?.ResultTxt
                success = code == "000000"
                cardResult.authCode = batchResponse?.AuthCode
                cardResult.mId = batchResponse?.MID
                cardResult.batchNum = batchResponse?.BatchNum
                // The batch result takes the serial number passed in, not one from the response.
                cardResult.cardDeviceSN = paymentDeviceSn
                cardResult.originReceiveData = GsonUtil.jsonToString(batchResponse)
            }
            ManageResponse::class -> {
                val managerResponse = posLink?.ManageResponse
                LogUtil.d(
                    "PayPAXUtils",
                    "managerResponse:$type; ${GsonUtil.jsonToString(managerResponse)}"
                )
                code = managerResponse?.ResultCode
                msg = managerResponse?.ResultTxt
                success = code == "000000"
                cardResult.cardDeviceSN = managerResponse?.SN
                cardResult.originReceiveData = GsonUtil.jsonToString(managerResponse)
            }
            ReportResponse::class -> {
                val reportResponse = posLink?.ReportResponse
                LogUtil.d(
                    "PayPAXUtils",
                    "reportResponse:$type; ${GsonUtil.jsonToString(reportResponse)}"
                )
                code = reportResponse?.ResultCode
                msg = reportResponse?.ResultTxt
                success = code == "000000"
                payInfoLogDataExt?.requestContent = ""
                payInfoLogDataExt?.note = "上一次支付结果查询回复"
                payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(reportResponse)
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                cardResult.authCode = reportResponse?.AuthCode
                cardResult.cardType = reportResponse?.CardType
                cardResult.cardLastNum = reportResponse?.BogusAccountNum
                cardResult.cardFirstNum = reportResponse?.CardInfo?.CardBin
                cardResult.aId = reportResponse?.ReportEmvTag?.Aid
                cardResult.cardDeviceSN = reportResponse?.ReportTransInfo?.SN
                cardResult.batchNum = reportResponse?.BatchNum
                val approvedAmount =
                    reportResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                val extAmountTip = XmlParseUtils.parseXml(
                    reportResponse?.ExtData,
                    "TipAmount"
                )?.toDoubleOrNull()?.toInt() ?: 0
                var amountBase = approvedAmount - extAmountTip
                if (amountBase < 0) amountBase = 0
                cardResult.baseAmount = MathUtils.div(amountBase.toBigDecimal(), 100.toBigDecimal()).toString()
                cardResult.tipAmount = MathUtils.div(extAmountTip.toBigDecimal(), 100.toBigDecimal()).toString()
                // SALE and RETURN remap the operation type; any other PaymentType keeps the type
                // given to the constructor.
                when (reportResponse?.PaymentType) {
                    "SALE" -> cardResult.type = CardOperationTypeEnum.PAYMENT
                    "RETURN" -> cardResult.type = CardOperationTypeEnum.REFUND
                    else -> {}
                }
                val approvedAmountBigDecimal = CommonUtil.checkNull(reportResponse?.ApprovedAmount, "0").toBigDecimal()
                val amountDueBigDecimal = CommonUtil.checkNull(XmlParseUtils.parseXml(reportResponse?.ExtData, "AmountDue"), "0").toBigDecimal()
                // Requested amount is rebuilt as approved plus AmountDue, e.g. 800 + 200 = 1000
                // before dividing by 100.
                val requestedAmount = approvedAmountBigDecimal.add(amountDueBigDecimal)
                cardResult.requestedAmount = MathUtils.div(requestedAmount, 100.toBigDecimal()).toString()
                cardResult.approvedAmount = MathUtils.div(approvedAmountBigDecimal, 100.toBigDecimal()).toString()
                cardResult.amountDue = MathUtils.div(amountDueBigDecimal, 100.toBigDecimal()).toString()
                cardResult.expDate = XmlParseUtils.parseXml(reportResponse?.ExtData, "ExpDate").orEmpty()
                cardResult.idInPax = reportResponse?.RefNum
                cardResult.originReceiveData = GsonUtil.jsonToString(reportResponse)
            }
            else -> {}
        }

        // The request is reset after the response has been read and before the callback or
        // follow-up lookup runs.
        PayPAXUtils.resetRequest(posLink)
        LogUtil.d(
            "PayPAXUtils",
            "code:${code}, msg:${msg},success:$success, cardResult: ${GsonUtil.jsonToString(cardResult)}"
        )

        // Failure leaves isProcessing set here; the follow-up lookup path is then responsible for
        // the outcome.
        if (!success) {
            //失败时查询本地交易明细确认结果
            PayPAXUtils.getLocalDetailReportByECRRefNum(
                ecrRefNumInlined,
                payInfoLogDataExtInlined,
                RealPayCallback(
                    errorTransKey,
                    payInfoLogDataExtInlined,
                    ecrRefNumInlined,
                    callBackInlined,
                    code,
                    msg,
                    cardResult
                )
            )
        } else {
            // A settled success drops its pending entry, so the transaction is no longer treated
            // as unresolved.
            PayPAXUtils.errorTransMap.remove(errorTransKey)
            //支付成功不用进行支付结果查询, 重置标志位
            PayPAXUtils.isProcessing.set(false)
            // Invoked on whatever thread runs this Runnable; unlike the query handler, it does not
            // switch to the main thread.
            callBackInlined.invoke(success, code, msg, cardResult)
        }
    }
}
