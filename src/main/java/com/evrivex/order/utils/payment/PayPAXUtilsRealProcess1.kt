/*
 * Runs one PAX POSLink transaction on a worker thread and hands the parsed outcome to a callback
 * on the UI thread. run copies the request objects from the request data onto the shared PosLink
 * and calls ProcessTrans. It then posts a Runnable that builds a CardResultBean, checks the shared
 * cancel flag in PayPAXUtils and branches on the transport result. A failed transport call reports
 * step 1. Otherwise the response type is picked from the first non-null request, its fields are
 * copied into the bean, and the callback fires with step 2. PayPAXUtils.resetRequest is called on
 * the PosLink before either callback, but not on the cancel path.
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
import com.pax.poslink.PosLink
import com.pax.poslink.ProcessTransResult
import java.math.BigDecimal
import kotlin.reflect.KClass

/**
 * One instance carries everything for a single transaction. callBack receives the success flag, a
 * result code, a message, the bean and a step number: 1 when ProcessTrans itself fails, 2 after a
 * response was parsed. origAuthCode is read only as a fallback for a payment response with an
 * empty auth code.
 */
class PayPAXUtilsRealProcess1(
    private val posLink: PosLink?,
    private val paxPosLinkRequestData: PaxPosLinkRequestData?,
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val callBack: (
        success: Boolean,
        successCode: String?,
        errorMsg: String?,
        cardResultBean: CardResultBean?,
        step:Int
    ) -> Unit,
    private val origAuthCode: String?
):Runnable{
    override fun run() {
        // All four requests are assigned, nulls included, so a request left on the same PosLink by
        // an earlier run is overwritten rather than sent again. A null paxPosLinkRequestData
        // clears all four.
        posLink?.PaymentRequest = paxPosLinkRequestData?.paymentRequest
        posLink?.ManageRequest = paxPosLinkRequestData?.manageRequest
        posLink?.BatchRequest = paxPosLinkRequestData?.batchRequest
        posLink?.ReportRequest = paxPosLinkRequestData?.reportRequest
        // A null posLink gives a null result here, which the UI-thread code below treats as a
        // failed transport call.
        val processTransResult = posLink?.ProcessTrans()
        // Everything after ProcessTrans runs on the UI thread, so the callback and the PayPAXUtils
        // flag updates happen there.
        POSLinkThreadPool.getInstance()
            .runUIThread(object :Runnable{
                override fun run() {
                    // Null device IP and serial become empty strings. transStatus "1" is set for every
                    // outcome, including failures.
                    val cardResultBean = CardResultBean(
                        paymentDeviceIp = paymentDeviceIp ?: "",
                        transId = ecrRefNum,
                        cardDeviceSN = paymentDeviceSn ?: "",
                        type = type,
                        transStatus = "1"
                    )
                    LogUtil.d(
                        "PayPAXUtils",
                        "processTransResult:$type; isCancel:${PayPAXUtils.isCancel}; ${
                            GsonUtil.jsonToString(
                                processTransResult
                            )
                        }"
                    )
                    // Cancellation is checked only after ProcessTrans has returned. On cancel the
                    // callback is never invoked and resetRequest is skipped; only isProcessing is
                    // cleared, after the log entry is uploaded.
                    if(PayPAXUtils.isCancel.get()){
                        // 取消支付
                        payInfoLogDataExt?.note = "cancel"
                        payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                        PayPAXUtils.isProcessing.set(false)
                        return
                    }
                    // Any Code other than OK takes this path, including a null result. The bean
                    // then holds only the constructor values plus the raw result JSON.
                    if (processTransResult?.Code != ProcessTransResult.ProcessTransResultCode.OK) {
                        PayPAXUtils.resetRequest(posLink)
                        cardResultBean.originReceiveData = GsonUtil.jsonToString(processTransResult)
                        // The request content is blanked before upload, so only the raw transport
                        // result goes into the log entry.
                        payInfoLogDataExt?.requestContent = ""
                        payInfoLogDataExt?.note = "请求PAX接口失败"
                        payInfoLogDataExt?.responseContent = cardResultBean.originReceiveData
                        payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                        // 此结果中, Code是请求处理的结果, Msg（可空）是具体错误描述信息
                        callBack.invoke(
                            false,
                            processTransResult?.Code?.name,
                            processTransResult?.Msg,
                            cardResultBean,1
                        )
                        return
                    }
                    // These defaults reach the callback unchanged when no request was set
                    // (responseClass is Any). In that case the outcome is success false with empty
                    // code and message, at step 2.
                    var successCode: String? = ""
                    var errorMsg: String? = ""
                    var success = false
                    // 根据响应类型解析结果, 不匹配任何类型时按失败回调
                    val responseClass: KClass<*> = when {
                        // Checks run in this order: payment, manage, batch, report. If several
                        // requests are set, the payment response is read and the others are
                        // ignored.
                        paxPosLinkRequestData?.paymentRequest != null -> com.pax.poslink.PaymentResponse::class
                        paxPosLinkRequestData?.manageRequest != null -> com.pax.poslink.ManageResponse::class
                        paxPosLinkRequestData?.batchRequest != null -> com.pax.poslink.BatchResponse::class
                        paxPosLinkRequestData?.reportRequest != null -> com.pax.poslink.ReportResponse::class
                        else -> Any::class
                    }
                    // The branches match by KClass equality, so the Any case from above falls
                    // through every branch.
                    when (responseClass) {
                        com.pax.poslink.ManageResponse::class -> {
                            val managerResponse = posLink?.ManageResponse
                            LogUtil.d("PayPAXUtils", "managerResponse:$type; ${GsonUtil.jsonToString(managerResponse)}")
                            val code = managerResponse?.ResultCode
                            val msg = managerResponse?.ResultTxt
                            successCode = code
                            errorMsg = msg
                            // Success needs the exact string "000000". A null or any other code,
                            // such as "100001", counts as failure, but the bean is still filled.
                            success = "000000" == code
                            // This replaces the constructor's SN with the terminal's, which may be
                            // null even though null was turned into an empty string earlier.
                            cardResultBean.cardDeviceSN = managerResponse?.SN
                            cardResultBean.originReceiveData = GsonUtil.jsonToString(managerResponse)
                        }
                        com.pax.poslink.PaymentResponse::class -> {
                            val paymentResponse = posLink?.PaymentResponse
                            LogUtil.d(
                                "PayPAXUtils",
                                "paymentResponse:$type; ${GsonUtil.jsonToString(paymentResponse)}"
                            )
                            payInfoLogDataExt?.note = "发起pax请求后收到回复"
                            payInfoLogDataExt?.requestContent = ""
                            payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(paymentResponse)
                            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                            val code = paymentResponse?.ResultCode
                            val msg = paymentResponse?.ResultTxt
                            successCode = code
                            errorMsg = msg
                            success = "000000" == code
                            // An empty or null AuthCode falls back to origAuthCode, so an empty
                            // AuthCode with origAuthCode "A1B2" yields "A1B2".
                            cardResultBean.authCode = paymentResponse?.AuthCode.takeIf { !it.isNullOrEmpty() } ?: origAuthCode
                            cardResultBean.cardType = paymentResponse?.CardType
                            cardResultBean.cardLastNum = paymentResponse?.BogusAccountNum
                            cardResultBean.cardFirstNum = paymentResponse?.CardInfo?.CardBin
                            cardResultBean.aId = paymentResponse?.PaymentEmvTag?.Aid
                            cardResultBean.cardDeviceSN = paymentResponse?.PaymentTransInfo?.SN
                            // Amount and expiry fields are filled only for PAYMENT and REFUND;
                            // other operation types keep the bean's defaults for them.
                            if(listOf(CardOperationTypeEnum.PAYMENT, CardOperationTypeEnum.REFUND).contains(type)){
                                // This holds ApprovedAmount in cents, parsed as a double and
                                // truncated to Int; unparsable text becomes 0. For example, "1250"
                                // approved with TipAmount "200" gives a base of 1050 cents.
                                val requestedAmount = paymentResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                                val tipAmount = XmlParseUtils.parseXml(paymentResponse?.ExtData, "TipAmount")?.toDoubleOrNull()?.toInt() ?: 0
                                var baseAmount = requestedAmount - tipAmount
                                // The base is clamped at zero when the tip exceeds the approved
                                // amount, e.g. 100 approved and 150 tip would give -50 and becomes
                                // 0.
                                if(baseAmount < 0){
                                    baseAmount = 0
                                }
                                // Each cent value is divided by 100 through MathUtils.div, so a
                                // base of 1050 becomes 10.5 in currency units.
                                cardResultBean.baseAmount = MathUtils.div(BigDecimal(baseAmount.toString()), BigDecimal("100")).toString()
                                cardResultBean.tipAmount = MathUtils.div(BigDecimal(tipAmount.toString()), BigDecimal("100")).toString()
                                cardResultBean.requestedAmount = MathUtils.div(BigDecimal(CommonUtil.checkNull(paymentResponse?.RequestedAmount, "0")), BigDecimal("100")).toString()
                                cardResultBean.approvedAmount = MathUtils.div(BigDecimal(CommonUtil.checkNull(paymentResponse?.ApprovedAmount, "0")), BigDecimal("100")).toString()
                                cardResultBean.amountDue = MathUtils.div(BigDecimal(CommonUtil.checkNull(XmlParseUtils.parseXml(paymentResponse?.ExtData, "AmountDue"), "0")), BigDecimal("100")).toString()
                                // A missing ExpDate tag is stored as an empty string rather than
                                // null.
                                cardResultBean.expDate = XmlParseUtils.parseXml(paymentResponse?.ExtData, "ExpDate") ?: ""
                            }
                            // RefNum and Timestamp are copied for every payment response, whatever
                            // the operation type.
                            cardResultBean.idInPax = paymentResponse?.RefNum
                            cardResultBean.transTime = paymentResponse?.Timestamp
                            cardResultBean.originReceiveData = GsonUtil.jsonToString(paymentResponse)
                            LogUtil.d("PayPAXUtils", "cardResult:$type; ${GsonUtil.jsonToString(cardResultBean)}")
                        }
                        com.pax.poslink.BatchResponse::class -> {
                            val batchResponse = posLink?.BatchResponse
                            LogUtil.d("PayPAXUtils", "batchResponse:$type; ${GsonUtil.jsonToString(batchResponse)}")
                            val code = batchResponse?.ResultCode
                            val msg = batchResponse?.ResultTxt
                            successCode = code
                            errorMsg = msg
                            success = "000000" == code
                            cardResultBean.authCode = batchResponse?.AuthCode
                            cardResultBean.mId = batchResponse?.MID
                            cardResultBean.batchNum = batchResponse?.BatchNum
                            // The batch branch uses the constructor's serial as passed in, so it
                            // can be null here, unlike the empty-string default set when the bean
                            // was created.
                            cardResultBean.cardDeviceSN = paymentDeviceSn
                            cardResultBean.originReceiveData = GsonUtil.jsonToString(batchResponse)
                        }
                        com.pax.poslink.ReportResponse::class -> {
                            val reportResponse = posLink?.ReportResponse
                            LogUtil.d("PayPAXUtils", "reportResponse:$type; ${GsonUtil.jsonToString(reportResponse)}")
                            val code = reportResponse?.ResultCode
                            val msg = reportResponse?.ResultTxt
                            successCode = code
                            errorMsg = msg
                            success = "000000" == code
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
                            // Unlike the payment branch, the report branch computes amounts for
                            // every operation type. The same cents parsing and zero clamp apply.
                            val requestedAmount = reportResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                            val tipAmount = XmlParseUtils.parseXml(reportResponse?.ExtData, "TipAmount")?.toDoubleOrNull()?.toInt() ?: 0
                            var baseAmount = requestedAmount - tipAmount
                            if(baseAmount < 0){
                                baseAmount = 0
                            }
                            cardResultBean.baseAmount = MathUtils.div(BigDecimal(baseAmount.toString()), BigDecimal("100")).toString()
                            cardResultBean.tipAmount = MathUtils.div(BigDecimal(tipAmount.toString()), BigDecimal("100")).toString()
                            val paymentType = reportResponse?.PaymentType
                            // The reported PaymentType overrides the bean's type only for SALE and
                            // RETURN; any other value keeps the constructor's type.
                            if (paymentType == "SALE") {
                                cardResultBean.type = CardOperationTypeEnum.PAYMENT
                            } else if (paymentType == "RETURN") {
                                cardResultBean.type = CardOperationTypeEnum.REFUND
                            }
                            val src_ApprovedAmount = BigDecimal(CommonUtil.checkNull(reportResponse?.ApprovedAmount, "0"))
                            val src_AmountDue = BigDecimal(CommonUtil.checkNull(XmlParseUtils.parseXml(reportResponse?.ExtData, "AmountDue"), "0"))
                            // The requested amount is rebuilt as approved plus amount due. For
                            // example, 800 approved and 200 due gives 1000 cents, which becomes 10
                            // in currency units.
                            cardResultBean.requestedAmount = MathUtils.div(src_ApprovedAmount.add(src_AmountDue), BigDecimal("100")).toString()
                            cardResultBean.approvedAmount = MathUtils.div(src_ApprovedAmount, BigDecimal("100")).toString()
                            cardResultBean.amountDue = MathUtils.div(src_AmountDue, BigDecimal("100")).toString()
                            cardResultBean.expDate = XmlParseUtils.parseXml(reportResponse?.ExtData, "ExpDate") ?: ""
                            cardResultBean.idInPax = reportResponse?.RefNum
                            cardResultBean.originReceiveData = GsonUtil.jsonToString(reportResponse)
                        }
                    }
                    // Every response field is read from posLink before this reset, which is why it
                    // comes after the branch.
                    PayPAXUtils.resetRequest(posLink)
                    // Step 2 marks a result taken from a parsed response, even when success is
                    // false because of the terminal's result code.
                    callBack.invoke(success, successCode, errorMsg, cardResultBean, 2)
                }
            })
    }

}
