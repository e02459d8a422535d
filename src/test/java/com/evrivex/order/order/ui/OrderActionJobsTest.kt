package com.evrivex.order.order.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.entity.DinnerTableEntity
import com.evrivex.enginelib.entity.SettingsPickupCallScreen
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.CloudTestHost.shown
import com.evrivex.order.http.CloudTestHost.waitFor
import com.evrivex.order.order.dialog.OrderExpressDialog
import com.evrivex.order.order.drawer.OrderStatusWaitFragment
import com.evrivex.order.order.drawer.OrderSuccessFragment
import com.evrivex.order.order.ui.common.PosOrderActionsCreator
import com.evrivex.order.order.ui.dialog.PosOrderListActionPop
import com.evrivex.order.payment.ui.PaxSale
import com.evrivex.order.payment.ui.PaxTill
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.setting.PickupManagerFragment
import com.evrivex.order.ui.view.form.FormEditText
import com.evrivex.stubs.cloud.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * An order's actions from the Orders screen (its row menu, PosOrderListActionPop; its detail
 * drawer) and the pickup-call manager: the program is started over the shop's engine with the
 * cloud stand-in up, and a cashier signs in with a PIN. The shop is 10275, the one the robot serves.
 */
@RunWith(RobolectricTestRunner::class)
class OrderActionJobsTest {

    private val shop = "10275"
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var cloud: CloudServer
    private var printer: LoopbackPrinter? = null

    @get:Rule
    val till = PaxTill(shop)
    private val controller get() = till.controller

    @Before
    fun setUp() {
        cloud = CloudTestHost.start()
        CloudTestHost.signInStaff(controller.get(), shop, "1111", "LOGIN", "CARD_PAY", "CHECK_ORDER", "VIEW_ALL_POS_ORDERS", "PRINT", "PAY_VOID_REFUND", "CANCEL_ORDER")
    }

    @After
    fun tearDown() {
        cloud.stop()
        printer?.let {
            // The print queue ends before the printer goes (see OrderTicketPrintTest).
            GlobalDataManger.shopInfoManger.printerList = mutableListOf()
            try {
                assertTrue("print queue done", CloudTestHost.await { LoopbackPrinter.queueDone() })
            } finally {
                it.close()
            }
        }
    }

    /** An open order's check is printed from its row menu (Print, then the print dialog's preselected receipt scheme). */
    @Test
    fun theCheckIsPrintedFromTheRowMenu() {
        val receipts = LoopbackPrinter.ofTheShop(shop, PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER).also { printer = it }
        val orderId = EngineHost.createOrder(shop, "pg1", "ps1", "Soup", "5.00", 0, 0).orderId

        CloudTestHost.tap(rowMenu(orderId), app.getString(R.string.print))
        waitFor("the print dialog shows", controller.get(), 10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_print) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_print).performClick()

