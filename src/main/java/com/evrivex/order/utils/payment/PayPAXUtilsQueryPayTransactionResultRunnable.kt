/*
 * Runs one PAX POSLink query for an earlier card transaction and turns the terminal's reply into a
 * CardResultBean that is passed to a callback. run() loads the four request slots of the PosLink
 * from the request data, calls ProcessTrans on the calling thread, then posts all result handling
 * to the UI thread through POSLinkThreadPool. There it checks the PayPAXUtils cancel flag, maps
 * the chosen response type into the bean, resets the PosLink requests and reports through the
 * callback whether the outcome is settled. Settled outcomes also remove the transaction's entries
 * from PayPAXUtils.errorTransMap, while unclear ones leave them in place.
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
 * Holds the inputs for one query. The callback receives a test flag, a need-delay flag, a sure
 * flag and the QueryPayResult, and every call in run() passes true as the first argument. A
 * cancelled query never invokes the callback.
 */
class PayPAXUtilsQueryPayTransactionResultRunnable(
    private val posLink: PosLink?,
    private val paxPosLinkRequestData: PaxPosLinkRequestData?,
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val origAuthCode: String?,
    private val transId: String?,
    private val callback: (isTest: Boolean, isNeedDelay: Boolean, isSure: Boolean, queryPayResult: QueryPayResult?) -> Unit
) : Runnable {

    /**
     * ProcessTrans runs on whichever thread executes this Runnable and returns its result
     * directly. Only the reply handling below is posted to the UI thread.
     */
    override fun run() {
        // Each slot is assigned even when the request data or its field is null. A slot left over
        // from an earlier transaction is therefore overwritten with null rather than kept.
        posLink?.let {
            it.PaymentRequest = paxPosLinkRequestData?.paymentRequest
        }

        posLink?.let {
            it.ManageRequest = paxPosLinkRequestData?.manageRequest
        }

        posLink?.let {
            it.BatchRequest = paxPosLinkRequestData?.batchRequest
        }

        posLink?.let {
            it.ReportRequest = paxPosLinkRequestData?.reportRequest
        }
        /**
         * 调用POS Link引擎处理交易
         */
        val ptr = posLink?.ProcessTrans()
        // The closure reads ptr and posLink after ProcessTrans has returned. cardResultBean and
        // the code, msg and result locals exist only inside this one UI-thread run.
        POSLinkThreadPool.getInstance().runUIThread(object : Runnable {
            override fun run() {
                // These defaults hold if no branch sets them. result stays false unless a
                // ResultCode equals "000000".
                var code: String? = ""
                var msg: String? = ""
                var result = false
                // The bean starts with the constructor's type, ecrRefNum, device SN and IP. The
                // branches below fill or overwrite its fields, including cardDeviceSN and, for
                // reports, type.
                val cardResultBean = CardResultBean(
                    type,
                    1,
                    ecrRefNum,
                    cardDeviceSN = paymentDeviceSn ?: "",
                    paymentDeviceIp = paymentDeviceIp ?: ""
                )
                // This log is written before the cancel check, so cancelled queries still leave
                // the raw ProcessTransResult in the log.
                LogUtil.d(
                    "PayPAXUtils",
                    "processTransResult:" + type + "; isCancel:" + PayPAXUtils.isCancel.get() + "; " + GsonUtil.jsonToString(
                        ptr
                    )
                )
                // 用户已取消，不得向用户显示交易结果
                if (PayPAXUtils.isCancel.get()) {
                    // On cancel the outcome is dropped. Only a log with note "cancel" is uploaded
                    // and isProcessing is cleared. resetRequest and the callback are both skipped,
                    // and errorTransMap is not touched.
                    payInfoLogDataExt?.note = "cancel"
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    PayPAXUtils.isProcessing.set(false)
                    return
                }
                // A null posLink gives a null ptr, which fails this check and goes to the
                // request-failure path below.
                if (ptr?.Code == ProcessTransResult.ProcessTransResultCode.OK) {
                    val resultTxt: String?
                    // 查询交易结果时按ReportResponse处理
                    val responseClass: KClass<*> = ReportResponse::class
                    // responseClass is fixed to ReportResponse::class just above, so the reply is
                    // read from posLink.ReportResponse. Changing that value selects which response
                    // getter and field mapping is used.
                    when (responseClass) {
                        PaymentResponse::class -> {
                            val paymentResponse: PaymentResponse? = posLink?.PaymentResponse
                            LogUtil.d(
                                "PayPAXUtils",
                                "paymentResponse:" + type + "; " + GsonUtil.jsonToString(
                                    paymentResponse
                                )
                            )
                            payInfoLogDataExt?.note = "发起pax请求后收到回复"
                            payInfoLogDataExt?.requestContent = ""
                            payInfoLogDataExt?.responseContent =
                                GsonUtil.jsonToString(paymentResponse)
                            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                            code = paymentResponse?.ResultCode
                            resultTxt = paymentResponse?.ResultTxt
                            // Success means the ResultCode is exactly "000000". Any other code,
                            // including null, leaves result false.
                            result = "000000" == code
                            // An empty or missing AuthCode in the reply falls back to the
                            // origAuthCode given to the constructor.
                            cardResultBean.authCode =
                                if (paymentResponse?.AuthCode.isNullOrEmpty()) origAuthCode else paymentResponse?.AuthCode
                            cardResultBean.cardType = paymentResponse?.CardType
                            cardResultBean.cardLastNum = paymentResponse?.BogusAccountNum
                            cardResultBean.cardFirstNum = paymentResponse?.CardInfo?.CardBin
                            cardResultBean.aId = paymentResponse?.PaymentEmvTag?.Aid
                            cardResultBean.cardDeviceSN = paymentResponse?.PaymentTransInfo?.SN
                            // Amount fields are filled only for PAYMENT and REFUND. Other
                            // operation types leave them at the bean's defaults.
                            if (mutableListOf(
                                    CardOperationTypeEnum.PAYMENT,
                                    CardOperationTypeEnum.REFUND
                                ).contains(type)
                            ) {
                                val approvedAmount =
                                    paymentResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                                val tipAmount =
                                    XmlParseUtils.parseXml(paymentResponse?.ExtData, "TipAmount")
                                        ?.toDoubleOrNull()?.toInt() ?: 0
                                //总金额减去tip后的金额
                                val baseAmount = (approvedAmount - tipAmount).let {
                                    // The base is approved minus tip, clamped at 0. Approved 1250
                                    // and TipAmount 200 give 1050, which becomes 10.50 after the
                                    // division by 100. Approved 100 with tip 300 gives 0 instead
                                    // of -200.
                                    if (it < 0) 0 else it
                                }
                                cardResultBean.baseAmount =
                                    MathUtils.div(baseAmount.toBigDecimal(), BigDecimal("100"))
                                        .toString()
                                cardResultBean.tipAmount =
                                    MathUtils.div(tipAmount.toBigDecimal(), BigDecimal("100"))
                                        .toString()
                                // Unlike approvedAmount above, these strings go through
                                // BigDecimal(String), which throws NumberFormatException for a
                                // non-numeric value instead of falling back to 0.
                                cardResultBean.requestedAmount = MathUtils.div(
                                    BigDecimal(
                                        CommonUtil.checkNull(
                                            paymentResponse?.RequestedAmount,
                                            "0"
                                        )
                                    ), BigDecimal("100")
                                ).toString()
                                cardResultBean.approvedAmount = MathUtils.div(
                                    BigDecimal(
                                        CommonUtil.checkNull(
                                            paymentResponse?.ApprovedAmount,
                                            "0"
                                        )
                                    ), BigDecimal("100")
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
                                // ExpDate is read from the ExtData XML and becomes an empty string
                                // when absent.
                                cardResultBean.expDate =
                                    XmlParseUtils.parseXml(paymentResponse?.ExtData, "ExpDate") ?: ""
                            }
                            cardResultBean.idInPax = paymentResponse?.RefNum
                            cardResultBean.transTime = paymentResponse?.Timestamp
                            cardResultBean.originReceiveData =
                                GsonUtil.jsonToString(paymentResponse)
                            msg = resultTxt
                            LogUtil.d(
                                "PayPAXUtils",
                                "cardResult:" + type + "; " + GsonUtil.jsonToString(
                                    cardResultBean
                                )
                            )
                        }
                        // This mapping reads no SN from the batch reply and uses the SN passed to
                        // the constructor instead.
                        BatchResponse::class -> {
                            val batchResponse: BatchResponse? = posLink?.BatchResponse
                            LogUtil.d(
                                "PayPAXUtils",
                                "batchResponse:" + type + "; " + GsonUtil.jsonToString(
                                    batchResponse
                                )
                            )
                            code = batchResponse?.ResultCode
                            resultTxt = batchResponse?.ResultTxt
                            result = "000000" == code
                            cardResultBean.cardDeviceSN = paymentDeviceSn
                            cardResultBean.authCode = batchResponse?.AuthCode
                            cardResultBean.mId = batchResponse?.MID
                            cardResultBean.batchNum = batchResponse?.BatchNum
                            cardResultBean.originReceiveData = GsonUtil.jsonToString(batchResponse)
                            msg = resultTxt
                        }
                        ManageResponse::class -> {
                            val manageResponse: ManageResponse? = posLink?.ManageResponse
                            LogUtil.d(
                                "PayPAXUtils",
                                "managerResponse:" + type + "; " + GsonUtil.jsonToString(
                                    manageResponse
                                )
                            )
                            code = manageResponse?.ResultCode
                            resultTxt = manageResponse?.ResultTxt
                            result = "000000" == code
                            cardResultBean.cardDeviceSN = manageResponse?.SN
                            cardResultBean.originReceiveData =
                                GsonUtil.jsonToString(manageResponse)
                            msg = resultTxt
                        }
                        // A report describes the earlier transaction. Its PaymentType can
                        // therefore change the bean's type, and the requested amount is rebuilt
                        // from the approved amount plus the amount due.
                        ReportResponse::class -> {
                            val reportResponse: ReportResponse? = posLink?.ReportResponse
                            LogUtil.d(
                                "PayPAXUtils",
                                "reportResponse:" + type + "; " + GsonUtil.jsonToString(
                                    reportResponse
                                )
                            )
                            code = reportResponse?.ResultCode
                            resultTxt = reportResponse?.ResultTxt
                            result = "000000" == code
                            cardResultBean.authCode = reportResponse?.AuthCode
                            cardResultBean.cardType = reportResponse?.CardType
                            cardResultBean.cardLastNum = reportResponse?.BogusAccountNum
                            cardResultBean.cardFirstNum = reportResponse?.CardInfo?.CardBin
                            cardResultBean.aId = reportResponse?.ReportEmvTag?.Aid
                            cardResultBean.cardDeviceSN = reportResponse?.ReportTransInfo?.SN
                            cardResultBean.batchNum = reportResponse?.BatchNum
                            // Cent parsing and base clamping work the same way as in the payment
                            // branch.
                            val approvedAmount =
                                reportResponse?.ApprovedAmount?.toDoubleOrNull()?.toInt() ?: 0
                            val tipAmount =
                                XmlParseUtils.parseXml(reportResponse?.ExtData, "TipAmount")
                                    ?.toDoubleOrNull()?.toInt() ?: 0
                            //总金额减去tip后的金额
                            val baseAmount = (approvedAmount - tipAmount).let {
                                if (it < 0) 0 else it
                            }
                            cardResultBean.baseAmount =
                                MathUtils.div(baseAmount.toBigDecimal(), BigDecimal("100"))
                                    .toString()
                            cardResultBean.tipAmount =
                                MathUtils.div(tipAmount.toBigDecimal(), BigDecimal("100"))
                                    .toString()
                            // SALE maps to PAYMENT and RETURN to REFUND. Any other PaymentType, or
                            // a null reply, keeps the type given to the constructor.
                            when (reportResponse?.PaymentType) {
                                "SALE" -> cardResultBean.type = CardOperationTypeEnum.PAYMENT
                                "RETURN" -> cardResultBean.type = CardOperationTypeEnum.REFUND
                            }
                            // These parse the raw strings with BigDecimal, so a non-numeric
                            // ApprovedAmount or AmountDue throws NumberFormatException here.
                            val approvedAmountBigDecimal =
                                BigDecimal(CommonUtil.checkNull(reportResponse?.ApprovedAmount, "0"))
                            val amountDueBigDecimal =
                                BigDecimal(
                                    CommonUtil.checkNull(
                                        XmlParseUtils.parseXml(
                                            reportResponse?.ExtData,
                                            "AmountDue"
                                        ), "0"
                                    )
                                )
                            // The report gives no requested amount to read, so it is derived.
                            // ApprovedAmount 800 plus AmountDue 450 gives 1250 cents, which is
                            // 12.50 after dividing by 100.
                            cardResultBean.requestedAmount =
                                MathUtils.div(
                                    approvedAmountBigDecimal.add(amountDueBigDecimal),
                                    BigDecimal("100")
                                ).toString()
                            cardResultBean.approvedAmount =
                                MathUtils.div(approvedAmountBigDecimal, BigDecimal("100")).toString()
                            cardResultBean.amountDue =
                                MathUtils.div(amountDueBigDecimal, BigDecimal("100")).toString()
                            cardResultBean.expDate =
                                XmlParseUtils.parseXml(reportResponse?.ExtData, "ExpDate") ?: ""
                            cardResultBean.idInPax = reportResponse?.RefNum
                            cardResultBean.originReceiveData =
                                GsonUtil.jsonToString(reportResponse)
                            msg = resultTxt
                            payInfoLogDataExt?.requestContent = ""
                            payInfoLogDataExt?.note = "上一次支付结果查询回复"
                            payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(reportResponse)
                            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                        }
                        else -> {
                            code = ""
                            msg = ""
                            result = false
                        }
                    }
                    // Requests are reset after the reply has been read and before the callback, on
                    // both the OK path and the failure path below.
                    PayPAXUtils.resetRequest(posLink)
                    if (result) {
                        // On settled success, every errorTransMap entry whose value equals transId
                        // is removed. The callback then gets need-delay and sure both true and a
                        // successful QueryPayResult.
                        if (transId != null) PayPAXUtils.errorTransMap.entries.removeAll(
                            PayPAXUtilsTransIdEntryFilter1(transId)
                        )
                        callback.invoke(
                            true,
                            true,
                            true,
                            QueryPayResult(
                                true,
                                code,
                                msg,
                                cardResultBean,
                                2,
                                "pax支付结果确定成功，移除errorTransMap"
                            )
                        )
                    } else {
                        // The only failure treated as settled is the exact text "100023: NOT
                        // FOUND" built from code and msg. It clears the transId entries, with
                        // need-delay true and sure false. Any other failure keeps the entries and
                        // passes false for both flags.
                        if (code + ": " + msg == "100023: NOT FOUND") {
                            if (transId != null) PayPAXUtils.errorTransMap.entries.removeAll(
                                PayPAXUtilsTransIdEntryFilter2(transId)
                            )
                            callback.invoke(
                                true,
                                true,
                                false,
                                QueryPayResult(
                                    false,
                                    code,
                                    msg,
                                    cardResultBean,
                                    2,
                                    "pax支付结果确定失败，移除errorTransMap"
                                )
                            )
                        } else callback.invoke(
                            true,
                            false,
                            false,
                            QueryPayResult(
                                false,
                                code,
                                msg,
                                cardResultBean,
                                2,
                                "pax支付结果不明确，保留errorTransMap"
                            )
                        )
                    }
                } else {
                    // This is the request-level failure path: ProcessTrans did not return OK, or
                    // there was no PosLink. The bean carries only the serialized
                    // ProcessTransResult, and the log records it as the response.
                    PayPAXUtils.resetRequest(posLink)
                    cardResultBean.originReceiveData = GsonUtil.jsonToString(ptr)
                    payInfoLogDataExt?.requestContent = ""
                    payInfoLogDataExt?.note = "请求PAX接口失败"
                    payInfoLogDataExt?.responseContent = cardResultBean.originReceiveData
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    // On this path code is the ProcessTransResultCode enum name and msg is its Msg
                    // text. With a null ptr both are null, and the joined text is "null: null".
                    code = (ptr?.Code?.name)
                    msg = ptr?.Msg
                    // The NOT FOUND rule is the same as above, but QueryPayResult gets 1 in its
                    // fifth argument where the reply path passes 2.
                    if (code + ": " + msg == "100023: NOT FOUND") {
                        if (transId != null) PayPAXUtils.errorTransMap.entries.removeAll(
                            PayPAXUtilsTransIdEntryFilter2(transId)
                        )
                        callback.invoke(
                            true,
                            true,
                            false,
                            QueryPayResult(
                                false,
                                code,
                                msg,
                                cardResultBean,
                                1,
                                "pax支付结果确定失败，移除errorTransMap"
                            )
                        )
                    } else callback.invoke(
                        true,
                        false,
                        false,
                        QueryPayResult(
                            false,
                            code,
                            msg,
                            cardResultBean,
                            1,
                            "pax支付结果不明确，保留errorTransMap"
                        )
                    )
                }
            }
        })
    }
}
