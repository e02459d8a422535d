/*
 * Runs one POSLink refund transaction. It loads the prepared requests onto posLink, calls
 * ProcessTrans, then posts a PayPAXRealRefundResultTask through runUIThread. That task reads the
 * typed response back from the same posLink object and resets it afterwards.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.pax.poslink.PosLink

class PayPAXRealRefundTask(
    private val posLink: PosLink,
    private val paxPosLinkRequestData: PaxPosLinkRequestData?,
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val cardOperationType: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val authCode: String?,
    private val ecrRefNumInlined: String?,
    private val errorTransKeyInlined: String?,
    private val errorData: (isSuccess: Boolean, errorCode: String?, errorMessage: String?, cardResult: CardResultBean?) -> Unit,
) : Runnable {
    override fun run() {
        // All four request slots are overwritten, so a null paxPosLinkRequestData leaves every
        // slot null instead of keeping earlier requests.
        posLink?.PaymentRequest = paxPosLinkRequestData?.paymentRequest
        posLink?.ManageRequest = paxPosLinkRequestData?.manageRequest
        posLink?.BatchRequest = paxPosLinkRequestData?.batchRequest
        posLink?.ReportRequest = paxPosLinkRequestData?.reportRequest
        // ProcessTrans runs on the thread executing this task, and its result is handed unchanged
        // to the result task.
        val ptr = posLink?.ProcessTrans()
        POSLinkThreadPool.getInstance().runUIThread(
            PayPAXRealRefundResultTask(
                paymentDeviceIp,
                paymentDeviceSn,
                cardOperationType,
                ecrRefNum,
                ptr,
                payInfoLogDataExt,
                posLink,
                authCode,
                ecrRefNumInlined,
                errorTransKeyInlined,
                errorData,
            )
        )
    }
}
