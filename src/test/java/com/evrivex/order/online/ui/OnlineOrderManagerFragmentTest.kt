package com.evrivex.order.online.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.view.inputmethod.EditorInfo
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.dbp.DBClientUtils
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.CloudTestHost.shown
import com.evrivex.order.http.CloudTestHost.waitFor
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.model.OnlineManagerModel
import com.evrivex.order.online.control.model.OnlineWsModel
import com.evrivex.order.online.printer.PrintConstants
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.ui.adapter.OnlineOrderListAdapter
import com.evrivex.order.online.ui.adapter.OnlineToPosOrderAdapter
import com.evrivex.order.order.ui.NewOrderManagerFragment
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.ui.fragment.base.NewMainFragment
import com.evrivex.order.ui.fragment.main.MenuListFragment
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The online-order list (OnlineOrderManagerFragment) as staff reach it after the start: home (which
 * opens the shop's online-order websocket), the Orders tab, then its online button with the
 * View Online Orders grant; each row's more button opens the order's actions (OnlineOrderListActionPop).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OnlineOrderManagerFragmentTest {

    @get:Rule
    val home = CloudTestHost.Home()
    private val activity get() = home.activity()

    @Before
    fun setUp() {
        CloudTestHost.signInStaff(activity, "1001", "6161", "LOGIN", "CHECK_ORDER", "VIEW_ALL_POS_ORDERS", "VIEW_ONLINE_ORDERS",
            "CANCEL_ORDER", "PRINT", "PAY_VOID_REFUND")
        // the shop's name and id, which the SMS alert sends, as the sign-in leaves them
        GlobalDataManger.shopInfoManger.shopInfo = RequestModel.getInstance().getShop("1001").blockingFirst().data
    }

    @After
    fun tearDown() {
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.dismiss()
        OnlineWsModel.stopWebSocket()
        GlobalDataManger.shopInfoManger.shopInfo = null
    }

    /**
     * An order the cloud pushes shows in the list and is accepted, readied and completed
     * with its buttons; once ready, its SMS pickup alert texts the customer.
     */
    @Test
    fun pushedOrderIsAcceptedReadiedTextedAndCompletedFromTheList() {
        val list = openOnlineList()
        val orderId = placeOrder()

        for ((button, status) in listOf(
            R.string.order_taking to OnlineOrderStatus.OrderAccepted,
            R.string.order_prepare to OnlineOrderStatus.Preparing,
            R.string.order_prepared to OnlineOrderStatus.WaitingForPickup,
        )) {
            tapAction(list, orderId, button)
            listed(list, orderId, status)
        }
        tapAction(list, orderId, R.string.sms_pickup_alert)
        waitFor("the customer is texted", activity, 20) { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.sms_send_success) }
        tapAction(list, orderId, R.string.btn_pick_up)
        listed(list, orderId, OnlineOrderStatus.Completed)
    }

    /**
     * The search box finds an order by the customer's phone; cleared, the order-status
     * filter's Order Accepted keeps only the accepted one.
     */
    @Test
    fun ordersAreSearchedAndFilteredByStatus() {
        val list = openOnlineList()
        val accepted = placeOrder()
        val other = CloudTestHost.placeOnlineOrder(
            """{"merchantId":"1001","orderType":"3","payType":"2","mobile":"5550999","items":[{"skuId":"5001","quantity":1}]}"""
        )
        accept(list, accepted)
        listed(list, other, OnlineOrderStatus.WaitingForAccept)

        val search = list.requireView().findViewById<View>(R.id.et_search)
        search.findViewById<EditText>(R.id.et_key_word).apply { setText("0999") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("only the searched order is listed", activity, 20) { listedIds(list) == listOf(other) }

        search.findViewById<View>(R.id.btn_right).performClick()
        waitFor("both orders are listed again", activity, 20) { listedIds(list).size == 2 }
        list.requireView().findViewById<View>(R.id.btn_filter_order_status).performClick()
        CloudTestHost.tapInList(pop() as RecyclerView, OnlineOrderStatus.OrderAccepted.text.enText)
        waitFor("only the accepted order is listed", activity, 20) { listedIds(list) == listOf(accepted) }
    }

    /** The filter shown again (its button, which puts it back in the drawer) watches the cloud's options once, and not once hidden. */
    @Test
    fun filterShownAgainWatchesTheOptionsOnce() {
        val list = openOnlineList()
        val options = OnlineManagerModel.selectListData
        val watchers = { LiveData::class.java.getDeclaredField("mObservers").run { isAccessible = true; (get(options) as Iterable<*>).count() } }
        val before = watchers()
        repeat(2) { list.requireView().findViewById<View>(R.id.btn_filter).performClick() }
        assertEquals(before + 1, watchers())
        findFilter(list.requireView())!!.let { (it.parent as ViewGroup).removeView(it) }
        assertEquals(before, watchers())
    }

    private fun findFilter(view: View): OnlineOrderFilterLayout? = when (view) {
        is OnlineOrderFilterLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findFilter(view.getChildAt(it)) }
        else -> null
    }

    private fun listedIds(list: OnlineOrderManagerFragment) =
        (rows(list)?.adapter as OnlineOrderListAdapter?)?.data?.map { it.orderId }.orEmpty()

    /** Cancel on an accepted order asks for a reason (the cloud's list); the chosen one cancels it. */
    @Test
    fun acceptedOrderIsCancelledWithAReason() {
        val list = openOnlineList()
        val orderId = placeOrder(payType = "1") // to pay at the shop: nothing to refund
        accept(list, orderId)

        tapAction(list, orderId, R.string.order_cancel)
        chooseAndConfirm(R.id.rv_cancel_reason, "Out of stock")

        listed(list, orderId, OnlineOrderStatus.Cancelled)
        val cancel = CloudTestHost.cloudCall("POST", "order/online/order/cancel/reason/detail?orderId=$orderId", null).getAsJsonObject("data")
        assertEquals("2", cancel.get("reason").asString)
    }

    /** A new order's Cancel in the list's pop, tapped before its detail has loaded, cancels it in the cloud. */
    @Test
    fun newOrderIsCancelledFromTheListBeforeItsDetailLoads() {
        val list = openOnlineList()
        val orderId = placeOrder(payType = "1") // to pay at the shop: a plain cancel

        tapAction(list, orderId, R.string.order_cancel, settle = false)

        waitFor("the cloud has the order cancelled", activity, 20) { cloudOrder(orderId).get("orderStatus").asString == OnlineOrderStatus.Cancelled.status }
    }

    /** The order's detail (the pop's Detail) edits its note; the cloud keeps it. */
    @Test
    fun orderNoteIsEditedFromTheDetail() {
        val list = openOnlineList()
        val orderId = placeOrder()
        tapAction(list, orderId, R.string.order_detail_short)
        val note = { list.requireView().findViewById<View?>(R.id.ll_order_note) }
        waitFor("the detail shows the order", activity, 20) { note()?.hasOnClickListeners() == true }

        note()!!.performClick()
        val dialog = CloudTestHost.dialogWith(activity, R.id.et_order_note_reason)
        dialog.findViewById<EditText>(R.id.et_order_note_reason).setText("No onions")
        dialog.findViewById<View>(R.id.btn_save_no_print).performClick()

        waitFor("the cloud keeps the note", activity, 20) { cloudOrder(orderId).get("note").asString == "No onions" }
    }

    /** Print lists the order's receipt scheme; printing it sends the ticket to its network printer. */
    @Test
    fun receiptIsReprintedOnTheSchemesPrinter() {
        DBClientUtils.initDb(RuntimeEnvironment.getApplication())
        val printer = LoopbackPrinter(LoopbackPrinter.anyLoopbackIp(), PrintConstants.PRINT_PORT)
        try {
            CloudTestHost.cloudCall("POST", "api/cashierorder/app/commodity/1.1/?service=syncPrintingScheme",
                """{"merchantId":"1001","content":[{"id":"72","name":"Front receipt","type":1,"printerIp":"${printer.ip}","printerId":"p72","isDeleted":"0"}]}""")
            val list = openOnlineList()
            val orderId = placeOrder()
            accept(list, orderId)

            tapAction(list, orderId, R.string.print)
            chooseAndConfirm(R.id.rv_print_info, "Front receipt")

            waitFor("the receipt is printed", activity, 20) { "Total" in String(printer.bytes(), Charsets.ISO_8859_1) }
        } finally {
            printer.close()
            DBClientUtils.closeDb()
        }
    }

    /** A delivery platform's paid order offers Mark refund; confirming records the refund in the cloud. */
    @Test
    fun thirdPartyOrderIsMarkedRefunded() {
        val list = openOnlineList()
        val orderId = CloudTestHost.placeOnlineOrder(
            """{"merchantId":"1001","orderType":"3","payType":"2","orderChannel":3,"mobile":"5550123","items":[{"skuId":"5001","quantity":1}]}"""
        )
        listed(list, orderId, OnlineOrderStatus.WaitingForAccept)

        tapAction(list, orderId, R.string.order_mark_refund)
        val dialog = CloudTestHost.dialogWith(activity, R.id.et_refund_amount)
        waitFor("the refundable amount shows", activity, 20) { dialog.findViewById<EditText>(R.id.et_refund_amount).text.isNotEmpty() }
        dialog.findViewById<View>(R.id.btn_confirm).performClick()

        waitFor("the refund is recorded", activity, 20) { cloudOrder(orderId).getAsJsonArray("orderRefundVO").size() == 1 }
        val order = cloudOrder(orderId)
        assertEquals(order.get("subTotal").asLong, order.getAsJsonArray("orderRefundVO")[0].asJsonObject.get("refundAmount").asLong)
    }

    /** An online dine-in order at a table of the shop, turned into a POS order, carries that table once the turn returns. */
    @Test
    fun dineInOrderTurnedIntoAPosOrderCarriesItsTable() {
        EngineHelper.getInstance().daoSession.dinnerTableEntityDao.insertOrReplace(DinnerTableEntity().apply {
            tableId = "oo-t1"; shopId = "1001"; name = "T1"; status = 1; peopleNumber = 4
        })
        val orderId = CloudTestHost.placeOnlineOrder(
            """{"merchantId":"1001","orderType":"1","payType":"1","mobile":"5550123","items":[{"skuId":"5001","quantity":1}]}"""
        )
        val online = cloudOrder(orderId).apply { add("dinnerTableEntity", JsonParser.parseString("""{"tableId":"oo-t1","tableCustomerNumber":2}""")) }

        val pos = OnlineToPosOrderAdapter.onlineToPosOrder(OrderInfoBean(), Gson().fromJson(online, OnlineOrderDetail::class.java))

        assertEquals("oo-t1", pos.tableEntityList?.singleOrNull()?.tableId)
    }

    private fun accept(list: OnlineOrderManagerFragment, orderId: String) {
        tapAction(list, orderId, R.string.order_taking)
        listed(list, orderId, OnlineOrderStatus.OrderAccepted)
    }

    /** In the dialog with the list: the row once it shows, tapped, then confirm. */
    private fun chooseAndConfirm(listId: Int, row: String) {
        val dialog = CloudTestHost.dialogWith(activity, listId)
        waitFor("$row is offered", activity, 20) { CloudTestHost.withText(dialog.window!!.decorView, row) != null }
        CloudTestHost.tapInList(dialog.findViewById(listId), row)
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
    }

    /** The order as the cloud holds it. */
    private fun cloudOrder(orderId: String) = CloudTestHost.cloudCall("GET", "order/info?orderId=$orderId", null).getAsJsonObject("data")

    /** Home (its start opens the online-order socket), the Orders tab, then the online button. */
    private fun openOnlineList(): OnlineOrderManagerFragment {
        com.evrivex.order.online.control.model.OnlineManagerModel.resetFilter() // the list's filter is kept for the process
        activity.start(BaseFragment.newInstance(NewMainFragment::class.java), 1)
        val rail = shown(activity, MenuListFragment::class.java, 20).requireView()
        waitFor("the online-order socket is open", activity, 20) { home.cloud().onlineTerminals("1001") > 0 }
        val tabs = rail.findViewById<RecyclerView>(R.id.rv_list)
        tabs.measure(0, 0)
        tabs.layout(0, 0, 200, 2000)
        tabs.getChildAt(1).performClick()
        val before = com.evrivex.order.online.control.model.OnlineManagerModel.orderListData.value
        shown(activity, NewOrderManagerFragment::class.java, 20).requireView().findViewById<View>(R.id.btn_online).performClick()
        val list = shown(activity, OnlineOrderManagerFragment::class.java, 20)
        // The list's opening loads land first (one landing after a pushed order's reload would hide the order).
        var last = before
        var steady = 0
        waitFor("the list's opening loads are in", activity, 20) {
            val now = com.evrivex.order.online.control.model.OnlineManagerModel.orderListData.value
            if (now !== last) steady = 0
            last = now
            now !== before && ++steady >= 10
        }
        return list
    }

    /** A customer's order, paid online, placed on the cloud (which pushes it to the shop); its id. */
    private fun placeOrder(payType: String = "2") = CloudTestHost.placeOnlineOrder(
        """{"merchantId":"1001","orderType":"3","payType":"$payType","mobile":"5550123","items":[{"skuId":"5001","quantity":1}]}"""
    )

    /** The list's rows (none while it shows its loading or empty view). */
    private fun rows(list: OnlineOrderManagerFragment) = findList(list.requireView())

    private fun findList(view: View): RecyclerView? = when {
        view is RecyclerView && view.adapter is OnlineOrderListAdapter -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /** Waits until the list shows the order in the status. */
    private fun listed(list: OnlineOrderManagerFragment, orderId: String, status: OnlineOrderStatus) =
        waitFor("$orderId listed as ${status.name}", activity, 20) {
            (rows(list)?.adapter as OnlineOrderListAdapter?)?.data?.any { it.orderId == orderId && it.orderStatus == status.status } == true
        }

    /** The order's row's more button, then the action of that text in the pop it opens (unless [settle], before the order's detail is in). */
    private fun tapAction(list: OnlineOrderManagerFragment, orderId: String, text: Int, settle: Boolean = true) {
        waitFor("$orderId listed", activity, 20) { (rows(list)?.adapter as OnlineOrderListAdapter?)?.data?.any { it.orderId == orderId } == true }
        val rv = rows(list)!!
        val position = (rv.adapter as OnlineOrderListAdapter).data.indexOfFirst { it.orderId == orderId }
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 2000, 3000)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.order_more_operation).performClick()
        val label = activity.getString(text)
        if (settle) waitFor("the order's actions offer $label", activity, 20) { pop()?.let { CloudTestHost.withText(it, label) } != null }
        else for (i in 0 until 2000) if (pop() == null) { shadowOf(Looper.getMainLooper()).runOneTask(); Thread.sleep(10) } // one task at a time: the pop shows, the detail it asks for is not in yet
        Thread.sleep(600) // the actions ignore a tap within 500 ms of the last one (AntiShake)
        CloudTestHost.tap(pop()!!, label)
    }

    private fun pop(): View? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView
}
