/*
 * Starts one async batchClose for each terminal entry in the receiving scope and waits for all of
 * them, so the results keep the map's iteration order.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.http.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.concurrentBatchClose(terminals: Map<String, String>): List<Result2<CardResultBean>> {
    val scope = this
    return terminals.map { terminalInfo ->
        scope.async {
            batchClose(terminalInfo)
        }
    }.awaitAll()
}
