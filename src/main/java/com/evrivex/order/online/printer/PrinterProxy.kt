/*
 * Keeps a per-IP cache of raw TCP sockets to printers on port 9100, reusing a still-open socket or
 * opening a new one and handing its output stream to a caller's callback. createSocket is the core
 * path: connect wraps the stream in an IPrinter, and checkAvailable runs the same path on a new
 * thread. A scheduled sweep starts after each newly opened socket, closes entries idle for over
 * three seconds, and cancels itself once the cache is empty. checkSocket probes port 80 with a
 * short HTTP request, and checkPrinterStatusOut sends a status query over a given socket.
 */
package com.evrivex.order.online.printer

import android.util.Log
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.utils.LogUtils
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

object PrinterProxy {

    private const val TAG = "PrinterManager"
    private val ipSocketMap: ConcurrentHashMap<String, PrintSocketWrap> by lazy {
        ConcurrentHashMap()
    }
    private val scheduler by lazy {
        Executors.newScheduledThreadPool(2)
    }
    /**
     * startSchedule cancels the previous task before scheduling a new one, so only one sweep is
     * kept at a time.
     */
    private var schedulerFuture: ScheduledFuture<*>? = null
    /**
     * checkPrinterStatusOut resets this to 0 after any completed read and increments it on a read
     * timeout.
     */
    private val readTimeoutNum = AtomicInteger(0)
    private fun startSchedule() {
        try {
            schedulerFuture?.cancel(true)
            // The sweep first runs 5 s after scheduling and then every 2 s, so a socket created at
            // t=0 and never reused is already 5000 ms idle at the first run and gets evicted.
            schedulerFuture = scheduler.scheduleAtFixedRate({
                synchronized(PrinterProxy) {
                    val iterable = ipSocketMap.entries.iterator()
                    val current = System.currentTimeMillis()
                    Log.d(TAG, "newScheduledThreadPool start: $ipSocketMap")
                    while (iterable.hasNext()) {
                        val next = iterable.next()

                        val printSocketWrap = next.value
                        // createSocket refreshes lastTime on each reuse, so only sockets not
                        // handed out in the last 3000 ms are dropped.
                        if ((current - printSocketWrap.lastTime) > 3 * 1000) {
                            iterable.remove()
                            printSocketWrap.socket?.let {
                                close(printSocketWrap, true)
                            }
                        }
                    }
                    Log.d(TAG, "newScheduledThreadPool end: $ipSocketMap")
                    if (ipSocketMap.isEmpty()) {
                        // The task cancels itself from inside its own run, and the next newly
                        // opened socket schedules it again.
                        schedulerFuture?.cancel(true)
                    }
                }
            }, 5, 2, TimeUnit.SECONDS)
        } catch (e: Exception) {
            Log.d(TAG, "newScheduledThreadPool catch: $e")
            e.printStackTrace()
        }
    }

    /**
     * The callback runs on the caller's thread while createSocket holds the lock, and each call
     * gets a new XYPrinterImpl. Nothing is called if ip is null or empty, or if both connection
     * attempts fail.
     */
    fun connect(ip: String?, autoCloseType: Int, callback: (IPrinter) -> Unit) {
        createSocket(ip, autoCloseType) { outstream, _ ->
            callback(createPrinter(outstream))
        }
    }

    /**
     * The callback receives nothing, and it runs on the background thread only when a socket was
     * obtained.
     */
    fun checkAvailable(ip: String?, autoCloseType: Int, callback: () -> Unit) {
        thread {
           createSocket(ip, autoCloseType) { outstream, _ ->
                callback()
            }
        }
    }

    // 1：连接成功，2：连接异常
    @Throws(IOException::class)
    fun checkSocket(ipAddress: String?): Int {
        var outputStream: OutputStream? = null
        var inputStream: InputStream? = null
        var socket: Socket? = null
        // The method returns 1 when connect, write and one read all finish without an exception.
        // The reply is only logged and never checked. Any exception gives 2.
        return try {
            socket = Socket()
            socket.soTimeout = 2 * 1000
            socket.tcpNoDelay = true
            socket.connect(InetSocketAddress(ipAddress, 80), 2 * 1000)
            outputStream = socket.getOutputStream()
            inputStream = socket.getInputStream()
            outputStream?.write("GET / HTTP/0.9\r\n\r\n".toByteArray())
            outputStream?.flush()
            val bytes = ByteArray(2048)
            // A single read returns after the first bytes arrive. Unfilled bytes of the 2048-byte
            // buffer stay zero and end up in the logged string.
            inputStream.read(bytes)
            val result = String(bytes)

            LogUtils.log("checkSocket-stark", result)
            LogReportManger.uploadPrintLog("检查打印机连接：$ipAddress ,80端口连接成功")
            1
        } catch (e: Exception) {
            LogReportManger.uploadPrintErrorLog("检查打印机连接：$ipAddress ,error:${e.message}")
            2
        } finally {
            // These closes run on both outcomes, and an IOException thrown here escapes the
            // method, which the @Throws declares.
            inputStream?.close()
            outputStream?.close()
            socket?.close()
        }
    }

