/*
 * Runs a background loop that, for each shop with pickup automation enabled, finds pickup orders
 * left too long in the preparing or waiting-for-pickup state and moves them to auto-cleaned or
 * taken. start() subscribes a collector to a one-slot trigger flow and begins a countdown. Each
 * trigger runs one pass, and each pass ends by picking the next countdown, so the loop keeps
 * itself going. A pass loads settings and due orders, then walks them while the two per-order
 * handlers read shared t-prefixed fields and record, per shop, how long until the next order falls
 * due. The smallest of those waits, halved and clamped, sets when the next pass runs.
 */
package com.evrivex.enginelib.managers

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.business.model.OrderModel
import com.evrivex.enginelib.entity.OrderExtPickup
import com.evrivex.enginelib.entity.SettingsPickupCallScreen
import com.evrivex.enginelib.gen.OrderExtPickupDao
import com.evrivex.enginelib.gen.SettingsPickupCallScreenDao
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch

/**
 * The pass methods share mutable fields, and the collector started in start() runs them one pass
 * at a time.
 */
class OrderExtPickupManager {
    private val TAG by lazy { "OrderExtPickupManager" }
    companion object {
        /**
         * Shared instance, created on first access.
         */
        @JvmStatic
        val manager: OrderExtPickupManager by lazy { OrderExtPickupManager() }
    }

