/*
 * Turns the PosLink outcome into a CardResultBean on the UI thread and reports it through callBack
 * as (success, message, result). The checks run in a fixed order. A set cancel flag wins and drops
 * the result without any callback. Next, a transport-level failure reports false with the
 * transport message. Otherwise one response object is read, chosen by which request slot is set,
 * and success means exactly ResultCode "000000". Amount strings from the terminal are divided by
 * 100 before they are stored.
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

/**
 * 消费结果
 */
class PayResultRunnable(
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val processTransResult: ProcessTransResult?,
    private val payInfoLogData: PayInfoLogDataExt?,
    private val posLink: PosLink?,
    private val origAuthCode: String?,
    private val callBack: (Boolean, String?, CardResultBean) -> Unit
) : Runnable {
    override fun run() {
        var message: String? = ""
        var ip = paymentDeviceIp ?: ""
        val sn = paymentDeviceSn ?: ""
        // Starts with only the operation type, ecrRefNum, the device serial and the IP filled; the
        // branches below add the rest, and the failure path returns it almost empty.
        val cardResult = CardResultBean(
            type, 1, ecrRefNum, null, null, null, null, null, null, null, sn,
            null, ip, null,null, null, null, null, null, null, null, null, null, null
        )
        //返回数据为处理结果
        LogUtil.d("PayPAXUtils","processTransResult:$type; isCancel:${PayPAXUtils.isCancel}; ${GsonUtil.jsonToString(processTransResult)}")
        // On cancel, callBack is never invoked and resetRequest is not called; only isProcessing
        // is cleared and a "cancel" note is uploaded.
        if (PayPAXUtils.isCancel.get()) {
            payInfoLogData?.note = "cancel"
            payInfoLogData?.upload(LogScene.PAY_PROCESSING)
            PayPAXUtils.isProcessing.set(false)
            return
        }
        // A null result, for example when posLink was null, also counts as not OK and takes this
        // path. resetRequest runs before the callback, and the message is the transport Msg rather
        // than a ResultTxt.
        if (processTransResult?.Code != ProcessTransResult.ProcessTransResultCode.OK) {
            PayPAXUtils.resetRequest(posLink)
            //发起交易失败
            cardResult.originReceiveData = GsonUtil.jsonToString(processTransResult)
            payInfoLogData?.requestContent = ""
            payInfoLogData?.note = "请求PAX接口失败"
            payInfoLogData?.responseContent = cardResult.originReceiveData
            payInfoLogData?.upload(LogScene.PAY_PROCESSING)
            val codeMsg = processTransResult?.Code?.name
            message = processTransResult?.Msg
            callBack.invoke(false, message, cardResult)
            return
        }
        var resultCode: String? = ""
        var success = false
        // The first non-null slot in the order Payment, Batch, Report decides the response type,
        // and anything else, including a null posLink, falls to ManageResponse. Because
        // PayRequestRunnable rewrites all four slots, only the current request's slots count.
        when (when {
            posLink?.PaymentRequest != null -> PaymentResponse::class
            posLink?.BatchRequest != null -> BatchResponse::class
            posLink?.ReportRequest != null -> ReportResponse::class
            else -> ManageResponse::class
        }) {
            PaymentResponse::class -> {//支付结果
                val paymentResponse = posLink?.PaymentResponse
                LogUtil.d("PayPAXUtils","paymentResponse:$type; ${GsonUtil.jsonToString(paymentResponse)}")
                payInfoLogData?.note = "发起pax请求后收到回复"
                payInfoLogData?.requestContent = ""
                payInfoLogData?.responseContent = GsonUtil.jsonToString(paymentResponse)
                payInfoLogData?.upload(LogScene.PAY_PROCESSING)
                resultCode = paymentResponse?.ResultCode
                message = paymentResponse?.ResultTxt
                // A null or any other code, including a different non-zero string, gives false.
                success = "000000" == resultCode
                // An empty or null AuthCode from the terminal falls back to origAuthCode, so a
                // follow-up operation keeps the original authorization.
                cardResult.authCode = if (paymentResponse?.AuthCode.isNullOrEmpty()) origAuthCode else paymentResponse?.AuthCode
                cardResult.cardType = paymentResponse?.CardType
                cardResult.cardLastNum = paymentResponse?.BogusAccountNum
                cardResult.cardFirstNum = paymentResponse?.CardInfo?.CardBin
                cardResult.aId = paymentResponse?.PaymentEmvTag?.Aid
                cardResult.cardDeviceSN = paymentResponse?.PaymentTransInfo?.SN
                // Amount fields are filled only for PAYMENT and REFUND; for other types they stay
                // null in the result.
                if (type in listOf(
                        CardOperationTypeEnum.PAYMENT,
                        CardOperationTypeEnum.REFUND
                    )
                ) {//支付、退款 交易结果需返回。
                    var baseAmountInt = paymentResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                    val tipAmountInt =
                        XmlParseUtils.parseXml(paymentResponse?.ExtData, "TipAmount")
                            ?.toDoubleOrNull()?.toInt() ?: 0
                    baseAmountInt -= tipAmountInt
                    //防止引起不必要的问题
                    if (baseAmountInt < 0) {
                        baseAmountInt = 0
                    }
                    //转换为元
                    cardResult.baseAmount = MathUtils.div(BigDecimal(baseAmountInt.toString()), BigDecimal("100")).toString()
                    cardResult.tipAmount = MathUtils.div(BigDecimal(tipAmountInt.toString()), BigDecimal("100")).toString()
                    // Unlike the base and tip, these three values are parsed straight from the
                    // response strings, with "0" used when the value is null, so they are not
                    // truncated to whole numbers.
                    cardResult.requestedAmount = MathUtils.div(
                        BigDecimal(
                            CommonUtil.checkNull(
                                paymentResponse?.RequestedAmount, "0"
                            )
                        ), BigDecimal("100")
                    ).toString()
                    cardResult.approvedAmount = MathUtils.div(
                        BigDecimal(
                            CommonUtil.checkNull(
                                paymentResponse?.ApprovedAmount, "0"
                            )
                        ), BigDecimal("100")
                    ).toString()
                    cardResult.amountDue = MathUtils.div(
                        BigDecimal(
                            CommonUtil.checkNull(
                                XmlParseUtils.parseXml(paymentResponse?.ExtData, "AmountDue"),
                                "0"
                            )
                        ), BigDecimal("100")
                    ).toString()
                    cardResult.expDate = XmlParseUtils.parseXml(paymentResponse?.ExtData, "ExpDate") ?: ""
                }
                // These run for every operation type in the payment branch, not only PAYMENT and
                // REFUND.
                cardResult.idInPax = paymentResponse?.RefNum
                cardResult.transTime = paymentResponse?.Timestamp
                cardResult.originReceiveData = GsonUtil.jsonToString(paymentResponse)
                LogUtil.d("PayPAXUtils","cardResult:$type; ${GsonUtil.jsonToString(cardResult)}")
            }
            BatchResponse::class -> {//结算结果
                val batchResponse = posLink?.BatchResponse
                LogUtil.d("PayPAXUtils","batchResponse:$type; ${GsonUtil.jsonToString(batchResponse)}")
                resultCode = batchResponse?.ResultCode
                message = batchResponse?.ResultTxt
                success = "000000" == resultCode
                cardResult.authCode = batchResponse?.AuthCode
                cardResult.mId = batchResponse?.MID
                cardResult.batchNum = batchResponse?.BatchNum
                // The serial comes from the configured device rather than from the batch response.
                cardResult.cardDeviceSN = paymentDeviceSn
                cardResult.originReceiveData = GsonUtil.jsonToString(batchResponse)
            }
            // This branch also catches the case where no request slot was set. It records only the
            // serial and raw data and uploads no payInfoLogData entry.
            ManageResponse::class -> {
                val managerResponse = posLink?.ManageResponse
                LogUtil.d("PayPAXUtils","managerResponse:$type; ${GsonUtil.jsonToString(managerResponse)}")
                resultCode = managerResponse?.ResultCode
                message = managerResponse?.ResultTxt
                success = "000000" == resultCode
                cardResult.cardDeviceSN = managerResponse?.SN
                cardResult.originReceiveData = GsonUtil.jsonToString(managerResponse)
            }
            // Reads back a previous transaction; this branch fills amounts for any operation type,
            // not only PAYMENT and REFUND.
            ReportResponse::class -> {//支付结果补查
                val reportResponse = posLink?.ReportResponse
                LogUtil.d("PayPAXUtils","reportResponse:$type; ${GsonUtil.jsonToString(reportResponse)}")
                resultCode = reportResponse?.ResultCode
                message = reportResponse?.ResultTxt
                success = "000000" == resultCode
                payInfoLogData?.requestContent = ""
                payInfoLogData?.note = "上一次支付结果查询回复"
                payInfoLogData?.responseContent = GsonUtil.jsonToString(reportResponse)
                payInfoLogData?.upload(LogScene.PAY_PROCESSING)
                cardResult.authCode = reportResponse?.AuthCode
                cardResult.cardType = reportResponse?.CardType
                cardResult.cardLastNum = reportResponse?.BogusAccountNum
                cardResult.cardFirstNum = reportResponse?.CardInfo?.CardBin
                cardResult.aId = reportResponse?.ReportEmvTag?.Aid
                cardResult.cardDeviceSN = reportResponse?.ReportTransInfo?.SN
                cardResult.batchNum = reportResponse?.BatchNum
                var baseAmountDouble = reportResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                val tipAmountDouble =
                    XmlParseUtils.parseXml(reportResponse?.ExtData, "TipAmount")
                        ?.toDoubleOrNull()?.toInt() ?: 0
                baseAmountDouble -= tipAmountDouble
                //防止引起不必要的问题
                if (baseAmountDouble < 0) {
                    baseAmountDouble = 0
                }
                //转换为元
                cardResult.baseAmount = MathUtils.div(
                    BigDecimal(baseAmountDouble.toString()),
                    BigDecimal("100")
                ).toString()
                cardResult.tipAmount = MathUtils.div(BigDecimal(tipAmountDouble.toString()), BigDecimal("100")).toString()

                // The result type is replaced by the reported transaction kind; any PaymentType
                // other than SALE or RETURN keeps the caller's type.
                when (reportResponse?.PaymentType) {
                    "SALE" -> {
                        cardResult.type = CardOperationTypeEnum.PAYMENT
                    }

                    "RETURN" -> {
                        cardResult.type = CardOperationTypeEnum.REFUND
                    }
                }
                val bigDecimal1 = BigDecimal(
                    CommonUtil.checkNull(
                        reportResponse?.ApprovedAmount, "0"
                    )
                )
                val bigDecimal2 = BigDecimal(
                    CommonUtil.checkNull(
                        XmlParseUtils.parseXml(reportResponse?.ExtData, "AmountDue"),
                        "0"
                    )
                )
                // Here the requested amount is derived rather than read from a field. For example,
                // approved 800 and AmountDue 200 give 1000/100.
                cardResult.requestedAmount = MathUtils.div(
                    bigDecimal1.add(bigDecimal2),
                    BigDecimal(
                        "100"
                    )
                ).toString()
                cardResult.approvedAmount = MathUtils.div(bigDecimal1, BigDecimal("100")).toString()
                cardResult.amountDue = MathUtils.div(bigDecimal2, BigDecimal("100")).toString()
                cardResult.expDate = XmlParseUtils.parseXml(reportResponse?.ExtData, "ExpDate") ?: ""
                cardResult.idInPax = reportResponse?.RefNum
                cardResult.originReceiveData = GsonUtil.jsonToString(reportResponse)
            }
        }
        // Reached only after a response was read; the request slots are reset before the caller
        // sees the result.
        PayPAXUtils.resetRequest(posLink)
        // message is the response's ResultTxt, which may be null. success is false for any code
        // other than "000000", even if the terminal did reply.
        callBack.invoke(success, message, cardResult)
    }
}
