/*
 * Runs one PosLink transaction and passes its result to the UI thread. It copies the payment,
 * manage, batch and report requests from the request data onto the PosLink instance and calls
 * ProcessTrans. It then posts a RealProcessRunnable to the UI thread through POSLinkThreadPool,
 * carrying the result and every constructor value. The callBack is only handed on and is never
 * invoked here.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.pax.poslink.PosLink

class RealPayProcessRunnable(
    private val posLink: PosLink?,
    private val paxPosLinkRequestData: PaxPosLinkRequestData?,
    private val paymentDeviceIp: String,
    private val paymentDeviceSn: String,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val origAuthCode: String,
    private val ecrRefNumInlined: String,
    private val payInfoLogDataExtInlined: PayInfoLogDataExt?,
    private val errorTransKey: String,
    private val callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
): Runnable {

    override fun run() {
        // Each assignment is skipped when posLink is null. A null field in the request data is
        // still assigned, so all four requests always come from paxPosLinkRequestData.
        posLink?.PaymentRequest = paxPosLinkRequestData?.paymentRequest
        posLink?.ManageRequest = paxPosLinkRequestData?.manageRequest
        posLink?.BatchRequest = paxPosLinkRequestData?.batchRequest
        posLink?.ReportRequest = paxPosLinkRequestData?.reportRequest
        // processTransResult is null when posLink is null, and it is passed on unchanged.
        val processTransResult = posLink?.ProcessTrans()
        // Result handling is deferred to the UI thread rather than run on the thread executing
        // run().
        POSLinkThreadPool.getInstance().runUIThread(
            RealProcessRunnable(
                paymentDeviceIp,
                paymentDeviceSn,
                type,
                ecrRefNum,
                processTransResult,
                payInfoLogDataExt,
                posLink,
                origAuthCode,
                ecrRefNumInlined,
                payInfoLogDataExtInlined,
                errorTransKey,
                callBack
            )
        )
    }
}
