package com.evrivex.order.online.control.model

import android.app.Activity
import android.view.View
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.dbp.DBClientUtils
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.login.model.ZBSShopModel
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.mvp.presenter.SMSPresenter
import com.evrivex.order.online.bean.OnlineOrderBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.http.callback.BaseResultState
import com.evrivex.order.http.callback.HttpStateCallback
import com.evrivex.order.online.control.event.EventNewOrder
import com.evrivex.order.online.control.event.EventOrderPaid
import com.evrivex.order.online.control.event.EventOrderUpdate
import com.evrivex.order.online.state.OnlineRefundType
import com.evrivex.order.online.printer.PrintConstants
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.WsConnectState
import com.evrivex.order.online.ui.common.OrderActionsCreator
import com.evrivex.order.online.ui.dialog.DialogOnlineOrderDetail
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.printer.PrinterTask
import com.evrivex.order.printer.PrintTaskDataExt
import com.evrivex.order.online.printer.OnlinePrintDataExt
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.dbp.entity.PrintTaskEntity
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.ResourcesUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Online orders against the cloud stand-in, with the owner signed in and the shop's websocket open
 * (OnlineWsModel): an order a customer places is pushed to the app, shows in the online list
 * (OnlineManagerModel) and is moved through its stages with the list's action buttons
 * (OrderActionsCreator, as OnlineOrderListActionPop builds them); each change reaches the cloud,
 * which pushes it back and the list reloads; the customer is texted that the order is ready. Its
 * tickets, which the cloud builds for the shop's print schemes, go to the schemes' network printer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OnlineOrderCloudTest {

    @get:Rule
    val cloud = CloudTestHost.SignedIn()
    private val events = OnlineEvents()
    private lateinit var screen: Activity

    @Before
    fun setUp() {
        screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the shop's managers (GlobalDataManger) are first read with a screen in front, as in the app
        ActivtyInstance.getInstance().addRef(screen)
        ActivityManager.getInstance().addActivity(screen)
        events.register()
        CloudTestHost.connectOnlineOrders(cloud.cloud())
    }

    @After
    fun tearDown() {
        events.unregister()
        OnlineWsModel.stopWebSocket()
        ActivityManager.getInstance().removeActivity(screen)
        ActivtyInstance.getInstance().addRef(null)
    }

    private fun placeOrder(mobile: String = "5550123", payType: String = "2") = CloudTestHost.placeOnlineOrder(
        """{"merchantId":"${CacheModel.getAccountInfo().shopId}","orderType":"3","payType":"$payType","mobile":"$mobile",""" +
            """"items":[{"skuId":"5001","quantity":1}]}"""
    )

    /** The online list's row for the order once it shows [status] (the list reloads on each push). */
    private fun listed(orderId: String, status: OnlineOrderStatus): OnlineOrderBean {
        var row: OnlineOrderBean? = null
        assertTrue("$orderId listed as ${status.name}", CloudTestHost.await {
            row = OnlineManagerModel.orderListData.value?.orderList?.find { it.orderId == orderId && it.orderStatus == status.status }
            row != null
        })
        return row!!
    }

    /** The order's detail model (the detail screen's), once it holds the order. */
    private fun detail(orderId: String) = OnlineDetailModel.getSingleton(orderId, forceRefresh = true).also { model ->
        assertTrue("detail of $orderId", CloudTestHost.await { model.detailData.value != null })
    }

    /** Taps [button] among the order's actions, built as the online list's action pop builds them. */
    private fun tap(row: OnlineOrderBean, button: String) {
        Thread.sleep(500) // the buttons ignore a tap within 500 ms of the last one (AntiShake)
        val model = OnlineDetailModel.getSingleton(row.orderId, forceRefresh = true)
        OrderActionsCreator(
            screen, model, row.payStatus, row.orderStatus, row.isOuterData(), row.isSupportRefund(), row.isDelivery(),
            smsPresent = SMSPresenter(), onlineOrderBean = row
        ).actionHolders.single { it.key == button }.action(View(screen))
    }

    @Test
    fun pushedOrderIsListedAcceptedReadiedTextedAndCompleted() {
        val shops = GlobalDataManger.shopInfoManger
        val shopBefore = shops.shopInfo
        shops.shopInfo = ZBSShopModel(merchantId = CacheModel.getAccountInfo().shopId, merchantName = "Demo Bistro")
        try {
            OnlineManagerModel.resetFilter()
            val orderId = placeOrder()

            var row = listed(orderId, OnlineOrderStatus.WaitingForAccept)
            assertTrue(events.received.any { it is EventNewOrder && it.orderId == orderId })
            for ((button, status) in listOf(
                "action_taking" to OnlineOrderStatus.OrderAccepted,
                "action_preparing" to OnlineOrderStatus.Preparing,
                "action_prepared" to OnlineOrderStatus.WaitingForPickup,
            )) {
                tap(row, button)
                row = listed(orderId, status)
            }
            tap(row, "action_pick_sms")
            val sent = ResourcesUtils.getString(R.string.sms_send_success)
            assertTrue(CloudTestHost.await { ShadowToast.getTextOfLatestToast() == sent })
            tap(row, "action_pick")
            listed(orderId, OnlineOrderStatus.Completed)
        } finally {
            shops.shopInfo = shopBefore
        }
    }

    /**
     * The order's detail (DialogOnlineOrderDetail, opened from the home screen's order pop): its
     * accept button takes the order; the cloud pushes the change and the online list shows it.
     */
    @Test
    fun detailScreenAcceptsTheOrder() {
        OnlineManagerModel.resetFilter()
        val orderId = placeOrder()
        listed(orderId, OnlineOrderStatus.WaitingForAccept) // the push's reload is in (a late one would list it unaccepted)
        val dialog = DialogOnlineOrderDetail(screen, detail(orderId)).apply { show() }
        try {
            val accept = screen.getString(R.string.order_taking)
            assertTrue(CloudTestHost.await { CloudTestHost.withText(dialog.window!!.decorView, accept) != null })
            Thread.sleep(600) // the buttons ignore a tap within 500 ms of the last one (AntiShake)
            CloudTestHost.tap(dialog.window!!.decorView, accept)

            listed(orderId, OnlineOrderStatus.OrderAccepted)
        } finally {
            dialog.dismiss()
        }
    }

    /** The detail closed lets go of the order's shared model; shown again, it follows the order again. */
    @Test
    fun closedDetailStopsFollowingTheOrder() {
        val model = detail(placeOrder())
        val dialog = DialogOnlineOrderDetail(screen, model)
        repeat(2) {
            dialog.show()
            assertTrue(CloudTestHost.await { model.detailData.hasObservers() }) // attached on the next frame
            dialog.dismiss()
            assertFalse(model.detailData.hasObservers() || model.cancelDetailData.hasObservers() || model.errorState.hasObservers())
        }
    }

    /**
     * Print (DialogPrintOptional): the order's print schemes from the cloud, here a kitchen ticket and
     * a receipt that the back office set on a network printer; each ticket the cloud builds for them
     * goes through PrintTaskManager to that printer (port 9100) as ESC/POS bytes.
     */
    @Test
    fun kitchenTicketAndReceiptReachTheNetworkPrinter() {
        DBClientUtils.initDb(RuntimeEnvironment.getApplication())
        val printer = LoopbackPrinter(LoopbackPrinter.anyLoopbackIp(), PrintConstants.PRINT_PORT)
        try {
            val shopId = CacheModel.getAccountInfo().shopId
            val schemes = listOf(71 to 2, 72 to 1).joinToString(",") { (id, type) ->
                """{"id":"$id","name":"Scheme $id","type":$type,"printerIp":"${printer.ip}","printerId":"p$id","isDeleted":"0"}"""
            }
            CloudTestHost.cloudCall("POST", "api/cashierorder/app/commodity/1.1/?service=syncPrintingScheme",
                """{"merchantId":"$shopId","content":[$schemes]}""")
            val model = OnlineDetailModel.getSingleton(placeOrder(), forceRefresh = true)

            model.getPrintInfoList("3", 0, autoFilter = true, autoFilterIp = true, orderChannel = "1") { printInfos ->
                model.printOrderDetail(printInfos.map { it.id })
            }

            val cut = String(byteArrayOf(0x1D, 0x56, 0x42, 0), Charsets.ISO_8859_1)
            assertTrue(CloudTestHost.await { String(printer.bytes(), Charsets.ISO_8859_1).split(cut).size == 3 })
            val printed = String(printer.bytes(), Charsets.ISO_8859_1).split(cut)
            assertEquals(listOf(true, true, false), printed.map { it.startsWith("\u001B@Demo Bistro") && "Total" in it })
            assertTrue("print queue done", CloudTestHost.await { LoopbackPrinter.queueDone() })
        } finally {
            printer.close()
            DBClientUtils.closeDb()
        }
    }

    /**
     * The cloud prints an order through this till (the print centre): it offers the task over the
     * websocket (type 8, the scheme's printer), the till takes it (type 2), prints the ticket it gets
     * (type 12) on that printer and reports it (type 3); the cloud has the task printed.
     */
    @Test
    fun ticketPushedOverTheWebsocketIsPrinted() {
        GlobalDataManger.shopInfoManger // first read on the main thread, as MainActivity does (the socket's thread reads it)
        DBClientUtils.initDb(RuntimeEnvironment.getApplication())
        val printer = LoopbackPrinter(LoopbackPrinter.anyLoopbackIp(), PrintConstants.PRINT_PORT)
        try {
            CloudTestHost.cloudCall("POST", "api/cashierorder/app/commodity/1.1/?service=syncPrintingScheme",
                """{"merchantId":"${CacheModel.getAccountInfo().shopId}","content":[{"id":"73","name":"Scheme 73","type":2,""" +
                    """"printerIp":"${printer.ip}","printerId":"p73","isDeleted":"0"}]}""")
            val orderId = placeOrder()
            CloudTestHost.cloudCall("POST", "standin/online/print", """{"orderId":"$orderId","schemeIds":["73"],"serialNumber":"T2-0001"}""")

            assertTrue(CloudTestHost.await { String(printer.bytes(), Charsets.ISO_8859_1).contains("Total") })
            assertTrue(CloudTestHost.await {
                CloudTestHost.cloudCall("GET", "standin/online/print?orderId=$orderId", null).getAsJsonArray("data")
                    .single().asJsonObject["status"].asInt == 2
            })
            // the app still checks the paper, reports the print and logs it: its printer and database stay until then
            assertTrue("print queue done", CloudTestHost.await { LoopbackPrinter.queueDone() })
        } finally {
            printer.close()
            DBClientUtils.closeDb()
        }
    }

    /**
     * A ticket whose print fails is answered to the cloud all the same (type 3, with the failure), by
     * its task number; here a task the cloud offered to another till, so no start of printing answers it.
     */
    @Test
    fun aFailedPrintIsAnsweredToTheCloud() {
        val orderId = placeOrder()
        CloudTestHost.cloudCall("POST", "api/cashierorder/app/commodity/1.1/?service=syncPrintingScheme",
            """{"merchantId":"${CacheModel.getAccountInfo().shopId}","content":[{"id":"74","name":"Scheme 74","type":2,""" +
                """"printerIp":"10.0.0.74","printerId":"p74","isDeleted":"0"}]}""")
        val score = CloudTestHost.cloudCall("POST", "standin/online/print", """{"orderId":"$orderId","schemeIds":["74"],"serialNumber":"T2-0002"}""")
            .getAsJsonArray("data").single().asString
        val log = UploadLogEntity.OnlinePrintLog(orderId, "Scheme 74", "74", "10.0.0.74", "t$score", LocalLoggerManger.getCurTimeStr(),
            OnlinePrintDataExt().apply { this.score = score })
        val ticket = PrinterTask(PrintTaskEntity().apply { printIp = "10.0.0.74" },
            PrintTaskDataExt("t$score", log).apply { this.orderId = orderId; taskSource = 1 })
        assertTrue(CloudTestHost.await { OnlineWsModel.connectState.value == WsConnectState.Connected }) // the app sends only then

        ticket.onPrintCompleted(false, "paper out")

        assertTrue(CloudTestHost.await {
            CloudTestHost.cloudCall("GET", "standin/online/print?orderId=$orderId", null).getAsJsonArray("data")
                .single().asJsonObject["status"].asInt == 2
        })
    }

    /** Cancel (DialogCancelOrder): the cloud takes the cancel and pushes it back; the list shows it voided. */
    @Test
    fun cancelledOrderComesBackOverTheWebsocket() {
        OnlineManagerModel.resetFilter()
        val orderId = placeOrder()
        listed(orderId, OnlineOrderStatus.WaitingForAccept)
        events.received.clear()

        detail(orderId).cancelOrder(2, "Out of stock")

        listed(orderId, OnlineOrderStatus.Cancelled)
        assertTrue(events.received.any { it is EventOrderUpdate && it.orderId == orderId })
    }

    /** The online list's search box and status filter (OnlineOrderFilterLayout) narrow the cloud's list. */
    @Test
    fun searchAndStatusFilterNarrowTheList() {
        OnlineManagerModel.resetFilter()
        // Each push's reload is in before going on: an unfiltered one landing after the filtered answer
        // would list every order again, and nothing reloads after it.
        val mine = placeOrder("5550177")
        listed(mine, OnlineOrderStatus.WaitingForAccept)
        val other = placeOrder()
        listed(other, OnlineOrderStatus.WaitingForAccept)
        try {
            OnlineManagerModel.queryByKeyword("550177")
            assertTrue(CloudTestHost.await { OnlineManagerModel.orderListData.value?.orderList?.map { it.orderId } == listOf(mine) })
            OnlineManagerModel.queryByOrderStatus(OnlineOrderStatus.Completed.status)
            assertTrue(CloudTestHost.await { OnlineManagerModel.orderListData.value?.orderList?.isEmpty() == true })
        } finally {
            OnlineManagerModel.resetFilter()
        }
    }

    /**
     * Pay at the POS (OnlinePayFragment's cash tender posts EventOrderPaid, which the detail model
     * submits): the order is paid and completed; then its payment is refunded (DialogVoidRefund).
     */
    @Test
    fun paidInCashAtThePosThenRefunded() {
        OnlineManagerModel.resetFilter()
        val orderId = placeOrder(payType = "1") // to pay at the shop
        listed(orderId, OnlineOrderStatus.WaitingForAccept) // the push's reload is in (a late one would list it unpaid)
        val model = detail(orderId)
        val due = cents2dollar(model.detailData.value!!.amountToPaid)

        model.submitPaymentRecord(EventOrderPaid(orderId, due, due, due, "0", PayMethodEnum.CASH, "Cash", false, due)) { _, _ -> }

        listed(orderId, OnlineOrderStatus.Completed)
        assertTrue(CloudTestHost.await { model.detailData.value?.paymentVOS?.size == 1 && model.detailData.value?.payStatus == "2" })
        val payment = model.detailData.value!!.paymentVOS!!.single()
        var state: BaseResultState? = null
        model.doRefund(screen, payment, due, "0", "Cold food", true, OnlineRefundType.REFUND, object : HttpStateCallback {
            override fun onStateChange(s: BaseResultState) { state = s }
        })

        assertTrue(CloudTestHost.await { state is BaseResultState.Success || state is BaseResultState.Failed })
        assertEquals(null, (state as? BaseResultState.Failed)?.message)
        assertEquals("5", listed(orderId, OnlineOrderStatus.Refunded).payStatus)
    }

    @Test
    fun aStatusChangeTheCloudRefusesReportsItsMessage() {
        var failure: String? = null

        OnlineDetailModel.getSingleton("404404", forceRefresh = true)
            .changeOrderStatus(OnlineOrderStatus.Preparing, isFlush = false, onFailed = { failure = it })

        assertTrue(CloudTestHost.await { failure != null })
        assertEquals("no such order", failure)
    }
}
