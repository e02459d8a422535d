/*
 * Sends print jobs either to a network receipt printer over a raw TCP socket or to a built-in
 * printer service, and reports each outcome through an onResult callback. For the network path,
 * sendData decodes and decompresses the task payload and may prepend header images. It then checks
 * printer status, sends the bytes in timed chunks, and checks status again afterwards, marking the
 * task for a retry when the check fails. connect, disconnect and a background monitor coroutine
 * share one socket and the lastSentTime timestamp; the monitor closes the socket after about five
 * seconds without traffic. One mutex makes sendData and innerSendData wait for each other.
 */
package com.evrivex.order.printer

import android.os.SystemClock
import android.util.Base64
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.app.AppManager
import com.evrivex.order.dbp.CompressUtils
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.prints.BytesUtil
import com.google.gson.Gson
import com.sunmi.peripheral.printer.ICallback
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Each instance targets a single ipAddress and port, and holds at most one open socket to it at a
 * time.
 */
class PrinterConnection(private val ipAddress: String, private val port: Int) {
    internal val TAG = "PrinterConnection"
    /**
     * Shared by connect, disconnect, sendData and the monitor coroutine, and reset to null on
     * every close; methods read it again after each step instead of keeping their own copy.
     */
    private var socket: Socket? = null
    /**
     * Used both as the connect attempt limit and in the final failure message.
     */
    private val maxRetries = 3

    /**
     * Held for the whole of sendData and innerSendData, so a second job waits until the first has
     * finished, including all of its post-send delays and status checks.
     */
    private val mutex = Mutex()

    /**
     * Idle timer read by the monitor coroutine; connect and every chunk write refresh it, so a
     * long transfer is not cut off by the five-second idle check.
     */
    private var lastSentTime = SystemClock.elapsedRealtime()

    // 持续监控任务
    private var connectionMonitorJob: Job? = null

    // 是否正在打印中
    internal val innerIsPrinting = AtomicBoolean(false)

    // 状态查询指令 DLE EOT 4（10 04 04）
    private val statusCommand = byteArrayOf(0x10, 0x04, 0x04)

    //累计超时次数 exception java.net.SocketTimeoutException
    private val readTimeoutNum = AtomicInteger(0)

    // 连接
    suspend fun connect(
        task: PrinterTask? = null,
        connectTimeout: Int = 3000,
        soTimeout: Int = 2000,
        onResult: (success: Boolean, errorMessage: String?) -> Unit
    ) {
        LogUtil.d(TAG, "=====connect 00")
        // An open socket is reused as is; refreshing lastSentTime keeps the monitor from closing
        // it just after this call reports success.
        if (isConnected()) {
            lastSentTime = SystemClock.elapsedRealtime()
            onResult(true, null)
            return
        }
        LogUtil.d(TAG, "=====connect 01")
        var attempts = 0
        // Each attempt builds a fresh Socket. With three attempts and 200 ms pauses, a fully
        // unreachable printer costs up to three connectTimeout waits plus 400 ms before
        // onResult(false) fires.
        while (attempts < maxRetries) {
            try {
                socket = Socket()
                // 设置读取超时 和 连接超时
                socket?.apply {
                    // Setting soTimeout before the connect makes later status reads throw
                    // SocketTimeoutException after soTimeout ms; checkPrinterStatusOut counts
                    // those exceptions.
                    this.soTimeout = soTimeout//只是读超时，需要捕获SocketTimeoutException
                    connect(InetSocketAddress(ipAddress, this@PrinterConnection.port), connectTimeout)
                    tcpNoDelay = true // 启用TCP_NODELAY
                    // 设置发送缓冲区大小
                    sendBufferSize = 1024 * 1024
                }
                // The monitor is restarted only after the timestamp is fresh; otherwise its first
                // check, two seconds later, could see a stale time and close the new socket.
                lastSentTime = SystemClock.elapsedRealtime()
                //启用持续监控
                startConnectionMonitor()
                task?.printExtData?.let {
                    LocalLoggerManger.saveLog(
                        printTaskDataExt = it,
                        content = "打印机连接成功 品牌是" + task.data.brand
                    )
                }
                onResult(true, null)
                return
            } catch (e: Exception) {
                LogUtil.e(TAG, "createSocket exception: " + e.message)
                // The failed socket is closed and cleared before the next attempt, so isConnected
                // reports false while the loop waits.
                attempts++
                try {
                    socket?.close()
                    socket = null
                } catch (closeException: Exception) {
                }
                // Only the last failure reaches onResult; earlier failures are only logged and
                // followed by a 200 ms pause.
                if (attempts < maxRetries) {
                    task?.printExtData?.let {
                        LocalLoggerManger.saveLog(
                            printTaskDataExt = it,
                            content = "打印机连接失败重连 :" + attempts + " exception:" + e.message
                        )
                    }
                    delay(200)
                    continue
                }
                onResult(
                    false,
                    "Failed to connect to the printer after $maxRetries attempts. exception:" + e.message
                )
            }
        }
    }

