/*
 * Turns the outcome of a PosLink ProcessTrans call into a CardResultBean and hands it to the
 * caller's callback. run first checks the shared PayPAXUtils.isCancel flag, then the
 * ProcessTransResult code, and only after both pass reads a response object from posLink in the
 * branch chosen by the when block. The failure and normal paths both call
 * PayPAXUtils.resetRequest, stamp batchOperationRecord with the elapsed time and the bean, and
 * upload it. They also clear PayPAXUtils.isProcessing before invoking callBack, while the cancel
 * path only clears the flag.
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

/**
 * ptr may be null, and posLink is the instance BatchRequestRunnable ran ProcessTrans on, so its
 * response fields are where this transaction's answer is read from.
 */
internal class BatchResultRunnable(
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val ptr: ProcessTransResult?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val posLink: PosLink,
    private val origAuthCode: String?,
    private val batchOperationRecord: BatchOperationRecord,
    private val callBack: ((Boolean, String?, String?, CardResultBean) -> Unit)
) : Runnable {
    override fun run() {
        // Null serial and IP become empty strings, so the bean's device fields start non-null;
        // several branches later overwrite cardDeviceSN with values that may be null.
        val deviceSn = paymentDeviceSn ?: ""
        val deviceIp = paymentDeviceIp ?: ""

        // paymentPlatformType is fixed at 1 for every result this class builds, and transId
        // carries the ECR reference number passed in from BatchRequestRunnable.
        val cardResultBean = CardResultBean(
            type = type,
            paymentPlatformType = 1,
            transId = ecrRefNum,
            cardDeviceSN = deviceSn,
            paymentDeviceIp = deviceIp
        )

        LogUtil.d(
            "PayPAXUtils",
            "processTransResult:$type; isCancel:${PayPAXUtils.isCancel.toString()}; ${GsonUtil.jsonToString(ptr)}"
        )
        // On cancel the method returns without invoking callBack, resetting the PosLink requests
        // or uploading a batch log; only the pay log note and isProcessing are updated.
        if (PayPAXUtils.isCancel.get()) {
            payInfoLogDataExt?.note = "cancel"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            PayPAXUtils.isProcessing.set(false)
            return
        }
        // A null ptr also lands here, since null never equals OK; errorCode and errorMsg are then
        // null, so the callback receives false with null code and message.
        if (ptr?.Code != ProcessTransResult.ProcessTransResultCode.OK) {
            PayPAXUtils.resetRequest(posLink)
            cardResultBean.originReceiveData = GsonUtil.jsonToString(ptr)
            payInfoLogDataExt?.requestContent = ""
            payInfoLogDataExt?.note = "请求PAX接口失败"
            payInfoLogDataExt?.responseContent = cardResultBean.originReceiveData
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            val errorCode = ptr?.Code?.name
            val errorMsg = ptr?.Msg
            LogReportManger.uploadLog(
                UploadLogEntity.BatchLog(LogScene.BATCH_FAIL,
                    batchOperationRecord.apply {
                        // startTime is read from batchOperationRecord inside apply, so consumeTime
                        // is the milliseconds from when the record was stamped until this point.
                        consumeTime = System.currentTimeMillis() - startTime
                        resultData = cardResultBean
                    })
            )
            PayPAXUtils.isProcessing.set(false)
            // isProcessing is cleared before the callback runs, so code started from the callback
            // does not see the operation as still in progress.
            callBack.invoke(false, errorCode, errorMsg, cardResultBean)
            return
        }
        // The branch below overwrites all three; success is true only when ResultCode is exactly
        // "000000".
        var result: String? = ""
        var msg: String? = ""
        var success = false
        when (BatchResponse::class) {
            PaymentResponse::class -> {
                val paymentResponse = posLink.PaymentResponse
                LogUtil.d(
                    "PayPAXUtils",
                    "paymentResponse:$type; ${GsonUtil.jsonToString(paymentResponse)}"
                )
                payInfoLogDataExt?.note = "发起pax请求后收到回复"
                payInfoLogDataExt?.requestContent = ""
                payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(paymentResponse)
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)

                result = paymentResponse?.ResultCode
                msg = paymentResponse?.ResultTxt
                success = result == "000000"
                // An empty or missing AuthCode in the response falls back to the origAuthCode
                // passed in by the caller.
                val authCode =
                    if (paymentResponse?.AuthCode.isNullOrEmpty()) origAuthCode else paymentResponse?.AuthCode
                cardResultBean.authCode = authCode
                cardResultBean.cardType = paymentResponse?.CardType
                cardResultBean.cardLastNum = paymentResponse?.BogusAccountNum
                cardResultBean.cardFirstNum = paymentResponse?.CardInfo?.CardBin
                cardResultBean.aId = paymentResponse?.PaymentEmvTag?.Aid
                cardResultBean.cardDeviceSN = paymentResponse?.PaymentTransInfo?.SN
                // Amounts are filled only for PAYMENT and REFUND; other types leave the bean's
                // amount fields as constructed.
                if (type in mutableListOf(
                        CardOperationTypeEnum.PAYMENT,
                        CardOperationTypeEnum.REFUND
                    )
                ) {
                    //实付中去掉小费
                    val approvedAmount = paymentResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                    val tipAmount = XmlParseUtils.parseXml(paymentResponse?.ExtData, "TipAmount")?.toDoubleOrNull()?.toInt() ?: 0
                    val base = approvedAmount - tipAmount
                    cardResultBean.baseAmount = MathUtils.div(BigDecimal((if (base < 0) 0 else base).toString()), BigDecimal("100")).toString()
                    cardResultBean.tipAmount = MathUtils.div(BigDecimal(tipAmount.toString()), BigDecimal("100")).toString()
                    // These pass the raw field text to BigDecimal(String), which throws
                    // NumberFormatException if the text is not a plain number, unlike the lenient
                    // parse above.
                    cardResultBean.requestedAmount = MathUtils.div(BigDecimal(CommonUtil.checkNull(paymentResponse?.RequestedAmount, "0")), BigDecimal("100")).toString()
                    cardResultBean.approvedAmount = MathUtils.div(BigDecimal(CommonUtil.checkNull(paymentResponse?.ApprovedAmount, "0")), BigDecimal("100")).toString()
                    cardResultBean.amountDue = MathUtils.div(BigDecimal(CommonUtil.checkNull(XmlParseUtils.parseXml(paymentResponse?.ExtData, "AmountDue"), "0")), BigDecimal("100")).toString()
                    cardResultBean.expDate = XmlParseUtils.parseXml(paymentResponse?.ExtData, "ExpDate") ?: ""
                }
                cardResultBean.idInPax = paymentResponse?.RefNum
                cardResultBean.transTime = paymentResponse?.Timestamp
                cardResultBean.originReceiveData = GsonUtil.jsonToString(paymentResponse)

                LogUtil.d("PayPAXUtils", "cardResult:$type; ${GsonUtil.jsonToString(cardResultBean)}")
            }
            BatchResponse::class -> {
                val paymentResponse = posLink.BatchResponse
                LogUtil.d(
                    "PayPAXUtils",
                    "batchResponse:$type; ${GsonUtil.jsonToString(paymentResponse)}"
                )
                result = paymentResponse?.ResultCode
                msg = paymentResponse?.ResultTxt
                success = result == "000000"
                // Batch results take the serial from the constructor argument rather than from the
                // response.
                cardResultBean.cardDeviceSN = paymentDeviceSn
                cardResultBean.authCode = paymentResponse?.AuthCode
                cardResultBean.mId = paymentResponse?.MID
                cardResultBean.batchNum = paymentResponse?.BatchNum
                cardResultBean.originReceiveData = GsonUtil.jsonToString(paymentResponse)
            }
            ManageResponse::class -> {
                val paymentResponse = posLink.ManageResponse
                LogUtil.d(
                    "PayPAXUtils",
                    "managerResponse:$type; ${GsonUtil.jsonToString(paymentResponse)}"
                )
                result = paymentResponse?.ResultCode
                msg = paymentResponse?.ResultTxt
                success = result == "000000"
                cardResultBean.cardDeviceSN = paymentResponse?.SN
                cardResultBean.originReceiveData = GsonUtil.jsonToString(paymentResponse)
            }
            ReportResponse::class -> {
                val reportResponse = posLink.ReportResponse
                LogUtil.d(
                    "PayPAXUtils",
                    "reportResponse:$type; ${GsonUtil.jsonToString(reportResponse)}"
                )
                result = reportResponse?.ResultCode
                msg = reportResponse?.ResultTxt
                success = result == "000000"
                payInfoLogDataExt?.requestContent = ""
                payInfoLogDataExt?.note = "上一次支付结果查询回复"
                payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(reportResponse)
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                cardResultBean.authCode = reportResponse?.AuthCode
                cardResultBean.cardType = reportResponse?.CardType
                cardResultBean.cardLastNum = reportResponse?.BogusAccountNum
                cardResultBean.cardFirstNum = reportResponse?.CardInfo?.CardBin
                cardResultBean.aId = reportResponse?.ReportEmvTag?.Aid
                cardResultBean.cardDeviceSN = reportResponse?.ReportTransInfo?.SN
                cardResultBean.batchNum = reportResponse?.BatchNum

                //实付中去掉小费
                val approvedAmount = reportResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                val tipAmount = XmlParseUtils.parseXml(reportResponse?.ExtData, "TipAmount")?.toDoubleOrNull()?.toInt() ?: 0
                val base = approvedAmount - tipAmount
                cardResultBean.baseAmount = MathUtils.div(BigDecimal((if (base < 0) 0 else base).toString()), BigDecimal("100")).toString()
                cardResultBean.tipAmount = MathUtils.div(BigDecimal(tipAmount.toString()), BigDecimal("100")).toString()
                // A PaymentType of SALE or RETURN overrides the bean's type with PAYMENT or
                // REFUND; any other value keeps the type passed in.
                when (reportResponse?.PaymentType) {
                    "SALE" -> {
                        cardResultBean.type = CardOperationTypeEnum.PAYMENT
                    }
                    "RETURN" -> {
                        cardResultBean.type = CardOperationTypeEnum.REFUND
                    }
                }
                // requestedAmount is built from ApprovedAmount, so requested equals approved plus
                // AmountDue. For example, ApprovedAmount "800" and AmountDue "200" give
                // requestedAmount 1000/100, approvedAmount 800/100 and amountDue 200/100.
                val requestedAmount = BigDecimal(
                    CommonUtil.checkNull(
                        reportResponse?.ApprovedAmount,
                        "0"
                    )
                )
                val amountDue = BigDecimal(
                    CommonUtil.checkNull(
                        XmlParseUtils.parseXml(
                            reportResponse?.ExtData,
                            "AmountDue"
                        ), "0"
                    )
                )
                cardResultBean.requestedAmount = MathUtils.div(requestedAmount.add(amountDue), BigDecimal("100")).toString()
                cardResultBean.approvedAmount = MathUtils.div(requestedAmount, BigDecimal("100")).toString()
                cardResultBean.amountDue = MathUtils.div(amountDue, BigDecimal("100")).toString()
                cardResultBean.expDate = XmlParseUtils.parseXml(reportResponse?.ExtData, "ExpDate") ?: ""

                cardResultBean.idInPax = reportResponse?.RefNum
                cardResultBean.originReceiveData = GsonUtil.jsonToString(reportResponse)
            }
        }
        PayPAXUtils.resetRequest(posLink)

        // The log scene follows success, so a ResultCode other than "000000" is uploaded as
        // BATCH_FAIL even though ProcessTrans itself returned OK.
        LogReportManger.uploadLog(
            UploadLogEntity.BatchLog(if (success) LogScene.BATCH_SUCCESS else LogScene.BATCH_FAIL,
                batchOperationRecord.apply {
                    consumeTime = System.currentTimeMillis() - startTime
                    resultData = cardResultBean
                })
        )

        PayPAXUtils.isProcessing.set(false)
        // result and msg are the terminal's ResultCode and ResultTxt here, whereas the failure
        // path passes the ProcessTransResult code name and Msg.
        callBack.invoke(success, result, msg, cardResultBean)
    }
}
