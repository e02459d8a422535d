/*
 * Runs a periodic cleanup of the local order database. A single-thread scheduler calls
 * clearOverdueOrders, which finds the newest batch log for the shop, derives a cutoff time from it
 * and the 10-day window, and skips the run when no batch log exists. When there is a cutoff, it
 * uploads per-table row counts, prunes operation logs older than 30 days, collects expired order
 * ids with two raw queries, deletes their rows from the related tables in transactions of 100 ids,
 * then uploads the counts again. The scheduler reference is the only mutable state, and it is
 * shared by start and stop.
 */
package com.evrivex.enginelib.util

import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.bean.enumtype.OperationLogTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.gen.DaoSession
import com.evrivex.enginelib.gen.OperationLogEntityDao
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.google.gson.Gson
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 定时删除无效数据处理类
 */
object ClearOverdueDataHelper {

    /**
     * Scene labels are sent as the scene field of uploaded TableRecordCount reports and also
     * prefix the debug timing lines.
     */
    private const val SCENE_DELETE_AFTER = "delete after"
    private const val SCENE_DELETE_BEFORE = "delete before"
    private const val SCENE_LONG_TIME_NO_BATCH = "long time no batch"
    /**
     * Column name read from the result cursors of SQL_1 and SQL_2; queryOrderIdsBySql throws if
     * the column is absent.
     */
    private const val ORDER_ID = "ORDER_ID"
    private const val BATCH_SIZE = 100 // 批量删除的批次大小

    // 保留10天交易数据
    private const val WEEK_MILLIS = 1000 * 60 * 60 * 24 * 10L
    // 保留30天日志
    private const val MONTH_MILLIS = 1000 * 60 * 60 * 24 * 30L
    private const val DAY_MILLIS = 1000 * 60 * 60 * 24L

    private const val TAG = "ClearOverdueDataHelper"
    /**
     * Null before startClearTask and after stopClearTask; only these two methods replace it.
     */
    private var scheduler: ScheduledExecutorService? = null
    /**
     * Period between runs, in minutes, since it is passed with TimeUnit.MINUTES.
     */
    private const val TIME_PERIOD = 60L

    // 相关表，OPERATION_LOG_ENTITY 表是单独处理的
    private val relativeTables = listOf(
        "ORDER_ENTITY",
        "ORDER_ITEM_ENTITY",
        "ORDER_ATTR_ITEM_ENTITY",
        "ORDER_SPLIT_CUSTOMER_ENTITY",
        "ORDER_SPLIT_ITEM_ENTITY",
        "ORDER_PAY_RECORD_ENTITY",
        "DINNER_ORDER_TABLE_ENTITY",
        "INFO_CENTER_ENTITY",
        "ORDER_USER_ENTITY",
        "ORDER_EXT_PICKUP",
        "ORDER_KDS_ENTITY",
        "ORDER_ATTR_ITEM_KDS_ENTITY",
        "ORDER_ITEM_KDS_ENTITY",
        "OPERATION_LOG_ENTITY",
        "ORDER_EXT_ENTITY",
        "PAYMENT_TXN_ENTITY",
    )

    /**
     * 开启定时删除无效数据任务
     */
    fun startClearTask() {
        LogUtil.d(TAG, "Start ClearTask.")
        // Shutting down any previous scheduler first means repeated starts leave only one clear
        // task running. The first run is after 1 minute, then every TIME_PERIOD (60) minutes. An
        // exception in clearOverdueOrders is logged so later runs of this schedule still happen.
        scheduler?.shutdownNow()
        scheduler = Executors.newSingleThreadScheduledExecutor()
        scheduler?.scheduleAtFixedRate(
            {
                try {
                    clearOverdueOrders()
                } catch (e: Exception) {
                    LogUtil.e(TAG, "clear overdue data failed.", e)
                }
            },
            1L, TIME_PERIOD, TimeUnit.MINUTES
        )
    }

    /**
     * Cancels the schedule with shutdownNow, which interrupts a run in progress, and clears the
     * reference so a later startClearTask builds a fresh executor.
     */
    fun stopClearTask() {
        LogUtil.d(TAG, "End ClearTask.")
        scheduler?.shutdownNow()
        scheduler = null
    }

