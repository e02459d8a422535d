/*
 * Decodes each suspicious transaction's lastPayInfo, sorts it by payment provider, starts async
 * queries in the receiver scope, and merges their results into the list of repairable orders. PAX
 * orders with a non-empty IP are grouped by IP, and each group gets one task. The CodePay and
 * IDTech lists get one task per order, with each list limited by its own three-permit semaphore.
 * The deferreds are awaited in the order they were added, while the scope is active, and their
 * results are appended to a synchronized list that is returned as a copy.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.AbnormalTrans
import com.evrivex.common.model.WaitFixTrans
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.payment.paymentstrategy.PayTransactionUniqueInfo
import com.evrivex.order.setting.bean.isCodePay
import com.evrivex.order.setting.bean.isIDTech
import com.evrivex.order.setting.bean.isPax
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive

/**
 * 查询支付记录并返回可修复订单列表
 * 1. PAX 订单 IP 为空的跳过
 * 2. PAX 订单按 IP 分组，各组并发查询
 */
suspend fun CoroutineScope.queryRepairableOrders(


    suspiciousList: List<AbnormalTrans>,
    fixer: AbnormalPayFixer
): List<WaitFixTrans> {
    val waitFixList = Collections.synchronizedList(mutableListOf<WaitFixTrans>())

    // 收集三种类型的待查询订单
    val validPaxOrders = mutableListOf<Triple<AbnormalTrans, String, String>>()
    val validCodePayOrders = mutableListOf<Pair<AbnormalTrans, String>>()
    val validIdTechOrders = mutableListOf<Pair<AbnormalTrans, String>>()

    suspiciousList.forEach { item ->

        val payTransaction = GsonUtil.safeFromJsonJava<PayTransactionUniqueInfo?>(
            item.lastPayInfo,
            PayTransactionUniqueInfo::class.java,
            null
        )

        // null is passed as the fallback to safeFromJsonJava, so payTransaction may be null, and
        // every check reads it through a safe call.
        when {
            payTransaction?.payName.isPax() -> {
                if (!payTransaction?.payIp.isNullOrEmpty()) {
                    // Passing the non-empty check means payTransaction and payIp are non-null
                    // here. That makes the !! on transId hold, and the ?: "" fallback is never
                    // taken.
                    validPaxOrders.add(
                        Triple(item, payTransaction?.payIp ?: "", payTransaction!!.transId)
                    )
                }
            }

            payTransaction?.payName.isCodePay() -> {
                // CodePay 订单暂不加入查询列表
            }

            payTransaction?.payName.isIDTech() -> {
                // IDTech 订单暂不加入查询列表
            }

            else -> {
                LogUtils.d(
                    "AutoFixFlow",
                    AbnormalPayFixer.logMessage("payInfo is not pax or codepay, skip orderId=${item.orderId}")
                )
            }
        }
    }

    val queryDeferreds = mutableListOf<Deferred<List<WaitFixTrans>>>()

    // 按 IP 分组查询
    if (validPaxOrders.isNotEmpty()) {
        LogUtils.d(
            "AutoFixFlow",
            AbnormalPayFixer.logMessage("found ${validPaxOrders.size} valid PAX orders to query")
        )
        // Example: orders on IPs X, X and Y form two groups, so two tasks run and X's two orders
        // share one task.
        val ipGroupedPaxOrders = validPaxOrders.groupBy { it.second } // payInfo 里的 IP

        LogUtils.d(
            "AutoFixFlow",
            AbnormalPayFixer.logMessage("grouped into ${ipGroupedPaxOrders.size} different PAX IP addresses")
        )

        val queryGroupTasks = ipGroupedPaxOrders.map { (ip, orders) ->
            async {
                // The group's orders, the shared fixer and the IP go to a
                // RepairableOrdersPaxQuery, which is called with this async block's scope. Its
                // list becomes the deferred's value.
                RepairableOrdersPaxQuery(orders, fixer, ip)(this)
            }
        }
        queryDeferreds.addAll(queryGroupTasks)
    }

    // 最多 3 个并发
    if (validCodePayOrders.isNotEmpty()) {
        LogUtils.d(
            "AutoFixFlow",
            AbnormalPayFixer.logMessage("found ${validCodePayOrders.size} valid CodePay orders to query")
        )
        val maxCodePayConcurrency = 3
        // A single semaphore is created per call and shared by every CodePay task, through each
        // query object.
        val codePaySemaphore = kotlinx.coroutines.sync.Semaphore(maxCodePayConcurrency)

        val codePayTasks = validCodePayOrders.map { (item, ip) ->
            async {
                RepairableOrdersCodePayQuery(codePaySemaphore, fixer, ip, item)(this)
            }
        }
        queryDeferreds.addAll(codePayTasks)
    }

    // 最多 3 个并发
    if (validIdTechOrders.isNotEmpty()) {
        LogUtils.d(
            "AutoFixFlow",
            AbnormalPayFixer.logMessage("found ${validIdTechOrders.size} valid IDTech orders to query")
        )
        val maxIdTechConcurrency = 3
        val idTechSemaphore = kotlinx.coroutines.sync.Semaphore((maxIdTechConcurrency))

        val idTechTasks = validIdTechOrders.map { (item, transId) ->
            async {
                // If the scope is no longer active, the task returns an empty list without taking
                // a permit.
                if (!isActive) return@async emptyList()
                // Acquire suspends while three IDTech tasks already hold permits. The finally
                // block returns the permit even if the query or the log upload throws.
                idTechSemaphore.acquire()
                try {
                    val result = fixer.querySingleIdTechTransaction(transId, item)
                    fixer.uploadFixLog(
                        mapOf(
                            "scene" to "idTech查询可疑支付记录结果",
                            "result" to result
                        )
                    )
                    // A null result means the order is not repairable, so it adds nothing.
                    if (result != null) listOf(result) else emptyList()
                } finally {
                    idTechSemaphore.release()
                }
            }
        }
        queryDeferreds.addAll(idTechTasks)
    }

    if (queryDeferreds.isEmpty()) {
        return emptyList()
    }

    // 等待所有查询完成并合并结果
    queryDeferreds.forEach(action = {
        if (isActive) {
            // PAX groups are awaited first, then CodePay, then IDTech. await rethrows a failed
            // task's exception. Once the scope stops being active, later results are not
            // collected.
            waitFixList.addAll(it.await())
        }
    })

    // toList returns a new plain list rather than the synchronized wrapper.
    return waitFixList.toList()
}
