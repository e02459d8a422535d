package com.evrivex.order.printer

import android.util.Base64
import com.evrivex.common.model.PrintCenterInfo
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.printcenter.PrintService
import com.evrivex.order.MainActivity
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.dbp.CompressUtils
import com.evrivex.order.dbp.DBClientUtils
import com.evrivex.order.dbp.DBPrintTaskUtils
import com.evrivex.order.dbp.entity.PrintTaskEntity
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.DeviceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * A kitchen ticket queued through PrintTaskManager is kept in the print-task database, sent to the
 * network printer (LoopbackPrinter, an ESC/POS printer on loopback), and leaves the database once
 * printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PrintTaskManagerTest {

    private val printers = mutableListOf<LoopbackPrinter>()

    private fun printerAt(ip: String, port: Int) = LoopbackPrinter(ip, port).also { printers.add(it) }

    private fun ticketTask(ip: String, ticket: ByteArray, addTime: Long) = PrintTaskEntity().apply {
        printIp = ip
        printType = 0 // network printer
        printCopies = 1
        printAddTime = addTime
        printData = Base64.encodeToString(CompressUtils.compress(ticket), Base64.DEFAULT)
        orderNo = "12"
    }

    private fun awaitPrinted(printer: LoopbackPrinter, size: Int) {
        val deadline = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < deadline &&
            (printer.bytes().size < size || DBPrintTaskUtils.getPrintTask(printer.ip).isNotEmpty())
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
        val printer = printerAt("127.0.0.1", 0)
        val ticket = byteArrayOf(0x1B, 0x40) + "KITCHEN #12\n1 x Burger\n".toByteArray() +
            byteArrayOf(0x1D, 0x56, 0x42, 0)
        PrintTaskManager.addPrintTask("127.0.0.1", printer.port, PrinterTask(ticketTask("127.0.0.1", ticket, System.currentTimeMillis())))

        awaitPrinted(printer, ticket.size)
        assertTrue(printer.bytes().contentEquals(ticket))
        assertEquals(0, DBPrintTaskUtils.getPrintTask("127.0.0.1").size)
    }

    /**
     * Tasks kept from an earlier run are printed again when the app starts again (MainActivity,
     * once idle, opens the database and calls resumeCachePrintTask; resumed tasks go to port 9100,
     * so the printer listens on 9100 of a loopback address of its own); tasks older than 30
     * minutes are dropped unprinted.
     */
    @Test
    fun keptTasksAreResumedOnRestartAndStaleOnesDropped() {
        DBClientUtils.initDb(RuntimeEnvironment.getApplication())
        val printer = printerAt(LoopbackPrinter.anyLoopbackIp(), 9100)
        val ip = printer.ip
        val fresh = byteArrayOf(0x1B, 0x40) + "RECEIPT #13\n".toByteArray()
        val stale = "STALE #1\n".toByteArray()
        val now = System.currentTimeMillis()
        DBPrintTaskUtils.addPrintTaskList(listOf(ticketTask(ip, stale, now - 1900000), ticketTask(ip, fresh, now)))
        DBClientUtils.closeDb() // the earlier run ends

        val cloud = CloudTestHost.start()
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            awaitPrinted(printer, fresh.size)
            Thread.sleep(300)
            assertTrue(printer.bytes().contentEquals(fresh))
            assertEquals(0, DBClientUtils.callBlocking { it.printTaskEntityDao.loadAll() }.size)
        } finally {
            restarted.pause().stop().destroy()
            cloud.stop()
        }
    }

    /** A printer out of paper gets no ticket; the ticket stays kept and is printed once paper is back. */
    @Test
    fun ticketWaitsWhilePrinterIsOutOfPaper() {
        DBClientUtils.initDb(RuntimeEnvironment.getApplication())
        val printer = printerAt(LoopbackPrinter.anyLoopbackIp(), 0)
        val ip = printer.ip
        printer.paperStatus = 0x72 // paper end
        val ticket = byteArrayOf(0x1B, 0x40) + "KITCHEN #14\n".toByteArray()

        PrintTaskManager.addPrintTask(ip, printer.port, PrinterTask(ticketTask(ip, ticket, System.currentTimeMillis())))

        Thread.sleep(2000)
        assertEquals(0, printer.bytes().size)
        assertEquals(1, DBPrintTaskUtils.getPrintTask(ip).size)
        printer.paperStatus = 0x12
        awaitPrinted(printer, ticket.size)
        assertTrue(printer.bytes().contentEquals(ticket))
        assertEquals(0, DBPrintTaskUtils.getPrintTask(ip).size)
    }

    /**
     * With a print centre (ApplyPrintCenterPop; the engine's long connection tells each terminal,
     * code 1291) a terminal's ticket goes to the centre's print service (PrintService, port 35909),
     * which queues it for the printer (PrintCenterManager's task callback). Here this device is both.
     */
    @Test
    fun ticketGoesThroughThePrintCentre() {
        DBClientUtils.initDb(RuntimeEnvironment.getApplication())
        CloudTestHost.openEngine("2002", "Demo Bistro", "u1")
        val printer = printerAt(LoopbackPrinter.anyLoopbackIp(), 0)
        val ticket = byteArrayOf(0x1B, 0x40) + "KITCHEN #15\n".toByteArray()
        PrintCenterManager.startPrintCenterService()
        val centre = Robolectric.buildService(PrintService::class.java,
            EngineHost.startedService(EngineHost.startedServices(), PrintService::class.java)).create().startCommand(0, 1)
        try {
            EngineHost.waitForPort(35909)
            PrintCenterCache.setPrintCenterInfo(PrintCenterInfo(DeviceUtils.getSN(), "127.0.0.1"))

            PrintTaskManager.checkPrintTask(printer.ip, printer.port, PrinterTask(ticketTask(printer.ip, ticket, System.currentTimeMillis())))

            awaitPrinted(printer, ticket.size)
            assertTrue(printer.bytes().contentEquals(ticket))
            assertTrue(ShadowLog.getLogsForTag(PrintCenterManager.TAG).any { "收到打印任务" in it.msg })
        } finally {
            PrintCenterCache.setPrintCenterInfo(null)
            PrinterNetworkIPMonitor.getInstance().stop()
            centre.destroy()
            CacheModel.clearAccountInfo()
        }
    }
}
