/*
 * Keeps a per-printer queue of print jobs, with the database holding jobs that do not fit in
 * memory. addTask splits a job into deep copies, one per requested copy. It stores each copy in
 * the database and enqueues it while the list holds fewer than ten, then starts processQueue if no
 * worker runs. The worker coroutine works only on the head job. printSuccess, printFail and
 * backupPrint remove the head, so a job stays there and is retried until one of them does. When
 * the list empties, the worker reloads this address's jobs from the database and calls
 * addTask(null) to restart itself.
 */
package com.evrivex.order.printer

import android.util.Base64
import android.util.Log
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.dbp.CompressUtils
import com.evrivex.order.dbp.DBPrintTaskUtils
import com.evrivex.order.dbp.enums.PrintDeviceTypeEnum
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.LocalLoggerManger
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

const val MAX_QUEUE_COUNT = 10

/**
 * 打印队列工具类
 *
 */
class PrintQueue(private val ipAddress: String, private val port: Int, threadPool: CoroutineDispatcher) {
    private val TAG = "PrintQueue"

    // 打印任务队列，由 lock 保护
    private val queue: MutableList<PrinterTask> = mutableListOf()
    /**
     * A coroutine mutex that serializes enqueueing, worker start and stop, and connectPrinter. It
     * is not reentrant.
     */
    private val mutex = Mutex()

    // 状态管理
    private val isRunning = AtomicBoolean(false)

    // 管理依赖对象
    private val threadPool = threadPool
    /**
     * A single connection object serves both network and inner-printer jobs of this queue.
     */
    private val printerConnection = PrinterConnection(ipAddress, port)
    private val lock = ReentrantLock() // 非suspend方法上锁

    /**
     * Counts only in-memory jobs, not jobs held only in the database.
     */
    fun getQueueSize(): Int = queue.size

    // 添加任务到队列
    fun addTask(task: PrinterTask?) {
        // runBlocking makes the caller wait until the mutex is acquired and every copy has been
        // written to the database.
        runBlocking {
            PrintCenterManager.logAndReport("addTaskToQueue: $ipAddress ${task?.printExtData?.printTaskID}")
            mutex.withLock {
                // A null task, or one with zero copies, only starts the worker if jobs are
                // waiting. For example, printCopies 3 stores and enqueues three copies and leaves
                // the caller's task at 0.
                if (task != null && task.data.printCopies > 0) {
                    val orgTask = task
                    while (task.data.printCopies > 0) {
                        // The copy is taken before the decrement, so with printCopies 3 the three
                        // copies carry 3, 2 and 1.
                        val taskCunt = orgTask.deepCopy()
                        taskCunt.data.printAddTime = System.currentTimeMillis()
                        //数据库存储
                        DBPrintTaskUtils.addPrintTask(taskCunt.data, taskCunt.printExtData)
                        task.data.printCopies = task.data.printCopies - 1
                        // Copies beyond the in-memory cap stay only in the database and are
                        // reloaded when the list empties.
                        addTaskToQueue(taskCunt)
                        PrintCenterManager.logAndReport("addTaskToQueue10: $ipAddress ${orgTask.printExtData?.printTaskID}")
                    }
                }
                // The worker re-checks isRunning under the mutex, so a second launch returns at
                // once.
                if (!isRunning.get() && queue.isNotEmpty()) {
                    processQueue()
                }
            }
        }
    }

    private fun addTaskToQueue(taskCunt: PrinterTask) {
        lock.withLock {
            // Ten is the in-memory cap; a job refused here exists only where it was already
            // persisted.
            if (queue.size < 10) queue.add(taskCunt)
            else {
                Log.i(TAG, "队列已满，任务暂放数据库")
            }
        }
    }

    /**
     * Reads the head without removing it; the head leaves only through removeFirstTask after an
     * outcome.
     */
    private fun getFirstTask(): PrinterTask? = lock.withLock {
        if (queue.isNotEmpty()) {
            queue[0]
        } else null
    }

