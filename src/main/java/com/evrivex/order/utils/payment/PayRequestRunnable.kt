/*
 * Copies the four request slots from the request data onto the PosLink, runs the blocking
 * ProcessTrans call on the calling thread, then posts a PayResultRunnable to the UI thread through
 * POSLinkThreadPool with the raw result and the same context values, so callBack always fires from
 * there.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.pax.poslink.PosLink

class PayRequestRunnable(
    private val posLink: PosLink?,
    private val paxPosLinkRequestData: PaxPosLinkRequestData?,
    private val paymentDeviceIp: String?,
    private val paymentDeviceSn: String?,
    private val type: CardOperationTypeEnum,
    private val ecrRefNum: String?,
    private val payInfoLogData: PayInfoLogDataExt?,
    private val origAuthCode: String?,
    private val callBack: (Boolean, String?, CardResultBean) -> Unit
) : Runnable {
    override fun run() {
        // Each slot is assigned even when its value is null, which clears a request left by an
        // earlier call; PayResultRunnable picks which response to read by which slot is non-null.
        posLink?.PaymentRequest = paxPosLinkRequestData?.paymentRequest
        posLink?.ManageRequest = paxPosLinkRequestData?.manageRequest
        posLink?.BatchRequest = paxPosLinkRequestData?.batchRequest
        posLink?.ReportRequest = paxPosLinkRequestData?.reportRequest
        //提交数据
        val processTransResult = posLink?.ProcessTrans()
        POSLinkThreadPool.getInstance().runUIThread(
            PayResultRunnable(
                paymentDeviceIp,
                paymentDeviceSn,
                type,
                ecrRefNum,
                processTransResult,
                payInfoLogData,
                posLink,
                origAuthCode,
                callBack
            )
        )
    }
}