    // 断开连接
    suspend fun disconnect(needDelay: Boolean = false) {
        LogUtil.d(TAG, "=====disconnect:")
        try {
            // 停止监控任务
            connectionMonitorJob?.cancel()
            // The monitor is cancelled before the close, so it cannot call disconnect on this
            // socket at the same time.
            socket?.close()
            socket = null
            if (needDelay) {
                delay(200)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Requires a non-null socket that is both connected and not yet closed; a socket that was
     * closed after connecting reports connected but closed, so it counts as not connected.
     */
    private fun isConnected(): Boolean {
        val socket = this.socket
        return socket != null && !socket.isClosed && socket.isConnected
    }


    // 从 assets 读取 Base64 文本并解码
    private fun readBase64FromAssets(fileName: String, task: PrinterTask?): ByteArray? {
        try {
            val context = AppManager.getApplication()
            // The asset is read with a single read sized by available(), then treated as Base64
            // text.
            val base64Text = context.assets.open(fileName).use { inputStream ->
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                String(buffer)
            }
            if (base64Text.isBlank()) {
                LogUtil.e(TAG, "文件 $fileName 内容为空")
                return null
            }
            // Returns null, never throws, for a blank asset or any read or decode error; callers
            // pass that null straight into byteMerger.
            return Base64.decode(base64Text, Base64.DEFAULT)
        } catch (e: Exception) {
            LogUtil.e(TAG, "读取文件 $fileName 失败: ${e.message}")
            task?.printExtData?.let {
                LocalLoggerManger.saveLog(
                    printTaskDataExt = it,
                    content = "读取文件 $fileName 失败: ${e.message}"
                )
            }
            return null
        }
    }

    /**
     * 非阻塞发送数据到打印机，并通过回调返回发送结果。
     * @param task 打印任务，打印数据为 Base64 编码的压缩数据
     * @param onResult 回调，用于返回发送结果。`success` 为操作是否成功，`errorMessage` 为错误信息（成功时为空）。
     */
    suspend fun sendData(
        task: PrinterTask?,
        onResult: (success: Boolean, errorMessage: String?) -> Unit
    ) {
        // Every early return inside this block releases the mutex, and each path reports through
        // onResult exactly once.
        mutex.withLock {
            val entity = task?.data
            if (task == null || entity == null) {
                disconnect(false)
                onResult(false, "printTask is null.")
                return
            }
            var decodedData: ByteArray? =
                try {
                    // printData is Base64 text of compressed bytes; any decode or decompress error
                    // leaves decodedData null, and that is reported below as "print data is
                    // null.".
                    val originalData = Base64.decode(entity.printData, Base64.DEFAULT)
                    CompressUtils.decompress(originalData)
                } catch (e: Exception) {
                    null
                }
            // 原打印机与实际打印机不同（备用打印机打印）时，加上备用打印头
            if (!entity.originPrinterId.isNullOrEmpty()
                && !entity.currentPrinterId.isNullOrEmpty()
                && entity.currentPrinterId != entity.originPrinterId
                && entity.type != 3  //非标签打印
            ) {
                // Runs only when both printer IDs are present and differ and the job is not a
                // label (type 3); the backup header is placed in front of the payload.
                val header = readBase64FromAssets("backup_print_header.json", task)
                decodedData =
                    BytesUtil.byteMerger(header, decodedData)
            }

            // Applied after the backup header, so a retried job on a backup printer ends up with
            // the retry image first, then the backup header, then the data.
            if (task.currentPrinterRetry && entity.type != 3) {
                LogUtil.e(TAG, "=====sendData: 本机重试小票(除了标签小票)")
                val headImage = readBase64FromAssets("retry_header_image.json", task)
                decodedData =
                    BytesUtil.byteMerger(headImage, decodedData)
            }

            // The payload is checked before the connection, so a bad payload closes the socket,
            // while a missing connection only reports failure and leaves the socket state alone.
            if (decodedData == null) {
                disconnect(false)
                onResult(false, "print data is null.")
                return
            } else if (!isConnected()) {
                onResult(false, "Printer is not connected.")
                return
            }

            LogUtil.e(TAG, "=====sendData: 连接成功，发送数据")
            try {
                //连接OK，在分次打印数据过程中，需要根据情况获取 打印机状态，必要时重新连接
                if (socket?.getOutputStream() == null) {
                    LogUtil.e(TAG, "=====sendData: 连接成功，获取OutputStream失败")
                    disconnect(false)
                    onResult(false, "OutputStream is null.")
                    return
                }

                //连接OK，获取打印机状态，没有拿到，不能继续往下走
                val paperOut = checkPrinterStatusOut(task, socket)
                LogUtil.i(TAG, "=====brand: =" + task.data.brand)
                //非容大设备且非标签小票时，先断开，检查缺纸后重新连接
                if (task.data.brand != 2 && entity.type != 3) {
                    // For brands other than 2 and for non-label jobs, the socket used for the
                    // status query is closed first, so isDisconnectted=false keeps checkPaperOut
                    // from closing it a second time.
                    disconnect(false)
                    if (!checkPaperOut(
                            paperOut = paperOut,
                            isDisconnectted = false,
                            onResult = onResult
                        )
                    ) {
                        return
                    }
                    // The reconnect result is ignored on purpose; if it failed, the socket is null
                    // and the outputStream check below reports the failure.
                    connect(task, soTimeout = 2000) { _, _ -> }
                } else {
                    LogUtil.i(TAG, "容大设备或者标签小票，不再断开重连")
                    // Brand 2 and label jobs keep the status-check socket open, so checkPaperOut
                    // must close it itself when the status is bad.
                    if (!checkPaperOut(
                            paperOut = paperOut,
                            isDisconnectted = true,
                            onResult = onResult
                        )
                    ) {
                        return
                    }
                }

                // The stream is fetched again because the branch above may have replaced the
                // socket.
                val outputStream = socket?.getOutputStream()
                if (outputStream == null) {
                    disconnect(false)
                    onResult(false, "OutputStream is null after checkPrinterStatusOut.")
                    return
                }

                //开始分块打印---------
                /**
                 * 为配合订单小票的连续性，将订单的打印信息 分几小部分打印的数据量和休息时间，都可配置
                 */
                val chunkBean = getChunkSizeAndTime(printSpeed = entity.printSpeed)
                // Bytes per write and pause per chunk come from the task's print speed label; for
                // example, "10cm/s" gives 10240 bytes and 200 ms.
                val chunkSize = chunkBean.chunkSize
                val chunkNum = AtomicInteger()
                val sleepTimes = chunkBean.delayTime

                task.printExtData?.let {
                    val m = mapOf(
                        "打印任务大小" to chunkSize,
                        "打印速度" to entity.printSpeed,
                        "打印块之间延时" to sleepTimes,
                        "当前线程" to Thread.currentThread().name,
                        "重新打印" to task.currentPrinterRetry,
                        "品牌" to task.data.brand,
                    )
                    LocalLoggerManger.saveLog(
                        printTaskDataExt = it,
                        content = Gson().toJson(m)
                    )
                }

                try {
                    //分块发送打印数据
                    for (i in decodedData.indices step chunkSize) {
                        // For example, 12000 bytes with a 5120-byte chunk give offsets 0, 5120 and
                        // 10240, so three writes of 5120, 5120 and 1760 bytes and a final count of
                        // 3.
                        chunkNum.incrementAndGet()
                        // minOf keeps the last slice inside the array when the size is not a
                        // multiple of chunkSize.
                        val end = minOf(i + chunkSize, decodedData.size)
                        outputStream.write(decodedData.copyOfRange(i, end))
                        outputStream.flush()
                        lastSentTime = SystemClock.elapsedRealtime()
                        delay(sleepTimes)
                    }

                    // The idle monitor is stopped now because the waits below can last longer than
                    // its five-second limit.
                    stopConnectionMonitor()

                    task.printExtData?.let {
                        val m = mapOf(
                            "总共打印块数" to chunkNum,
                            "当前线程" to Thread.currentThread().name,
                            "原打印机ID" to entity.originPrinterId,
                            "实际打印机ID" to entity.currentPrinterId
                        )
                        LocalLoggerManger.saveLog(
                            printTaskDataExt = it,
                            content = Gson().toJson(m)
                        )
                    }
                    //发送完数据后，每块延时20ms再加1s，等小票打印完数据
                    var waitTime = (chunkNum.get() * 20L + 1000L)
                    // For example, 3 chunks give 3 * 20 + 1000 = 1060 ms of waiting before the
                    // status check.
                    delay(waitTime)
                    task.printExtData?.let {
                        // A paperCount of 3 gives extra = 2 and a further 2000 ms wait; a count of
                        // 1 or less adds nothing.
                        val extra = it.paperCount - 1
                        if (extra > 0) {
                            //如果打印机型号是多联，就会连打多张
                            waitTime = extra * 1000L
                            delay(waitTime)
                        }
                    }


                    LogUtil.e(TAG, "=====sendData: 发送完数据准备测纸")

                    //标签小票或重试超过2次时，发送完指令后不再测纸
                    if (entity.type != 3 && task.printerRetryCount <= 2) {
                        //发送完指令再测纸
                        var paperOut = checkPrinterStatusOut(task, socket)
                        //再循环着检查3次
                        var testTime = 0
                        // Up to three more queries 1.5 s apart, so a status that stays bad adds
                        // about 4.5 s plus read timeouts before the failure is reported.
                        while (paperOut != 0 && testTime < 3) {
                            delay(1500L)
                            paperOut = checkPrinterStatusOut(task, socket)
                            testTime++
                        }
                        //检查结束后断开连接
                        disconnect(false)
                        //重新启动连接监控
                        startConnectionMonitor()
                        // The socket is closed by this point, so the printer's status is final for
                        // this job.
                        LogUtil.e(TAG, "=====sendData: 测纸结果=" + paperOut)
                        //测纸补打
                        if (paperOut == 1 || paperOut == 2) {
                            //1 缺纸等故障，2 打印机读取超时已重启，均需要重打
                            LogUtil.e(
                                TAG,
                                "=====sendData: 测纸结果=" + task.currentPrinterRetry + "，重试次数=" + task.printerRetryCount
                            )
                            // Setting these fields on the task tells the caller's next sendData to
                            // add the retry image; once printerRetryCount passes 2, the post-send
                            // check is skipped.
                            task.currentPrinterRetry = true
                            task.printerRetryCount++
                            task.printExtData?.let {
                                val m = mapOf(
                                    "发完指令测纸失败需要重打" to chunkNum,
                                    "当前线程" to Thread.currentThread().name,
                                    "原打印机ID" to entity.originPrinterId,
                                    "实际打印机ID" to entity.currentPrinterId,
                                    "PaperOut" to "$paperOut",
                                    "printerRetryCount" to task.printerRetryCount
                                )
                                LocalLoggerManger.saveLog(
                                    printTaskDataExt = it,
                                    content = Gson().toJson(m)
                                )
                            }
                            LogUtil.e(TAG, "=====sendData: 打印机缺纸检查失败")
                            onResult(false, "打印机缺纸检查失败")
                            return
                        }
                    } else {
                        //不测纸，直接按成功处理
                        disconnect(false)
                        // Reached for label jobs and for tasks retried more than twice; both count
                        // as success without a paper check, and the second case is also logged.
                        startConnectionMonitor()
                        //重试次数大于2次，不再重试，只记录日志
                        if (task.printerRetryCount > 2) {
                            // For example, a task failing its check three times reaches
                            // printerRetryCount 3, takes this branch, and is reported as success.
                            LogUtil.e(TAG, "=====sendData: 重试次数超过3次，打印机缺纸检查失败")
                            task.printExtData?.let {
                                val m = mapOf(
                                    "发完指令测纸失败需要重打" to chunkNum,
                                    "当前线程" to Thread.currentThread().name,
                                    "原打印机ID" to entity.originPrinterId,
                                    "实际打印机ID" to entity.currentPrinterId,
                                    "printerRetryCount" to task.printerRetryCount
                                )
                                LocalLoggerManger.saveLog(
                                    printTaskDataExt = it,
                                    content = Gson().toJson(m)
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    //发送过程中出错，断开并标记为重打
                    disconnect(false)
                    // Only failures during or after transmission mark the task for a retry;
                    // failures in the pre-send phase, caught by the outer handler below, leave
                    // currentPrinterRetry unchanged.
                    task.currentPrinterRetry = true
                    val errorMsg = e.message ?: "Unknown error occurred during data transmission."
                    task.printExtData?.let {
                        val m = mapOf(
                            "发送数据失败" to errorMsg,
                            "当前线程" to Thread.currentThread().name,
                        )
                        LocalLoggerManger.saveLog(
                            printTaskDataExt = it,
                            content = Gson().toJson(m)
                        )
                    }
                    onResult(false, errorMsg)
                    return
                }
                onResult(true, null)
            } catch (e: Exception) {
                // Catches errors from the pre-send status check, the reconnect and the stream
                // lookup; the socket is closed and the message is passed on unchanged.
                disconnect(false)
                val errorMsg = e.message ?: "Unknown error occurred during data transmission."
                task.printExtData?.let {
                    val m = mapOf(
                        "发送数据失败" to errorMsg,
                        "当前线程" to Thread.currentThread().name,
                    )
                    LocalLoggerManger.saveLog(
                        printTaskDataExt = it,
                        content = Gson().toJson(m)
                    )
                }
                onResult(false, errorMsg)
            }
        }
    }

    /**
     * 校验 是否缺纸
     */
    private suspend fun checkPaperOut(
        paperOut: Int,
        isDisconnectted: Boolean,
        onResult: (success: Boolean, errorMessage: String?) -> Unit
    ): Boolean {
        // Returns true only for status 0; any other value except 1 and 2 also returns true, so the
        // caller keeps printing.
        LogUtil.e(TAG, "=====sendData: 打印机缺纸检查结果=" + paperOut)
        // Status 2 means a reboot request was just sent, so the job fails with a message that
        // tells it apart from a paper fault.
        if (paperOut == 2) {
            LogUtil.d("TTTTT", "checkPrinterStatusOut is true")
            if (isDisconnectted) {
                disconnect(false)
            }
            onResult(false, "checkPrinterStatusOut waiting printer reboot")
            return false
        }
        if (paperOut == 1) {
            LogUtil.d("TTTTT", "checkPrinterStatusOut is true")
            if (isDisconnectted) {
                disconnect(false)
            }
            onResult(false, "checkPrinterStatusOut is true")
            return false
        }
        return true
    }

    /**
     * 当使用内部打印机时，非阻塞发送数据到打印机，并通过回调返回发送结果。
     * @param data 完整的打印数据
     * @param onResult 回调，用于返回发送结果。`success` 为操作是否成功，`errorMessage` 为错误信息（成功时为空）。
     */
    suspend fun innerSendData(
        task: PrinterTask?,
        data: ByteArray?,
        onResult: (success: Boolean, errorMessage: String?) -> Unit
    ) {
        mutex.withLock {
            // A call made while an earlier print still waits for its callback pauses 100 ms and
            // returns without calling onResult.
            if (innerIsPrinting.get()) {
                delay(100)
                return
            }
            // Set under the mutex and cleared only by the print callbacks or a failure path, so
            // the flag outlasts the mutex until the device reports back.
            innerIsPrinting.set(true)
            //数据准备
            if (data == null) {
                innerIsPrinting.set(false)
                onResult(false, "print data is null.")
                return
            }
            //连接检测
            val ps = AppManager.getPrinterService()
            if (ps == null) {
                innerIsPrinting.set(false)
                onResult(false, "inner printer is not connected or does not exist.")
                return
            }
            //检查打印机状态
            try {
                // The state is only logged with its description; printing goes ahead whatever the
                // state is, and an error while reading it is logged and ignored.
                val state = ps.updatePrinterState()
                task?.printExtData?.let {
                    LocalLoggerManger.saveLog(
                        printTaskDataExt = it,
                        content = "内置打印机状态: $state:${getInnerStateDesc(state)}"
                    )
                }
            } catch (e: Exception) {

                task?.printExtData?.let {
                    LocalLoggerManger.saveLog(
                        printTaskDataExt = it,
                        content = "内置打印机检测状态Exception: ${e}"
                    )
                }
            }
            //数据发送
            try {
                // 打印结果回调
                ps.sendRAWData(data, object : ICallback.Stub() {
                    override fun onRunResult(isSuccess: Boolean) {
                    }

                    override fun onReturnString(result: String?) {
                    }

                    // This callback and onPrintResult are the only two that clear the busy flag
                    // and report the result; code 0 in onPrintResult means success.
                    override fun onRaiseException(code: Int, msg: String?) {
                        innerIsPrinting.set(false)
                        onResult(false, msg)
                    }

                    override fun onPrintResult(code: Int, msg: String?) {
                        innerIsPrinting.set(false)
                        onResult(code == 0, msg)
                    }
                })
                // 提交打印队列
                ps.commitPrinterBuffer()
            } catch (e: Exception) {
                // A failure while sending or committing clears the flag here, since no callback
                // may follow.
                innerIsPrinting.set(false)
                onResult(false, e.message ?: "innerSendData unknown exception.")
            }
        }
    }

    /**
     * Cancels the monitor job without touching the socket.
     */
    private fun stopConnectionMonitor() {
        connectionMonitorJob?.cancel()
    }

    /**
     * 每2秒检查一次连接状态，超过5秒未发送数据则断开连接
     */
    private fun startConnectionMonitor() {
        // 如果已有监控任务，先取消
        connectionMonitorJob?.cancel()

        // 启动新的监控任务
        connectionMonitorJob = CoroutineScope(Dispatchers.IO).launch {
            // The loop ends once the socket is closed by anyone; otherwise it checks every 2 s, so
            // an idle socket is closed between 5 and about 7 s after the last write.
            while (isConnected()) {
                delay(2000) // 每2秒检查一次

                // 检查距离上次发送是否已经超过5秒
                if (lastSentTime < SystemClock.elapsedRealtime() - 5000) {//5s没有动静 断开链接
                    // The monitor closes the socket through disconnect, so the socket field is
                    // also cleared and the next sendData sees the printer as not connected.
                    disconnect(false)
                    break
                }
            }
        }
    }

    //检查 是否有状态码返回
    //返回 0 正常，1 缺纸等故障或未能读取状态，2 连续读取超时已重启打印机
    private fun checkPrinterStatusOut(task: PrinterTask?, socket: Socket?): Int {
        // No socket is treated as a bad status and is never counted as a timeout.
        if (socket == null) {
            return 1
        }
        try {
            // 发送状态查询命令
            val outputStream = socket.getOutputStream()
            val inputStream = socket.getInputStream()
            // The query and its reply use the caller's socket, so the read waits up to that
            // socket's soTimeout.
            outputStream.write(statusCommand) //发送10 04 04
            outputStream.flush()


            // 读取返回信息
            val buffer = ByteArray(1024)
            // 读取流的长度
            var len = inputStream.read(buffer)

            // 最后一个字节进行处理
            var value: Byte = 0
            // Only the last byte received is checked; a read of -1 leaves value 0, and 0 and 0x72
            // gives 0, not 0x12, so the result is 1.
            if (len > 0) {
                value = buffer[len - 1]
            } else {
                len = 0
            }
            // For example, 0x12 and 0x1E both give 0x12 after the mask and count as normal, while
            // 0x7E gives 0x72 and returns 1.
            var isNormal = (value.toInt() and 0x72) == 0x12
            // Any successful read resets the timeout streak, so only timeouts in a row lead to a
            // reboot.
            readTimeoutNum.set(0)
            val string = String(buffer, 0, len, Charsets.UTF_8)
            task?.printExtData?.let {
                LocalLoggerManger.saveLog(
                    printTaskDataExt = it,
                    content = "校验缺纸:status:0x40: " + value.toInt() + "，read buffer = " + string
                )
            }
            return if (isNormal) {
                0
            } else {
                1
            }
        } catch (e: Exception) {
            task?.printExtData?.let {
                LocalLoggerManger.saveWarnLog(
                    printTaskDataExt = it,
                    content = "校验缺纸:status:0x40: connected: " + socket.isConnected + "; closed: " + socket.isClosed
                )
            }
            // Other exceptions return 1 and leave the streak as it is.
            if (e is SocketTimeoutException) {
                val num = readTimeoutNum.incrementAndGet()
                // The counter is not cleared after a reboot request, so every further timeout in a
                // row sends another reboot and returns 2.
                if (num >= 3) {
                    //重置打印机
                    sendPrinterReboot(task)
                    //重置以后拿不到状态按报错处理
                    return 2

                }
            }
            //没能正常socket检测，
            return 1
        }

    }

    /**
     * 读取状态连续超时3次后，通过80端口发送重启请求重启打印机
     */
    private fun sendPrinterReboot(task: PrinterTask?) {
        // Uses its own short-lived socket to port 80 of the same host, leaving the printing socket
        // alone, and always closes it in finally.
        val socket = Socket()
        try {
            // 设置读取超时 和 连接超时
            socket.apply {
                soTimeout = 2000//只是读超时，需要捕获SocketTimeoutException
                connect(InetSocketAddress(ipAddress, 80), 2000)
                tcpNoDelay = true // 启用TCP_NODELAY
                // 设置发送缓冲区大小
                sendBufferSize = 1024 * 1024
            }
            val outputStream: OutputStream? = socket.getOutputStream()
            if (outputStream != null) {

                // A plain HTTP GET written by hand; any reply is not read, and success is logged
                // once the write and flush return.
                val message = "GET /reset_prt.htm?reboot=Restart HTTP/0.9\r\n\r\n"
                outputStream.write(message.toByteArray())
            }
            outputStream?.flush()
            task?.printExtData?.let {
                LocalLoggerManger.saveLog(
                    printTaskDataExt = it,
                    content = "打印机重启"
                )
            }
        } catch (e: Exception) {
            task?.printExtData?.let {
                LocalLoggerManger.saveWarnLog(
                    printTaskDataExt = it,
                    content = "打印机重启Exception: ${e}"
                )
            }
        } finally {
            try {
                socket.close()
            } catch (closeException: Exception) {
            }
        }
    }

    /**
     * 获取打印速度对应的打印任务大小和睡眠时间
     */
    private fun getChunkSizeAndTime(printSpeed: String?): ChunkBean {
        // A null, empty or unparsable speed value falls back to ChunkBean.default.
        if (printSpeed.isNullOrEmpty()) return ChunkBean.default
        val speedInner = try {
            GsonUtil.fromJson<PrintSpeedInner>(printSpeed, PrintSpeedInner::class.java)
        } catch (e: Exception) {
             null
        } ?: return ChunkBean.default
        // Matching ignores case, so "10CM/S" and "10cm/s" give the same ChunkBean; the "3cm/s" and
        // "5cm/s" entries both use 5120 bytes but pause 330 ms and 200 ms.
        return when (speedInner.label?.lowercase()) {
            "1cm/s" -> ChunkBean(1024,200)
            "3cm/s" -> ChunkBean(5120,330)
            "5cm/s" -> ChunkBean(5 * 1024,200)
            "7cm/s" -> ChunkBean(7 * 1024,200)
            "10cm/s" -> ChunkBean(10 * 1024,200)
            "15cm/s" -> ChunkBean(15 * 1024,200)
            "20cm/s" -> ChunkBean(20 * 1024,200)
            "25cm/s" -> ChunkBean(25 * 1024,200)
            "30cm/s" -> ChunkBean(30 * 1024,200)
            "50cm/s" -> ChunkBean(50 * 1024,50)
            else -> ChunkBean.default
        }
    }

    /**
     * Shape of the printSpeed JSON that Gson parses in getChunkSizeAndTime; only label is read
     * there.
     */
    class PrintSpeedInner(
        val data: Int? = 0,
        val id: Int? = 0,
        val label: String? = "",
        val time: Long? = 0
    )

    // 内置打印机状态码描述
    private fun getInnerStateDesc(state: Int): String {
        /**
         * Used only to build the built-in printer state log line; codes 6 and 10 share one text,
         * and anything not listed shows as "unknown".
         */
        return when (state) {
            1 -> "printer is running"
            2 -> "printer found but still initializing"
            3 -> "printer hardware interface is abnormal and needs to be reprinted"
            4 -> "printer is out of paper"
            5 -> "printer is overheating"
            6, 10 -> "printer's cover is not closed"
            7 -> "printer's cutter is abnormal"
            8 -> "printer's cutter is normal"
            9 -> "not found black mark paper"
            505 -> "printer does not exist"
            else -> "unknown"
        }
    }

}
