/*
 * Turns the result of a finished PosLink request into a CardResultBean and hands it to callBack.
 * run first checks PayPAXUtils.isCancel, then the ProcessTransResult passed in as ptr. Only when
 * ptr is OK does it read the response object held by posLink and copy its result code, card
 * details and amounts into the bean. On the error and OK paths it calls PayPAXUtils.resetRequest
 * on posLink, clears the shared isProcessing flag and invokes callBack once; the cancel path
 * clears the flag and returns without calling back.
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
 * posLink must be the instance that produced ptr, because the response is read from posLink's
 * fields rather than passed in. origAuthCode is used only when the response carries no auth code,
 * and a null paymentDeviceIp or paymentDeviceSn becomes an empty string in the bean.
 */
class PayPAXUtilsVoidRunnable(
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val ptr: ProcessTransResult?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val posLink: PosLink,
    private val origAuthCode: String?,
    private val callBack: (success: Boolean, code: String?, msg: String?, cardResult: CardResultBean?) -> Unit
) : Runnable {
    override fun run() {
        // success turns true only when a response's ResultCode equals "000000". code and msg start
        // empty, but every path that calls callBack reassigns them.
        var success = false
        var code: String? = ""
        var msg: String? = ""

        /**
         * 请求回来的结果
         */
        val cardResult = CardResultBean(
            type = type,
            paymentPlatformType = 1,
            transId = ecrRefNum,
            paymentDeviceIp = paymentDeviceIp ?: "",
            cardDeviceSN = paymentDeviceSn ?: "",

            )
        LogUtil.d(
            "PayPAXUtils",
            "processTransResult:$type; isCancel:" + PayPAXUtils.isCancel.toString() + "; " + GsonUtil.jsonToString(
                ptr
            )
        )

        // A cancelled request is logged as "cancel" and clears isProcessing. It then returns
        // before resetRequest and before callBack, so the caller receives no result from this run.
        if (PayPAXUtils.isCancel.get()) {
            //已取消支付
            payInfoLogDataExt?.note = "cancel"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            PayPAXUtils.isProcessing.set(false)
            return
        }

        // A null ptr also takes this path, since its Code is then null and differs from OK; code
        // and msg then end up null.
        if (ptr?.Code != ProcessTransResult.ProcessTransResultCode.OK) {
            //响应错误

            PayPAXUtils.resetRequest(posLink)

            // The whole ProcessTransResult is serialized into originReceiveData, and the same text
            // becomes the log's responseContent.
            cardResult.originReceiveData = GsonUtil.jsonToString(ptr)
            payInfoLogDataExt?.requestContent = ""
            payInfoLogDataExt?.note = "请求PAX接口失败"
            payInfoLogDataExt?.responseContent = cardResult.originReceiveData
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)

            // Here code is the name of a ProcessTransResultCode constant rather than a terminal
            // ResultCode. An enum name cannot start with a digit, so it never equals "000000".
            code = ptr?.Code?.name
            msg = ptr?.Msg

            PayPAXUtils.isProcessing.set(false)
            callBack(success, code, msg, cardResult);
            return
        } else {
            //响应正常，作废交易读取的响应类型
            val responseClass: KClass<*> = PaymentResponse::class
            // responseClass is fixed to PaymentResponse::class just above, so this when takes the
            // PaymentResponse branch.
            when (responseClass) {
                PaymentResponse::class -> {
                    // Every read below uses ?., so a null PaymentResponse leaves code null,
                    // success false and most bean fields null, with authCode taken from
                    // origAuthCode.
                    val paymentResponse = posLink.PaymentResponse

                    LogUtil.d(
                        "PayPAXUtils",
                        "paymentResponse:$type; " + GsonUtil.jsonToString(
                            paymentResponse
                        )
                    )
                    payInfoLogDataExt?.note = "发起pax请求后收到回复"
                    payInfoLogDataExt?.requestContent = ""
                    payInfoLogDataExt?.responseContent =
                        GsonUtil.jsonToString(paymentResponse)
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)

                    // ResultCode and ResultTxt from the terminal replace code and msg. Only
                    // "000000" counts as success, so any other code, including an empty one, is a
                    // failure.
                    code = paymentResponse?.ResultCode
                    msg = paymentResponse?.ResultTxt
                    success = ("000000" == code)

                    // An empty AuthCode is treated like a missing one; for example, a reply with
                    // AuthCode "" keeps origAuthCode.
                    cardResult.authCode =
                        if (paymentResponse?.AuthCode.isNullOrEmpty()) origAuthCode else paymentResponse?.AuthCode
                    cardResult.cardType = paymentResponse?.CardType
                    cardResult.cardLastNum = paymentResponse?.BogusAccountNum
                    cardResult.cardFirstNum = paymentResponse?.CardInfo?.CardBin
                    cardResult.aId = paymentResponse?.PaymentEmvTag?.Aid
                    // This replaces the serial set from paymentDeviceSn at construction, with null
                    // when the reply has no PaymentTransInfo.
                    cardResult.cardDeviceSN = paymentResponse?.PaymentTransInfo?.SN

                    // Amounts are filled only for PAYMENT and REFUND. Other operation types keep
                    // whatever defaults CardResultBean gives these fields.
                    if (mutableListOf<CardOperationTypeEnum?>(
                            CardOperationTypeEnum.PAYMENT, CardOperationTypeEnum.REFUND
                        ).contains(type)
                    ) {
                        // The approved amount is parsed as a double and truncated to Int. A
                        // missing or non-numeric value becomes 0, and a string such as "12.7"
                        // becomes 12.
                        val totalAmount =
                            paymentResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt()
                                ?: 0
                        // TipAmount is looked up in the ExtData text through XmlParseUtils and
                        // gets the same parsing, defaulting to 0.
                        val tipAmount =
                            XmlParseUtils.parseXml(paymentResponse?.ExtData, "TipAmount")
                                ?.toDoubleOrNull()
                                ?.toInt() ?: 0
                        // Base is approved minus tip, floored at 0. Approved 1250 and tip 200 give
                        // 1050, while approved 500 with tip 800 gives 0 instead of -300.
                        var baseAmount = totalAmount - tipAmount
                        if (baseAmount < 0) {
                            baseAmount = 0
                        }
                        // Base and tip are divided by 100 through MathUtils.div, so 1050 is
                        // reported as a decimal equal to 10.5. The exact string depends on the
                        // scale MathUtils.div returns.
                        cardResult.baseAmount =
                            MathUtils.div(BigDecimal("$baseAmount"), BigDecimal("100")).toString()
                        cardResult.tipAmount =
                            MathUtils.div(BigDecimal("$tipAmount"), BigDecimal("100")).toString()

                        // Requested and approved amounts go from the raw strings into BigDecimal
                        // rather than reusing the truncated Int, so fractional parts survive here.
                        // "0" is passed to CommonUtil.checkNull as the fallback.
                        cardResult.requestedAmount =
                            MathUtils.div(
                                BigDecimal(
                                    CommonUtil.checkNull(
                                        paymentResponse?.RequestedAmount,
                                        "0"
                                    )
                                ),
                                BigDecimal("100")
                            ).toString()
                        cardResult.approvedAmount =
                            MathUtils.div(
                                BigDecimal(
                                    CommonUtil.checkNull(
                                        paymentResponse?.ApprovedAmount,
                                        "0"
                                    )
                                ),
                                BigDecimal("100")
                            ).toString()
                        // AmountDue comes from ExtData like TipAmount and is divided by 100 the
                        // same way.
                        cardResult.amountDue =
                            MathUtils.div(
                                BigDecimal(
                                    CommonUtil.checkNull(
                                        XmlParseUtils.parseXml(
                                            paymentResponse?.ExtData,
                                            "AmountDue"
                                        ), "0"
                                    )
                                ),
                                BigDecimal("100")
                            ).toString()
                        // A missing ExpDate is stored as an empty string rather than null.
                        cardResult.expDate =
                            XmlParseUtils.parseXml(paymentResponse?.ExtData, "ExpDate") ?: ""
                    }
                    // Reference number, timestamp and the serialized response are set for every
                    // type, outside the PAYMENT/REFUND check.
                    cardResult.idInPax = paymentResponse?.RefNum
                    cardResult.transTime = paymentResponse?.Timestamp
                    cardResult.originReceiveData = GsonUtil.jsonToString(paymentResponse)

                    LogUtil.d(
                        "PayPAXUtils",
                        "cardResult:$type; " + GsonUtil.jsonToString(
                            cardResult
                        )
                    )
                }
                BatchResponse::class -> {
                    val batchResponse = posLink.BatchResponse

                    LogUtil.d(
                        "PayPAXUtils",
                        "batchResponse:$type; " + GsonUtil.jsonToString(
                            batchResponse
                        )
                    )
                    code = batchResponse?.ResultCode
                    msg = batchResponse?.ResultTxt
                    success = ("000000" == code)

                    cardResult.cardDeviceSN = paymentDeviceSn
                    cardResult.authCode = batchResponse?.AuthCode
                    cardResult.mId = batchResponse?.MID
                    cardResult.batchNum = batchResponse?.BatchNum
                    cardResult.originReceiveData = GsonUtil.jsonToString(batchResponse)
                }
                ManageResponse::class -> {
                    val manageResponse = posLink.ManageResponse

                    LogUtil.d(
                        "PayPAXUtils",
                        "managerResponse:$type; " + GsonUtil.jsonToString(
                            manageResponse
                        )
                    )

                    code = manageResponse?.ResultCode
                    msg = manageResponse?.ResultTxt
                    success = ("000000" == code)

                    cardResult.cardDeviceSN = manageResponse?.SN
                    cardResult.originReceiveData = GsonUtil.jsonToString(manageResponse)

                }
                ReportResponse::class -> {
                    val reportResponse = posLink.ReportResponse

                    LogUtil.d(
                        "PayPAXUtils",
                        "reportResponse:$type; " + GsonUtil.jsonToString(
                            reportResponse
                        )
                    )

                    code = reportResponse?.ResultCode
                    msg = reportResponse?.ResultTxt
                    success = ("000000" == code)

                    payInfoLogDataExt?.requestContent = ""
                    payInfoLogDataExt?.note = "上一次支付结果查询回复"
                    payInfoLogDataExt?.responseContent =
                        GsonUtil.jsonToString(reportResponse)
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)

                    cardResult.authCode = reportResponse?.AuthCode
                    cardResult.cardType = reportResponse?.CardType
                    cardResult.cardLastNum = reportResponse?.BogusAccountNum
                    cardResult.cardFirstNum = reportResponse?.CardInfo?.CardBin
                    cardResult.aId = reportResponse?.ReportEmvTag?.Aid
                    cardResult.cardDeviceSN = reportResponse?.ReportTransInfo?.SN

                    cardResult.batchNum = reportResponse?.BatchNum

                    val totalAmount =
                        reportResponse?.ApprovedAmount?.toDoubleOrNull()
                            ?.toInt() ?: 0
                    val tipAmount =
                        XmlParseUtils.parseXml(reportResponse?.ExtData, "TipAmount")
                            ?.toDoubleOrNull()
                            ?.toInt() ?: 0
                    var baseAmount = totalAmount - tipAmount
                    if (baseAmount < 0) {
                        baseAmount = 0
                    }

                    cardResult.baseAmount =
                        MathUtils.div(BigDecimal("$baseAmount"), BigDecimal("100")).toString()
                    cardResult.tipAmount =
                        MathUtils.div(BigDecimal("$tipAmount"), BigDecimal("100")).toString()

                    val paymentType = reportResponse?.PaymentType
                    if ("SALE" == paymentType) {
                        cardResult.type = CardOperationTypeEnum.PAYMENT
                    } else if ("RETURN" == paymentType) {
                        cardResult.type = CardOperationTypeEnum.REFUND
                    }
                    val ApprovedAmount =
                        BigDecimal(CommonUtil.checkNull(reportResponse?.ApprovedAmount, "0"))
                    val AmountDue =
                        BigDecimal(
                            CommonUtil.checkNull(
                                XmlParseUtils.parseXml(
                                    reportResponse?.ExtData,
                                    "AmountDue"
                                ), "0"
                            )
                        )

                    cardResult.requestedAmount =
                        MathUtils.div(ApprovedAmount.add(AmountDue), BigDecimal("100")).toString()
                    cardResult.approvedAmount =
                        MathUtils.div(ApprovedAmount, BigDecimal("100")).toString()
                    cardResult.amountDue =
                        MathUtils.div(AmountDue, BigDecimal("100")).toString()

                    cardResult.expDate =
                        XmlParseUtils.parseXml(reportResponse?.ExtData, "ExpDate") ?: ""

                    cardResult.idInPax = reportResponse?.RefNum
                    cardResult.originReceiveData = GsonUtil.jsonToString(reportResponse)
                }
            }
        }

        // The OK path resets posLink, clears isProcessing and only then calls callBack, so code
        // run from callBack already sees isProcessing as false. The error path above follows the
        // same order.
        PayPAXUtils.resetRequest(posLink)
        PayPAXUtils.isProcessing.set(false)
        callBack(success, code, msg, cardResult);

    }
}
