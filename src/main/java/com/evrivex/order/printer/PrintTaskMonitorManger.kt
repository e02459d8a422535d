/*
 * Tracks print attempts under one lock. startPrintTask adds a task to the monitor list on its
 * first attempt, stamped with the device SN, and counts each later retry. endPrintTask takes a
 * successful task out of the list and deletes its stored record. A failed task keeps its error
 * text and is dropped only once 30 minutes have passed since printAddTime, and then a give-up
 * entry goes to the local log. The return value is true when the task is finished, whether by
 * success or by being dropped.
 */
package com.evrivex.order.printer

import com.evrivex.order.dbp.DBPrintTaskUtils
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.utils.DeviceUtils
import com.google.gson.Gson
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object PrintTaskMonitorManger {

    private val lock = ReentrantLock()
    private var monitorTaskList = mutableListOf<PrinterTask>() //监控列表
    private var errorTaskList = mutableListOf<PrinterTask>() // 存储放弃的任务列表

    /**
     * 开始打印任务
     *
     */
    fun startPrintTask(task: PrinterTask?) {
        if (task == null) return
        lock.withLock {
            val currentTime = System.currentTimeMillis()

            // The start time is set only once, so retries keep the time of the first attempt.
            if (task.data.currentPrintStartTime == 0L) task.data.currentPrintStartTime = currentTime
            // A printCount of 0 marks a new task; for example, three calls leave printCount at 3
            // with the task listed once.
            if (task.data.printCount == 0) {
                task.data.printCount = 1
                task.data.printDeviceSN = DeviceUtils.getSN()
                monitorTaskList.add(task)
            } else task.data.printCount++
        }

    }

    /**
     * 结束打印任务
     *
     * @return 任务是否已结束（打印成功或已放弃）
     */
    fun endPrintTask(task: PrinterTask?, isSuccess: Boolean, error: String?): Boolean {
        if (task == null) return false
        lock.withLock {
            if (isSuccess) {
                monitorTaskList.remove(task)
                DBPrintTaskUtils.deletePrintTask(task.data, task.printExtData)
            } else {
                task.data.printGiveUpReason = error
                return checkPrintTask(task)
            }

            return true
        }
    }

    /**
     * 检测打印任务是否超时，超过30分钟则放弃该任务
     */
    private fun checkPrintTask(task: PrinterTask): Boolean {
        // 1800000 ms is 30 minutes, counted from printAddTime rather than from the first print
        // start.
        if ((System.currentTimeMillis() - task.data.printAddTime) >= 1800000) {
            errorTaskList.add(task)
            monitorTaskList.remove(task)
            DBPrintTaskUtils.deletePrintTask(task.data, task.printExtData)
            task.data.printIsGiveUp = 1
            task.data.printGiveUpTime = System.currentTimeMillis()
            dealErrorTaskList()
            return true
        }

        return false
    }


    /**
     * Runs only from checkPrintTask, inside endPrintTask's lock; it logs one JSON entry for each
     * dropped task that has printExtData, then empties the list.
     */
    private fun dealErrorTaskList() {
        errorTaskList.forEach { printTask ->
            val printExtData = printTask.printExtData
            if (printExtData != null) {
                val jsonStr = Gson().toJson(mapOf<String, Any?>(
                    "giveUpReason" to printTask.data.printGiveUpReason,
                    "startPrintTime" to printTask.data.currentPrintStartTime,
                    "printGiveUpTime" to printTask.data.printGiveUpTime,
                    "printCount" to printTask.data.printCount,
                    "printResult" to "放弃打印任务",
                ))
                LocalLoggerManger.saveLog(printExtData, jsonStr)
            }
        }
        errorTaskList.clear()
    }

}
