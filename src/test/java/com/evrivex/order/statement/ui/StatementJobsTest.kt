/*
 * Robolectric tests of the Report tab and its presenter against the engine data of shop SHOP. The
 * @Before step runs paidOrder, so every test starts after a 5.00 Soup order has been paid in cash.
 * The screen tests start StatementFragment, tap its sales row and poll
 * NewComprehensiveStatementFragment's order count. The print tests drive StatementPresenterImpl
 * into ReportView, hand the captured rows to PrintManager and read the ticket back through the
 * printer rule.
 */
package com.evrivex.order.statement.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.OrderStatsBean
import com.evrivex.clientlib.entity.PayStatsBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.SalesEntity
import com.evrivex.order.bean.StatementFilter
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.inject.PosOrderModule
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.manager.ManagerPrinter
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.statement.NewComprehensiveStatementFragment
import com.evrivex.order.statement.StatementContract
import com.evrivex.order.statement.mvp.StatementPresenterImpl
import com.evrivex.order.statement.mvp.TipStatementModel
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Report tab over a shop of its own in the engine, where one order was taken and paid in cash today. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class StatementJobsTest {

    /**
     * Built over SHOP, so the activity and its reports read this shop's data.
     */
    @get:Rule
    val home = CloudTestHost.Home(SHOP)

    /**
     * Captures printed tickets; the print tests wait on it for a ticket holding a known text.
     */
    @get:Rule
    val printer = ManagerPrinter()

    private val start = TimeUtils.getDayZero(0)
    private val end = TimeUtils.getDayLater(0)

    @Before
    fun payAnOrder() {
        // Runs before each test with this class's goods and SKU ids, which differ from the ids
        // StatementFragmentTest passes for its own shop.
        paidOrder(home.activity(), SHOP, "rg1", "rs1")
    }

    /** The comprehensive figures (slot 1, under the sales tab) show the day's order from the engine. */
    @Test
    fun theDaysFiguresShowOnTheReportTab() {
        val activity = home.activity()
        activity.start(StatementFragment())
        val report = CloudTestHost.shown(activity, StatementFragment::class.java, 10)
        // The sales entry of the list, found by its label text, opens the comprehensive figures.
        CloudTestHost.tapInList(report.requireView().findViewById(R.id.recycler_list), activity.getString(R.string.statement_data_sales))

        val figures = CloudTestHost.shown(activity, NewComprehensiveStatementFragment::class.java, 10)
        val orders = figures.requireView().findViewById<TextView>(R.id.order_number_text_view)
        // The count comes from an engine query after the screen shows, so the check polls with a
        // limit of 20 instead of reading once.
        CloudTestHost.waitFor("the day's order is counted", activity, 20) { orders.text.toString() == "1" }
    }

    /** A report tab whose view was destroyed (as under a screen put over it) shows its reports again when rebuilt. */
    @Test
    fun theReportTabWorksAgainOnceItsViewIsRebuilt() {
        val activity = home.activity()
        activity.start(StatementFragment())
        val report = CloudTestHost.shown(activity, StatementFragment::class.java, 10)
        // Detaching and attaching with commitNow destroys and recreates the fragment's view at
        // once; the idle then runs what the rebuilt view posts to the main looper before the tap.
        report.parentFragmentManager.beginTransaction().detach(report).commitNow()
        report.parentFragmentManager.beginTransaction().attach(report).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // requireView() now returns the rebuilt view, so the tap reaches its new list.
        CloudTestHost.tapInList(report.requireView().findViewById(R.id.recycler_list), activity.getString(R.string.statement_data_sales))

        val figures = CloudTestHost.shown(activity, NewComprehensiveStatementFragment::class.java, 10)
        val orders = figures.requireView().findViewById<TextView>(R.id.order_number_text_view)
        // Blank or non-numeric text counts as 0, still loading; any positive count passes.
        CloudTestHost.waitFor("the day's orders are counted", activity, 20) { (orders.text.toString().toIntOrNull() ?: 0) > 0 }
    }

    /** The comprehensive web report opens the cloud's report page, which reads the shop and device from JSBridge. */
    @Test
    fun theWebReportOpensTheCloudsReportPage() {
        val activity = home.activity()
        activity.start(StatementFragment())
        val web = CloudTestHost.shown(activity, ServerComprehensiveReportFragment::class.java, 10)
        // Depth-first search for the first WebView under a view: a WebView returns itself, a
        // ViewGroup tries its children in order, and anything else yields null.
        fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
        val view = webView(web.requireView())!!
        CloudTestHost.waitFor("the report page loads", activity, 10) {
            // Polls the shadow's last loaded URL until it is the cloud report page constant.
            shadowOf(view).lastLoadedUrl == ApiConstants.H5_SERVER_COMPREHENSIVE_REPORT
        }
        val params = web.jsBridge.getParams()
        // The bridge's params are a JSON string; with SHOP = 1402 it has to hold
        // "merchantId":"1402", and the full string is the failure message.
        assertTrue(params, params.contains("\"merchantId\":\"$SHOP\""))
    }

    /** The day's sales (StatementModeImpl) print as the sales report. */
    @Test
    fun theSalesReportIsPrinted() {
        val view = ReportView()
        // The presenter reports through ReportView; get() waits for showSalesStats, while a
        // showFailed throws instead.
        StatementPresenterImpl(view).getSalesStats(start, end, 0)
        val sales = view.sales.get()
        assertEquals(listOf("Soup"), sales.map { it.name })

        // The same window and the DAILY filter go to the printer, whose ticket has to hold both
        // the sales title and the Soup line.
        PrintManager.instance.printSalesStatement(sales, StatementFilter.DAILY, start, end)
        val ticket = printer.awaitText("Soup")
        assertTrue(ticket, ticket.contains(ResourcesUtils.getPrintString(R.string.sales)) && ticket.contains("Soup"))
    }

    /** The day's tips of the cashier (order/query/tips/usersAndTime) print as the tip summary. */
    @Test
    fun theTipReportIsPrinted() {
        val view = ReportView()
        // Asks for the tips of the signed-in account's user id only.
        StatementPresenterImpl(view).getTipStats(start, end, listOf(CacheModel.getAccountInfo().userId))
        val tips = view.tips.get()

        PrintManager.instance.printTipSummary(tips.toMutableList(), StatementFilter.DAILY.name, start, end)
        val title = ResourcesUtils.getPrintString(R.string.tip_summary)
        val ticket = printer.awaitText(title)
        assertTrue(ticket, ticket.contains(title))
    }

    /**
     * Stub view that hands results to Waits: sales and tips capture the lists, the other show
     * methods drop their data, and it reports itself active at all times.
     */
    private class ReportView : StatementContract.StatementView {
        val sales = CloudTestHost.Wait<List<SalesEntity>>()
        val tips = CloudTestHost.Wait<List<TipStatementModel>>()

        override fun showFailed(msg: String?) = throw AssertionError(msg)
        override fun showOrderStats(orderStatsBean: OrderStatsBean?) {}
        override fun showSalesStats(salesEntities: List<SalesEntity>) = sales.set(salesEntities)
        override fun showPayStats(payStatsBean: PayStatsBean?) {}
        override fun showTipStats(tipStatementModels: List<TipStatementModel>) = tips.set(tipStatementModels)
        override fun isActive() = true
        override fun showLoading() {}
        override fun hideLoading() {}
    }

    companion object {
        private const val SHOP = "1402"

        /** A $5.00 soup ordered in the shop's engine and paid in cash through the app's order control; its order id. */
        fun paidOrder(activity: MainActivity, shop: String, goodsId: String, skuId: String): String {
            // This device is the one the engine's orders are made on (EngineHost.createOrder), so it may pay them.
            CloudTestHost.setDeviceId(EngineHost.MSN)
            // Adds Soup at 5.00 under the given goods and SKU ids, then orders it in the shop's
            // engine.
            EngineHost.addGoods(shop, goodsId, skuId, "Soup", "5.00")
            val orderId = EngineHost.createOrder(shop, goodsId, skuId, "Soup", "5.00", 0, 0).orderId
            val read = CloudTestHost.Wait<OrderBean>()
            // Reads the order back by its parent id; an error or failure sets null, so the Wait is
            // released on every outcome except onComplete.
            SendToContentServer.getOrderInfoByParentId(orderId, object : BaseModel.Callback<OrderBean> {
                override fun onSuccess(data: OrderBean) = read.set(data)
                override fun onError(message: String) = read.set(null)
                override fun onFailure(code: Int, message: String) = read.set(null)
                override fun onComplete() {}
            })
            val order = read.get()
            val due = PaymentRemainResponse()
            // Fills due from the order; its remaining amount is paid in full, passed as both
            // amount and totalAmount.
            PaymentCalculator.updateRemainingAmount(due, order)
            val paid = CloudTestHost.Wait<String>()
            // Pays through the order control model as a cash PAYMENT record for this order id.
            PosOrderModule.getOrCreateOrderControlModel(activity, activity, order).addPaymentRecord(
                PaymentParamModel(amount = due.remainingAmount, totalAmount = due.remainingAmount, payMethod = PayMethodEnum.CASH,
                    recordType = PaymentRecordTypeEnum.PAYMENT, orderId = orderId), null, null, object : PayResultCallback {
                    override fun onPaySuccess(originRecord: PaymentRecordEntity) = paid.set("paid")
                    // A failure stores its message, so the assertion below shows why the payment
                    // failed.
                    override fun onPayFail(msg: String) = paid.set(msg)
                })
            assertEquals("paid", paid.get())
            return orderId
        }
    }
}
