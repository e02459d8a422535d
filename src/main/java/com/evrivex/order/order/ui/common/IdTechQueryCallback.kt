/*
 * Bridges the IDTech transaction query callback to a waiting coroutine. The three flags and the
 * optional QueryPayResult are logged, then reduced to a single WaitFixTrans or null that resumes
 * the continuation.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.common.model.AbnormalTrans
import com.evrivex.common.model.WaitFixTrans
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.utils.payment.QueryPayResult

/** IDTech queryPayTransactionResult 回调 */
class IdTechQueryCallback(
    private val transId: String,
    private val continuation: kotlin.coroutines.Continuation<WaitFixTrans?>,
    private val item: AbnormalTrans,
) : (Boolean, Boolean, Boolean, QueryPayResult?) -> Unit {
    override fun invoke(
        isQuerySuccess: Boolean,
        hasDefinitePayResult: Boolean,
        isPaySuccess: Boolean,
        result: QueryPayResult?,
    ) {
        LogUtils.d(
            "AutoFixFlow",
            AbnormalPayFixer.logMessage(
                "收到 queryPayTransactionResult 回调: transId=$transId, " +
                    "isQuerySuccess=$isQuerySuccess, hasDefinitePayResult=$hasDefinitePayResult, isPaySuccess=$isPaySuccess, result=$result",
            ),
        )

        // isPaySuccess does not affect the outcome. Only the query and definiteness flags decide,
        // and cardResult is read with a safe call, so a missing result gives a WaitFixTrans with
        // no card data.
        if (isQuerySuccess && hasDefinitePayResult) {
            // 查询成功且有明确结果（成功或失败都视为"确定结果"）—— 加入可修复列表
            continuation.resumeWith(Result.success(WaitFixTrans(item, result?.cardResult)))
        } else {
            // 查询失败或未知（结果不明确）—— 不加入列表
            continuation.resumeWith(Result.success(null))
        }
    }
}
