/*
 * Finishes an earlier refund once its status query returns. Success removes errorTransKey from
 * PayPAXUtils.errorTransMap, clears isProcessing and reports success. A failure with flag 1 clears
 * isProcessing and reports failure.
 */
package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean

/**
 * 处理上一次异常退款交易的查询结果，未成功时重新发起退款
 */
internal class PayPAXUtilsToRefundCallback(
    private val errorTransKey: String,
    private val callBack: (success: Boolean, code: String?, msg: String?, cardResult: CardResultBean?) -> Unit,
    private val amount: Long
) : (Boolean, String?, String?, CardResultBean?, Int) -> Unit {
    override fun invoke(
        success: Boolean,
        code: String?,
        msg: String?,
        cardResult: CardResultBean?,
        flag: Int
    ) {
        if (success) {
            //交易成功，移除交易id信息，返回
            PayPAXUtils.errorTransMap.remove(errorTransKey)
            PayPAXUtils.isProcessing.set(false)
            callBack(true, code, msg, cardResult);
        } else {
            if (flag == 1) {
                //设置了不重新发交易到pax
                PayPAXUtils.isProcessing.set(false)
                callBack(false, code, msg, cardResult);
            } else {
                if (("$code" + ": " + "${msg}") == "100023: NOT FOUND") {
                    //查询不存在，移除此编号，重新发消息到pax
                    PayPAXUtils.errorTransMap.remove(errorTransKey)
                }
                // Every other failure retries through realRefund with the same key, amount and
                // callBack. The key stays in errorTransMap unless the result was exactly "100023:
                // NOT FOUND".
                PayPAXUtils.realRefund(errorTransKey, amount, callBack)
            }
        }
    }
}
