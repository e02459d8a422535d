/*
 * Runs one terminal request on the POSLink worker thread and hands the result to the UI thread.
 * There, handle() logs the result, checks the shared cancel flag and builds the callback
 * arguments. The response that is read depends on the first non-null request, tried in the order
 * payment, manage, batch; otherwise the report response is read.
 */
package com.evrivex.order.utils.payment

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.log.LogScene
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.pax.poslink.PosLink
import com.pax.poslink.ProcessTransResult

/**
 * One POSLink request, run on the POSLink thread; the answer goes to callBack on the UI thread as
 * (success, ResultCode, "ResultCode: ResultTxt", data, step). data is the terminal SN, for INIT
 * the PaxDeviceInformation, and for a report the transaction it found. Step 1: ProcessTrans
 * itself failed; step 2: the terminal answered. A cancelled request gets no answer.
 */
class PaxQueryRunnable<T>(
    private val posLink: PosLink?,
    private val paxPosLinkRequestData: PaxPosLinkRequestData?,
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val origAuthCode: String?,
    private val ecrRefNum: String?,
    private val callBack: (Boolean?, String?, String?, T?, Int?) -> Unit
) : Runnable {
    /**
     * Every request slot is assigned, nulls included, so no slot keeps a value from an earlier
     * call on the same PosLink.
     */
    override fun run() {
        posLink?.PaymentRequest = paxPosLinkRequestData?.paymentRequest
        posLink?.ManageRequest = paxPosLinkRequestData?.manageRequest
        posLink?.BatchRequest = paxPosLinkRequestData?.batchRequest
        posLink?.ReportRequest = paxPosLinkRequestData?.reportRequest
        // Blocks this worker thread until the terminal answers. A null posLink gives a null
        // result, which handle() then reports as a failed call.
        val processTransResult = posLink?.ProcessTrans()
        POSLinkThreadPool.getInstance().runUIThread { handle(processTransResult) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handle(processTransResult: ProcessTransResult?) {
        LogUtil.d("PayPAXUtils", "processTransResult:$type $ecrRefNum ${paymentDeviceIp}; ${GsonUtil.jsonToString(processTransResult)}")
        // A cancelled request only logs and clears the processing flag; the callback is never
        // invoked, so the caller gets no answer for it.
        if (PayPAXUtils.isCancel.get()) {
            payInfoLogDataExt?.note = "cancel"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            PayPAXUtils.isProcessing.set(false)
            return
        }
        // A null result also lands here. The failure reports the transport code name and message
        // as step 1, after resetRequest, as the answered path does too.
        if (processTransResult?.Code != ProcessTransResult.ProcessTransResultCode.OK) {
            PayPAXUtils.resetRequest(posLink)
            payInfoLogDataExt?.note = "请求PAX接口失败"
            payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(processTransResult)
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            callBack.invoke(false, processTransResult?.Code?.name, processTransResult?.Msg, null, 1)
            return
        }
        var code: String? = null
        var text: String? = null
        // The default data is the serial passed in; the branches below replace it with what the
        // response holds.
        var data: Any? = paymentDeviceSn
        val request = paxPosLinkRequestData
        when {
            request?.paymentRequest != null -> posLink?.PaymentResponse.let {
                code = it?.ResultCode
                text = it?.ResultTxt
                // Prefers the serial in the response's transaction info and falls back to the
                // serial passed in.
                data = it?.PaymentTransInfo?.SN ?: paymentDeviceSn
                payInfoLogDataExt?.note = "发起pax请求后收到回复"
                payInfoLogDataExt?.responseContent = GsonUtil.jsonToString(it)
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            }
            request?.manageRequest != null -> posLink?.ManageResponse.let {
                code = it?.ResultCode
                text = it?.ResultTxt
                // A manage request always yields a PaxDeviceInformation, even when the response or
                // its SN is null.
                data = PaxDeviceInformation(it?.SN)
            }
            // A batch answer leaves data as the serial passed in.
            request?.batchRequest != null -> posLink?.BatchResponse.let {
                code = it?.ResultCode
                text = it?.ResultTxt
            }
            else -> posLink?.ReportResponse.let {
                code = it?.ResultCode
                text = it?.ResultTxt
                // The terminal's amounts are in cents; ApprovedAmount includes the tip, AmountDue is what it left unpaid.
                val approved = it?.ApprovedAmount?.toLongOrNull() ?: 0L
                // Missing or non-numeric amounts count as 0, so an absent TipAmount makes the base
                // equal to the approved amount.
                val tip = XmlParseUtils.parseXml(it?.ExtData, "TipAmount")?.toLongOrNull() ?: 0L
                val due = XmlParseUtils.parseXml(it?.ExtData, "AmountDue")?.toLongOrNull() ?: 0L
                // Turns cents into a two-decimal string; for example, 1234 becomes 12.34.
                fun dollars(cents: Long) = java.math.BigDecimal.valueOf(cents, 2).toString()
                // Only a report with code 000000 builds a card result, and a RETURN becomes a
                // refund. For example, approved 1500, tip 300 and due 200 give base 12.00, tip
                // 3.00, approved 15.00 and requested 17.00.
                data = if (it == null || code != "000000") null else CardResultBean(
                    type = if (it.PaymentType == "RETURN") CardOperationTypeEnum.REFUND else CardOperationTypeEnum.PAYMENT,
                    paymentPlatformType = 1,
                    authCode = it.AuthCode ?: origAuthCode,
                    cardType = it.CardType,
                    cardLastNum = it.BogusAccountNum,
                    cardFirstNum = it.CardInfo?.CardBin,
                    aId = it.ReportEmvTag?.Aid,
                    cardDeviceSN = it.ReportTransInfo?.SN ?: paymentDeviceSn,
                    batchNum = it.BatchNum,
                    paymentDeviceIp = paymentDeviceIp,
                    originReceiveData = GsonUtil.jsonToString(it),
                    idInPax = it.RefNum,
                    transId = ecrRefNum, baseAmount = dollars(approved - tip), tipAmount = dollars(tip),
                    requestedAmount = dollars(approved + due), approvedAmount = dollars(approved)
                )
            }
        }
        LogUtil.d("PayPAXUtils", "response:$type; $code $text")
        PayPAXUtils.resetRequest(posLink)
        // Success depends only on the code being 000000. The unchecked cast means the runtime type
        // of data follows the branch taken, so T must match the kind of request sent.
        callBack.invoke("000000" == code, code, "$code: $text", data as T?, 2)
    }
}