    private fun clearOverdueOrders() {
        // One timestamp is taken so both cutoffs and every elapsed-time log line measure from the
        // same point.
        val currentTime = System.currentTimeMillis()
        // 保留30天日志
        val timeOfMonthBefore = currentTime - MONTH_MILLIS
        // 保留10天交易
        val timeOfWeekBefore = currentTime - WEEK_MILLIS

        val daoSession = EngineHelper.getInstance().daoSession
        val latestBatchTime = queryLatestBatchTime(daoSession)
        // Example: if now is day 100, the 10-day mark is day 90; a latest batch at day 95 gives
        // cutoff day 90, one at day 80 gives cutoff day 80, and no batch log gives 0.
        val deleteTimeLine = confirmDeleteTimeLine(latestBatchTime, timeOfWeekBefore)
        if (deleteTimeLine == 0L) {
            // 没有批量记录,只打印信息，不做处理
            return
        }
        // 先统计删除前的表记录
        reportTableRecordCount(daoSession, SCENE_DELETE_BEFORE)
        LogUtil.d(TAG, "$SCENE_DELETE_BEFORE :${System.currentTimeMillis() - currentTime}ms")
        // 删除 OPERATION_LOG_ENTITY
        deleteLogTableRecordByTime(daoSession, timeOfMonthBefore, latestBatchTime < timeOfMonthBefore)
        // 查询早于删除时间线的订单
        // 处理非未完成、非开台状态的订单
        val unfinishedOrderIds = SQL_1
            .queryOrderIdsBySql(
                arrayOf(
                    deleteTimeLine.toString(),
                    OrderStatusEnum.UNCOMPLETED.status.toShort().toString(),
                    OrderStatusEnum.TABLE_OPENED.status.toShort().toString(),
                )
            )
        LogUtil.d(TAG, "query1 :${System.currentTimeMillis() - currentTime}ms")
        // 处理开台状态但已不在桌台上的订单
        val openedOrderIds = SQL_2
            .queryOrderIdsBySql(
                arrayOf(
                    deleteTimeLine.toString(),
                    OrderStatusEnum.TABLE_OPENED.status.toShort().toString(),
                )
            )
        LogUtil.d(TAG, "query2 :${System.currentTimeMillis() - currentTime}ms")
        // SQL_1 excludes the TABLE_OPENED status and SQL_2 requires it, so the two lists do not
        // overlap; 250 ids, for example, are deleted in chunks of 100, 100 and 50, each in its own
        // transaction.
        val concatOrderIds = unfinishedOrderIds + openedOrderIds
        // 分批批量删除相关联的数据
        concatOrderIds.chunked(BATCH_SIZE).forEach { batch ->
            deleteAllRecordsByOrderIds(daoSession, batch)
            LogUtil.d(TAG, "delete ${batch.size} records:${System.currentTimeMillis() - currentTime}ms")
        }
        // 统计删除后的表记录
        reportTableRecordCount(daoSession, SCENE_DELETE_AFTER)
        LogUtil.d(TAG, "$SCENE_DELETE_AFTER :${System.currentTimeMillis() - currentTime}ms")
    }

    /**
     * Returns the cutoff for order deletion: the 10-day mark when a batch happened since then,
     * else the latest batch time itself so orders newer than the last batch are kept, or 0 when no
     * batch log exists, which makes clearOverdueOrders skip the run. Both older-batch cases upload
     * a long-time-no-batch report carrying the raw batch time.
     */
    private fun confirmDeleteTimeLine(latestBatchTime: Long, timeOfWeekBefore: Long): Long {
        return if (latestBatchTime >= timeOfWeekBefore) {
            timeOfWeekBefore
        } else {
            if (latestBatchTime > 0) {
                // 超过10天未批量,上报信息
                LogUtil.d(TAG, "$SCENE_LONG_TIME_NO_BATCH :$latestBatchTime")
                TableRecordCount(SCENE_LONG_TIME_NO_BATCH, hashMapOf("latestBatchTime" to latestBatchTime)).upload()
                latestBatchTime
            } else {
                // 没有批量记录,上报信息
                LogUtil.d(TAG, "$SCENE_LONG_TIME_NO_BATCH :$latestBatchTime")
                TableRecordCount(SCENE_LONG_TIME_NO_BATCH, hashMapOf("latestBatchTime" to latestBatchTime)).upload()
                // 只打印信息，不做处理
                0L
            }
        }
    }

