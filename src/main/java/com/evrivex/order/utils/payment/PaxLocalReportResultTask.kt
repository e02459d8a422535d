/*
 * Turns the outcome of a PAX PosLink ProcessTrans call into a CardResultBean and reports it
 * through the callback. run first checks the shared PayPAXUtils.isCancel flag, then the
 * ProcessTransResult code, and only on OK reads the response object held by the PosLink, copying
 * card data and converting cent amounts to decimal. Log records are uploaded through
 * payInfoLogDataExt along the way. Before each callback, PayPAXUtils.resetRequest is called on the
 * PosLink; the callback's last argument is 1 when ProcessTrans itself failed and 2 when a terminal
 * response was read.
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
* 处理PAX ProcessTrans的结果
 */
class PaxLocalReportResultTask(
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val ptr: ProcessTransResult?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val posLink: PosLink?,
    private val origAuthCode: String?,
    private val callBack: (success: Boolean, code: String?, msg: String?, cardResult: CardResultBean?, step: Int) -> Unit
) : Runnable {
    /**
     * Handles one ProcessTrans result; the bean is built first so that even the failure callback
     * carries the requested type, reference number and device identity.
     */
    override fun run() {
        var success: Boolean
        var resultCode: String? = ""
        var resultMsg: String? = ""
        // paymentPlatformType is fixed at 1, and a null device serial or IP becomes an empty
        // string until a response field overwrites the serial.
        val cardResult = CardResultBean(
            type,
            paymentPlatformType = 1,
            transId = ecrRefNum,
            cardDeviceSN = paymentDeviceSn ?: "",
            paymentDeviceIp = paymentDeviceIp ?: ""
        )
        LogUtil.d(
            "PayPAXUtils",
            "processTransResult:$type; isCancel:${PayPAXUtils.isCancel.toString()}; ${GsonUtil.jsonToString(ptr)}"
        )
        // A cancel ends the flow quietly: only the log is uploaded and isProcessing is cleared,
        // with no callback and no resetRequest, so the caller hears nothing from this task.
        if (PayPAXUtils.isCancel.get()) {

            payInfoLogDataExt?.note = "cancel"

            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            PayPAXUtils.isProcessing.set(false)
            return
        }
        //返回的不是OK,结束支付流程
        if (ptr?.Code != ProcessTransResult.ProcessTransResultCode.OK) {

            // A null ptr also lands here, since a null Code is not OK; the callback then gets null
            // code and message with step 1.
            PayPAXUtils.resetRequest(posLink)
            // The raw result JSON is kept on the bean so the failure details travel with the
            // callback and the uploaded log.
            cardResult.originReceiveData = GsonUtil.jsonToString(ptr)

            payInfoLogDataExt?.requestContent = ""
            payInfoLogDataExt?.note = "请求PAX接口失败"
            payInfoLogDataExt?.responseContent = cardResult.originReceiveData
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)


            callBack.invoke(false, ptr?.Code?.name, ptr?.Msg, cardResult, 1)
            return
        }
        // success stays false unless the response read below carries ResultCode "000000".
        success = false
        when (ReportResponse::class) {

            ReportResponse::class -> {
                posLink?.ReportResponse.let {
                    LogUtil.d("PayPAXUtils", "reportResponse:${type}; ${GsonUtil.jsonToString(it)}")
                    // Only the exact code "000000" counts as approved; the code and text are
                    // passed on unchanged either way.
                    success = "000000" == it?.ResultCode
                    resultCode = it?.ResultCode
                    resultMsg = it?.ResultTxt
                    payInfoLogDataExt?.requestContent = ""
                    payInfoLogDataExt?.note = "上一次支付结果查询回复"
                    payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(it)
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)

                    cardResult.authCode = it?.AuthCode
                    cardResult.cardType = it?.CardType
                    cardResult.cardLastNum = it?.BogusAccountNum
                    cardResult.cardFirstNum = it?.CardInfo?.CardBin
                    cardResult.aId = it?.ReportEmvTag?.Aid
                    // The serial from the response replaces the constructor value and is null when
                    // ReportTransInfo is absent.
                    cardResult.cardDeviceSN = it?.ReportTransInfo?.SN
                    cardResult.batchNum = it?.BatchNum
                    val approvedAmount = it?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                    val tip = XmlParseUtils.parseXml(it?.ExtData, "TipAmount")?.toDoubleOrNull()?.toInt() ?: 0
                    // Base is approved minus tip, floored at 0: approved 1250 with tip 200 gives
                    // 1050, i.e. 10.50 after dividing by 100; approved 100 with tip 300 gives 0
                    // while the tip stays 300.
                    val base = approvedAmount - tip
                    val baseAmount = if (base < 0) {
                        0
                    } else base
                    cardResult.baseAmount = MathUtils.div(BigDecimal(baseAmount.toString()), BigDecimal("100")).toString()
                    cardResult.tipAmount = MathUtils.div(BigDecimal(tip.toString()), BigDecimal("100")).toString()
                    // The terminal's PaymentType overrides the requested type for SALE and RETURN;
                    // any other value leaves the constructor's type in place.
                    when (it?.PaymentType) {
                        "SALE" -> {
                            cardResult.type = CardOperationTypeEnum.PAYMENT
                        }
                        "RETURN" -> {
                            cardResult.type = CardOperationTypeEnum.REFUND
                        }
                    }

                    // These amounts go straight from string to BigDecimal, unlike the int path
                    // above, so fractions are kept and a non-numeric value reaching the BigDecimal
                    // constructor throws instead of becoming 0.
                    val approveAmount = BigDecimal(CommonUtil.checkNull(it?.ApprovedAmount, "0"))
                    val amountDue = BigDecimal(
                        CommonUtil.checkNull(
                            XmlParseUtils.parseXml(
                                it?.ExtData,
                                "AmountDue"
                            ), "0"
                        )
                    )
                    // Requested amount is approved plus the AmountDue tag: approved 800 with 200
                    // still due gives 1000, which is 10.00 after dividing by 100.
                    val requestAmount = approveAmount.add(amountDue)
                    cardResult.requestedAmount = MathUtils.div(requestAmount, BigDecimal("100")).toString()
                    cardResult.approvedAmount = MathUtils.div(approveAmount, BigDecimal("100")).toString()
                    cardResult.amountDue = MathUtils.div(amountDue, BigDecimal("100")).toString()
                    cardResult.expDate = XmlParseUtils.parseXml(it?.ExtData, "ExpDate") ?: ""
                    cardResult.idInPax = it?.RefNum
                    cardResult.originReceiveData = GsonUtil.jsonToString(it)
                }
            }
            BatchResponse::class -> {
                posLink?.BatchResponse.let {
                    LogUtil.d("PayPAXUtils", "batchResponse:${type}; ${GsonUtil.jsonToString(it)}")
                    success = "000000" == it?.ResultCode
                    resultCode = it?.ResultCode
                    resultMsg = it?.ResultTxt
                    cardResult.authCode = it?.AuthCode
                    cardResult.mId = it?.MID
                    cardResult.batchNum = it?.BatchNum
                    cardResult.cardDeviceSN = paymentDeviceSn
                    cardResult.originReceiveData = GsonUtil.jsonToString(it)
                }
            }
            ManageResponse::class -> {
                posLink?.ManageResponse.let {
                    LogUtil.d("PayPAXUtils", "managerResponse:${type}; ${GsonUtil.jsonToString(it)}")
                    success = "000000" == it?.ResultCode
                    resultCode = it?.ResultCode
                    resultMsg = it?.ResultTxt
                    cardResult.cardDeviceSN = it?.SN
                    cardResult.originReceiveData = GsonUtil.jsonToString(it)
                }
            }
            PaymentResponse::class -> {
                posLink?.PaymentResponse.let {
                    LogUtil.d("PayPAXUtils", "paymentResponse:${type}; ${GsonUtil.jsonToString(it)}")
                    resultCode = it?.ResultCode
                    resultMsg = it?.ResultTxt
                    success = "000000" == resultCode

                    payInfoLogDataExt?.note = "发起pax请求后收到回复"
                    payInfoLogDataExt?.requestContent = ""
                    payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(it)
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)


                    cardResult.authCode = if (it?.AuthCode.isNullOrEmpty()) origAuthCode else it?.AuthCode
                    cardResult.cardType = it?.CardType
                    cardResult.cardLastNum = it?.BogusAccountNum
                    cardResult.cardFirstNum = it?.CardInfo?.CardBin
                    cardResult.aId = it?.PaymentEmvTag?.Aid
                    cardResult.cardDeviceSN = it?.PaymentTransInfo?.SN
                    if (listOf(CardOperationTypeEnum.PAYMENT, CardOperationTypeEnum.REFUND).contains(type)) {
                        val approvedAmount = it?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                        val tip = XmlParseUtils.parseXml(it?.ExtData, "TipAmount")?.toDoubleOrNull()?.toInt() ?: 0
                        val base = approvedAmount - tip
                        val baseAmount = if (base < 0) {
                            0
                        } else base
                        cardResult.baseAmount = MathUtils.div(BigDecimal(baseAmount.toString()), BigDecimal("100")).toString()
                        cardResult.tipAmount = MathUtils.div(BigDecimal(tip.toString()), BigDecimal("100")).toString()
                        cardResult.requestedAmount = MathUtils.div(BigDecimal(CommonUtil.checkNull(it?.RequestedAmount, "0")), BigDecimal("100")).toString()
                        cardResult.approvedAmount = MathUtils.div(BigDecimal(CommonUtil.checkNull(it?.ApprovedAmount, "0")), BigDecimal("100")).toString()
                        cardResult.amountDue = MathUtils.div(BigDecimal(CommonUtil.checkNull(XmlParseUtils.parseXml(it?.ExtData, "AmountDue"), "0")), BigDecimal("100")).toString()
                        cardResult.expDate = XmlParseUtils.parseXml(it?.ExtData, "ExpDate") ?: ""
                    }
                    cardResult.idInPax = it?.RefNum
                    cardResult.transTime = it?.Timestamp
                    cardResult.originReceiveData = GsonUtil.jsonToString(it)
                    LogUtil.d("PayPAXUtils", "cardResult:${type}; ${GsonUtil.jsonToString(cardResult)}")
                }

            }
            else -> {
            }
        }

        // The PosLink request is reset before the callback runs; step 2 tells the callback that a
        // terminal response was read and that success reflects its ResultCode.
        PayPAXUtils.resetRequest(posLink)
        callBack.invoke(success, resultCode, resultMsg, cardResult, 2)
    }
}
