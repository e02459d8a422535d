/*
 * Runs one PAX PosLink transaction for a batch-type card operation and turns its outcome into a
 * CardResultBean for a caller-supplied callback. run copies the prepared requests onto the
 * PosLink, calls ProcessTrans on the thread executing the runnable, then hands the outcome to the
 * UI thread through POSLinkThreadPool. There, a cancel flag in PayPAXUtils ends the work at once;
 * otherwise either the failed ProcessTrans result or the response chosen by responseClass is
 * mapped into a code, a text and card fields. Both non-cancel paths reset the PosLink requests,
 * record timing and the result on batchOperationRecord, upload a batch log, clear
 * PayPAXUtils.isProcessing and only then invoke callBack.
 */
package com.evrivex.order.utils.payment

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.log.BatchOperationRecord
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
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
 * callBack gets the success flag, the raw result code, the combined "code: text" string and the
 * filled card result; it runs on the UI thread at most once per run and never after a cancel.
 */
class ToIndependentBatchRunnable(
    private val posLink: PosLink?,
    private val paxPosLinkRequestData: PaxPosLinkRequestData?,
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val origAuthCode: String?,
    private val batchOperationRecord: BatchOperationRecord,
    private val callBack: (Boolean, String?, String, CardResultBean) -> Unit,
) : Runnable {
    override fun run() {
        // All four requests are assigned before ProcessTrans so the call sees this runnable's
        // data; a null paxPosLinkRequestData sets all four to null.
        posLink?.PaymentRequest = paxPosLinkRequestData?.paymentRequest
        posLink?.ManageRequest = paxPosLinkRequestData?.manageRequest
        posLink?.BatchRequest = paxPosLinkRequestData?.batchRequest
        posLink?.ReportRequest = paxPosLinkRequestData?.reportRequest
        // Blocks the current thread. With a null posLink the result is null, which fails the OK
        // check below and takes the failure path.
        val processTransResult = posLink?.ProcessTrans()
        POSLinkThreadPool.getInstance().runUIThread {
            var result = false
            var resultCode: String? = ""
            var resultTxt: String? = ""
            // Null serial and IP become empty strings here, but the response branches may later
            // overwrite cardDeviceSN with a nullable value.
            val cardResult = CardResultBean(
                type = type,
                paymentPlatformType = 1,
                transId = ecrRefNum,
                cardDeviceSN = paymentDeviceSn ?: "",
                paymentDeviceIp = paymentDeviceIp ?: ""
            )

            LogUtil.d("PayPAXUtils", "processTransResult:$type; isCancel:${PayPAXUtils.isCancel.toString()}; ${GsonUtil.jsonToString(processTransResult)}")
            // After a cancel only the pay log is updated and isProcessing cleared; no batch log is
            // uploaded and callBack is not invoked.
            if (PayPAXUtils.isCancel.get()) {
                payInfoLogDataExt?.note = "cancel"
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                PayPAXUtils.isProcessing.set(false)
                return@runUIThread
            }


            // A null processTransResult also lands here, because null is not equal to OK.
            if (processTransResult?.Code != ProcessTransResult.ProcessTransResultCode.OK) {
                PayPAXUtils.resetRequest(posLink)
                cardResult.originReceiveData = GsonUtil.jsonToString(processTransResult)
                payInfoLogDataExt?.requestContent = ""
                payInfoLogDataExt?.note = "请求PAX接口失败"
                payInfoLogDataExt?.responseContent = cardResult.originReceiveData
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)

                // Uses the enum name of the code, so resultTxt looks like "NAME: message", built
                // from the enum name and Msg.
                resultCode = processTransResult?.Code?.name
                resultTxt = "${resultCode}: ${processTransResult?.Msg}"
                // The exact text "100023: NOT FOUND" counts as success; every other ProcessTrans
                // failure is reported as false.
                result = "100023: NOT FOUND" == resultTxt
                // consumeTime is only correct if startTime was set on the record before this
                // runnable started.
                batchOperationRecord.consumeTime = System.currentTimeMillis() - batchOperationRecord.startTime
                batchOperationRecord.resultData = cardResult
                LogReportManger.uploadLog(
                    UploadLogEntity.BatchLog(
                        if (result) LogScene.BATCH_SUCCESS else LogScene.BATCH_FAIL,
                        batchOperationRecord
                    )
                )

                // isProcessing is cleared before callBack so it is already false when the callback
                // runs.
                PayPAXUtils.isProcessing.set(false)
                callBack.invoke(result, resultCode, resultTxt, cardResult)
                return@runUIThread
            }

            // The response type this request is processed as; it selects which PosLink response is read
            val responseClass: KClass<*> = BatchResponse::class
            when (responseClass) {
                BatchResponse::class -> {
                    val batchResponse = posLink?.BatchResponse
                    LogUtil.d("PayPAXUtils", "batchResponse:$type; ${GsonUtil.jsonToString(batchResponse)}")
                    resultCode = batchResponse?.ResultCode
                    resultTxt = batchResponse?.ResultTxt
                    // Only the result code "000000" is success; any other code, or a null
                    // response, gives false.
                    result = "000000" == resultCode
                    cardResult.authCode = batchResponse?.AuthCode
                    cardResult.mId = batchResponse?.MID
                    cardResult.batchNum = batchResponse?.BatchNum
                    // Overwrites the seeded serial with the raw paymentDeviceSn, which may be
                    // null.
                    cardResult.cardDeviceSN = paymentDeviceSn
                    cardResult.originReceiveData = GsonUtil.jsonToString(batchResponse)
                }

                ReportResponse::class -> {
                    val reportResponse = posLink?.ReportResponse
                    LogUtil.d("PayPAXUtils", "reportResponse:$type; ${GsonUtil.jsonToString(reportResponse)}")
                    resultCode = reportResponse?.ResultCode
                    resultTxt = reportResponse?.ResultTxt
                    result = "000000" == resultCode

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

                    // Amounts arrive as integer strings in hundredths. Example: ApprovedAmount
                    // "1250" and TipAmount "200" in ExtData give base 1250 − 200 = 1050 and tip
                    // 200, each then divided by 100 with MathUtils.div. A tip above the approved
                    // amount yields base 0 through coerceAtLeast, and text that does not parse as
                    // a number counts as 0.
                    cardResult.baseAmount =
                        MathUtils.div(BigDecimal((reportResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0).minus(XmlParseUtils.parseXml(reportResponse?.ExtData, "TipAmount")?.toDoubleOrNull()?.toInt() ?: 0).coerceAtLeast(0).toString()), BigDecimal("100")).toString()
                    cardResult.tipAmount =
                        MathUtils.div(BigDecimal((XmlParseUtils.parseXml(reportResponse?.ExtData, "TipAmount")?.toDoubleOrNull()?.toInt() ?: 0).toString()),
                            BigDecimal("100")
                        ).toString()

                    // Only "SALE" and "RETURN" change the type; any other PaymentType keeps the
                    // type passed in.
                    when (reportResponse?.PaymentType) {
                        "SALE" -> cardResult.type = CardOperationTypeEnum.PAYMENT
                        "RETURN" -> cardResult.type = CardOperationTypeEnum.REFUND
                    }
                    // The requested amount is taken as approved plus amount due, both in
                    // hundredths before the division. "0" is the fallback passed to
                    // CommonUtil.checkNull when a value is missing.
                    val approvedAmount = BigDecimal(CommonUtil.checkNull(reportResponse?.ApprovedAmount, "0"))
                    val amountDue = BigDecimal(CommonUtil.checkNull(XmlParseUtils.parseXml(reportResponse?.ExtData, "AmountDue"), "0"))
                    cardResult.requestedAmount = MathUtils.div(approvedAmount.plus(amountDue), BigDecimal("100")).toString()
                    cardResult.approvedAmount = MathUtils.div(approvedAmount, BigDecimal("100")).toString()
                    cardResult.amountDue = MathUtils.div(amountDue, BigDecimal("100")).toString()

                    cardResult.expDate = XmlParseUtils.parseXml(reportResponse?.ExtData, "ExpDate") ?: ""


                    cardResult.idInPax = reportResponse?.RefNum
                    cardResult.originReceiveData = GsonUtil.jsonToString(reportResponse)
                }

                PaymentResponse::class -> {
                    val paymentResponse = posLink?.PaymentResponse
                    LogUtil.d("PayPAXUtils", "paymentResponse:$type; ${GsonUtil.jsonToString(paymentResponse)}")

                    payInfoLogDataExt?.note = "发起pax请求后收到回复"
                    payInfoLogDataExt?.requestContent = ""
                    payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(paymentResponse)
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)

                    resultCode = paymentResponse?.ResultCode
                    resultTxt = paymentResponse?.ResultTxt
                    result = "000000" == resultCode
                    // When the response or its AuthCode is null or empty, origAuthCode from the
                    // constructor is used instead.
                    cardResult.authCode = paymentResponse?.AuthCode.let {
                        if (it.isNullOrEmpty()) {
                            origAuthCode
                        } else {
                            it
                        }
                    }
                    cardResult.cardType = paymentResponse?.CardType
                    cardResult.cardLastNum = paymentResponse?.BogusAccountNum
                    cardResult.cardFirstNum = paymentResponse?.CardInfo?.CardBin
                    cardResult.aId = paymentResponse?.PaymentEmvTag?.Aid
                    cardResult.cardDeviceSN = paymentResponse?.PaymentTransInfo?.SN

                    // The amount fields are filled only for PAYMENT and REFUND; for other types
                    // they keep their defaults.
                    if (listOf(CardOperationTypeEnum.PAYMENT, CardOperationTypeEnum.REFUND).contains(type)) {
                        val baseAmount = paymentResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                        val tipAmount = XmlParseUtils.parseXml(paymentResponse?.ExtData, "TipAmount")?.toDoubleOrNull()?.toInt() ?: 0
                        // The same tip split as the report branch: base is approved minus tip,
                        // never below zero, and both are divided by 100.
                        cardResult.baseAmount = MathUtils.div(BigDecimal(baseAmount.minus(tipAmount).coerceAtLeast(0).toString()), BigDecimal("100")).toString()
                        cardResult.tipAmount = MathUtils.div(BigDecimal(tipAmount.toString()), BigDecimal("100")).toString()
                        // Unlike the report branch, the requested amount here comes straight from
                        // RequestedAmount rather than approved plus amount due.
                        cardResult.requestedAmount = MathUtils.div(CommonUtil.checkNull(paymentResponse?.RequestedAmount, "0").toBigDecimal(), BigDecimal("100")).toString()
                        cardResult.approvedAmount = MathUtils.div(CommonUtil.checkNull(paymentResponse?.ApprovedAmount, "0").toBigDecimal(), BigDecimal("100")).toString()
                        cardResult.amountDue = MathUtils.div(CommonUtil.checkNull(XmlParseUtils.parseXml(paymentResponse?.ExtData, "AmountDue"), "0").toBigDecimal(), BigDecimal("100")).toString()
                        cardResult.expDate = XmlParseUtils.parseXml(paymentResponse?.ExtData, "ExpDate") ?: ""
                    }

                    cardResult.idInPax = paymentResponse?.RefNum
                    cardResult.transTime = paymentResponse?.Timestamp
                    cardResult.originReceiveData = GsonUtil.jsonToString(paymentResponse)
                    LogUtil.d("PayPAXUtils", "cardResult:$type; ${GsonUtil.jsonToString(cardResult)}")
                }

                ManageResponse::class -> {
                    val managerResponse = posLink?.ManageResponse
                    LogUtil.d("PayPAXUtils", "managerResponse:$type; ${GsonUtil.jsonToString(managerResponse)}")
                    resultCode = managerResponse?.ResultCode
                    resultTxt = managerResponse?.ResultTxt
                    result = "000000" == resultCode
                    // For manage requests only the result and the device serial are taken from the
                    // response.
                    cardResult.cardDeviceSN = managerResponse?.SN
                    cardResult.originReceiveData = GsonUtil.jsonToString(managerResponse)
                }
            }


            // Requests are reset before the log upload and callback on this path too, matching the
            // failure path.
            PayPAXUtils.resetRequest(posLink)
            // Keeps the raw code for the callback before resultTxt is rewritten. Example:
            // ResultCode "000000" and ResultTxt "OK" give code "000000" and text "000000: OK".
            val code = resultCode
            resultTxt = "$resultCode: $resultTxt"

            // As on the failure path, the combined text "100023: NOT FOUND" forces success even
            // though its code is not "000000".
            if ("100023: NOT FOUND" == resultTxt) {
                result = true
            }

            batchOperationRecord.consumeTime = System.currentTimeMillis() - batchOperationRecord.startTime
            batchOperationRecord.resultData = cardResult
            // The log scene follows the final result, so the NOT FOUND case is logged under
            // BATCH_SUCCESS.
            LogReportManger.uploadLog(
                UploadLogEntity.BatchLog(
                    if (result) LogScene.BATCH_SUCCESS else LogScene.BATCH_FAIL,
                    batchOperationRecord
                )
            )
            // Cleared before the callback so that isProcessing is already false when the callback
            // runs.
            PayPAXUtils.isProcessing.set(false)
            callBack.invoke(result, code, resultTxt, cardResult)
        }
    }
}
