package com.evrivex.order.order.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.enginelib.entity.ShopGratuityBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.R
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.CloudTestHost.shown
import com.evrivex.order.http.CloudTestHost.waitFor
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.order.drawer.OrderSuccessFragment
import com.evrivex.order.payment.ui.PaxSale
import com.evrivex.order.payment.ui.PaxTill
import com.evrivex.order.payment.paymentstrategy.CardPayment
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.printer.OrderTicketPrintTest
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.google.gson.Gson
import com.evrivex.order.utils.payment.PayPAXUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/**
 * The card-payment pages (Orders › the card button, CreditCardFragment2): the program is started,
 * a cashier who may see all orders and see and batch card payments signs in with a PIN, a $5 sale
 * is taken by card on the PAX stand-in from the pay screen, then the Orders screen's card button
 * opens the page.
 */
@RunWith(RobolectricTestRunner::class)
class CreditCardJobsTest {

    @get:Rule
    val till = PaxTill("2601", pushLink = true)
    private val controller get() = till.controller
    private val shop = "2601"
    private val app = RuntimeEnvironment.getApplication()
    /** The $5 card sale on the PAX terminal. */
    private lateinit var sale: PaymentRecordEntity

    @Before
    fun setUp() {
        CloudTestHost.signInStaff(controller.get(), shop, "1111", "LOGIN", "CARD_PAY", "CREDIT_VIEW", "VIEW_CREDITCARD_TOTAL",
            "VIEW_ALL_POS_ORDERS", "ADJUST_TIP", "TIP_APPROVAL", "BATCH", "PRINT")
        sale = PaxSale.payByCard(controller.get(), shop).second
    }

    /** The day's card payments list the sale, their count at the bottom. */
    @Test
    fun theDaysCardPaymentsListTheSale() {
        val page = openCardPage()

        val listed = page.creditCardPageData.paymentRecordList
        assertTrue(listed.any { it.transId == sale.transId })
        assertEquals(listed.size, page.requireView().findViewById<RecyclerView>(R.id.recycler_list).adapter!!.itemCount)
        assertTrue(page.requireView().findViewById<TextView>(R.id.tv_bottom_count).text.contains(" ${listed.size}, "))
    }

