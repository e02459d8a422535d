/*
 * Handles a PAX query callback for one transaction and also feeds terminal health back into the
 * shared AbnormalPayFixer. A definite answer clears the IP's entries in fixer.ipUnknownCountMap
 * and fixer.ipOfflineSet and resumes with a WaitFixTrans. An unknown answer increments the IP's
 * counter, adds the IP to the offline collection from the third unknown onward, and resumes with
 * null. Callbacks for the same IP share these collections through fixer, so the count reflects the
 * order in which those callbacks arrive.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.common.model.AbnormalTrans
import com.evrivex.common.model.WaitFixTrans
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.utils.payment.QueryPayResult

class PaxQueryCallback(
    private val paxIp: String,
    private val transId: String,
    private val fixer: AbnormalPayFixer,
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
                "收到 queryPayTransactionResult 回调: IP=$paxIp, transId=$transId, " +
                    "isQuerySuccess=$isQuerySuccess, hasDefinitePayResult=$hasDefinitePayResult, isPaySuccess=$isPaySuccess",
            ),
        )

        if (isQuerySuccess && hasDefinitePayResult) {
            // 有明确结果（支付成功或支付失败）
            // 重置该 IP 的计数器
            fixer.ipUnknownCountMap.remove(paxIp)
            // Clearing both entries means one definite answer fully resets an IP's unknown streak,
            // even after it was marked offline.
            fixer.ipOfflineSet.remove(paxIp)

            LogUtils.d(
                "AutoFixFlow",
                AbnormalPayFixer.logMessage("queryPayTransactionResult success, cardResult=${result?.cardResult}"),
            )

            val cardResult = result?.cardResult
            // Card data is kept only for a successful payment that carries a cardResult. A
            // definite failure, or a success without cardResult, still produces an entry, with a
            // null card result.
            if (isPaySuccess && cardResult != null) {
                continuation.resumeWith(Result.success(WaitFixTrans(item, cardResult)))
            } else {
                // 支付失败（明确结果），也需要加入列表
                continuation.resumeWith(Result.success(WaitFixTrans(item, null)))
            }
        } else {
            // 结果未知
            // 更新该 IP 的连续 unknown 计数
            val count = fixer.ipUnknownCountMap.getOrDefault(paxIp, 0) + 1
            // Example: an IP absent from the map is stored as 1. A stored 2 becomes 3 and reaches
            // the offline threshold below.
            fixer.ipUnknownCountMap[paxIp] = count

            LogUtils.w(
                "AutoFixFlow",
                AbnormalPayFixer.logMessage(
                    "queryPayTransactionResult unknown for IP=$paxIp, " +
                        "transId=$transId, consecutiveUnknownCount=$count",
                ),
            )

            // The count keeps growing past 3, so every later unknown for the same IP adds it again
            // and logs the warning again.
            if (count >= 3) {
                // 连续三次 unknown，标记为离线
                fixer.ipOfflineSet.add(paxIp)
                LogUtils.w(
                    "AutoFixFlow",
                    AbnormalPayFixer.logMessage("IP=$paxIp marked as offline (3 consecutive unknown results), skipping remaining queries"),
                )
            }

            // An unknown result never produces an entry, whatever the count is.
            continuation.resumeWith(Result.success(null))
        }
    }
}
