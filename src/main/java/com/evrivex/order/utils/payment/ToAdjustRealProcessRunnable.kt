/*
 * Sends a prepared POSLink request to the payment device and hands the outcome to
 * ToAdjustRealProcessResultRunnable on the UI thread. run copies the payment, manage, batch and
 * report requests from paxPosLinkRequestData onto the PosLink, calls ProcessTrans, and then posts
 * the result runnable with the same posLink, ProcessTransResult and callback.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.pax.poslink.PosLink

//调整小费Runnable
class ToAdjustRealProcessRunnable(
    private val posLink: PosLink?,
    private val paxPosLinkRequestData: PaxPosLinkRequestData?,
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val origAuthCode: String?,
    private val callBack: (Boolean, String?, String?, CardResultBean) -> Unit,
) : Runnable {
    override fun run() {
        // All four request slots are overwritten, with null when paxPosLinkRequestData or its
        // field is null, so no request from an earlier transaction stays set.
        if (posLink != null) {
            posLink.PaymentRequest = paxPosLinkRequestData?.paymentRequest
        }
        if (posLink != null) {
            posLink.ManageRequest = paxPosLinkRequestData?.manageRequest
        }
        if (posLink != null) {
            posLink.BatchRequest = paxPosLinkRequestData?.batchRequest
        }
        if (posLink != null) {
            posLink.ReportRequest = paxPosLinkRequestData?.reportRequest
        }
        // Without a PosLink the result is null, which the result runnable reports as a failure
        // because null is not OK.
        val transResult = if (posLink != null) posLink.ProcessTrans() else null
        POSLinkThreadPool.getInstance().runUIThread(
            ToAdjustRealProcessResultRunnable(
                paymentDeviceIp,
                paymentDeviceSn,
                type,
                ecrRefNum,
                transResult,
                payInfoLogDataExt,
                posLink,
                origAuthCode,
                callBack
            )
        )
    }
}
