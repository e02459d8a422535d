/*
 * Queries every order assigned to one pax IP in sequence through the fixer's locked query.
 * Non-null results are collected into a list.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.common.model.AbnormalTrans
import com.evrivex.common.model.WaitFixTrans
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * 查询 pax 可疑支付记录
 */
internal class RepairableOrdersPaxQuery(
    private val orders: List<Triple<AbnormalTrans, String, String>>,
    private val fixer: AbnormalPayFixer,
    private val paxIp: String
) {
    suspend operator fun invoke(scope: CoroutineScope): List<WaitFixTrans> {
        if (!scope.isActive) return emptyList()

        val requests = mutableListOf<WaitFixTrans>()

        // Only the item and the third triple component, the order number, are used. After
        // cancellation each remaining iteration returns at once, and the results gathered so far
        // are still returned.
        orders.forEach { (item, _, orderNo) ->
            if (!scope.isActive) return@forEach

            val query = fixer.querySinglePaxTransactionWithLock(
                paxIp,
                orderNo,
                item
            )
            if (query != null) {
                requests.add(query)
            }
        }

        return requests
    }
}
