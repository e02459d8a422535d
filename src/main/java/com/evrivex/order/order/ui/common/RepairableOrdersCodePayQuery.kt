/*
 * Runs one code-pay transaction query for a single order. The query is gated by a semaphore passed
 * in from outside, which limits how many holders of that semaphore query at once. The raw result
 * is uploaded to the fix log and returned as a list of zero or one elements.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.common.model.AbnormalTrans
import com.evrivex.common.model.WaitFixTrans
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Semaphore

/**
 * 查询码牌支付记录
 */
internal class RepairableOrdersCodePayQuery(
    private val codePaySemaphore: Semaphore,
    private val fixer: AbnormalPayFixer,
    private val transId: String,
    private val item: AbnormalTrans
) {
    suspend operator fun invoke(scope: CoroutineScope): List<WaitFixTrans> {
        // A cancelled scope returns early, before any permit is taken.
        if (!scope.isActive) return emptyList()

        codePaySemaphore.acquire()
        // The permit is released in finally, so a thrown query or a cancellation cannot leak it
        // and block other waiters.
        return try {
            val query = fixer.querySingleCodePayTransaction(transId, item)
            fixer.uploadFixLog(
                mapOf(
                    "scene" to "codepay查询可疑支付记录结果",
                    "result" to query
                )
            )
            // A null result becomes an empty list, matching the list shape of the pax query.
            if (query != null) {
                listOf(query)
            } else {
                emptyList()
            }
        } finally {
            codePaySemaphore.release()
        }
    }
}
