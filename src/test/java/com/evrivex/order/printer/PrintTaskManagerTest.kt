package com.evrivex.order.printer

import android.util.Base64
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.dbp.CompressUtils
import com.evrivex.order.dbp.DBClientUtils
import com.evrivex.order.dbp.DBPrintTaskUtils
import com.evrivex.order.dbp.entity.PrintTaskEntity
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketException
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A kitchen ticket queued through PrintTaskManager is kept in the print-task database, sent to the
 * network printer (a loopback ServerSocket standing in for an ESC/POS printer on port 9100: it
 * answers the DLE EOT status query with "paper OK" and keeps every other byte), and leaves the
 * database once printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PrintTaskManagerTest {

    private val received = ByteArrayOutputStream()
    private val printers = mutableListOf<ServerSocket>()
    @Volatile
    private var paperStatus = 0x12 // DLE EOT 4 reply: paper present
    private val printer = printerAt(InetAddress.getLoopbackAddress(), 0)

    private fun printerAt(address: InetAddress, port: Int): ServerSocket {
        val server = ServerSocket(port, 10, address)
        printers.add(server)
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
                // closed by tearDown
            }
        }
        return server
    }

    private fun ticketTask(ip: String, ticket: ByteArray, addTime: Long) = PrintTaskEntity().apply {
        printIp = ip
        printType = 0 // network printer
        printCopies = 1
        printAddTime = addTime
        printData = Base64.encodeToString(CompressUtils.compress(ticket), Base64.DEFAULT)
        orderNo = "12"
    }

    private fun awaitPrinted(ip: String, size: Int) {
        val deadline = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < deadline &&
            (synchronized(received) { received.size() } < size || DBPrintTaskUtils.getPrintTask(ip).isNotEmpty())
        ) {
            Thread.sleep(100)
        }
    }

    @After
    fun tearDown() {
        printers.forEach { it.close() }
        DBClientUtils.closeDb()
    }

    @Test
    fun kitchenTicketReachesNetworkPrinterAndLeavesTheQueue() {
        DBClientUtils.initDb(RuntimeEnvironment.getApplication())
        val ticket = byteArrayOf(0x1B, 0x40) + "KITCHEN #12\n1 x Burger\n".toByteArray() +
            byteArrayOf(0x1D, 0x56, 0x42, 0)
        PrintTaskManager.addPrintTask("127.0.0.1", printer.localPort, PrinterTask(ticketTask("127.0.0.1", ticket, System.currentTimeMillis())))

        awaitPrinted("127.0.0.1", ticket.size)
        assertTrue(synchronized(received) { received.toByteArray() }.contentEquals(ticket))
        assertEquals(0, DBPrintTaskUtils.getPrintTask("127.0.0.1").size)
    }

    /**
     * Tasks kept from an earlier run are printed again on start (MainActivity calls
     * resumeCachePrintTask; resumed tasks go to port 9100, so the printer listens on 9100 of a
     * loopback address of its own); tasks older than 30 minutes are dropped unprinted.
     */
    @Test
    fun keptTasksAreResumedAndStaleOnesDropped() {
        DBClientUtils.initDb(RuntimeEnvironment.getApplication())
        val ip = "127.${(1..254).random()}.${(1..254).random()}.${(1..254).random()}"
        printerAt(InetAddress.getByName(ip), 9100)
        val fresh = byteArrayOf(0x1B, 0x40) + "RECEIPT #13\n".toByteArray()
        val stale = "STALE #1\n".toByteArray()
        val now = System.currentTimeMillis()
        DBPrintTaskUtils.addPrintTaskList(listOf(ticketTask(ip, stale, now - 1900000), ticketTask(ip, fresh, now)))

        DBPrintTaskUtils.resumeCachePrintTask()

        awaitPrinted(ip, fresh.size)
        Thread.sleep(300)
        assertTrue(synchronized(received) { received.toByteArray() }.contentEquals(fresh))
        assertEquals(0, DBClientUtils.callBlocking { it.printTaskEntityDao.loadAll() }.size)
    }

    /** A printer out of paper gets no ticket; the ticket stays kept and is printed once paper is back. */
    @Test
    fun ticketWaitsWhilePrinterIsOutOfPaper() {
        DBClientUtils.initDb(RuntimeEnvironment.getApplication())
        val ip = "127.${(1..254).random()}.${(1..254).random()}.${(1..254).random()}"
        val server = printerAt(InetAddress.getByName(ip), 0)
        paperStatus = 0x72 // paper end
        val ticket = byteArrayOf(0x1B, 0x40) + "KITCHEN #14\n".toByteArray()

        PrintTaskManager.addPrintTask(ip, server.localPort, PrinterTask(ticketTask(ip, ticket, System.currentTimeMillis())))

        Thread.sleep(2000)
        assertEquals(0, synchronized(received) { received.size() })
        assertEquals(1, DBPrintTaskUtils.getPrintTask(ip).size)
        paperStatus = 0x12
        awaitPrinted(ip, ticket.size)
        assertTrue(synchronized(received) { received.toByteArray() }.contentEquals(ticket))
        assertEquals(0, DBPrintTaskUtils.getPrintTask(ip).size)
    }
}