    /**
     * IO-dispatched scope with a SupervisorJob, so one failed child coroutine does not cancel the
     * others. Uncaught exceptions are only logged.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            LogReport.w(
                LogModuleEnum.PICKUP.descriptionZh,
                LogModuleEnum.PICKUP.descriptionEn,
                "$TAG Unhandled exception: ${throwable.message}\n${throwable.stackTraceToString()}"
            )
        })
    }

    private val daoSettingsPickup by lazy {
        EngineHelper.getInstance().daoSession.settingsPickupCallScreenDao
    }

    private val daoOrderPickup by lazy {
        EngineHelper.getInstance().daoSession.orderExtPickupDao
    }

    private val modelOrder by lazy { OrderModel() }

    /**
     * Countdown is decremented by 1000 per one-second tick. The initial 10000 gives 11 ticks
     * before the first pass: 9000 down to 0 keep looping, and -1000 ends it. It is atomic because
     * checkTask() writes it from another coroutine.
     */
    private val intervalNextCheckAutoTaken = AtomicInteger(10000) // 距離下次訂單自動領取檢查時間(ms)
    private val maxIntervalCheckAutoTaken = 60 * 1000 // 距離下次訂單自動領取檢查時間(最長ms: => 60s)
    /**
     * No replay, one extra slot, and the oldest item is dropped, so emit() never suspends and
     * pending triggers collapse into one run. This matters because the emit is made from inside
     * the collector itself.
     */
    private val taskCheckAutoTaken by lazy { MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST) }

    /**
     * Working state for the current pass, reassigned on every pass. doAutoCleanPreparing() and
     * doAutoTaken() read tSettingPickup, tOrderPickup and tItrOrderPickups as set by the loop in
     * doTaskCheckAutoClean(), so they only make sense when called from that loop.
     */
    private lateinit var tSettingPickups: Map<String, SettingsPickupCallScreen>
    private lateinit var tSettingPickup: SettingsPickupCallScreen

    private lateinit var tOrderPickups: MutableList<OrderExtPickup>
    private lateinit var tOrderPickup: OrderExtPickup
    private lateinit var tItrOrderPickups: MutableIterator<OrderExtPickup>

    /**
     * Holds the last update response, which is read right after it is assigned in the handlers.
     */
    private lateinit var tPickupResponse: ResponseProtocol<Any>
    /**
     * Emptied at the start of each pass. Each shop keeps only the smallest value written to it.
     */
    private val tNextInterval = mutableMapOf<String, Int>() // 各店鋪下次自動操作時間(距離現在時間)(ms)
    private var tIntervalRemain = 0 // 計算訂單至下次自動步驟時間(ms)

    /** 自動取單任务 */
    private var jobTaskCheckAutoTaken: Job? = null
        set(value) {
            // Cancels the job being replaced, so calling start() again stops the earlier
            // collector. The countdown loop also stops ticking once this job is inactive.
            field?.cancel()
            field = value
        }

    fun start() {
        LogReport.i(
            LogModuleEnum.PICKUP.descriptionZh,
            LogModuleEnum.PICKUP.descriptionEn,
            "$TAG start"
        )
        // Each trigger runs one full pass, which normally schedules the next countdown itself
        // before returning.
        jobTaskCheckAutoTaken =
            taskCheckAutoTaken.onEach {
                try {
                    doTaskCheckAutoClean()
                } catch (e: Throwable) {
                    // Cancellation is not logged, but every other failure is.
                    if (e !is CancellationException) {
                        LogReport.w(
                            LogModuleEnum.PICKUP.descriptionZh,
                            LogModuleEnum.PICKUP.descriptionEn,
                            "$TAG check auto pickup error: ${e.message}\n${e.stackTraceToString()}"
                        )
                    }

                    // A pass that threw never reached its own scheduling call, and nothing else
                    // emits the trigger, so the next pass is scheduled here after 60 s.
                    nextTaskCheckAutoTaken(maxIntervalCheckAutoTaken)
                }
            }.launchIn(scope)

        // Starts the first countdown from the current value in its own coroutine, outside the
        // collector.
        scope.launch {
            nextTaskCheckAutoTaken()
        }
    }

    /**
     * Requests an early pass. A value of 100 makes a running wait end after its current tick (100
     * - 1000 = -900). If a pass is running instead, its closing call replaces this value with the
     * interval it computes.
     */
    fun checkTask() {
        scope.launch {
            intervalNextCheckAutoTaken.set(100)
        }
    }

    /**
     * Waits in 1 s ticks until the countdown drops below zero, then fires the trigger. The default
     * of -1 keeps the current countdown. Example: an interval of 60000 gives 61 ticks, about 61 s.
     */
    private suspend fun nextTaskCheckAutoTaken(interval: Int = -1) {
        if (interval != -1) {
            intervalNextCheckAutoTaken.set(interval)
        }

        do {
            // Stops waiting once the collector job is cancelled or not yet set.
            if (jobTaskCheckAutoTaken?.isActive != true) {
                break
            }
            delay(1000L)
        } while (intervalNextCheckAutoTaken.addAndGet(-1000) >= 0)

        // Checked again after the loop so that a cancelled collector gets no further trigger.
        if (jobTaskCheckAutoTaken?.isActive != true) {
            return
        }

        taskCheckAutoTaken.emit(Unit)
    }

    /**
     * Settings are keyed by shopId, so for duplicate shopIds the last setting in the list wins.
     * Each pass starts with empty per-shop waits.
     */
    private suspend fun doTaskCheckAutoClean() {
        tNextInterval.clear()

        // 設置有效性檢查
        tSettingPickups =
            daoSettingsPickup.queryBuilder()
                .where(SettingsPickupCallScreenDao.Properties.Enabled.eq(true))
                .whereOr(
                    SettingsPickupCallScreenDao.Properties.EnableAutoTaken.eq(true),
                    SettingsPickupCallScreenDao.Properties.EnableAutoCleanPreparing.eq(true)
                ).list().associateBy { it.shopId }

        // No shop has an automatic step enabled, so the next look comes after 15 × 60000 = 900000
        // ms, about 15 min.
        if (tSettingPickups.isEmpty()) {
            nextTaskCheckAutoTaken(maxIntervalCheckAutoTaken * 15)
            return
        }

        val orderPickups = mutableListOf<OrderExtPickup>()
        tSettingPickups.values.forEach { settingPickup ->
            // Detached from the session cache so the next query reloads the stored codes.
            daoSettingsPickup.detach(settingPickup)
            // Converts the stored option code into ms: 1 is 45 min, 2 is 60 min, and any other
            // value is 30 min. For example, code 1 gives 45 × 60 × 1000 = 2700000. The field is
            // overwritten in place, so later reads in this pass see ms.
            val settingIntervalAutoTaken = settingPickup.intervalAutoTaken
            settingPickup.intervalAutoTaken =
                (when (settingIntervalAutoTaken) {
                    1 -> 45
                    2 -> 60
                    else -> 30
                }) * 60 * 1000
            val settingIntervalAutoCleanPreparing = settingPickup.intervalAutoCleanPreparing
            settingPickup.intervalAutoCleanPreparing =
                (when (settingIntervalAutoCleanPreparing) {
                    1 -> 45
                    2 -> 60
                    else -> 30
                }) * 60 * 1000

            // 撈出可处理的叫号
            val shopPickups: List<OrderExtPickup> =
                daoOrderPickup.queryBuilder().where(
                    OrderExtPickupDao.Properties.ShopId.eq(settingPickup.shopId),
                ).let { qb ->
                    if (settingPickup.isEnableAutoCleanPreparing && settingPickup.isEnableAutoTaken) {
                        // Selects orders that fall due within the next check window. The cutoff
                        // adds maxIntervalCheckAutoTaken to now, so with a 30 min delay an order
                        // qualifies once its pickupUpdateTime is at least 29 min old (now + 60000
                        // - 1800000).
                        qb.whereOr(
                            qb.and(
                                OrderExtPickupDao.Properties.PickupStatus.eq(OrderExtPickupStatus.PREPARING.code),
                                OrderExtPickupDao.Properties.PickupUpdateTime.le(System.currentTimeMillis() + maxIntervalCheckAutoTaken - settingPickup.intervalAutoCleanPreparing)
                            ),
                            qb.and(
                                OrderExtPickupDao.Properties.PickupStatus.eq(OrderExtPickupStatus.WAIT_PICKUP.code),
                                OrderExtPickupDao.Properties.PickupUpdateTime.le(System.currentTimeMillis() + maxIntervalCheckAutoTaken - settingPickup.intervalAutoTaken)
                            )
                        )
                        // Takes at most 20 orders per shop in one pass, oldest first. The rest
                        // wait for later passes.
                        qb.orderAsc(OrderExtPickupDao.Properties.PickupUpdateTime).limit(20)
                            .list()
                    } else if (settingPickup.isEnableAutoCleanPreparing) {
                        qb.where(
                            OrderExtPickupDao.Properties.PickupStatus.eq(OrderExtPickupStatus.PREPARING.code),
                            OrderExtPickupDao.Properties.PickupUpdateTime.le(System.currentTimeMillis() + maxIntervalCheckAutoTaken - settingPickup.intervalAutoCleanPreparing)
                        )
                        qb.orderAsc(OrderExtPickupDao.Properties.PickupUpdateTime).limit(20)
                            .list()
                    } else if (settingPickup.isEnableAutoTaken) {
                        qb.where(
                            OrderExtPickupDao.Properties.PickupStatus.eq(OrderExtPickupStatus.WAIT_PICKUP.code),
                            OrderExtPickupDao.Properties.PickupUpdateTime.le(System.currentTimeMillis() + maxIntervalCheckAutoTaken - settingPickup.intervalAutoTaken)
                        )
                        qb.orderAsc(OrderExtPickupDao.Properties.PickupUpdateTime).limit(20)
                            .list()
                    } else {
                        listOf()
                    }
                }
            orderPickups.addAll(shopPickups)
        }
        // Merges all shops' orders into one list ordered by pickupUpdateTime. The handlers remove
        // finished orders from this list through its iterator.
        tOrderPickups = orderPickups.sortedBy { it.pickupUpdateTime }.toMutableList()

        // Nothing is due within the window for any shop, so the next check comes after the 60 s
        // maximum.
        if (tOrderPickups.isEmpty()) {
            nextTaskCheckAutoTaken(maxIntervalCheckAutoTaken)
            return
        }

        tItrOrderPickups = tOrderPickups.iterator()
        while (tItrOrderPickups.hasNext()) {
            tOrderPickup = tItrOrderPickups.next()
            // Always present, since every order was queried by the shopId of a setting in this
            // map.
            tSettingPickup = tSettingPickups[tOrderPickup.shopId]!!

            // do { } while (false) runs once and lets break skip the step when the option is off.
            do {
                if (!tSettingPickup.isEnableAutoCleanPreparing) {
                    break
                }

                if (tOrderPickup.pickupStatus == OrderExtPickupStatus.PREPARING.code) {
                    doAutoCleanPreparing()
                }
            } while (false)

            do {
                if (!tSettingPickup.isEnableAutoTaken) {
                    break
                }

                if (tOrderPickup.pickupStatus == OrderExtPickupStatus.WAIT_PICKUP.code) {
                    doAutoTaken()
                }
            } while (false)
        }

        // Every order was updated and removed, so the default waits recorded by those successes
        // are dropped and the next pass runs after 60 s.
        if (tOrderPickups.isEmpty()) {
            tNextInterval.clear()
        }

        // Halves the nearest wait across shops and clamps it to 1000..60000 ms. A nearest wait of
        // 9000 gives 4500. A wait of -3000 left by a failed update gives 1000, which is two ticks,
        // so the retry comes about 2 s later.
        val interval = tNextInterval.values.minOrNull()
        nextTaskCheckAutoTaken(
            if (interval != null) {
                (interval / 2).coerceIn(1000, maxIntervalCheckAutoTaken)
            } else {
                maxIntervalCheckAutoTaken
            }
        )
    }

    /**
     * Remaining time is the configured delay minus the time since pickupUpdateTime. With a 1800000
     * delay and an update 1790000 ms ago, 10000 remains; that value is only recorded as this
     * shop's wait. At 5000 or less the order is marked AUTO_CLEANED.
     */
    private fun doAutoCleanPreparing() {
        // 計算訂單至下次自動步驟時間(ms)
        tIntervalRemain =
            tSettingPickup.intervalAutoCleanPreparing - (System.currentTimeMillis() - tOrderPickup.pickupUpdateTime).toInt()
        if (tIntervalRemain > 5000) { // 大於5秒，等待
            if (tNextInterval.containsKey(tOrderPickup.shopId) && tNextInterval[tOrderPickup.shopId]!! <= tIntervalRemain) { // 若該店訂單中已有比當前訂單更近的自動叫號操作時間，跳過設置
                return
            }
            // 設置該店其中最近的一次自動叫號操作時間
            tNextInterval[tOrderPickup.shopId] = tIntervalRemain
            return
        }

        // 小於5秒，呼叫
        try {
            LogUtil.d(
                TAG,
                "update auto taken ${tOrderPickup.orderId}.${tOrderPickup.orderNo} at ${System.currentTimeMillis()}"
            )
            tPickupResponse = modelOrder.updateOrderPickupStatus(
                tOrderPickup.orderId,
                tOrderPickup.shopId,
                tOrderPickup.orderNo,
                OrderExtPickupStatus.AUTO_CLEANED,
                false
            )
        } catch (err: Throwable) {
            LogReport.w(
                LogModuleEnum.PICKUP.descriptionZh,
                LogModuleEnum.PICKUP.descriptionEn,
                "$TAG auto pickup update error: ${err.message}\n${err.stackTraceToString()}"
            )
            // On a throw, the remaining time becomes the shop's wait if it is the smallest so far.
            // It can be zero or negative here, so it clamps to 1000 and the order is retried soon.
            if (tNextInterval.containsKey(tOrderPickup.shopId) && tNextInterval[tOrderPickup.shopId]!! <= tIntervalRemain) { // 若該店訂單中已有比當前訂單更近的自動叫號操作時間，跳過設置
                return
            }
            // 設置該店其中最近的一次自動叫號操作時間
            tNextInterval[tOrderPickup.shopId] = tIntervalRemain
            return
        }

        // Code 1 counts as success. The order leaves tOrderPickups, and the shop gets a 60000
        // default wait only when no wait was recorded for it earlier in this pass.
        if (tPickupResponse.code == 1) { // update叫號更新成功
            tItrOrderPickups.remove()
            if (!tNextInterval.containsKey(tOrderPickup.shopId)) {
                tNextInterval[tOrderPickup.shopId] = maxIntervalCheckAutoTaken
            }
            return
        }

        // Any other code keeps the order in the list and uses its remaining time as the shop's
        // wait if smaller, so it is retried soon.
        if (tNextInterval.containsKey(tOrderPickup.shopId) && tNextInterval[tOrderPickup.shopId]!! <= tIntervalRemain) { // 若該店訂單中已有比當前訂單更近的自動叫號操作時間，跳過設置
            return
        }
        // 設置該店其中最近的一次自動叫號操作時間
        tNextInterval[tOrderPickup.shopId] = tIntervalRemain
    }

    /**
     * Follows the same steps as doAutoCleanPreparing() for an order waiting for pickup, using
     * intervalAutoTaken and moving the order to TAKEN.
     */
    private fun doAutoTaken() {
        // 計算訂單至下次自動步驟時間(ms)
        tIntervalRemain =
            tSettingPickup.intervalAutoTaken - (System.currentTimeMillis() - tOrderPickup.pickupUpdateTime).toInt()
        if (tIntervalRemain > 5000) { // 大於5秒，等待
            if (tNextInterval.containsKey(tOrderPickup.shopId) && tNextInterval[tOrderPickup.shopId]!! <= tIntervalRemain) { // 若該店訂單中已有比當前訂單更近的自動叫號操作時間，跳過設置
                return
            }
            // 設置該店其中最近的一次自動叫號操作時間
            tNextInterval[tOrderPickup.shopId] = tIntervalRemain
            return
        }

        // 小於5秒，呼叫
        try {
            LogUtil.d(
                TAG,
                "update auto taken ${tOrderPickup.orderId}.${tOrderPickup.orderNo} at ${System.currentTimeMillis()}"
            )
            tPickupResponse = modelOrder.updateOrderPickupStatus(
                tOrderPickup.orderId,
                tOrderPickup.shopId,
                tOrderPickup.orderNo,
                OrderExtPickupStatus.TAKEN,
                false
            )
        } catch (err: Throwable) {
            LogReport.w(
                LogModuleEnum.PICKUP.descriptionZh,
                LogModuleEnum.PICKUP.descriptionEn,
                "$TAG auto pickup update error: ${err.message}\n${err.stackTraceToString()}"
            )
            // A failed call is retried the same way as in doAutoCleanPreparing(): the remaining
            // time, possibly negative, becomes the shop's wait if it is the smallest so far.
            if (tNextInterval.containsKey(tOrderPickup.shopId) && tNextInterval[tOrderPickup.shopId]!! <= tIntervalRemain) { // 若該店訂單中已有比當前訂單更近的自動叫號操作時間，跳過設置
                return
            }
            // 設置該店其中最近的一次自動叫號操作時間
            tNextInterval[tOrderPickup.shopId] = tIntervalRemain
            return
        }

        // On success the order is removed through the shared iterator, which is positioned on this
        // order by the loop's next().
        if (tPickupResponse.code == 1) { // update叫號更新成功
            tItrOrderPickups.remove()
            if (!tNextInterval.containsKey(tOrderPickup.shopId)) {
                tNextInterval[tOrderPickup.shopId] = maxIntervalCheckAutoTaken
            }
            return
        }

        if (tNextInterval.containsKey(tOrderPickup.shopId) && tNextInterval[tOrderPickup.shopId]!! <= tIntervalRemain) { // 若該店訂單中已有比當前訂單更近的自動叫號操作時間，跳過設置
            return
        }
        // 設置該店其中最近的一次自動叫號操作時間
        tNextInterval[tOrderPickup.shopId] = tIntervalRemain
    }
}
