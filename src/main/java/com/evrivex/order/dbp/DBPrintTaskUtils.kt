/*
 * Stores print tasks in the local database through the generated DAO, with each call run inside
 * DBClientUtils.callBlocking, and logs deletions through PrintCenterManager. On resume,
 * resumeCachePrintTask takes one cutoff 30 minutes back and deletes tasks older than it. It then
 * collects up to 10 newer tasks for each distinct printer IP, flags them with isResumeTask = 1,
 * and hands them to PrintTaskManager on an IO coroutine. addPrintTask returns early for flagged
 * tasks, so resumed tasks are not inserted again here. getPrintTask applies the same window and
 * limit to a single IP.
 */
package com.evrivex.order.dbp

import com.evrivex.clientlib.GsonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.dbp.entity.PrintTaskEntity
import com.evrivex.order.gen.PrintTaskEntityDao
import com.evrivex.order.printer.PrintCenterManager
import com.evrivex.order.printer.PrintTaskDataExt
import com.evrivex.order.printer.PrintTaskManager
import com.evrivex.order.printer.newPrinterTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DBPrintTaskUtils {
    fun addPrintTask(printTask: PrintTaskEntity?, printExtData: PrintTaskDataExt? = null) {
        if (printTask == null) return
        // The log line is written before the resume check, so resumed tasks are logged but not
        // stored.
        PrintCenterManager.logAndReport("保存任务:${printTask.isResumeTask} ${printTask.printAddTime} ${printExtData?.printTaskID}")

        if (printTask.isResumeTask == 1) {
            //恢复的任务不必再入库
            return
        }
        if (printExtData != null) {
            // The extra data is saved as JSON in the same row; when printExtData is null, any
            // value already on the entity is kept.
            printTask.extStrPrintTaskDataExt = GsonUtil.jsonToString(printExtData)
        }
        // insertOrReplace overwrites a stored row with the same key instead of failing.
        DBClientUtils.callBlocking { daoSession ->
            daoSession.printTaskEntityDao.insertOrReplaceInTx(printTask)
        }
    }

    fun addPrintTaskList(printTaskList: List<PrintTaskEntity>?) {
        if (printTaskList.isNullOrEmpty()) return
        DBClientUtils.callBlocking { daoSession ->
            daoSession.printTaskEntityDao.insertOrReplaceInTx(printTaskList)
        }
    }

    fun deletePrintTask(printTask: PrintTaskEntity?, printExtData: PrintTaskDataExt? = null) {
        if (printTask == null) return
        DBClientUtils.callBlocking { daoSession ->
            daoSession.printTaskEntityDao.delete(printTask)
        }
        PrintCenterManager.logAndReport("删除任务:${printExtData?.printTaskID}")
    }

    fun deletePrintTaskList(printTaskList: List<PrintTaskEntity>?) {
        // A null or empty list returns before any database access or logging.
        if (printTaskList.isNullOrEmpty()) return
        DBClientUtils.callBlocking { daoSession ->
            daoSession.printTaskEntityDao.deleteInTx(printTaskList)
        }

        PrintCenterManager.logAndReport("批量删除任务:" + printTaskList.size)
        printTaskList.forEach {
            PrintCenterManager.logAndReport("批量删除任务:" + it.orderId + " " + it.printAddTime)
        }
    }

    /**
     * 删除半小时前的打印任务，并重新提交半小时内的打印任务
     */
    fun resumeCachePrintTask() {
        LogUtils.log("resumeCachePrintTask1")
        // 1800000 ms is 30 minutes, and this one cutoff is shared by the delete query and the
        // resume queries.
        val thirtyMinutesAgo = System.currentTimeMillis() - 1800000

        // lt removes only rows strictly older than the cutoff, while the later queries use gt.
        // With now = 10,000,000 the cutoff is 8,200,000, so a task added at exactly 8,200,000 is
        // neither deleted nor resumed.
        deletePrintTaskList(DBClientUtils.callBlocking { daoSession ->
            daoSession.printTaskEntityDao.queryBuilder().where(PrintTaskEntityDao.Properties.PrintAddTime.lt(thirtyMinutesAgo)).list()
        })

        val emitPartList = arrayListOf<PrintTaskEntity>()

        val distinctPrintIp = getDistinctPrintIp(thirtyMinutesAgo)
        LogUtils.log("resumeCachePrintTask:" + GsonUtil.jsonToString(distinctPrintIp))
        distinctPrintIp?.forEach { ip ->
            DBClientUtils.callBlocking { daoSession ->
                daoSession.printTaskEntityDao.queryBuilder().where(PrintTaskEntityDao.Properties.PrintIp.eq(ip))
                    .where(PrintTaskEntityDao.Properties.PrintAddTime.gt(thirtyMinutesAgo)).limit(10).list()
            }?.takeIf {
                it.isNotEmpty()
            }?.let {
                emitPartList.addAll(it)
            }
        }
        emitPartList.forEach {
            it.isResumeTask=1
        }
        if (emitPartList.isNotEmpty()) {
            // Submission runs on a new IO coroutine, so this method returns and logs the size
            // before the tasks are queued.
            CoroutineScope(Dispatchers.IO).launch {
                emitPartList.forEach {
                    // Each task is sent back to the printIp it was stored with, after conversion
                    // by newPrinterTask.
                    PrintTaskManager.addPrintTask(it.printIp,9100,newPrinterTask(it))
                }
            }
        }
        PrintCenterManager.logAndReport("resumeCachePrintTask10 size=${emitPartList.size}")

    }

    fun getDistinctPrintIp(thirtyMinutesAgo: Long): List<String> {
        // The cutoff is written into the SQL as a number, and the > comparison matches the gt used
        // in the DAO queries.
        val sql =
            "SELECT DISTINCT ${PrintTaskEntityDao.Properties.PrintIp.columnName} FROM PRINT_TASK_ENTITY WHERE " +
                    "${PrintTaskEntityDao.Properties.PrintIp.columnName} IS NOT NULL AND " +
                    "${PrintTaskEntityDao.Properties.PrintAddTime.columnName} > ${thirtyMinutesAgo} "
        return DBClientUtils.callBlocking { daoSession ->
            val cursor = daoSession.database.rawQuery(sql, null)
            val printIpList = mutableListOf<String?>()
            // The finally block closes the cursor even if reading a row throws.
            try {
                while (cursor.moveToNext()) {
                    printIpList.add(cursor.getString(0))
                }
            } finally {
                cursor.close()
            }
            // filterNotNull drops null column values, so the result holds only strings.
            printIpList.filterNotNull()
        }
    }
    fun getPrintTask(ipAddress: String): List<PrintTaskEntity> {
        // Uses the same window and per-IP limit as resumeCachePrintTask, but only returns the
        // tasks, without flagging them or deleting anything.
        val thirtyMinutesAgo = System.currentTimeMillis() - 1800000
        //最多获取10条
        val emitPartList = DBClientUtils.callBlocking { daoSession ->
            daoSession.printTaskEntityDao.queryBuilder().where(PrintTaskEntityDao.Properties.PrintIp.eq(ipAddress))
                .where(PrintTaskEntityDao.Properties.PrintAddTime.gt(thirtyMinutesAgo)).limit(10).list()
        }
        PrintCenterManager.logAndReport("从数据库获取任务:" + emitPartList.size + " " + thirtyMinutesAgo + " " + ipAddress)
        return emitPartList
    }

}