    /**
     * Finds the newest non-deleted ALL_BATCH or UN_ALL_SUCCESS_BATCH log for Constant.SHOP_ID by
     * ordering on CreateTime descending and taking one row.
     */
    private fun queryLatestBatchTime(daoSession: DaoSession): Long {
        val logEntity = daoSession.operationLogEntityDao.queryBuilder()
            .where(
                OperationLogEntityDao.Properties.ShopId.eq(Constant.SHOP_ID),
                OperationLogEntityDao.Properties.Type.`in`(
                    listOf(
                        OperationLogTypeEnum.ALL_BATCH.type,
                        OperationLogTypeEnum.UN_ALL_SUCCESS_BATCH.type
                    )
                ),
                OperationLogEntityDao.Properties.IsDeleted.eq(0)
            )
            .orderDesc(OperationLogEntityDao.Properties.CreateTime) // 降序，最新的日志在前面
            .limit(1) // 只取第一条（最新的）
            .unique() // 获取唯一结果
        // 0 when no such log exists, which confirmDeleteTimeLine reads as no batch ever.
        return logEntity?.createTime ?: 0L
    }

    // 通过原始 SQL 查询订单ID
    private fun String.queryOrderIdsBySql(selectionArgs: Array<String>): List<String> {
        // Runs the receiver string as SQL on the engine's DAO session and collects ORDER_ID
        // values; use closes the cursor even if reading throws.
        return mutableListOf<String>().also { ids ->
            EngineHelper.getInstance().daoSession.database.rawQuery(
                this, selectionArgs
            ).use { cursor ->
                val idColumnIndex = cursor.getColumnIndexOrThrow(ORDER_ID)
                while (cursor.moveToNext()) {
                    val orderId = cursor.getString(idColumnIndex)
                    // Null or empty ids are dropped so they never reach the IN list built from
                    // these results.
                    if (!orderId.isNullOrEmpty()) {
                        ids.add(orderId)
                    }
                }
            }
        }
    }

