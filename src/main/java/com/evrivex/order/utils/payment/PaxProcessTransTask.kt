/*
 * Sends one prepared request to a PAX terminal and hands the outcome on. run loads all four
 * request slots of the PosLink from PaxPosLinkRequestData, calls ProcessTrans, and submits a
 * PaxLocalReportResultTask carrying the result and its own constructor values through
 * POSLinkThreadPool.runUIThread.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.pax.poslink.PosLink
import com.pax.poslink.ProcessTransResult

/**
* PAX ProcessTrans线程
 */
class PaxProcessTransTask(
    private val posLink: PosLink?,
    private val paxPosLinkRequestData: PaxPosLinkRequestData?,
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val origAuthCode: String?,
    private val callBack: (success: Boolean, code: String?, msg: String?, cardResult: CardResultBean?, step: Int) -> Unit
) : Runnable {
    override fun run() {
        // All four slots are assigned every time, so any slot the data leaves null is assigned
        // null too.
        posLink?.PaymentRequest = paxPosLinkRequestData?.paymentRequest
        posLink?.ManageRequest = paxPosLinkRequestData?.manageRequest
        posLink?.BatchRequest = paxPosLinkRequestData?.batchRequest
        posLink?.ReportRequest = paxPosLinkRequestData?.reportRequest
        // With a null posLink, ptr is null and the result task takes its failure path with step 1.
        val ptr: ProcessTransResult? = posLink?.ProcessTrans()
        POSLinkThreadPool.getInstance().runUIThread(
            PaxLocalReportResultTask(
                paymentDeviceIp,
                paymentDeviceSn,
                type,
                ecrRefNum,
                ptr,
                payInfoLogDataExt,
                posLink,
                origAuthCode,
                callBack
            )
        )
    }
}
