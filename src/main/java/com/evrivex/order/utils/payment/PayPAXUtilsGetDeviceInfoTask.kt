/*
 * Runs one PAX POSLink transaction. It copies the prepared requests onto the shared PosLink, calls
 * ProcessTrans, and passes the ProcessTransResult with the context values to a
 * PayPAXUtilsGetDeviceInfoResult posted through POSLinkThreadPool.runUIThread, which builds the
 * CardResultBean and calls callBack.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.pax.poslink.PosLink
import com.pax.poslink.ProcessTransResult

/**
 * @description PayPAXUtils 请求 processTrans 任务
 */
class PayPAXUtilsGetDeviceInfoTask(
    private val posLink: PosLink?, // posLink实体
    private val paxPosLinkRequestData: PaxPosLinkRequestData?, // 请求参数
    private val paymentDeviceIp: String?, // 设备Ip
    private val paymentDeviceSn: String?, // 设备sn
    private val type: CardOperationTypeEnum, // 操作类型
    private val ecrRefNum: String?, // 交易的 referNum
    private val payInfoLogDataExt: PayInfoLogDataExt?, // 日志拓展类
    private val origAuthCode: String?, // authcode
    private val callBack: (isSuccess: Boolean, resultMsg: String?, obj: CardResultBean) -> Unit
) :
    Runnable {
    /**
     * run returns only after ProcessTrans returns; the callback is never called from here
     * directly.
     */
    override fun run() {
        // All four request slots are assigned on each run, so a slot whose entry is null, or all
        // four when the data object is null, is set to null. If posLink is null nothing is
        // assigned, ptr is null, and the result runnable reports failure.
        posLink?.PaymentRequest = paxPosLinkRequestData?.paymentRequest
        posLink?.ManageRequest = paxPosLinkRequestData?.manageRequest
        posLink?.BatchRequest = paxPosLinkRequestData?.batchRequest
        posLink?.ReportRequest = paxPosLinkRequestData?.reportRequest
        // Execute ProcessTrans
        val ptr: ProcessTransResult? = posLink?.ProcessTrans()
        // 回到Ui线程
        POSLinkThreadPool.getInstance().runUIThread(
            PayPAXUtilsGetDeviceInfoResult(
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
