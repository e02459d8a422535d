/*
 * Reads the outcome of a POSLink ProcessTrans call for a refund, fills a CardResultBean from the
 * typed response held on posLink, and passes it to errorData. A cancelled session stops early. A
 * failed ProcessTransResult is settled by a local detail report lookup, whose answer flows through
 * PayPAXRealRefundErrorCallback. Otherwise the response fields are copied, and PayPAXUtils state
 * is cleared before errorData runs. The task must run after ProcessTrans has returned, since it
 * reads the responses already stored on posLink.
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

//处理POSLink返回结果
class PayPAXRealRefundResultTask(
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val cardOperationType: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val ptr: ProcessTransResult?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val posLink: PosLink,
    private val authCode: String?,
    private val ecrRefNumInlined: String?,
    private val errorTransKeyInlined: String?,
    private val errorData: (isSuccess: Boolean, errorCode: String?, errorMessage: String?, cardResult: CardResultBean?) -> Unit,
) : Runnable {
    /**
     * respCode and respMsg start empty and isSuccess starts false, so a branch that sets none of
     * them reports a failure with empty code and message.
     */
    override fun run() {
        var respMsg: String? = ""
        var isSuccess = false
        var respCode: String? = ""
        val ipAddress = paymentDeviceIp ?: ""
        val resultSn = paymentDeviceSn ?: ""
        // The bean starts with the requested type, the literal 1, ecrRefNum, and the device SN and
        // IP, with null SN or IP turned into empty strings. The branches below may overwrite
        // these, including cardDeviceSN.
        val cardResultBean = CardResultBean(
            this.cardOperationType,
            1,
            ecrRefNum,
            cardDeviceSN = resultSn,
            paymentDeviceIp = ipAddress
        )
        LogUtil.d("PayPAXUtils","processTransResult:$cardOperationType; isCancel:${PayPAXUtils.isCancel}; ${GsonUtil.jsonToString(ptr)}")
        // When the shared cancel flag is set, only the log note is uploaded and isProcessing is
        // cleared. errorData is not called, and the errorTransMap entry is kept.
        if (PayPAXUtils.isCancel.get()) {
            payInfoLogDataExt?.note = "cancel"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            PayPAXUtils.isProcessing.set(false)
            return
        }
        // A null ptr also counts as not OK. The request is reset, the raw result is logged, and
        // the outcome comes from the local report for ecrRefNumInlined instead of from this
        // result.
        if (ptr?.Code != ProcessTransResult.ProcessTransResultCode.OK) {
            PayPAXUtils.resetRequest(posLink)
            cardResultBean.originReceiveData = GsonUtil.jsonToString(ptr)
            payInfoLogDataExt?.requestContent = ""
            payInfoLogDataExt?.note = "请求PAX接口失败"
            payInfoLogDataExt?.responseContent = cardResultBean.originReceiveData
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            val errorCode = ptr?.Code?.name
            val errorMessage = ptr?.Msg

            // The callback clears isProcessing and calls errorData once the lookup answers, so
            // this path returns without touching them.
            PayPAXUtils.getLocalDetailReportByECRRefNum(ecrRefNumInlined,  null,
                PayPAXRealRefundErrorCallback(errorTransKeyInlined  , errorData)
            )
            return
        }
        //按期望的响应类型解析结果
        val responseClass: KClass<*> = PaymentResponse::class
        when (responseClass) {
            PaymentResponse::class -> {
                val paymentResponse = posLink.PaymentResponse
                LogUtil.d("PayPAXUtils","paymentResponse:$cardOperationType; ${GsonUtil.jsonToString(paymentResponse)}")
                payInfoLogDataExt?.note = "发起pax请求后收到回复"
                payInfoLogDataExt?.requestContent = ""
                payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(paymentResponse)
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                respCode = paymentResponse?.ResultCode
                respMsg = paymentResponse?.ResultTxt
                // Success requires the exact ResultCode "000000"; a null code counts as failure.
                isSuccess = "000000" == respCode
                //响应中没有授权码时使用原交易授权码
                cardResultBean.authCode = if (paymentResponse?.AuthCode.isNullOrEmpty()) {
                    authCode
                } else {
                    paymentResponse?.AuthCode
                }
                cardResultBean.cardType = paymentResponse?.CardType
                cardResultBean.cardLastNum = paymentResponse?.BogusAccountNum
                cardResultBean.cardFirstNum = paymentResponse?.CardInfo?.CardBin
                cardResultBean.aId = paymentResponse?.PaymentEmvTag?.Aid
                cardResultBean.cardDeviceSN = paymentResponse?.PaymentTransInfo?.SN
                // Amount and expiry fields are filled only for PAYMENT and REFUND operations;
                // other types leave them unset here.
                if (listOf(
                        CardOperationTypeEnum.PAYMENT,
                        CardOperationTypeEnum.REFUND
                    ).contains(cardOperationType)
                ) {
                    val baseAmountInt =
                        paymentResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                    val tipAmountS = XmlParseUtils.parseXml(paymentResponse?.ExtData, "TipAmount")
                    val tipAmountInt = tipAmountS?.toDoubleOrNull()?.toInt() ?: 0
                    // The base is clamped at 0 when the tip exceeds the approved amount, e.g.
                    // approved 100 with tip 150.
                    var baseAmount = baseAmountInt - tipAmountInt
                    if (baseAmount < 0) {
                        baseAmount = 0
                    }
                    cardResultBean.baseAmount =
                        MathUtils.div(BigDecimal(baseAmount.toString()), BigDecimal("100"))
                            .toString()
                    cardResultBean.tipAmount =
                        MathUtils.div(BigDecimal(tipAmountInt.toString()), BigDecimal("100"))
                            .toString()

                    // These strings go to the BigDecimal constructor, which throws
                    // NumberFormatException on non-numeric text. The base and tip above fall back
                    // to 0 in that case instead.
                    cardResultBean.requestedAmount = MathUtils.div(
                        BigDecimal(
                            CommonUtil.checkNull(
                                paymentResponse?.RequestedAmount,
                                "0"
                            )
                        ),
                        BigDecimal("100")
                    ).toString()
                    cardResultBean.approvedAmount = MathUtils.div(
                        BigDecimal(
                            CommonUtil.checkNull(
                                paymentResponse?.ApprovedAmount,
                                "0"
                            )
                        ),
                        BigDecimal("100")
                    ).toString()
                    cardResultBean.amountDue = MathUtils.div(
                        BigDecimal(
                            CommonUtil.checkNull(
                                XmlParseUtils.parseXml(
                                    paymentResponse?.ExtData,
                                    "AmountDue"
                                ), "0"
                            )
                        ), BigDecimal("100")
                    ).toString()
                    // A missing ExpDate tag is stored as an empty string rather than null.
                    cardResultBean.expDate =
                         XmlParseUtils.parseXml(paymentResponse?.ExtData, "ExpDate") ?: ""

                }
                // RefNum, Timestamp and the serialized response are copied for every operation
                // type, not only payments and refunds.
                cardResultBean.idInPax = paymentResponse?.RefNum
                cardResultBean.transTime = paymentResponse?.Timestamp
                cardResultBean.originReceiveData = GsonUtil.jsonToString(paymentResponse)
                LogUtil.d("PayPAXUtils","cardResult:$cardOperationType; ${GsonUtil.jsonToString(cardResultBean)}")
            }

            // Batch results supply no card or amount data, and the device SN comes from the
            // constructor value, not from the response.
            BatchResponse::class -> {
                val batchResponse = posLink.BatchResponse
                LogUtil.d("PayPAXUtils","batchResponse:$cardOperationType; ${GsonUtil.jsonToString(batchResponse)}")
                respCode = batchResponse?.ResultCode
                respMsg = batchResponse?.ResultTxt
                isSuccess = "000000" == respCode
                cardResultBean.authCode = batchResponse?.AuthCode
                cardResultBean.mId = batchResponse?.MID
                cardResultBean.batchNum = batchResponse?.BatchNum
                cardResultBean.cardDeviceSN = paymentDeviceSn
                cardResultBean.originReceiveData = GsonUtil.jsonToString(batchResponse)
            }

            // Manage results supply only the result code and text, the device SN and the raw data.
            ManageResponse::class -> {
                val manageResponse = posLink.ManageResponse
                LogUtil.d("PayPAXUtils","managerResponse:$cardOperationType; ${GsonUtil.jsonToString(manageResponse)}")
                respCode = manageResponse?.ResultCode
                respMsg = manageResponse?.ResultTxt
                isSuccess = ("000000" == respCode)
                cardResultBean.cardDeviceSN = manageResponse?.SN
                cardResultBean.originReceiveData = GsonUtil.jsonToString(manageResponse)
            }

            // Card, batch and amount fields are filled for every operation type here, with no
            // PAYMENT or REFUND check.
            ReportResponse::class -> {
                val reportResponse = posLink.ReportResponse
                LogUtil.d("PayPAXUtils","reportResponse:$cardOperationType; ${GsonUtil.jsonToString(reportResponse)}")
                respCode = reportResponse?.ResultCode
                respMsg = reportResponse?.ResultTxt
                isSuccess = "000000" == respCode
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
                // This uses the same base and tip derivation as the payment branch, including the
                // clamp at 0.
                val baseAmountInt = reportResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                val tipAmountS = XmlParseUtils.parseXml(reportResponse?.ExtData, "TipAmount")
                val tipAmountInt = tipAmountS?.toDoubleOrNull()?.toInt() ?: 0
                var baseAmount = baseAmountInt - tipAmountInt
                if (baseAmount < 0) {
                    baseAmount = 0
                }
                cardResultBean.baseAmount =
                    MathUtils.div(BigDecimal(baseAmount.toString()), BigDecimal("100")).toString()
                cardResultBean.tipAmount =
                    MathUtils.div(BigDecimal(tipAmountInt.toString()), BigDecimal("100")).toString()
                        .toString()
                // The report's PaymentType overrides the bean type: "SALE" becomes PAYMENT and
                // "RETURN" becomes REFUND. Any other value keeps the constructor type.
                when (reportResponse?.PaymentType) {
                    "SALE" -> cardResultBean.type =
                        CardOperationTypeEnum.PAYMENT

                    "RETURN" -> cardResultBean.type =
                        CardOperationTypeEnum.REFUND

                }
                val approvedAmount =
                    BigDecimal(CommonUtil.checkNull(reportResponse?.ApprovedAmount, "0"))
                val amountDue = BigDecimal(
                    CommonUtil.checkNull(
                        XmlParseUtils.parseXml(
                            reportResponse?.ExtData,
                            "AmountDue"
                        ), "0"
                    )
                )
                // The requested amount is rebuilt as approved plus amount due, e.g. 800 plus 200
                // gives 1000, then divided by 100.
                cardResultBean.requestedAmount =
                    MathUtils.div(approvedAmount.add(amountDue), BigDecimal("100")).toString()
                cardResultBean.approvedAmount =
                    MathUtils.div(approvedAmount, BigDecimal("100")).toString()
                cardResultBean.amountDue = MathUtils.div(amountDue, BigDecimal("100")).toString()
                cardResultBean.expDate =
                    XmlParseUtils.parseXml(reportResponse?.ExtData, "ExpDate") ?: ""

                cardResultBean.idInPax = reportResponse?.RefNum
                cardResultBean.originReceiveData = GsonUtil.jsonToString(reportResponse)
            }

            else -> {
                isSuccess = false
            }
        }

        // After any branch, the request is reset, the errorTransMap entry is removed and
        // isProcessing is cleared. This happens before errorData runs, so code in the callback
        // sees the flag as false.
        PayPAXUtils.resetRequest(posLink)
        PayPAXUtils.errorTransMap.remove(errorTransKeyInlined)
        PayPAXUtils.isProcessing.set(false)
        // errorData receives the success flag, the raw code and message, and the filled bean, even
        // when isSuccess is false.
        errorData.invoke(isSuccess, respCode, respMsg, cardResultBean)
    }
}
