package com.evrivex.order.printer

import android.app.Activity
import android.os.Looper
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.entity.CashPayoutRecordEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.entity.PrinterEntity
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.app.RecordingInnerPrinter
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.dbp.DBClientUtils
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.ActivityManager
import com.telletro.print.util.TemplatePrintUtil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Tickets of an order the engine holds, printed as the app prints them (NewPrintManger.printOrderInfo
 * with the shop's print schemes): each is mapped, rendered from its template in /templates/ to a
 * bitmap and reaches the scheme's network printer (LoopbackPrinter on port 9100) as ESC/POS raster.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OrderTicketPrintTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var printer: LoopbackPrinter
    private lateinit var screen: Activity

    @Before
    fun setUp() {
        CloudTestHost.openEngine(SHOP, "Demo Bistro", "u1")
        EngineHost.addGoods(SHOP, "g1", "s1", "Burger", "9.50")
        DBClientUtils.initDb(app)
        TemplatePrintUtil.init(app) // as MainActivity does
        printer = LoopbackPrinter(LoopbackPrinter.anyLoopbackIp(), 9100)
        // the shop's managers (GlobalDataManger) are first read with a screen in front, as in the app
        screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivtyInstance.getInstance().addRef(screen)
        ActivityManager.getInstance().addActivity(screen)
        GlobalDataManger.shopInfoManger // and on the main thread (its LiveData), as MainActivity first reads them
    }

    @After
    fun tearDown() {
        // A test ends once its ticket's raster is whole, while the queue still sends the rest and
        // keeps the task in the database; it finishes here, before the printer and the database
        // close, or it goes on into the next test's print queue and database.
        // (the queue's last step reads the database again, logging that its queue is empty)
        assertTrue("print queue done", CloudTestHost.await {
            PrintTaskManager.getQueueSizes().values.all { it == 0 } &&
                DBClientUtils.callBlocking { it.printTaskEntityDao.count() } == 0L &&
                ShadowLog.getLogsForTag("PrintQueue").any { it.msg.startsWith("发现队列为空") }
        })
        ActivityManager.getInstance().removeActivity(screen)
        ActivtyInstance.getInstance().addRef(null)
        printer.close()
        DBClientUtils.closeDb()
        CacheModel.clearAccountInfo()
    }

    /** Send to kitchen: the sent dishes are flagged for the kitchen and the kitchen scheme prints them. */
    @Test
    fun kitchenTicketOfASentOrderReachesThePrinter() {
        val order = sentOrder()
        order.goodsList.forEach { it.needPrintKitchen = true }

        NewPrintManger.printOrderInfo(screen, listOf(scheme(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN)), order,
            PrintBusinessDataExt.sendOrderDataExt())

        assertRasterTicket(*BURGER)
    }

    /**
     * Print the check (the order screen's PRINT, PosOrderActionsCreator.doActionPrint): the receipt scheme prints it.
     * The order is not yet paid and the shop charges no card fee, so no transaction fee is printed, even with the
     * layout's transaction fee row switched on.
     */
    @Test
    fun checkOfAnOrderReachesThePrinter() {
        val order = sentOrder()
        val dataExt = PrintBusinessDataExt.manualOrderDataExt().apply {
            isPrinted = true
            isIgnoreLocalPrinterNotPrint = true
        }
        val check = scheme(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER).apply {
            ticketConfig = TICKET_CONFIG.replace("\"tip\":true", "\"tip\":true,\"transactionFee\":true")
        }

        NewPrintManger.printOrderInfo(screen, listOf(check), order, dataExt)

        assertRasterTicket(*BURGER)
        val ticket = printer.tickets().single()
        assertFalse(ticket, ticket.contains(app.getString(R.string.flush_card_fee)))
    }

    /** Cash payout (CashPayoutFragment): the payout slip goes to the shop's cash payout scheme. */
    @Test
    fun cashPayoutSlipReachesThePrinter() {
        val shop = GlobalDataManger.shopInfoManger
        val printers = shop.printerList
        shop.printerList = mutableListOf(PrinterEntity().apply {
            id = "printer-10"
            printerIp = printer.ip
            printSchemeEntityList = listOf(scheme(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_CASH_PAYOUT))
        })
        try {
            val payout = CashPayoutRecordEntity().apply {
                purpose = "Ice delivery"
                outAmount = "2500"
                serverName = "Ann"
                note = "10 bags"
            }
            NewPrintManger.printCashPayoutInfo(payout, PrintBusinessDataExt().apply { isManualPrint = true })

            assertRasterTicket("Ice delivery", "\$25.00", "Ann", "10 bags")
        } finally {
            shop.printerList = printers
        }
    }

    /**
     * Labels: a label scheme carries the label's layout as the back office sets it (ticketConfig,
     * and the label size in extendJson), handed down with the shop's print schemes; each sent dish's
     * label reaches the scheme's label printer as TSPL (SIZE, a BITMAP of the label, PRINT).
     */
    @Test
    fun labelOfASentDishReachesTheLabelPrinter() {
        val order = sentOrder()
        order.goodsList.forEach { it.needPrintKitchen = true }
        val label = scheme(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL).apply {
            extendJson = LABEL_EXTEND_JSON
            ticketConfig = LABEL_CONFIG
        }

        NewPrintManger.printOrderInfo(screen, listOf(label), order, PrintBusinessDataExt.sendOrderDataExt())

        val deadline = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < deadline && !String(printer.bytes(), Charsets.ISO_8859_1).contains("PRINT 1")) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val tspl = String(printer.bytes(), Charsets.ISO_8859_1)
        assertTrue(tspl, tspl.contains("SIZE 40 mm,30 mm") && tspl.indexOf("BITMAP ") in 0 until tspl.indexOf("PRINT 1"))
        printer.assertTicketHolds("Burger")
    }

    /** On a Sunmi device, a scheme set to the built-in printer (printerType 4) prints the check there. */
    @Test
    fun checkPrintsOnTheSunmiInnerPrinter() {
        val inner = RecordingInnerPrinter().also { it.bind() }
        try {
            val dataExt = PrintBusinessDataExt.manualOrderDataExt().apply {
                isPrinted = true
                isIgnoreLocalPrinterNotPrint = true
            }
            val onInner = scheme(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER).apply { printerType = 4 }

            NewPrintManger.printOrderInfo(screen, listOf(onInner), sentOrder(), dataExt)

            assertRasterTicket(*BURGER, received = inner::bytes)
        } finally {
            inner.unbind()
        }
    }

    private fun sentOrder(): OrderBean {
        val orderId = EngineHost.createOrder(SHOP, "g1", "s1", "Burger", "9.50", 0, 0).orderId
        val answer = CloudTestHost.Wait<OrderBean?>()
        SendToContentServer.getOrderInfoByParentId(orderId, object : BaseModel.Callback<OrderBean> {
            override fun onSuccess(data: OrderBean) = answer.set(data)
            override fun onError(message: String?) = answer.set(null)
            override fun onFailure(code: Int, message: String?) = answer.set(null)
            override fun onComplete() {}
        })
        return answer.get().also { assertNotNull("order read back", it) }!!
    }

    private fun scheme(type: PrintSchemeTypeEnum) = PrintSchemeEntity().apply {
        id = "scheme-${type.value}"
        name = type.name
        this.type = type.value
        printerType = 1
        printerIp = printer.ip
        printerId = "printer-${type.value}"
        languageIds = "[1]" // the shop's first language
        extendJson = EXTEND_JSON
        ticketConfig = TICKET_CONFIG
    }

    /** ESC @, then a GS v 0 raster band of the ticket, received whole; the ticket holds each of [holds]. */
    private fun assertRasterTicket(vararg holds: String, received: () -> ByteArray = printer::bytes) {
        var band = -1
        var end = Int.MAX_VALUE
        val deadline = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < deadline && received().size < end) {
            val bytes = received()
            band = (0 until bytes.size - 8).firstOrNull {
                bytes[it] == 0x1D.toByte() && bytes[it + 1] == 0x76.toByte() && bytes[it + 2] == 0x30.toByte()
            } ?: -1
            if (band >= 0) {
                val width = (bytes[band + 4].toInt() and 0xff) or (bytes[band + 5].toInt() and 0xff shl 8)
                val rows = (bytes[band + 6].toInt() and 0xff) or (bytes[band + 7].toInt() and 0xff shl 8)
                end = band + 8 + width * rows
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val bytes = received()
        assertTrue("raster received: ${bytes.size} bytes, band at $band", band >= 0 && bytes.size >= end)
        assertTrue(bytes[0] == 0x1B.toByte() && bytes[1] == 0x40.toByte())
        printer.assertTicketHolds(*holds)
    }

    companion object {
        private const val SHOP = "2001"

        /** The sent order's one burger, its price and the order's total, as its tickets show them. */
        private val BURGER = arrayOf("1 Burger \$9.50", "Total \$9.50")

        const val EXTEND_JSON =
            """{"printSpeed":"1","cueTone":{"value":0},"copies":{"value":1},"printMethod":1,"returnMenu":1,"returnOrder":1}"""

        /** A label scheme's settings: one copy, no beep, a 40 x 30 mm label (320 x 240 dots) with no offset. */
        private const val LABEL_EXTEND_JSON = """{"printSpeed":"1","copies":{"value":1},"cueTone":{"value":0},""" +
            """"printSize":{"width":40,"height":30,"widthPX":320,"heightPX":240},"leftOffset":0,"upperOffset":0}"""

        /** A label's layout: each part of it shown (bold or not) at the default sizes, names in the shop's first language. */
        private val LABEL_CONFIG = """{
            "merchantName":{"showPart":true,"bold":0},"mealQuantity":{"showPart":true,"bold":0},
            "userInfo":{"showPart":true,"bold":0,"rule":{"value":1}},"orderSort":{"showPart":true,"bold":1},
            "createTime":{"showPart":true,"bold":0},"orderType":{"showPart":true,"bold":0,"languageIds":[{"id":1}]},
            "orderChannel":{"showPart":true},"mealName":{"showPart":true,"bold":1,"languageIds":[{"id":1}]},
            "modifier":{"showPart":true,"bold":0,"isLineShow":true,"languageIds":[{"id":1}]},
            "orderNote":{"showPart":true},"tableNo":{"showPart":true,"bold":0}
        }"""

        /** A shop's ticket layout as the back office sets it: each part shown, at the default sizes. */
        val TICKET_CONFIG = """{
            "merchant":{"name":true,"address":true,"mobile":true},
            "order":{"showPart":true},"orderSort":{"showPart":true},"ticketNum":{"showPart":true},
            "orderType":{"showPart":true,"languageIds":[]},"channel":{"showPart":true},
            "createTime":{"showPart":true},"server":{"showPart":true},"tableInfo":{"showPart":true},
            "orderLocator":{"showPart":false},"deviceName":{"showPart":false},
            "user":{"userName":true,"mobile":true,"address":true},
            "meal":{"quantity":true,"mealName":true,"mealPrice":true,"note":true,"itemDiscount":true},
            "other":{"showMealPrice0":true},
            "totalItems":{"showPart":true},"note":{"orderNote":true},
            "expense":{"showPart":true,"smallTotal":true,"tax":true,"subTotal":true,"tip":true},
            "trading":{"showPart":true},"tipSuggestions":{"showPart":false},"review":{"showPart":false},
            "footer":{"merchantCopy":false,"customerCopy":false,"checkOut":false},
            "printName":{"showPart":true}
        }"""
    }
}
