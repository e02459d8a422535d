/*
 * Wraps greenDAO access to the LogEntity table for inserts, deletes and oldest-first reads, each
 * taking the session from DBUtils and doing nothing when it is null. The async variants queue work
 * on one daemon thread, so their writes, deletes and reads run in submission order. The sync
 * variants run on the caller's thread. addLog and the async calls catch and log exceptions, while
 * the other sync calls let them propagate.
 */
package com.evrivex.loglib.dpq

import android.util.Log

import com.evrivex.loglib.data.LogEntity
import com.evrivex.loglib.gen.LogEntityDao

import java.util.concurrent.Executors

/**
 * 日志db使用
 */
object DBLogUtils {
    // 单线程串行写入日志
    private val logExecutor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "db-log-writer").apply { isDaemon = true }
    }

    /**
     * 添加日志（异步，任意线程可调）
     */
    fun addLogAsync(log: LogEntity?) {
        if (log == null) return
        // With one worker thread, this insert runs after any earlier queued insert, delete or
        // read.
        logExecutor.execute {
            try {
                // insertOrReplace overwrites a row with the same key instead of failing on a
                // duplicate.
                DBUtils.getDaoSession()?.logEntityDao?.insertOrReplace(log)
            } catch (e: Exception) {
                Log.e("DBLogUtils", "insertOrReplace failed: ${e.message}", e)
            }
        }
    }

    /**
     * 添加日志（同步）
     */
    fun addLog(log: LogEntity?) {
        if (log == null) return
        try {
            DBUtils.getDaoSession()?.logEntityDao?.insertOrReplace(log)
        } catch (e: Exception) {
            Log.e("DBLogUtils", "insertOrReplace failed: ${e.message}", e)
        }
    }

    /**
     * 添加日志列表
     */
    fun addLogList(logList: List<LogEntity>?) {
        // An empty or null list returns before the session is fetched.
        if (logList.isNullOrEmpty()) return
        // 使用事务批量插入
        DBUtils.getDaoSession()?.logEntityDao?.insertOrReplaceInTx(logList)
    }

    /**
     * 删除日志
     */
    fun deleteLog(log: LogEntity?) {
        if (log == null) return
        DBUtils.getDaoSession()?.logEntityDao?.delete(log)
    }

    /**
     * 删除日志列表
     */
    fun deleteLogList(logList: List<LogEntity>?) {
        if (logList.isNullOrEmpty()) return
        DBUtils.getDaoSession()?.logEntityDao?.deleteInTx(logList)
    }

    /**
     * 删除日志列表（异步，任意线程可调）
     */
    fun deleteLogListAsync(logList: List<LogEntity>?, onDone: (() -> Unit)? = null) {
        // For an empty list, onDone fires at once on the caller's thread; otherwise it runs on the
        // writer thread.
        if (logList.isNullOrEmpty()) {
            onDone?.invoke()
            return
        }
        logExecutor.execute {
            try {
                DBUtils.getDaoSession()?.logEntityDao?.deleteInTx(logList)
            } catch (e: Exception) {
                Log.e("DBLogUtils", "deleteInTx failed: ${e.message}", e)
            } finally {
                // The finally block makes onDone run even when the delete throws.
                onDone?.invoke()
            }
        }
    }

    /**
     * 获取日志列表
     * @param size 查询出来的size, 默认10
     */
    fun getLogList(size: Int = 10): List<LogEntity> {
        // A size of zero or less returns an empty list without querying.
        if (size < 1) return ArrayList()

        // Ascending Id with limit returns the smallest ids first; for example, size 10 over 50
        // rows yields the ten lowest ids.
        val logList =  DBUtils.getDaoSession()?.logEntityDao?.queryBuilder()
            ?.orderAsc(LogEntityDao.Properties.Id)
            ?.limit(size)
            ?.list()
        return logList ?: ArrayList()
    }

    /**
     * 异步查询日志列表，回调在 logExecutor 线程
     */
    fun getLogListAsync(size: Int = 10, callback: (List<LogEntity>) -> Unit) {
        // This read is queued behind pending async inserts and deletes, so it sees their results.
        logExecutor.execute {
            var result: List<LogEntity>? = null

            try {
                val daoSession = DBUtils.getDaoSession()
                val queryBuilder = daoSession
                    ?.logEntityDao
                    ?.queryBuilder()
                    ?.orderAsc(LogEntityDao.Properties.Id)
                    ?.limit(size)

                result = queryBuilder
                    ?.list()
            } catch (e: Exception) {
                Log.e("DBLogUtils", "query failed: ${e.message}", e)
            }

            // 不要把可能为 null 传出去
            callback(result ?: ArrayList())
        }
    }

}
