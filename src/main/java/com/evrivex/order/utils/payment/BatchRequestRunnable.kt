/*
 * Loads the four request objects held in PaxPosLinkRequestData into the PosLink instance, runs
 * ProcessTrans on whatever thread executes this Runnable, and posts a BatchResultRunnable through
 * POSLinkThreadPool.runUIThread. That runnable carries the ProcessTransResult along with the
 * device, reference and log data this class was built with, so the response is read and the
 * callback is fired there.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.log.BatchOperationRecord
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.pax.poslink.PosLink

internal class BatchRequestRunnable(
    private val posLink: PosLink,
    private val paxPosLinkRequestData: PaxPosLinkRequestData?,
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val origAuthCode: String?,
    private val batchOperationRecord: BatchOperationRecord,
    private val callBack: ((Boolean, String?, String?, CardResultBean) -> Unit)
) : Runnable {
    override fun run() {
        // Each request slot is assigned, including with null when paxPosLinkRequestData or its
        // field is null, so a request left on this PosLink by an earlier run is replaced.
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

        val processTransResult = posLink?.ProcessTrans()
        //收信
        POSLinkThreadPool.getInstance().runUIThread(
            BatchResultRunnable(
                paymentDeviceIp,
                paymentDeviceSn,
                type,
                ecrRefNum,
                processTransResult,
                payInfoLogDataExt,
                posLink,
                origAuthCode,
                batchOperationRecord,
                callBack
            )
        )
    }
}
