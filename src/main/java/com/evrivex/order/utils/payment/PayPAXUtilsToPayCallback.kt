/*
 * Receives the outcome of re-querying a payment that earlier ended abnormally and decides how to
 * finish it, using PayPAXUtils' shared errorTransMap, keyed by errorTransKey, and its isProcessing
 * flag. A success, or a failure with flag 1, ends the flow: on success the key is dropped, and in
 * both cases isProcessing is cleared and the caller's callBack gets the result. When the query
 * reports that the transaction does not exist, the key is dropped and realPay starts a new payment
 * with the stored amounts and the same callBack, which then receives that payment's outcome
 * instead.
 */
package com.evrivex.order.utils.payment

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.log.LogScene
import com.evrivex.order.payment.ui.PayInfoLogDataExt

/**
 * 处理上一次异常支付交易的查询结果，交易不存在时重新发起支付
 */
internal class PayPAXUtilsToPayCallback(
    private val errorTransKey: String,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val callBack: (success: Boolean, code: String?, msg: String?, cardResult: CardResultBean?) -> Unit,
    private val errorTrans: String?,
    private val baseAmount: Long,
    private val tipAmount: Long,
    private val transId: String?
) : (Boolean, String?, String?, CardResultBean?, Int) -> Unit {
    /**
     * flag is only compared with 1, so on failure any other value falls through to the not-found
     * check.
     */
    override fun invoke(
        success: Boolean,
        code: String?,
        msg: String?,
        cardResult: CardResultBean?,
        flag: Int
    ) {
        LogUtil.d(
            "PayPAXUtils",
            "code2:$success, msg2:$msg,success2:$success, cardResult2: ${GsonUtil.jsonToString(cardResult)}"
        )

        if (success) {
            //交易成功，移除交易id信息，返回
            PayPAXUtils.errorTransMap.remove(errorTransKey)
            payInfoLogDataExt?.note = "手动点击支付兜底成功"
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
            PayPAXUtils.isProcessing.set(false)
            callBack(true, code, msg, cardResult);
        } else {
            //交易失败，
            if (flag == 1) {
                //设置了不重新发交易到pax
                payInfoLogDataExt?.note = "上一次支付结果，连接错误"
                payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                PayPAXUtils.isProcessing.set(false)
                callBack(false, code, msg, cardResult);
            } else {
                // The check joins code and msg as text. Code "100023" with msg "NOT FOUND"
                // matches, while a null code gives "null: ..." and never matches.
                if (("$code" + ": " + "${msg}") == "100023: NOT FOUND") {
                    //查询不存在，移除此编号，重新发消息到pax
                    PayPAXUtils.errorTransMap.remove(errorTransKey)
                    payInfoLogDataExt?.requestContent = ""
                    payInfoLogDataExt?.responseContent = ""
                    payInfoLogDataExt?.note = "查询的交易不存在-" + errorTrans + ",重新发起支付"
                    // The key was removed just above, so the uploaded map no longer lists this
                    // transaction.
                    payInfoLogDataExt?.extMap = PayPAXUtils.errorTransMap
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    PayPAXUtils.realPay(
                        errorTransKey,
                        baseAmount,
                        tipAmount,
                        payInfoLogDataExt,
                        transId,
                        callBack
                    )
                } else {
                    //查询上次结果，失败，可能处于连接失败状态
                    payInfoLogDataExt?.note = "上一次支付结果为不确定失败-" + errorTrans
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                    callBack(false, code, msg, cardResult);
                }
            }
        }
    }
}
