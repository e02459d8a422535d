package com.evrivex.order.printer

import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.entity.PrinterEntity
import com.evrivex.order.dbp.DBClientUtils
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.loglib.data.LogModuleEnum
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLog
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

    /** Whether a whole ESC/POS raster band (GS v 0, its size, then all its dots) came after byte [from]. */
    fun rasterWhole(from: Int): Boolean {
        val got = bytes()
        val band = String(got, Charsets.ISO_8859_1).indexOf("\u001Dv0", from)
        fun word(at: Int) = (got[at].toInt() and 0xff) or (got[at + 1].toInt() and 0xff shl 8)
        return band >= 0 && band + 8 <= got.size && got.size >= band + 8 + word(band + 4) * word(band + 6)
    }

    /**
     * The text of each ticket sent to this printer's address (a line per paragraph), from the HTML
     * the app rendered from its templates: the print queue logs that HTML (PrintTaskManager,
     * LocalLoggerManger.saveHtmlLog) before it sends the ticket's bytes. (Under Robolectric the
     * bitmap drawn from it reaches the printer all black, whatever it holds.)
     */
    fun tickets(): List<String> = ShadowLog.getLogsForTag(LogModuleEnum.PRINT.descriptionZh)
        .filter { it.msg.contains("查看小票html内容") }
        .map { JsonParser.parseString(it.msg.substringAfter("; ")).asJsonObject }
        .filter { it["ipAddress"]?.asString == ip }
        .map { it["zHasHtmlContent"]?.asString.orEmpty().replace(Regex("(?s)<head>.*?</head>"), "")
            .replace("</p>", "\n").replace(Regex("<[^>]*>"), "") }

    /** Fails unless a ticket sent to this printer holds each of [parts] (its dishes, amounts, ...). */
    fun assertTicketHolds(vararg parts: String) {
        val tickets = tickets()
        assertTrue("no ticket holds ${parts.toList()}: $tickets", tickets.any { t -> parts.all { t.contains(it) } })
    }

    /**
     * Makes this the shop's one network printer as the engine's printer list hands it to the app
     * (ShopInfoManger.printerList), holding one print scheme of the type for every order type, at
     * the shop's default layout (OrderTicketPrintTest); a test empties the list again afterwards.
     */
    fun servesShop(type: PrintSchemeTypeEnum) = apply {
        val scheme = PrintSchemeEntity().apply {
            id = "scheme-${type.value}"; name = type.name; this.type = type.value; dingStyleIds = "[0,1,2,3,4,12]"
            printerType = 1; printerIp = ip; printerId = "printer-$ip"; languageIds = "[1]"
            extendJson = OrderTicketPrintTest.EXTEND_JSON; ticketConfig = OrderTicketPrintTest.TICKET_CONFIG
        }
        GlobalDataManger.shopInfoManger.printerList = mutableListOf(PrinterEntity().apply {
            id = "printer-$ip"; printerIp = ip; printSchemeEntityList = listOf(scheme)
        })
    }

    override fun close() = server.close()

    companion object {
        /**
         * Whether the app's print queue is through: no task queued or kept in its database, and its
         * last step (which reads the database again and logs that its queue is empty) has run.
         */
        fun queueDone() = PrintTaskManager.getQueueSizes().values.all { it == 0 } &&
            DBClientUtils.callBlocking { it.printTaskEntityDao.count() } == 0L &&
            ShadowLog.getLogsForTag("PrintQueue").any { it.msg.startsWith("发现队列为空") }

        fun anyLoopbackIp() = "127.${(1..254).random()}.${(1..254).random()}.${(1..254).random()}"

        /**
         * The shop's receipt printer (a LoopbackPrinter on 9100) holding the shop's card receipt
         * scheme (a trade receipt with the transaction's parts), as the engine's printer list hands it to the app.
         */
        fun receiptsOfTheShop(shopId: String): LoopbackPrinter {
            val at = LoopbackPrinter(anyLoopbackIp(), 9100)
            val receipt = PrintSchemeEntity().apply {
                id = "pay-receipt"; name = "Receipt"; type = PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT.value
                printerType = 1; printerIp = at.ip; printerId = "pay-printer"; languageIds = "[1]"; dingStyleIds = "[0,1,2,3,4,12]"
                extendJson = """{"printSpeed":"1","cueTone":{"value":0},"copies":{"value":1},"paymentMethod":{"value":1}}"""
                ticketConfig = listOf("merchant", "order", "orderSort", "ticketNum", "orderType", "channel", "createTime", "server",
                    "tableInfo", "tranId", "tranTime", "tranPayMethod", "tranAmount", "tipInfo", "extraTip", "signatureArea")
                    .joinToString(",", "{", ""","footer":{"customerCopy":true,"merchantCopy":false}}""") { "\"$it\":{\"showPart\":true}" }
            }
            GlobalDataManger.shopInfoManger.printerList = mutableListOf(PrinterEntity().apply {
                id = "pay-printer"; merchantId = shopId; printerIp = at.ip; printSchemeEntityList = listOf(receipt)
            })
            return at
        }

        /**
         * The shop's network printer (a LoopbackPrinter on 9100) with one print scheme of the type,
         * for every order type, as the engine's printer list hands it to the app.
         */
        @JvmStatic
        fun ofTheShop(shopId: String, type: PrintSchemeTypeEnum): LoopbackPrinter {
            val at = LoopbackPrinter(anyLoopbackIp(), 9100)
            val scheme = PrintSchemeEntity().apply {
                id = "cart-${type.value}"; name = type.name; this.type = type.value; dingStyleIds = "[0,1,2,3,4,12]"
                printerType = 1; printerIp = at.ip; printerId = "cart-printer"; languageIds = "[1]"
                extendJson = OrderTicketPrintTest.EXTEND_JSON; ticketConfig = OrderTicketPrintTest.TICKET_CONFIG
            }
            GlobalDataManger.shopInfoManger.printerList = mutableListOf(PrinterEntity().apply {
                id = "cart-printer"; merchantId = shopId; printerIp = at.ip; printSchemeEntityList = listOf(scheme)
            })
            return at
        }
    }
}