    /** The page's date setting shows the business day of a shop opening at noon, or after it, in 12-hour time. */
    @Test
    fun theBusinessDayIsShownInTwelveHourTime() {
        val settings = GlobalDataManger.shopInfoManger.shopSettingEntity
        val opening = settings?.earliestOpenTime
        val page = openCardPage().requireView()
        try {
            for ((open, day) in listOf("12:00:00" to "12:00 PM - 11:59 AM", "13:00:00" to "01:00 PM - 12:59 PM")) {
                GlobalDataManger.shopInfoManger.shopSettingEntity = (settings ?: MerchantSettingEntity()).apply { earliestOpenTime = open }
                page.findViewById<View>(R.id.btn_setting).performClick()
                waitFor("the date setting shows", controller.get(), 10) { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.tv_business_time) != null } == true }
                assertEquals(day, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_business_time).text.toString())
                ShadowDialog.getLatestDialog().dismiss()
            }
        } finally {
            settings?.earliestOpenTime = opening
            GlobalDataManger.shopInfoManger.shopSettingEntity = settings
        }
    }

    /** A $1 tip typed on the page's keypad for the selected sale is adjusted on the terminal and written to the order. */
    @Test
    fun aTipIsAdjustedOnTheCardPage() {
        openCardPage()
        val tips = shown(controller.get(), OrderCreditCardTipSetFragment::class.java, 10).requireView()
        waitFor("the sale is selected", controller.get(), 10) { tips.findViewById<TextView>(R.id.text_order_num).text.isNotEmpty() }
        for (key in listOf(R.id.btn_cpnp_1, R.id.btn_cpnp_0, R.id.btn_cpnp_0)) tips.findViewById<View>(key).performClick()
        tips.findViewById<View>(R.id.save_tip_button).performClick()

        waitFor("the tip is written to the order", controller.get(), 20) {
            PaxSale.read(controller.get(), sale.orderId).paymentRecordList.single().tipPrice?.let { BigDecimal(it).compareTo(BigDecimal.ONE) == 0 } == true
        }
    }

    /**
     * A $1 tip typed for the sale on its paid order's detail (Orders, the order's row, its
     * tip button, CardTipSettingPop) is adjusted on the terminal and written to the order.
     */
    @Test
    fun aTipIsAdjustedOnThePaidOrdersDetail() {
        // The shop takes card tips up to 50%.
        val settings = GlobalDataManger.shopInfoManger.shopSettingEntity
        val tips = settings?.cardTipAndGratuityVO
        GlobalDataManger.shopInfoManger.shopSettingEntity = (settings ?: MerchantSettingEntity()).apply {
            cardTipAndGratuityVO = Gson().fromJson("""{"cardTipEnable":1,"cardTipPercent":"50"}""", ShopGratuityBean::class.java)
        }
        try {
            tipOnTheDetail()
        } finally {
            settings?.cardTipAndGratuityVO = tips
            GlobalDataManger.shopInfoManger.shopSettingEntity = settings
        }
    }

    private fun tipOnTheDetail() {
        controller.get().start(BaseOrderManagerFragment())
        val list = shown(controller.get(), NewOrderManagerFragment::class.java, 20).requireView().findViewById<RecyclerView>(R.id.recycler_list)
        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter as BaseQuickAdapter<Any, *>
        waitFor("the order is listed", controller.get(), 20) { rows.data.any { (it as? OrderBean)?.orderId == sale.orderId } }
        rows.onItemClickListener.onItemClick(rows, list, rows.data.indexOfFirst { (it as? OrderBean)?.orderId == sale.orderId })
        val tip = shown(controller.get(), OrderSuccessFragment::class.java, 20).requireView().findViewById<View>(R.id.tip_btn)
        waitFor("the tip button shows", controller.get(), 20) { tip.visibility == View.VISIBLE }
        tip.performClick()
        waitFor("the tip pop shows", controller.get(), 10) { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.price_tip_text_view) != null } == true }
        val pop = ShadowDialog.getLatestDialog()
        for (key in listOf(R.id.btn_cpnp_1, R.id.btn_cpnp_0, R.id.btn_cpnp_0)) pop.findViewById<View>(key).performClick()
        pop.findViewById<View>(R.id.submit_bt).performClick()

        waitFor("the tip is written to the order", controller.get(), 20) {
            PaxSale.read(controller.get(), sale.orderId).paymentRecordList.single().tipPrice?.let { BigDecimal(it).compareTo(BigDecimal.ONE) == 0 } == true
        }
    }

    /**
     * The batch is submitted from the page: the terminal's batch closes, the page lists the
     * batch and the report prints on the shop's report printer, which is set to print it after a batch.
     */
    @Test
    fun theBatchIsClosedFromTheCardPage() {
        val reports = reportPrinter()
        GlobalDataManger.shopInfoManger.printerList[0].printSchemeEntityList[0].extendJson =
            OrderTicketPrintTest.EXTEND_JSON.replaceFirst("{", """{"batchAutoPrint":true,""")
        val page = openCardPage()
        page.requireView().findViewById<View>(R.id.btn_batch_submit).performClick()
        // BatchCreditCardPop, shown in its dialog window.
        waitFor("the batch pop shows", controller.get(), 10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.batch_submit_bt) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.batch_submit_bt).performClick()

        waitFor("the batch succeeds", controller.get(), 30) { app.getString(R.string.batch_success) == ShadowToast.getTextOfLatestToast() }
        waitFor("the page lists the batch", controller.get(), 10) { page.batchRecords.size == 1 }
        waitFor("the report prints", controller.get(), 30) { reports.tickets().isNotEmpty() }
        reports.assertTicketHolds(REPORT)
    }

    /**
     * On a report scheme that sets its copies per order channel (printSetting, no "copies"):
     * channel 2 asks for 2 copies ahead of another channel's entry, and the report after the batch
     * reaches the printer twice.
     */
    @Test
    fun theBatchReportPrintsTheCopiesOfChannelTwo() {
        val reports = reportPrinter()
        GlobalDataManger.shopInfoManger.printerList[0].printSchemeEntityList[0].extendJson =
            """{"printSpeed":"1","cueTone":{"value":0},"batchAutoPrint":true,"printSetting":[{"orderChannel":2,"copies":2},{"orderChannel":1,"copies":1}]}"""
        val page = openCardPage()
        page.requireView().findViewById<View>(R.id.btn_batch_submit).performClick()
        waitFor("the batch pop shows", controller.get(), 10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.batch_submit_bt) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.batch_submit_bt).performClick()

        waitFor("the batch succeeds", controller.get(), 30) { app.getString(R.string.batch_success) == ShadowToast.getTextOfLatestToast() }
        waitFor("the report prints twice", controller.get(), 60) {
            val got = reports.bytes()
            val half = got.size / 2
            got.size % 2 == 0 && reports.rasterWhole(half) && got.copyOfRange(0, half).contentEquals(got.copyOfRange(half, got.size))
        }
    }

    /**
     * A report scheme not set to print after a batch (its settings leave the choice out)
     * is passed over, and the shop's next report scheme, set to, prints the report after the batch.
     */
    @Test
    fun theBatchReportPrintsPastASchemeNotSetForIt() {
        val reports = reportPrinter()
        val printer = GlobalDataManger.shopInfoManger.printerList[0]
        val plain = printer.printSchemeEntityList[0]
        printer.printSchemeEntityList = listOf(plain, PrintSchemeEntity().apply {
            id = "batch-report"; name = "Batch report"; type = plain.type; dingStyleIds = plain.dingStyleIds
            printerType = plain.printerType; printerIp = plain.printerIp; printerId = plain.printerId; languageIds = plain.languageIds
            ticketConfig = plain.ticketConfig
            extendJson = OrderTicketPrintTest.EXTEND_JSON.replaceFirst("{", """{"batchAutoPrint":true,""")
        })
        val page = openCardPage()
        page.requireView().findViewById<View>(R.id.btn_batch_submit).performClick()
        waitFor("the batch pop shows", controller.get(), 10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.batch_submit_bt) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.batch_submit_bt).performClick()

        waitFor("the batch succeeds", controller.get(), 30) { app.getString(R.string.batch_success) == ShadowToast.getTextOfLatestToast() }
        waitFor("the report prints", controller.get(), 30) { reports.tickets().isNotEmpty() }
        reports.assertTicketHolds(REPORT)
    }

    /**
     * The card report is printed on the shop's report printer: in full (each payment listed)
     * with the page's Print, its summary with the Print of the report pop (the page's Report).
     */
    @Test
    fun theSummaryReportIsPrinted() {
        val reports = reportPrinter()
        val page = openCardPage()
        page.requireView().findViewById<View>(R.id.btn_batch_print).performClick()
        waitFor("the report prints", controller.get(), 30) { reports.tickets().size == 1 }
        reports.assertTicketHolds(REPORT, app.getString(R.string.print_batch_details))

        page.requireView().findViewById<View>(R.id.btn_batch_report).performClick()
        CloudTestHost.dialogWith(controller.get(), R.id.batch_print_button).findViewById<View>(R.id.batch_print_button).performClick()
        waitFor("the summary prints", controller.get(), 30) { reports.tickets().size == 2 }
        assertFalse(reports.tickets()[1], reports.tickets()[1].contains(app.getString(R.string.print_batch_details)))
    }

    /**
     * A PAX sale whose answer never came back (its transaction written to the order, then
     * approved by the terminal) is repaired when the card page opens: the order gets its card record.
     */
    @Test
    fun aLostSaleIsRepairedWhenTheCardPageOpens() {
        val pay = PaxSale.openPayScreen(controller.get(), shop)
        val trans = PayCardCommonUtils.generatePayTransactionUniqueInfo()!!
        var lost: Boolean? = null
        CardPayment().writeTransInfoToOrder(pay.getOrderBean(), trans) { written ->
            PayPAXUtils.toPay("pax-lost", 500, 0, null, null, trans.transId, null) { ok, _, _, _ -> lost = written && ok }
        }
        waitFor("the lost sale is on the terminal", controller.get(), 15) { lost != null }
        val orderId = pay.getOrderBean().orderId

        openCardPage()

        waitFor("the lost sale is recorded", controller.get(), 30) { PaxSale.read(controller.get(), orderId).paymentRecordList.orEmpty().isNotEmpty() }
        assertEquals(trans.transId, PaxSale.read(controller.get(), orderId).paymentRecordList.single().transId)
    }

    private var printer: LoopbackPrinter? = null

    @After
    fun tearDown() {
        // The shop's printer goes once its print queue has ended (see OrderTicketPrintTest).
        printer?.use {
            GlobalDataManger.shopInfoManger.printerList = mutableListOf()
            assertTrue("print queue done", CloudTestHost.await { LoopbackPrinter.queueDone() })
        }
    }

    /** The shop's report printer (a report print scheme on a LoopbackPrinter). */
    private fun reportPrinter() = LoopbackPrinter.ofTheShop(shop, PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_REPORT).also { printer = it }

    /** Orders, then its card button: the card page, once it lists the sale. */
    private fun openCardPage(): CreditCardFragment2 {
        controller.get().start(BaseOrderManagerFragment())
        shown(controller.get(), NewOrderManagerFragment::class.java, 20).requireView().findViewById<View>(R.id.btn_pos).performClick()
        val page = shown(controller.get(), CreditCardFragment2::class.java, 20)
        waitFor("the sale is listed", controller.get(), 20) { page.creditCardPageData.paymentRecordList.isNotEmpty() }
        return page
    }

    companion object {
        /** The title of the card report's ticket. */
        private const val REPORT = "Credit Card Batch Report"
    }
}
