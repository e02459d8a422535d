/*
 * Serialises the follow-up work after a KDS order is processed or recalled. Both entry points take
 * one shared coroutine Mutex, so a recall step and a process step, for the same order or different
 * orders, never run at the same time. processOrderUpdate is a top-level suspend function that only
 * forwards to the manager.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.bean.kds.KdsOrderBean
import com.evrivex.enginelib.business.bean.kds.KdsProcessOp
import com.evrivex.enginelib.entity.MerchantSetExtOfflineEntity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * KDS 处理与召回之后的推送与出餐打印，逐个执行，保持操作顺序
 */
internal object KdsPrintTaskManager {

    private val mutex = Mutex()

    /**
     * 召回：通知监听者(3001)
     */
    suspend fun recallOrderTask(order: KdsOrderBean?) {
        // A null order returns before locking, so it never waits behind other tasks.
        if (order == null) return
        mutex.withLock {
            recallOrderStep(order)
        }
    }

    /**
     * 处理：记日志、通知监听者(3001)，按设置放入出餐打印任务
     */
    suspend fun processOrderTask(
        shopId: String?,
        accountId: String?,
        opId: String,
        op: KdsProcessOp,
        order: KdsOrderBean,
        shopSetExtOffline: MerchantSetExtOfflineEntity
    ) {
        // withLock releases the mutex even if the step throws, so one failed task does not block
        // the ones queued after it; null shop and account ids are passed on as empty strings.
        mutex.withLock {
            processOrderStep(shopId.orEmpty(), accountId.orEmpty(), opId, op, order, shopSetExtOffline)
        }
    }
}

/**
 * KdsProcessOrderTask 写库之后的后续处理
 */
internal suspend fun processOrderUpdate(
    shopId: String?,
    accountId: String?,
    opId: String,
    op: KdsProcessOp,
    order: KdsOrderBean,
    shopSetExtOffline: MerchantSetExtOfflineEntity
) {
    KdsPrintTaskManager.processOrderTask(shopId, accountId, opId, op, order, shopSetExtOffline)
}
