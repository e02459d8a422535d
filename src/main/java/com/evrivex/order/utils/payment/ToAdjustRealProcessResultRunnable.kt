/*
 * Turns the outcome of a PosLink ProcessTrans call into a CardResultBean and reports it through
 * callBack. ToAdjustRealProcessRunnable creates it after ProcessTrans returns, passing the
 * ProcessTransResult and the same PosLink instance, and posts it with runUIThread. run then reads
 * the reply object that the PosLink holds. It shares the PayPAXUtils flags isCancel and
 * isProcessing with other code: a set cancel flag ends the run early, and isProcessing is cleared
 * before every return. Each path that is not cancelled resets the PosLink request, uploads a
 * TIP_ADJUST log and then calls callBack exactly once.
 */
package com.evrivex.order.utils.payment

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil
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
 * ptr is the outcome of ProcessTrans, and posLink is the instance that ran it, so its response
 * fields hold this transaction's reply; origAuthCode is used only when the device returns no auth
 * code of its own.
 */
class ToAdjustRealProcessResultRunnable(
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val ptr: ProcessTransResult?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val posLink: PosLink?,
    private val origAuthCode: String?,
    private val callBack: (Boolean, String?, String?, CardResultBean) -> Unit,
) : Runnable {
    override fun run() {
        // Starts from the caller's identifiers, with a null IP or serial number turned into an
        // empty string; the branch below overwrites cardDeviceSN with the serial the device
        // reports, which can be null.
        var cardResult = CardResultBean(
            type,
            paymentPlatformType = 1,
            transId = ecrRefNum,
            cardDeviceSN = paymentDeviceSn ?: "",
            paymentDeviceIp = paymentDeviceIp ?: ""
        )
        LogUtil.d("PayPAXUtils", "processTransResult:$type; isCancel:${PayPAXUtils.isCancel}; ${GsonUtil.jsonToString(ptr)}")
        // A cancelled operation returns here without calling callBack and without resetRequest, so
        // no CardResultBean is delivered for it; only the log note and the cleared isProcessing
        // flag remain.
        if (PayPAXUtils.isCancel.get()) {
            payInfoLogDataExt?.note = "cancel"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            PayPAXUtils.isProcessing.set(false)
            return
        }
        // A null ptr also takes this path, because null never equals OK;
        // ToAdjustRealProcessRunnable passes null when it has no PosLink.
        if (ptr?.Code != ProcessTransResult.ProcessTransResultCode.OK) {  // 交易处理失败,重置请求
            PayPAXUtils.resetRequest(posLink)
            // No device response object is read on this path, so the raw ProcessTransResult JSON
            // is stored both in the bean and as the log's response content.
            cardResult.originReceiveData = GsonUtil.jsonToString(ptr)
            payInfoLogDataExt?.requestContent = ""
            payInfoLogDataExt?.note = "请求PAX接口失败"
            payInfoLogDataExt?.responseContent = cardResult.originReceiveData
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            // resultType 1 marks a failure before any device reply was parsed; the success path
            // sends 2.
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.TIP_ADJUST,
                    hashMapOf(
                        "msg" to (ptr?.Msg.toString()),
                        "cardResult" to GsonUtil.jsonToString(cardResult).toString(),
                        "success" to false.toString(),
                        "code" to (ptr?.Code?.name.toString()),
                        "resultType" to 1.toString()
                    )
                )
            )
            PayPAXUtils.isProcessing.set(false)
            // Code and message come from the ProcessTransResult itself, and cardResult carries
            // only the caller's identifiers and the raw JSON.
            this.callBack(false, ptr?.Code?.name, ptr?.Msg, cardResult)
        } else {
            // These are the defaults if no branch assigns them; resultStatus becomes true only for
            // the ResultCode "000000".
            var resultStatus = false
            var code: String? = ""
            var message: String? = ""
            // Which branch runs is fixed by this literal class subject and does not depend on type
            // or on which request was sent.
            when (PaymentResponse::class) {
                PaymentResponse::class -> {  // 支付
                    val paymentResponse = posLink?.PaymentResponse
                    LogUtil.d("PayPAXUtils", "paymentResponse:$type; ${GsonUtil.jsonToString(paymentResponse)}")

                    payInfoLogDataExt?.note = "发起pax请求后收到回复"
                    payInfoLogDataExt?.requestContent = ""
                    payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(paymentResponse)
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    code = paymentResponse?.ResultCode
                    message = paymentResponse?.ResultTxt
                    // Only the exact string "000000" counts as approved; a null ResultCode gives
                    // false instead of throwing.
                    resultStatus = "000000" == code
                    val authCode = origAuthCode
                    // A non-empty device auth code is used; otherwise the caller's origAuthCode is
                    // kept, so a reply with AuthCode "" yields origAuthCode.
                    cardResult.authCode =
                        if (paymentResponse?.AuthCode.isNullOrEmpty()) authCode else paymentResponse?.AuthCode
                    cardResult.cardType = paymentResponse?.CardType
                    cardResult.cardLastNum = paymentResponse?.BogusAccountNum
                    cardResult.cardFirstNum = paymentResponse?.CardInfo?.CardBin
                    cardResult.aId = paymentResponse?.PaymentEmvTag?.Aid
                    cardResult.cardDeviceSN =
                        paymentResponse?.PaymentTransInfo?.SN
                    // Amount fields are filled only for PAYMENT and REFUND; for any other type
                    // they keep whatever CardResultBean sets when it is built.
                    if (listOf(
                            CardOperationTypeEnum.PAYMENT,
                            CardOperationTypeEnum.REFUND
                        ).contains(type)
                    ) {
                        val approvedAmount =
                            paymentResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                        // TipAmount is read from the ExtData XML rather than from a field of its
                        // own, with the same fallback to 0.
                        val tipAmount =
                            (XmlParseUtils.parseXml(
                                paymentResponse?.ExtData,
                                "TipAmount"
                            ))?.toDoubleOrNull()?.toInt() ?: 0
                        // The base is the approved amount minus the tip, floored at 0: approved
                        // 1250 with tip 200 gives 1050, while tip 300 on approved 100 gives 0
                        // instead of -200.
                        val baseAmount = (approvedAmount - tipAmount).let {
                            if (it < 0) 0 else it
                        }
                        // Cents are turned into currency units by dividing by 100 through
                        // MathUtils.div, so 1050 becomes a value of 10.5; the exact string form
                        // depends on the scale that MathUtils.div uses.
                        cardResult.baseAmount = MathUtils.div(
                            BigDecimal(baseAmount.toString()), BigDecimal("100")
                        ).toString()
                        cardResult.tipAmount = MathUtils.div(
                            BigDecimal(tipAmount.toString()), BigDecimal("100")
                        ).toString()
                        // Unlike base and tip, the requested and approved amounts pass the raw
                        // string to BigDecimal, so a fractional string keeps its fraction, and a
                        // string the constructor cannot parse throws NumberFormatException.
                        cardResult.requestedAmount = MathUtils.div(
                            BigDecimal(CommonUtil.checkNull(paymentResponse?.RequestedAmount, "0")),
                            BigDecimal("100")
                        ).toString()
                        cardResult.approvedAmount = MathUtils.div(
                            BigDecimal(CommonUtil.checkNull(paymentResponse?.ApprovedAmount, "0")),
                            BigDecimal("100")
                        ).toString()
                        // AmountDue also comes from ExtData, and "0" is used when the tag is
                        // absent.
                        cardResult.amountDue = MathUtils.div(
                            BigDecimal(
                                CommonUtil.checkNull(
                                    (XmlParseUtils.parseXml(
                                        paymentResponse?.ExtData,
                                        "AmountDue"
                                    )),
                                    "0"
                                )
                            ),
                            BigDecimal("100")
                        ).toString()
                        // A missing ExpDate tag becomes an empty string rather than null.
                        cardResult.expDate = XmlParseUtils.parseXml(
                            paymentResponse?.ExtData,
                            "ExpDate"
                        ) ?: ""
                    }
                    // These three fields are set whatever the type, outside the PAYMENT and REFUND
                    // block.
                    cardResult.idInPax = paymentResponse?.RefNum
                    cardResult.transTime = paymentResponse?.Timestamp
                    cardResult.originReceiveData = GsonUtil.jsonToString(paymentResponse)
                    LogUtil.d("PayPAXUtils", "cardResult:$type; ${GsonUtil.jsonToString(cardResult)}")
                }
                BatchResponse::class -> {  //结算
                    val batchResponse = posLink?.BatchResponse
                    LogUtil.d("PayPAXUtils", "batchResponse:$type; ${GsonUtil.jsonToString(batchResponse)}")

                    code = batchResponse?.ResultCode
                    message = batchResponse?.ResultTxt
                    resultStatus = "000000" == code
                    cardResult.authCode = batchResponse?.AuthCode
                    cardResult.mId = batchResponse?.MID
                    cardResult.batchNum = batchResponse?.BatchNum
                    cardResult.cardDeviceSN = paymentDeviceSn
                    cardResult.originReceiveData = GsonUtil.jsonToString(batchResponse)
                }
                ManageResponse::class -> {  // 管理
                    val manageResponse = posLink?.ManageResponse
                    LogUtil.d("PayPAXUtils", "managerResponse:$type; ${GsonUtil.jsonToString(manageResponse)}")
                    code = manageResponse?.ResultCode
                    message = manageResponse?.ResultTxt
                    resultStatus = "000000" == code
                    cardResult.cardDeviceSN = manageResponse?.SN
                    cardResult.originReceiveData = GsonUtil.jsonToString(manageResponse)
                }
                ReportResponse::class -> {   // 上次支付查询
                    val reportResponse = posLink?.ReportResponse
                    LogUtil.d("PayPAXUtils", "reportResponse:$type; ${GsonUtil.jsonToString(reportResponse)}")

                    code = reportResponse?.ResultCode
                    message = reportResponse?.ResultTxt
                    resultStatus = "000000" == code

                    payInfoLogDataExt?.requestContent = ""
                    payInfoLogDataExt?.note = "上一次支付结果查询回复"
                    payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(reportResponse)
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    cardResult.authCode = reportResponse?.AuthCode
                    cardResult.cardType =
                        reportResponse?.CardType
                    cardResult.cardLastNum = reportResponse?.BogusAccountNum
                    cardResult.cardFirstNum = reportResponse?.CardInfo?.CardBin
                    cardResult.aId = reportResponse?.ReportEmvTag?.Aid
                    cardResult.cardDeviceSN = reportResponse?.ReportTransInfo?.SN
                    cardResult.batchNum = reportResponse?.BatchNum
                    val approvedAmount =
                        reportResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                    val tipAmount =
                        (XmlParseUtils.parseXml(
                            reportResponse?.ExtData,
                            "TipAmount"
                        ))?.toDoubleOrNull()?.toInt() ?: 0
                    val baseAmount = (approvedAmount - tipAmount).let {
                        if (it < 0) 0 else it
                    }
                    cardResult.baseAmount = MathUtils.div(
                        BigDecimal(baseAmount.toString()), BigDecimal("100")
                    ).toString()
                    cardResult.tipAmount = MathUtils.div(
                        BigDecimal(tipAmount.toString()), BigDecimal("100")
                    ).toString()
                    // Maps the reported PaymentType onto the bean's type; any other value leaves
                    // the type that was passed in.
                    when (reportResponse?.PaymentType) {
                        "SALE" -> {
                            cardResult.type = CardOperationTypeEnum.PAYMENT
                        }

                        "RETURN" -> {
                            cardResult.type = CardOperationTypeEnum.REFUND
                        }
                    }
                    val approvedBigDecimal =
                        BigDecimal(CommonUtil.checkNull(reportResponse?.ApprovedAmount, "0"))
                    val dueBigDecimal = BigDecimal(
                        CommonUtil.checkNull(
                            XmlParseUtils.parseXml(
                                reportResponse?.ExtData,
                                "AmountDue"
                            ),
                            "0"
                        )
                    )
                    // Here the requested amount is rebuilt as approved plus amount due, so 800
                    // approved and 200 due give 1000 cents before the division by 100.
                    cardResult.requestedAmount =
                        MathUtils.div(approvedBigDecimal.add(dueBigDecimal), BigDecimal("100"))
                            .toString()
                    cardResult.approvedAmount =
                        MathUtils.div(approvedBigDecimal, BigDecimal("100")).toString()
                    cardResult.amountDue = MathUtils.div(dueBigDecimal, BigDecimal("100")).toString()
                    cardResult.expDate = XmlParseUtils.parseXml(
                        reportResponse?.ExtData,
                        "ExpDate"
                    ) ?: ""
                    cardResult.idInPax = reportResponse?.RefNum
                    cardResult.originReceiveData = GsonUtil.jsonToString(reportResponse)
                }
            }
            // Called only after every response field needed above has been copied out of posLink.
            PayPAXUtils.resetRequest(posLink)
            // resultType 2 marks that the device replied, and success follows resultStatus, so a
            // declined reply is logged with resultType 2 and success false.
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.TIP_ADJUST,
                    hashMapOf(
                        "msg" to message.toString(),
                        "cardResult" to GsonUtil.jsonToString(cardResult).toString(),
                        "success" to resultStatus.toString(),
                        "code" to code.toString(),
                        "resultType" to 2.toString()
                    )
                )
            )
            // Cleared before the callback, so code run from callBack sees no operation in
            // progress.
            PayPAXUtils.isProcessing.set(false)
            // The callback receives the device's ResultCode and ResultTxt, unlike the failure
            // path, which passes the ProcessTransResult code and message.
            this.callBack(resultStatus, code, message, cardResult)
        }
    }
}
