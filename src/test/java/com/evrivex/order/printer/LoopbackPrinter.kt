package com.evrivex.order.printer

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketException
import kotlin.concurrent.thread

/**
 * A network ESC/POS printer for the printing tests: a ServerSocket on a loopback address that
 * answers the DLE EOT 4 status query with [paperStatus] (0x12 paper present, 0x72 paper end) and
 * keeps every other byte it gets. The app prints to port 9100, so a printer on 9100 takes a
 * loopback address of its own ([anyLoopbackIp]) that no other test run holds.
 */
class LoopbackPrinter(val ip: String = "127.0.0.1", port: Int = 0) : Closeable {

    private val server = ServerSocket(port, 10, InetAddress.getByName(ip))
    private val received = ByteArrayOutputStream()

    @Volatile
    var paperStatus = 0x12

    val port: Int get() = server.localPort

    init {
        thread(isDaemon = true) {
            try {
                while (true) {
                    server.accept().use { socket ->
                        val input = socket.getInputStream()
                        val out = socket.getOutputStream()
                        val buf = ByteArray(4096)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            val chunk = buf.copyOf(n)
                            if (chunk.contentEquals(byteArrayOf(0x10, 0x04, 0x04))) {
                                out.write(paperStatus)
                                out.flush()
                            } else synchronized(received) { received.write(chunk) }
                        }
                    }
                }
            } catch (e: SocketException) {
                // closed
            }
        }
    }

    fun bytes(): ByteArray = synchronized(received) { received.toByteArray() }

    override fun close() = server.close()

    companion object {
        fun anyLoopbackIp() = "127.${(1..254).random()}.${(1..254).random()}.${(1..254).random()}"
    }
}