        waitFor("the check reaches the printer", controller.get(), 30) { receipts.rasterWhole(0) }
        receipts.assertTicketHolds("1 Soup \$5.00", "Total \$5.00")
    }

    /** A paid order's customer is texted from its row menu that the order is ready (the cloud sends the SMS). */
    @Test
    fun theCustomerIsTextedToPickUp() {
        val orderId = PaxSale.payByCard(controller.get(), shop).second.orderId
        EngineHelper.getInstance().daoSession.orderEntityDao.load(orderId).let {
            it.clientName = "Bob"; it.clientPhoneNum = "5550123"
            EngineHelper.getInstance().daoSession.orderEntityDao.update(it)
        }

        // The shop signed in to (its name goes in the text).
        GlobalDataManger.shopInfoManger.shopInfo = com.google.gson.Gson().fromJson(
            """{"id":"$shop","merchantId":"$shop","merchantName":"Demo"}""", com.evrivex.order.login.model.ZBSShopModel::class.java)
        try {
            CloudTestHost.tap(rowMenu(orderId), app.getString(R.string.sms_pickup_alert))

            waitFor("the SMS is sent", controller.get(), 20) { app.getString(R.string.sms_send_success) == ShadowToast.getTextOfLatestToast() }
        } finally {
            GlobalDataManger.shopInfoManger.shopInfo = null
        }
    }

    /** The robot action of a dine-in order sends robot 1 to the order's table. */
    @Test
    fun aRobotIsSentToTheTable() {
        EngineHelper.getInstance().daoSession.dinnerTableEntityDao.insertOrReplace(DinnerTableEntity().apply {
            tableId = "oa-t1"; shopId = shop; name = "T1"; status = 1; peopleNumber = 4
        })
        val order = PaxSale.read(controller.get(), EngineHost.createTableOrder(shop, "oa-t1", "Soup", "5.00").orderId)

        action(order, "action_robot")
        waitFor("the robot choice shows", controller.get(), 10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_robot_1) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_robot_1).performClick()

        waitFor("the robot is sent", controller.get(), 20) { app.getString(R.string.robot_cmd_send_success) == ShadowToast.getTextOfLatestToast() }
    }

    /** A delivery order with a driver assigned departs from its row menu, then arrives. */
    @Test
    fun aDeliveryDepartsAndArrives() {
        val orderId = deliveryOrder()
        var assigned = false
        PosOrderActionsCreator.updateDeliveryInfo(orderId, OrderDeliveryStatus.Pending, "driver-1") { assigned = true }
        waitFor("the driver is assigned", controller.get(), 10) { assigned }

        action(PaxSale.read(controller.get(), orderId), "action_delivery")
        waitFor("the delivery departs", controller.get(), 10) { PaxSale.read(controller.get(), orderId).deliveryStatus == OrderDeliveryStatus.Delivering }
        action(PaxSale.read(controller.get(), orderId), "action_delivery")
        waitFor("the delivery arrives", controller.get(), 10) { PaxSale.read(controller.get(), orderId).deliveryStatus == OrderDeliveryStatus.Completed }
    }

    /** The customer's name is changed on a paid order's detail (its name row, OrderExpressDialog). */
    @Test
    fun theCustomersNameIsChangedOnThePaidOrder() {
        val orderId = PaxSale.payByCard(controller.get(), shop).second.orderId
        detail(orderId, OrderSuccessFragment::class.java).findViewById<View>(R.id.ll_client_name).performClick()
        val edit = shown(controller.get(), OrderExpressDialog::class.java, 10).requireView()
        edit.findViewById<FormEditText>(R.id.et_name).text = "Bob Stone"
        edit.findViewById<View>(R.id.bt_confirm).performClick()

        waitFor("the name is saved", controller.get(), 20) { PaxSale.read(controller.get(), orderId).orderInfoBean.clientName == "Bob Stone" }
    }

    /**
     * With drivers to be chosen (the shop's setting), an open delivery order's detail (its row
     * on the Orders screen) offers its driver row; the staff member picked there (SelectDeliveryDialog)
     * is kept on the order by the engine, which marks the delivery pending, and the detail shows him.
     */
    @Test
    fun aDriverIsAssignedOnTheDeliveryOrdersDetail() {
        val orderId = deliveryOrder()
        val settings = GlobalDataManger.shopInfoManger.shopSettingEntity
        GlobalDataManger.shopInfoManger.shopSettingEntity =
            (settings ?: com.evrivex.enginelib.entity.MerchantSettingEntity()).apply { deliveryOrderSelectPersonEnable = 1 }
        try {
            val detail = detail(orderId, com.evrivex.order.order.drawer.OrderStatusWaitFragment::class.java)
            // The driver's row, once the detail has the order (its driver shows, as none yet)
            waitFor("the driver's row shows", controller.get(), 20) {
                detail.findViewById<android.widget.TextView>(R.id.tv_delivery_name).text.isNotEmpty() && detail.findViewById<View>(R.id.ll_delivery_name).visibility == View.VISIBLE
            }
            detail.findViewById<View>(R.id.ll_delivery_name).performClick()
            val dialog = CloudTestHost.dialogWith(controller.get(), R.id.rv_persons)
            waitFor("the staff are offered", controller.get(), 20) { (dialog.findViewById<RecyclerView>(R.id.rv_persons).adapter?.itemCount ?: 0) > 0 }
            val persons = dialog.findViewById<RecyclerView>(R.id.rv_persons)
            val driver = (persons.adapter as BaseQuickAdapter<*, *>).data[0] as com.evrivex.clientlib.entity.ShopUserEntity
            firstRow(persons).performClick()
            dialog.findViewById<View>(R.id.bt_confirm).performClick()

            waitFor("the detail shows the driver", controller.get(), 20) {
                detail.findViewById<android.widget.TextView>(R.id.tv_delivery_name).text.toString() == driver.userName
            }
            val order = PaxSale.read(controller.get(), orderId)
            assertEquals(driver.accountId, order.orderInfoBean.deliveryPersonId)
            assertEquals(OrderDeliveryStatus.Pending, order.deliveryStatus)
        } finally {
            settings?.deliveryOrderSelectPersonEnable = 0
            GlobalDataManger.shopInfoManger.shopSettingEntity = settings
        }
    }

    /**
     * On the pickup-call manager (pickup calls on) a paid order's number is called, then
     * its goods are marked taken.
     */
    @Test
    fun aPaidOrderIsCalledThenTakenOnThePickupManager() {
        val orderId = PaxSale.payByCard(controller.get(), shop).second.orderId
        GlobalDataManger.shopInfoManger.updateSettingsPickupScreen(SettingsPickupCallScreen().apply { setShopId(shop); setEnabled(true) })
        try {
            val manager = PickupManagerFragment()
            controller.get().start(manager)
            val list = shown(controller.get(), PickupManagerFragment::class.java, 20).requireView().findViewById<RecyclerView>(R.id.fg_rv)
            waitFor("the order is listed", controller.get(), 20) { (list.adapter?.itemCount ?: 0) > 0 }
            firstRow(list).findViewById<View>(R.id.item_pm_state_btn).performClick()
            waitFor("the order is called", controller.get(), 20) {
                OrderExtPickupStatus.with(PaxSale.read(controller.get(), orderId).extInfo?.pickupStatus) == OrderExtPickupStatus.WAIT_PICKUP
            }
            firstRow(list).findViewById<View>(R.id.item_pm_finish_state_btn).performClick()
            waitFor("the goods are taken", controller.get(), 20) {
                OrderExtPickupStatus.with(PaxSale.read(controller.get(), orderId).extInfo?.pickupStatus) == OrderExtPickupStatus.TAKEN
            }
        } finally {
            GlobalDataManger.shopInfoManger.updateSettingsPickupScreen(SettingsPickupCallScreen().apply { setShopId(shop) })
        }
    }

    /**
     * The card payment of a paid order is voided from its row menu (VoidRefundPop, then
     * VoidPaymentPop): the PAX terminal voids it and the order records the void under the
     * terminal's reference for it; the void's receipt prints and, nothing being left to void, the
     * payments pop closes.
     */
    @Test
    fun aCardPaymentIsVoidedFromTheRowMenu() {
        val sale = PaxSale.payByCard(controller.get(), shop).second
        val orderId = sale.orderId
        val receipts = LoopbackPrinter.receiptsOfTheShop(shop).also { printer = it }
        val payments = payments(orderId)
        firstRow(payments).findViewById<View>(R.id.void_pay_text_view).performClick()
        waitFor("the void pop shows", controller.get(), 10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.void_price_text_view) != null }
        val void = ShadowDialog.getLatestDialog()
        void.findViewById<android.widget.EditText>(R.id.et_reason).setText("wrong card")
        void.findViewById<View>(R.id.confirm_button).performClick()

        waitFor("the void is recorded", controller.get(), 30) {
            PaxSale.read(controller.get(), orderId).paymentRecordList.orEmpty().any { it.type == PaymentRecordTypeEnum.VOID.type }
        }
        val recorded = PaxSale.read(controller.get(), orderId).paymentRecordList.single { it.type == PaymentRecordTypeEnum.VOID.type }
        assertTrue(!recorded.transId.isNullOrEmpty() && recorded.transId != sale.transId)
        waitFor("the void's receipt prints", controller.get(), 30) { receipts.rasterWhole(0) }
        // The closed pop also lets the order lock go of it (else a later screen's exit dismisses it again).
        waitFor("the payments pop closes", controller.get(), 10) { !payments.isShown }
    }

    /**
     * Refund: $2 of the $5 card payment is refunded from the row menu (VoidRefundPop, then
     * RefundPaymentPop and its confirmation): the PAX terminal returns it, the refund is recorded
     * with the terminal's reference for it, and the payments pop shows the $3 left to refund.
     */
    @Test
    fun partOfACardPaymentIsRefundedFromTheRowMenu() {
        val orderId = PaxSale.payByCard(controller.get(), shop).second.orderId
        val payments = PaxSale.refundOnTheRowMenu(controller.get(), PaxSale.read(controller.get(), orderId), null, "2.00", "guest request")

        waitFor("the refund is recorded", controller.get(), 30) {
            PaxSale.read(controller.get(), orderId).paymentRecordList.orEmpty().any { it.type == PaymentRecordTypeEnum.REFUND.type }
        }
        val returned = PaxSale.read(controller.get(), orderId).paymentRecordList.single { it.type == PaymentRecordTypeEnum.REFUND.type }
        assertEquals(0, java.math.BigDecimal("2").compareTo(java.math.BigDecimal(returned.cardPrice)))
        assertTrue(!returned.idInPax.isNullOrEmpty())
        waitFor("the pop shows what is left to refund", controller.get(), 10) {
            (payments.adapter as com.evrivex.order.order.adapter.VoidRefundListAdapter).data.singleOrNull()?.canRefundPrice == "3.00"
        }
        var pop: View = payments
        while (pop !is com.lxj.xpopup.core.BasePopupView) pop = pop.parent as View
        pop.dismiss()
    }

    /** A card payment none of which is refunded yet lists no refunded amount on its Void/Refund row. */
    @Test
    fun anUnrefundedPaymentsRowShowsNoRefundedAmount() {
        val payments = payments(PaxSale.payByCard(controller.get(), shop).second.orderId)
        try {
            assertEquals(View.GONE, firstRow(payments).findViewById<View>(R.id.refund_text_view).visibility)
        } finally {
            var pop: View = payments
            while (pop !is com.lxj.xpopup.core.BasePopupView) pop = pop.parent as View
            pop.dismiss()
        }
    }

    /** An open order is voided from its detail (more, Cancel, the void pop with its reason). */
    @Test
    fun anOpenOrderIsVoidedFromItsDetail() {
        val orderId = EngineHost.createOrder(shop, "pg1", "ps1", "Soup", "5.00", 0, 0).orderId

        voidFromDetail(detail(orderId, OrderStatusWaitFragment::class.java), "mistake")

        waitFor("the order is voided", controller.get(), 20) { PaxSale.read(controller.get(), orderId).orderInfoBean.status.toInt() == OrderStatusEnum.CANCELED.status }
        assertEquals("mistake", PaxSale.read(controller.get(), orderId).orderInfoBean.backNote)
    }

    /** An order settled elsewhere since its detail opened is not voided; the cashier is told it changed. */
    @Test
    fun anOrderSettledSinceItsDetailOpenedIsNotVoided() {
        val orderId = EngineHost.createOrder(shop, "pg1", "ps1", "Soup", "5.00", 0, 0).orderId
        val detail = detail(orderId, OrderStatusWaitFragment::class.java)
        EngineHelper.getInstance().daoSession.orderEntityDao.load(orderId).let {
            it.status = OrderStatusEnum.COMPLETED.status.toShort()
            EngineHelper.getInstance().daoSession.orderEntityDao.update(it)
        }

        voidFromDetail(detail, "mistake")

        waitFor("the cashier is told the order changed", controller.get(), 20) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.void_form_order_updated) }
        assertEquals(OrderStatusEnum.COMPLETED.status, PaxSale.read(controller.get(), orderId).orderInfoBean.status.toInt())
    }

    /** The paid order's payments as its row menu's Void/Refund lists them (VoidRefundPop), once shown. */
    private fun payments(orderId: String): RecyclerView {
        action(PaxSale.read(controller.get(), orderId), "action_refund")
        waitFor("the payments show", controller.get(), 10) { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.pay_list_recycle_view)?.adapter?.itemCount == 1 }
        return ShadowDialog.getLatestDialog().findViewById(R.id.pay_list_recycle_view)
    }

    /** The open order's detail: more, its Cancel entry, then the void pop takes the reason and is confirmed. */
    private fun voidFromDetail(detail: View, reason: String) {
        detail.findViewById<View>(R.id.more_btn).performClick()
        // The menu (OptionsPopX) shows over the screen's content.
        val content = controller.get().findViewById<android.view.ViewGroup>(android.R.id.content)
        waitFor("the more menu shows", controller.get(), 10) { content.getChildAt(content.childCount - 1) is com.evrivex.order.ui.pop.OptionsPopX<*> }
        CloudTestHost.tapInList(content.getChildAt(content.childCount - 1).findViewById(R.id.recycle_view), app.getString(R.string.cancel_void))
        val void = CloudTestHost.dialogWith(controller.get(), R.id.btn_confirm)
        void.findViewById<android.widget.EditText>(R.id.et_reason).setText(reason)
        void.findViewById<View>(R.id.btn_confirm).performClick()
    }

    /** An open delivery order of the shop, in its engine. */
    private fun deliveryOrder() = EngineHost.createOrder(shop, "pg1", "ps1", "Soup", "5.00", 0, 0).orderId.also { orderId ->
        EngineHelper.getInstance().daoSession.orderEntityDao.load(orderId).let {
            it.type = com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum.DELIVERY.type
            EngineHelper.getInstance().daoSession.orderEntityDao.update(it)
        }
    }

    /** The Orders screen, then the order's row: the detail drawer of this kind it opens, once shown. */
    private fun <T : androidx.fragment.app.Fragment> detail(orderId: String, kind: Class<T>): View {
        controller.get().start(BaseOrderManagerFragment())
        val list = shown(controller.get(), NewOrderManagerFragment::class.java, 20).requireView().findViewById<RecyclerView>(R.id.recycler_list)
        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter as BaseQuickAdapter<Any, *>
        waitFor("the order is listed", controller.get(), 20) { rows.data.any { (it as? com.evrivex.order.bean.order.OrderBean)?.orderId == orderId } }
        rows.onItemClickListener.onItemClick(rows, list, rows.data.indexOfFirst { (it as? com.evrivex.order.bean.order.OrderBean)?.orderId == orderId })
        return shown(controller.get(), kind, 20).requireView()
    }

    /** The list's first row, the list laid out large (as on a tablet) so that its rows stand. */
    private fun firstRow(list: RecyclerView): View = laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView

    private fun laidOut(list: RecyclerView) = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 3000, 3000)
    }

    /** The Orders screen, then the order's row menu (its more button): the menu's view, once shown. */
    private fun rowMenu(orderId: String): View {
        controller.get().start(BaseOrderManagerFragment())
        val list = shown(controller.get(), NewOrderManagerFragment::class.java, 20).requireView().findViewById<RecyclerView>(R.id.recycler_list)
        val orderNo = "#" + PaxSale.read(controller.get(), orderId).orderNo
        waitFor("the order is listed", controller.get(), 20) { CloudTestHost.withText(laidOut(list), orderNo) != null }
        var row: View = CloudTestHost.withText(list, orderNo)
        while (row.parent !== list) row = row.parent as View
        row.findViewById<View>(R.id.order_more_operation).performClick()
        waitFor("the row menu shows", controller.get(), 20) { shadowOf(app).latestPopupWindow?.isShowing == true }
        return shadowOf(app).latestPopupWindow.contentView
    }

    /** Taps the action of the order's row menu (PosOrderListActionPop) that has this key. */
    private fun action(order: com.evrivex.order.bean.order.OrderBean, key: String) {
        val actions = PosOrderListActionPop(controller.get(), order).actionsCreator.getActionHolders()
        assertEquals("the $key action is offered", 1, actions.count { it.key == key })
        actions.single { it.key == key }.action(View(controller.get()))
    }
}
