/*
 * Listens for text records on a UDP socket on a background thread, parses each one into a
 * CallerEvent and passes those with a non-empty phone to IncomingManager.handle. start() sets the
 * running flag and launches the thread, and stop() clears the flag and then closes the shared
 * socket. Closing the socket unblocks receive, so the loop sees the flag and exits. The socket and
 * thread fields are written by both the calling thread and the listener thread, and the listener's
 * finally block releases the multicast lock and closes the socket.
 */
package com.evrivex.order

import android.content.Context
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.util.Log
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.event.CallerEvent
import com.evrivex.order.golobal.IncomingManager
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

internal object CallerUdpListener {

    /**
     * Checked with compare-and-set in start/stop so only one listener thread exists, and re-read
     * by the loop after every receive.
     */
    private val running = AtomicBoolean(false)
    private var socket: DatagramSocket? = null
    private var thread: Thread? = null

    private val udpRunnable = Runnable {
        var multicastLock: WifiManager.MulticastLock? = null
        try {
            // Created unbound so reuseAddress and broadcast are set before bind.
            socket = DatagramSocket(null).apply {
                broadcast = true
                reuseAddress = true
                bind(InetSocketAddress(HOST, PORT))
            }

            val wifi = BaseApplication.getAppContext()
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Held while listening so Wi-Fi keeps delivering broadcast packets, and released in
            // finally.
            multicastLock = wifi.createMulticastLock("UDP_Lock").apply { acquire() }

            Log.i(TAG, "UDP listening on port $PORT ...")

            // One buffer is reused for every packet, so the text is copied out before the next
            // receive overwrites it.
            val buffer = ByteArray(65507)
            while (running.get()) {
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket?.receive(packet) // 阻塞等待
                    // Only packet.length bytes are decoded, using the platform default charset.
                    val msg = String(packet.data, 0, packet.length)
                    if (msg.isNotBlank()) {
                        receiveUDPMsg(msg)
                    }
                } catch (e: Exception) {
                    if (running.get()) {
                        Log.w(TAG, "Receive error: ${e.message}")
                    } else {
                        Log.i(TAG, "UDP socket closed, listener exiting")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "UDP listener error: ${e.message}", e)
            running.set(false)
        } finally {
            multicastLock?.takeIf { it.isHeld }?.release()
            socket?.close()
            Log.i(TAG, "UDP listener terminated")
        }
    }

    fun start() {
        if (!running.compareAndSet(false, true)) {
            Log.w(TAG, "UDP service already running.")
            return
        }
        thread = Thread(udpRunnable, "UdpListenerThread").also { it.start() }
        Log.i(TAG, "UDP service started on port $PORT")
    }

    fun stop() {
        if (!running.compareAndSet(true, false)) {
            Log.w(TAG, "UDP service already stopped")
            return
        }
        try {
            socket?.close()
            // Waits at most 500 ms, and the fields are cleared even if the thread is still alive.
            thread?.join(500)
        } catch (e: Exception) {
            Log.e(TAG, "Error stopping UDP service: ${e.message}", e)
        } finally {
            socket = null
            thread = null
        }
        Log.i(TAG, "UDP service stopped")
    }

    private const val TAG = "CallerUdpListener"
    /** Where the caller-ID box's records are received: system properties "pos.caller.host" and "pos.caller.port". */
    private val HOST get() = System.getProperty("pos.caller.host", "0.0.0.0")
    /**
     * Both are read on each access, so a changed property applies to the next bind.
     */
    private val PORT get() = Integer.getInteger("pos.caller.port", 3520)

    /**
     * Parses a caller ID record: line, direction (I/O), start/end (S/E), time, caller number and the rest.
     * Detailed records (N/F/R) are ignored.
     */
    private fun receiveUDPMsg(msg: String) {
        Log.i(TAG, "UDP: $msg")
        val pattern = Pattern.compile(
                ".*(\\d\\d) ([IO]) ([ES]) (\\d{4}) ([GB]) (.)(\\d) (\\d\\d/\\d\\d \\d\\d:\\d\\d (?:[AP]M|[上下]午)) (.{8,15})(.*)",
        )
        val matcher = pattern.matcher(msg)
        var line = 0
        var bond = ""
        var route = ""
        var callerId = "n/a"
        var action = ""
        var time = ""
        if (matcher.find()) {
            line = matcher.group(1).toInt()
            bond = matcher.group(2)
            route = matcher.group(3)
            matcher.group(4)
            matcher.group(5)
            matcher.group(6)
            time = matcher.group(8)
            callerId = matcher.group(9)
            action = matcher.group(10)
        }
        val extend = Pattern.compile(
                ".*(\\d\\d) ([NFR]) {13}(\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d)",
        )
        val extendMatcher = extend.matcher(msg)
        // Detail records return before any event is built.
        if (extendMatcher.find()) {
            // Detailed record (N/F/R): not handled
            line = extendMatcher.group(1).toInt()
            extendMatcher.group(2)
            extendMatcher.group(3)
            return
        }

        val callerEvent = CallerEvent(
                line,
                callerId.cleanPhoneNumber(),
                action.trim(),
                System.currentTimeMillis(),
        )
        // "O S" marks dialing, "I S" incoming, and any E hang-up. An unmatched message leaves bond
        // empty, so isOnCall is true.
        callerEvent.isDialNumber = bond == "O" && route == "S"
        callerEvent.isIncomingCall = bond == "I" && route == "S"
        callerEvent.isOnCall = bond != "I" && bond != "O"
        callerEvent.isHangUp = route == "E"

        broadcastMsg(callerEvent)
    }

    private fun String.cleanPhoneNumber(): String {
        if (isBlank()) return "n/a"

        // 移除所有 "- ()"
        val cleaned = replace(Regex("[- ()]*"), "")

        // 超过 10 位时只保留后 10 位
        return if (cleaned.length > 10) {
            cleaned.takeLast(10)
        } else {
            cleaned
        }
    }

    private fun broadcastMsg(callerEvent: CallerEvent) {
        // Possible when callerId was only dashes, spaces or brackets, since a blank value becomes
        // "n/a".
        if (TextUtils.isEmpty(callerEvent.phone)) {
            return
        }
        IncomingManager.handle(callerEvent)
    }
}