    private fun removeFirstTask() {
        lock.withLock {
            if (queue.isNotEmpty()) {
                queue.removeAt(0)
            }
        }
    }

    // 启动队列处理
    private fun processQueue() {
        // Launched on the injected dispatcher, so the caller of addTask does not wait for
        // printing.
        CoroutineScope(threadPool).launch {
            mutex.withLock {
                // Returns if a worker already runs, so only one loop drains the list.
                if (isRunning.get()) return@launch
                isRunning.set(true)
            }

            while (true) {
                // Each pass reads the head again; a job not removed by the outcome handlers is
                // tried again on the next pass.
                val task = getFirstTask() ?: break // 获取下一个任务
                if (task.data.printType == PrintDeviceTypeEnum.INNER_PRINTER.type) {
                    // 原子操作检查并设置打印状态
                    if (task.isPrinting.compareAndSet(false, true)) {
                        PrintTaskMonitorManger.startPrintTask(task)
                        // Stored print data is Base64 text of compressed bytes, so it is decoded
                        // and then decompressed before sending.
                        val compressedData = android.util.Base64.decode(task.data.printData, android.util.Base64.DEFAULT)
                        val decompressedData = CompressUtils.decompress(compressedData)

                        printerConnection.innerSendData(task, decompressedData) { ok, content ->
                            if (ok) {
                                printSuccess(task, content)
                            } else {
                                printFail(task, content)
                            }
                            // Cleared after the outcome handlers, so a job left at the head can be
                            // sent again.
                            task.isPrinting.set(false)
                        }
                    }
                    // continue skips the end-of-pass log for inner-printer jobs.
                    continue
                } else {
                    PrintTaskMonitorManger.startPrintTask(task)
                    // 尝试连接打印机
                    var connectOk = false // 初始状态为失败
                    var connErrorMsg: String? = null // 详细错误信息

                    // The result is read on the next line, which requires connect to run its
                    // callback before returning; sendData below follows the same pattern.
                    printerConnection.connect(task) { ok, msg ->
                        connectOk = ok
                        connErrorMsg = msg
                    }
                    if (connectOk) {
                        task.printExtData?.let { LocalLoggerManger.saveLog(it, "打印机连接成功,准备发送数据") }
                        // 连接成功后发送数据
                        var isSuccess = true
                        printerConnection.sendData(task) { ok, content ->
                            if (ok) {
                                printSuccess(task, content)
                            } else {
                                isSuccess = false
                                printFail(task, content)
                            }
                        }
                        // A failed send waits ten seconds before the next pass, and a failed
                        // connect waits two seconds, so a printer that stays down is retried at
                        // those intervals.
                        if (!isSuccess) {
                            delay(10000)
                        }
                    } else {
                        // 连接失败处理
                        printFail(task, connErrorMsg)
                        delay(2000) // 等待一段时间再重试
                    }
                }
                LogUtil.d(TAG, "end: ${queue.size} ${task.data.printIp}====>${Thread.currentThread().name}")
            }


            // Clearing isRunning and reloading happen under the mutex, so addTask cannot start a
            // worker between the two steps.
            mutex.withLock {
                isRunning.set(false)
                //队列为空从数据库获取数据
                if (queue.isEmpty()) {
                    // Runs only when the list is empty; reloaded jobs go through the same ten-job
                    // cap.
                    var taskList = DBPrintTaskUtils.getPrintTask(ipAddress)
                    taskList.forEach {
                        addTaskToQueue(newPrinterTask(it))
                    }
                    Log.i(TAG, "发现队列为空从数据库读取任务到队列" + queue.size)
                }
            }
            // Called after the mutex is released, since the mutex is not reentrant. With a null
            // task, it only starts a new worker when reloaded jobs are waiting.
            addTask(null)//触发数据库任务
        }
    }

