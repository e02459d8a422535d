/*
 * Converts the outcome of a CodePay payment lookup into a value for a suspended coroutine, which
 * receives either a WaitFixTrans or null. Each invocation logs the four arguments and then resumes
 * the continuation once, from exactly one branch.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.common.model.AbnormalTrans
import com.evrivex.common.model.WaitFixTrans
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.utils.payment.QueryPayResult

class CodePayQueryCallback(
    private val transId: String,
    private val continuation: kotlin.coroutines.Continuation<com.evrivex.common.model.WaitFixTrans?>,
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
                "收到 CodePay queryPayTransactionResult 回调: transId=$transId, " +
                    "isQuerySuccess=$isQuerySuccess, hasDefinitePayResult=$hasDefinitePayResult, isPaySuccess=$isPaySuccess, result=$result",
            ),
        )

        // A failed payment counts as definite too, so it still yields an entry. Its card result is
        // taken from result and stays null when result is null.
        if (isQuerySuccess && hasDefinitePayResult) {
            // 查询成功且有明确结果（成功或失败都视为"确定结果"）—— 加入可修复列表
            continuation.resumeWith(Result.success(WaitFixTrans(item, result?.cardResult)))
        } else {
            // 查询失败或未知（结果不明确）—— 不加入列表
            continuation.resumeWith(Result.success(null))
        }
    }
}
