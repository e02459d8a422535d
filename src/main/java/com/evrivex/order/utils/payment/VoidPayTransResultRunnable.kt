/*
 * Turns the outcome of a finished PosLink exchange into a CardResultBean and reports it through
 * callback; VoidPayTransRealProcessRunnable posts it via runUIThread. It first checks the shared
 * PayPAXUtils.isCancel flag and, when set, only logs, clears PayPAXUtils.isProcessing and stops.
 * Otherwise a transport code of OK leads to reading the reply object held by posLink. Any other
 * code is reported as a failure using the code's name and message. Both reporting paths call
 * PayPAXUtils.resetRequest on posLink before invoking callback.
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

class VoidPayTransResultRunnable(
    val paymentDeviceIp: String?,
    val paymentDeviceSn: String?,
    val type: CardOperationTypeEnum,
    val ecrRefNum: String?,
    val ptr: ProcessTransResult?,
    val payInfoLogDataExt: PayInfoLogDataExt?,
    val posLink: PosLink?,
    val origAuthCode: String?,
    val callback: (Boolean, String?, String?, CardResultBean) -> Unit
) : Runnable {
    override fun run() {
        // code and message stay empty unless a branch sets them; isSuccess has no default, so
        // every branch must assign it before callback is reached.
        var code: String? = ""
        var message: String? = ""
        var isSuccess: Boolean

        // The device IP and serial fall back to empty strings here, and later branches may
        // overwrite the serial with the one from the terminal's reply.
        val cardResultBean = CardResultBean(
            type,
            1, ecrRefNum,
            paymentDeviceIp = paymentDeviceIp ?: "",
            cardDeviceSN = paymentDeviceSn ?: ""
        )

        LogUtil.d("PayPAXUtils", "processTransResult:$type; isCancel:${PayPAXUtils.isCancel}; ${GsonUtil.jsonToString(ptr)}")
        // On cancel neither callback nor resetRequest runs, so the caller gets no result for this
        // request; clearing isProcessing is the only cleanup.
        if (PayPAXUtils.isCancel.get()) {
            payInfoLogDataExt?.note = "cancel"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            PayPAXUtils.isProcessing.set(false)
            return
        }

        if (ptr?.Code == ProcessTransResult.ProcessTransResultCode.OK) {
            // The branch is chosen by the expected response type of the request
            when (PaymentResponse::class) {
                PaymentResponse::class -> {
                    val paymentResponse = posLink!!.PaymentResponse
                    LogUtil.d(
                        "PayPAXUtils",
                        "paymentResponse:$type; ${GsonUtil.jsonToString(paymentResponse)}"
                    )
                    payInfoLogDataExt?.note = "发起pax请求后收到回复"
                    payInfoLogDataExt?.requestContent = ""
                    payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(paymentResponse)
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    code = paymentResponse?.ResultCode
                    message = paymentResponse?.ResultTxt
                    // Success needs ResultCode to equal "000000"; any other value, including null,
                    // counts as failure even though the exchange itself was OK.
                    isSuccess = String.format("%06d", 0) == code
                    // An empty or missing auth code in the reply falls back to origAuthCode from
                    // the caller.
                    cardResultBean.authCode = if (paymentResponse?.AuthCode.isNullOrEmpty())origAuthCode else paymentResponse?.AuthCode
                    cardResultBean.cardType = paymentResponse?.CardType
                    cardResultBean.cardLastNum = paymentResponse?.BogusAccountNum
                    cardResultBean.cardFirstNum = paymentResponse?.CardInfo?.CardBin
                    cardResultBean.aId = paymentResponse?.PaymentEmvTag?.Aid
                    // Replaces the serial given to the constructor, and sets it to null if the
                    // reply has no PaymentTransInfo.
                    cardResultBean.cardDeviceSN = paymentResponse?.PaymentTransInfo?.SN
                    // Amount fields are filled only for PAYMENT and REFUND; other operation types
                    // leave them untouched here.
                    if (listOf(CardOperationTypeEnum.PAYMENT, CardOperationTypeEnum.REFUND).contains(type)) {
                        // Amounts are treated as hundredths. A missing or non-numeric value
                        // becomes 0, and toInt cuts off any fraction, so "1250.9" becomes 1250.
                        val approvedAmount = (paymentResponse?.ApprovedAmount?.toDoubleOrNull() ?: 0.0).toInt()
                        val tipAmount = (XmlParseUtils.parseXml(paymentResponse?.ExtData, "TipAmount")?.toDoubleOrNull() ?: 0.0).toInt()
                        // The base is approved minus tip, floored at zero. Approved 1250 and tip
                        // 200 give 1050, which becomes 10.5 after the division by 100, while a tip
                        // of 1500 gives 0.
                        val baseAmount = if ((approvedAmount - tipAmount) < 0) 0 else approvedAmount - tipAmount
                        cardResultBean.baseAmount = MathUtils.div(BigDecimal(baseAmount.toString()), BigDecimal("100")).toString()
                        cardResultBean.tipAmount = MathUtils.div(BigDecimal(tipAmount.toString()), BigDecimal("100")).toString()
                        cardResultBean.requestedAmount = MathUtils.div(BigDecimal(CommonUtil.checkNull(paymentResponse?.RequestedAmount, "0")), BigDecimal("100")).toString()
                        cardResultBean.approvedAmount = MathUtils.div(BigDecimal(CommonUtil.checkNull(paymentResponse?.ApprovedAmount,"0")), BigDecimal("100")).toString()
                        cardResultBean.amountDue = MathUtils.div(BigDecimal(CommonUtil.checkNull(XmlParseUtils.parseXml(paymentResponse?.ExtData, "AmountDue"), "0")), BigDecimal("100")).toString()
                        // ExpDate comes from the ExtData XML, with an empty string when parseXml
                        // returns null.
                        cardResultBean.expDate = XmlParseUtils.parseXml(paymentResponse?.ExtData, "ExpDate") ?: ""
                    }
                    cardResultBean.idInPax = paymentResponse?.RefNum
                    cardResultBean.transTime = paymentResponse?.Timestamp
                    cardResultBean.originReceiveData = GsonUtil.jsonToString(paymentResponse)
                    LogUtil.d(
                        "PayPAXUtils",
                        "cardResult:$type; ${GsonUtil.jsonToString(cardResultBean)}"
                    )
                }
                BatchResponse::class -> {
                    val batchResponse = posLink!!.BatchResponse
                    LogUtil.d(
                        "PayPAXUtils",
                        "batchResponse:$type; ${GsonUtil.jsonToString(batchResponse)}"
                    )
                    code = batchResponse?.ResultCode
                    message = batchResponse?.ResultTxt
                    isSuccess = String.format("%06d", 0) == code
                    cardResultBean.authCode = batchResponse?.AuthCode
                    cardResultBean.mId = batchResponse?.MID
                    cardResultBean.batchNum = batchResponse?.BatchNum
                    // In this branch the serial comes from the caller rather than from the reply.
                    cardResultBean.cardDeviceSN = paymentDeviceSn
                    cardResultBean.originReceiveData = GsonUtil.jsonToString(batchResponse)
                }
                ManageResponse::class -> {
                    val manageResponse = posLink!!.ManageResponse
                    LogUtil.d(
                        "PayPAXUtils",
                        "managerResponse:$type; ${GsonUtil.jsonToString(manageResponse)}"
                    )
                    code = manageResponse?.ResultCode
                    message = manageResponse?.ResultTxt
                    isSuccess = String.format("%06d", 0) == code
                    cardResultBean.cardDeviceSN = manageResponse?.SN
                    cardResultBean.originReceiveData = GsonUtil.jsonToString(manageResponse)
                }
                ReportResponse::class -> {
                    val reportResponse = posLink!!.ReportResponse
                    LogUtil.d("PayPAXUtils", "reportResponse:$type; ${GsonUtil.jsonToString(reportResponse)}")
                    code = reportResponse?.ResultCode
                    message = reportResponse?.ResultTxt
                    isSuccess = String.format("%06d", 0) == code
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
                    // Uses the same hundredths handling and zero floor as the payment branch, but
                    // without the operation-type filter.
                    val approvedAmount = (reportResponse?.ApprovedAmount?.toDoubleOrNull() ?: 0.0).toInt()
                    val tipAmount = (XmlParseUtils.parseXml(reportResponse?.ExtData, "TipAmount")?.toDoubleOrNull() ?: 0.0).toInt()
                    val baseAmount = if ((approvedAmount - tipAmount) < 0) 0 else approvedAmount - tipAmount
                    cardResultBean.baseAmount = MathUtils.div(BigDecimal(baseAmount.toString()), BigDecimal("100")).toString()
                    cardResultBean.tipAmount = MathUtils.div(BigDecimal(tipAmount.toString()), BigDecimal("100")).toString()
                    // The reply's PaymentType can change the operation type: SALE becomes PAYMENT
                    // and RETURN becomes REFUND. Any other value keeps the type given to the
                    // constructor.
                    when (reportResponse?.PaymentType) {
                        "SALE" -> cardResultBean.type = CardOperationTypeEnum.PAYMENT
                        "RETURN" -> cardResultBean.type = CardOperationTypeEnum.REFUND
                    }
                    val bdApproval = BigDecimal(CommonUtil.checkNull(reportResponse?.ApprovedAmount, "0"))
                    val bdDue = BigDecimal(CommonUtil.checkNull(XmlParseUtils.parseXml(reportResponse?.ExtData, "AmountDue"), "0"))
                    // The requested amount is rebuilt as approved plus amount due rather than read
                    // from the reply. For example, approved 800 and due 200 give 1000, reported as
                    // 10 in value.
                    cardResultBean.requestedAmount = MathUtils.div(bdApproval.add(bdDue), BigDecimal("100")).toString()
                    cardResultBean.approvedAmount = MathUtils.div(bdApproval, BigDecimal("100")).toString()
                    cardResultBean.amountDue = MathUtils.div(bdDue, BigDecimal("100")).toString()
                    cardResultBean.expDate = XmlParseUtils.parseXml(reportResponse?.ExtData, "ExpDate") ?: ""
                    cardResultBean.idInPax = reportResponse?.RefNum
                    cardResultBean.originReceiveData = GsonUtil.jsonToString(reportResponse)
                }
                else -> {
                    // An unmatched class reports failure with code and message still empty.
                    isSuccess = false
                }
            }
        } else {
            // This branch runs when ptr is null or its code is not OK. code becomes the enum name
            // of ptr.Code and message becomes ptr.Msg, both null when ptr is null. The early
            // return skips the reset and callback below, so neither runs twice.
            PayPAXUtils.resetRequest(posLink)
            isSuccess = false
            cardResultBean.originReceiveData = GsonUtil.jsonToString(ptr)
            payInfoLogDataExt?.requestContent = ""
            payInfoLogDataExt?.note = "请求PAX接口失败"
            payInfoLogDataExt?.responseContent = cardResultBean.originReceiveData
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            code = ptr?.Code?.name
            message = ptr?.Msg
            callback.invoke(isSuccess, code, message, cardResultBean)
            return
        }

        // Reached only after the when branches; as in the failure branch, resetRequest runs before
        // callback.
        PayPAXUtils.resetRequest(posLink)
        callback.invoke(isSuccess, code, message, cardResultBean)
    }
}