    // 打印成功处理
    fun printSuccess(task: PrinterTask?, sucMsg: String?) {
        if (null == task) return
        Log.i(TAG, "printSuccess 打印任务处理成功" + task.printExtData?.printTaskID)
        // The worker sends only the head job, so the head is the job that just finished.
        removeFirstTask()
        PrintTaskMonitorManger.endPrintTask(task, true, sucMsg)
        // 触发任务完成回调
        task.onPrintCompleted(true, sucMsg)
    }

    // 打印失败处理
    fun printFail(task: PrinterTask?, errorMsg: String?) {
        if (null == task) return
        Log.e(TAG, "printFail 打印任务处理失败 ${task.printExtData?.printTaskID} $errorMsg")

        // endPrintTask's result picks the path: true ends the job as failed, false passes it to
        // backupPrint, which may leave it at the head for another try.
        if (PrintTaskMonitorManger.endPrintTask(task, false, errorMsg)) {
            removeFirstTask()
            // 触发失败回调
            task.onPrintCompleted(false, errorMsg)
        } else {
            backupPrint(task)
        }
    }

    // 备用打印
    private fun backupPrint(task: PrinterTask) {
        val originPrinterId = task.data.currentPrinterId
        // With no current printer id, or no backup printer, the job stays at the head and the
        // worker retries it.
        if (originPrinterId.isNullOrEmpty()) return
        val shopInfoManger = GlobalDataManger.shopInfoManger
        val newPrinter = shopInfoManger.getBackupPrinter(originPrinterId)
        if (newPrinter != null) {

            // Switches only after the job has been printing for at least 60 seconds. For example,
            // a start 20 s ago returns here, and the worker retries the same printer.
            if ((System.currentTimeMillis() - task.data.currentPrintStartTime) < 60000L) {
                return
            }

            val printerIp = newPrinter.printerIp
            task.setPrintIp(printerIp)
            val map = mutableMapOf<String, Any?>()
            map["打印任务ID"] = task.data.printId
            map["初始打印机ID"] = task.data.originPrinterId
            map["本次备用切换"] = "${task.data.currentPrinterId}-${newPrinter.id}"
            map["切换前打印队列数量"] = Gson().toJson(PrintTaskManager.getQueueSizes())
            task.data.currentPrinterId = newPrinter.id
            // The job becomes a network-printer job with one copy and a cleared start time, so the
            // target queue stores exactly one copy.
            task.data.printType = PrintDeviceTypeEnum.IP_PRINTER.type
            task.data.currentPrintStartTime = 0
            task.data.printCopies = 1
            if (task.data.printType == PrintDeviceTypeEnum.IP_PRINTER.type) {
                // The brand is looked up for the backup printer id assigned just above.
                task.data.brand = GlobalDataManger.shopInfoManger.getPrinterBrand(task.data.currentPrinterId)
                map["brand"] = task.data.brand
            }
            // 将任务添加到新的打印API队列
            PrintTaskManager.addPrintTask(newPrinter.printerIp, task = task)
            // Removed from this queue's head only after it has been handed to the backup printer's
            // queue.
            removeFirstTask()
            task.printExtData?.let { LocalLoggerManger.saveLog(it, Gson().toJson(map)) }
        }
    }

    /**
     * Tests a connection in the background while holding the mutex, so it waits for any enqueueing
     * in progress. The outcome is then reported to block.
     */
    fun connectPrinter(block: (ok: Boolean, String?) -> Unit?) {
        CoroutineScope(threadPool).launch {
            mutex.withLock {
                // 尝试连接打印机
                var connectOk = false // 初始状态为失败
                var connErrorMsg: String? = null // 详细错误信息

                printerConnection.connect { ok, msg ->
                    connectOk = ok
                    connErrorMsg = msg
                }
                block.invoke(connectOk, connErrorMsg)
            }
        }
    }
}