    /**
     * @param autoCloseType below 2 the socket is removed from the cache and closed after use,
     * 1 closes it immediately; 2 keeps it cached.
     */
    @Synchronized
    internal fun createSocket(
        ip: String? = null,
        autoCloseType: Int = 0,
        callback: (outputStream: OutputStream, socket: Socket) -> Unit
    ) {
        if (ip.isNullOrEmpty()) return
        var socketWrap: PrintSocketWrap? = ipSocketMap[ip]
        var socket = socketWrap?.socket
        if (socket != null && // 检测是否失效
            !socket.isClosed
        ) {
            Log.d(TAG, "createSocket: $socket")
            try {
                // Refreshing lastTime keeps the sweep from evicting a socket that is still in use.
                socketWrap?.lastTime = System.currentTimeMillis()
                ipSocketMap[ip] = socketWrap!!
                val outputStream = socket.getOutputStream()
                callback(outputStream, socket)
                return
            } catch (e: Exception) {
                LocalLog.e(TAG, "reuse socket Exception: ${e.message}", null, true)
                // If getOutputStream or the callback throws, the cached socket is dropped and
                // closed at once, and control falls through to open a new one. The callback can
                // then run a second time.
                ipSocketMap.remove(ip)
                close(socketWrap, true)
                socketWrap = null
            }
        }
        var count = 3
        var isSuccess = false
        // count starts at 3 and is pre-decremented, so at most two attempts run; the loop ends
        // once the callback has run without throwing.
        while (!isSuccess && --count > 0) {
            try {
                val socket1 = Socket().also {
                    // Read and connect timeouts are 3 s each, so two failed attempts can block the
                    // lock for about 6 s.
                    it.soTimeout = 3 * 1000
                    it.connect(InetSocketAddress(ip, 9100), 3 * 1000)
                    it.tcpNoDelay = true
                    it.sendBufferSize = 1024 * 1024
                }
                val outputStream = socket1.outputStream
                socketWrap = PrintSocketWrap(
                    socket1,
                    System.currentTimeMillis()
                )
                // The callback runs before the socket is cached. If it throws, the socket is
                // closed and the next attempt calls the callback again.
                callback(outputStream, socket1)
                isSuccess = true
                ipSocketMap[ip] = socketWrap
                startSchedule()
            } catch (e: Exception) {
                Log.e(TAG, "createSocket exception: ${e.message}")
                ipSocketMap.remove(ip)
                close(socketWrap, true)
            } finally {
                // This runs after every attempt, successful or not. With type 0, the close below
                // first sleeps 500 ms.
                Log.d(TAG, "createSocket: final: $autoCloseType")
                if (autoCloseType < 2) { // 2 keeps the socket cached
                    ipSocketMap.remove(ip) // 移除连接
                    close(
                        socketWrap,
                        autoCloseType == 1
                    )
                }
            }
        }
    }

    /**
     * When closeImmediately is false, the sleep blocks the calling thread, and when called from
     * createSocket it also holds the lock. Any exception is only printed.
     */
    private fun close(socketWrap: PrintSocketWrap?, closeImmediately: Boolean = false) {
        try {
            socketWrap?.socket?.apply {
                if (!closeImmediately) {
                    Thread.sleep(500)
                }
                outputStream?.close()
                close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun createPrinter(outputStream: OutputStream): IPrinter {
        return XYPrinterImpl(outputStream)
    }

    private val statusCommand = byteArrayOf(0x10, 0x04, 0x04)       //查询打印机实时状态

    /**
     * 检测打印机状态
     */
    fun checkPrinterStatusOut(socket: Socket?): Boolean {
        // This returns true only when one byte arrives and equals 0. End of stream (readLen -1), a
        // non-zero byte or any exception gives false. The read blocks up to the socket's
        // soTimeout, which is 3 s for sockets from createSocket.
        if (socket == null) {
            return false
        }
        return try {
            val outputStream = socket.outputStream
            val inputStream = socket.inputStream
            outputStream.write(statusCommand)
            outputStream.flush()
            //返回状态指令
            val dataBuf = ByteArray(1)
            val readLen = inputStream.read(dataBuf)
            val result = dataBuf[0]
            readTimeoutNum.set(0)
            if (readLen > 0 && result.toInt() == 0) {
                true
            } else {
                //打印机异常
                false
            }
        } catch (e: Exception) {
            if (e is SocketTimeoutException && readTimeoutNum.incrementAndGet() >= 3) {
            }
            //打印机连接异常
            false
        }
    }
}