    // 在原子事务中，批量删除关联数据，保持一致
    private fun deleteAllRecordsByOrderIds(daoSession: DaoSession, orderIds: List<String>) {
        if (orderIds.isEmpty()) {//空数据不处理
            return
        }
        // Each id becomes a quoted SQL literal with inner single quotes doubled, e.g. A1 and B'2
        // give 'A1','B''2'.
        val idsString = orderIds.joinToString(",") { "'${it.replace("'", "''")}'" }
        // All table deletes for a batch run in one greenDAO transaction; if any statement throws,
        // that batch is rolled back, logged and reported, and the remaining batches still run.
        try {
            // 批量删除,必须要事务，保证同生共死
            daoSession.runInTx {
                relativeTables.forEach { table ->
                    // 除OPERATION_LOG_ENTITY表，因为和重试有关联，单独处理
                    if (table != "OPERATION_LOG_ENTITY") {
                        deleteTableRecordByOrderIds(daoSession, table, idsString)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "delete overdue orders batch failed.", e)
            LogReport.w(
                LogModuleEnum.OTHER.descriptionZh,
                LogModuleEnum.OTHER.descriptionEn,
                e.toString(),
                LogModuleEnum.OTHER
            )
        }
        // Logged whether or not the batch was deleted.
        LogUtil.d(TAG, "deletedIds:$idsString")
    }

    // controlLogLineDelete 最新一条批量日志是否要保留
    private fun deleteLogTableRecordByTime(daoSession: DaoSession, timeLine: Long, controlLogLineDelete: Boolean) {
        // When the latest batch time is itself older than 30 days, the newest non-deleted type 1
        // or 2 log would meet the time condition, so the subquery keeps it; in both forms only
        // rows for this shop with IS_UPDATED = 0 are removed. Example: if that newest log is 40
        // days old it stays, while other eligible logs older than 30 days go.
        val deleteLogByTimeLine = if (controlLogLineDelete) {
            """
        DELETE FROM OPERATION_LOG_ENTITY
        WHERE CREATE_TIME < $timeLine
          AND IS_UPDATED = 0
          AND SHOP_ID = ${Constant.SHOP_ID}
          AND LOG_ID NOT IN (
              SELECT LOG_ID FROM OPERATION_LOG_ENTITY
              WHERE TYPE IN (1, 2)
                AND SHOP_ID = ?
                AND IS_DELETED = 0
              ORDER BY CREATE_TIME DESC
              LIMIT 1
          )
        """
        } else {
            "DELETE FROM OPERATION_LOG_ENTITY " +
                    "WHERE CREATE_TIME < $timeLine " +
                    "AND IS_UPDATED = 0 " +
                    "AND SHOP_ID = ${Constant.SHOP_ID}"
        }
        try {
            if (controlLogLineDelete) {
                // Only this form has a ? placeholder, bound to Constant.SHOP_ID.
                daoSession.database.execSQL(deleteLogByTimeLine.trimIndent(), arrayOf<Any>(Constant.SHOP_ID))
            } else {
                daoSession.database.execSQL(deleteLogByTimeLine.trimIndent())
            }
        } catch (e: Exception) {
            // Failure is logged and reported but not rethrown, so order deletion still follows in
            // clearOverdueOrders.
            LogUtil.e(TAG, "delete log table record by time failed.", e)
            LogReport.w(
                LogModuleEnum.OTHER.descriptionZh,
                LogModuleEnum.OTHER.descriptionEn,
                e.toString(),
                LogModuleEnum.OTHER
            )
        }
    }

    private fun deleteTableRecordByOrderIds(daoSession: DaoSession, tableName: String, idsString: String) {
        // PAYMENT_TXN_ENTITY also loses every row with IS_DELETED = 1 regardless of order id, as
        // long as IS_UPDATED = 0; ORDER_EXT_PICKUP and INFO_CENTER_ENTITY drop matching rows
        // whatever IS_UPDATED is; the other tables keep rows whose IS_UPDATED is not 0.
        val deleteSQL = when (tableName) {
            "PAYMENT_TXN_ENTITY" ->
                "DELETE FROM $tableName WHERE IS_UPDATED = 0 AND (IS_DELETED = 1 OR ORDER_ID IN ($idsString))"
            // 不按 IS_UPDATED 过滤
            "ORDER_EXT_PICKUP", "INFO_CENTER_ENTITY" -> {
                "DELETE FROM $tableName WHERE ORDER_ID IN ($idsString)"
            }
            // 订单关联表
            else -> {
                "DELETE FROM $tableName WHERE ORDER_ID IN ($idsString) " +
                        "AND IS_UPDATED = 0"
            }
        }
        // Exceptions propagate to the transaction in deleteAllRecordsByOrderIds, which rolls back
        // the whole batch.
        daoSession.database.execSQL(deleteSQL)
    }

    /**
     * Report payload: toString serialises it to JSON with Gson, holding the scene and the map, and
     * upload sends that JSON as an info log.
     */
    private data class TableRecordCount(
        val scene: String,
        val tableRecordCount: Map<String, Any>
    ) {
        override fun toString(): String {
            return Gson().toJson(this)
        }

        fun upload() {
            LogReport.i(
                LogModuleEnum.OTHER.descriptionZh,
                LogModuleEnum.OTHER.descriptionEn,
                this.toString(),
                LogModuleEnum.OTHER
            )
        }
    }

    private fun reportTableRecordCount(daoSession: DaoSession, scene: String) {
        val tableRecordCount = countTablesRecord(daoSession)
        TableRecordCount(
            scene,
            tableRecordCount
        ).upload()
        LogUtil.d(TAG, "tableRecordCount:$tableRecordCount")
    }

    /**
     * Counts every table in relativeTables, including OPERATION_LOG_ENTITY, with one COUNT(*)
     * query each.
     */
    private fun countTablesRecord(daoSession: DaoSession): Map<String, Int> {
        return mutableMapOf<String, Int>().apply {
            relativeTables.forEach { tableName ->
                this[tableName] = countTableRecord(daoSession, tableName)
            }
        }
    }

    /**
     * COUNT(*) yields one row, so 0 is returned only if the cursor comes back empty.
     */
    private fun countTableRecord(daoSession: DaoSession, tableName: String): Int {
        val sql = "SELECT COUNT(*) FROM $tableName"
        daoSession.database.rawQuery(sql, null).use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getInt(0)
            }
            return 0
        }
    }

    /**
     * Orders last updated before the cutoff whose status is neither UNCOMPLETED nor TABLE_OPENED,
     * capped at 1000 per run, so a larger backlog is left for later runs.
     */
    private const val SQL_1 = """
                SELECT ORDER_ID 
                FROM ORDER_ENTITY o
                WHERE o.TERMINAL_UPDATED_AT < ?
                    AND o.STATUS != ?
                    AND o.STATUS != ?
                LIMIT 1000
                """

    /**
     * TABLE_OPENED orders older than the cutoff that no DINNER_TABLE_ENTITY row references; no row
     * limit applies here.
     */
    private const val SQL_2 = """
                SELECT ORDER_ID 
                FROM ORDER_ENTITY o
                WHERE o.TERMINAL_UPDATED_AT < ?
                    AND o.STATUS = ?
                    AND (
                        NOT EXISTS (
                            SELECT 1 FROM DINNER_TABLE_ENTITY t
                            WHERE t.ORDER_ID = o.ORDER_ID
                        )
                    )
                """

}
