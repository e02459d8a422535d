/*
 * Loads the prepared request data onto a PosLink, runs the exchange, and passes the outcome on for
 * handling through runUIThread. The PosLink instance travels along with the result, and the
 * callback is handed over rather than called here.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.pax.poslink.PosLink
import com.pax.poslink.ProcessTransResult

/**
 * Sends one PAX request and passes the result to PayPAXUtilsVoidRunnable through
 * POSLinkThreadPool.runUIThread.
 */
class ToVoidRealProcessRunnable(
    val posLink: PosLink,
    val paxPosLinkRequestData: PaxPosLinkRequestData?,
    val paymentDeviceIp: String?,
    val paymentDeviceSn: String?,
    val type: CardOperationTypeEnum,
    val ecrRefNum: String?,
    val payInfoLogDataExt: PayInfoLogDataExt?,
    val origAuthCode: String?,
    val callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
) : Runnable {
    override fun run() {
        // All four request slots are assigned, nulls included, so a slot filled by an earlier
        // request on this PosLink is cleared when the current data has nothing for it.
        posLink?.PaymentRequest = paxPosLinkRequestData?.paymentRequest
        posLink?.ManageRequest = paxPosLinkRequestData?.manageRequest
        posLink?.BatchRequest = paxPosLinkRequestData?.batchRequest
        posLink?.ReportRequest = paxPosLinkRequestData?.reportRequest
        // ProcessTrans returns once the exchange ends, and its result is used only after this
        // call.
        val processTransResult: ProcessTransResult? = posLink?.ProcessTrans()

        // The callback is not invoked on this runnable; PayPAXUtilsVoidRunnable receives it
        // together with the result and posLink.
        POSLinkThreadPool.getInstance().runUIThread(
            PayPAXUtilsVoidRunnable(
                paymentDeviceIp, paymentDeviceSn, type, ecrRefNum, processTransResult,
                payInfoLogDataExt, posLink, origAuthCode, callBack
            )
        )
    }
}
