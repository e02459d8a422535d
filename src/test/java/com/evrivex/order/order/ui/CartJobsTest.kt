package com.evrivex.order.order.ui

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.enginelib.gen.GoodsEntityDao
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.CloudTestHost.shown
import com.evrivex.order.http.CloudTestHost.waitFor
import com.evrivex.order.order.drawer.OrderStatusWaitFragment
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.payment.ui.OptimizedPayFragment
import com.evrivex.order.payment.ui.PaxSale
import com.evrivex.order.payment.ui.PaxTill
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.utils.oneclick.AntiShake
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/**
 * The order screen's cart jobs on a sent order ("Soup", $5.00) of the shop's engine, opened as a
 * cashier opens it (Orders list, its row's detail, Edit), with the cart's own controls: the sidebar
 * (WidgetOrderSideActions), its More menu, the bottom actions and their pops. The cashier may place
 * orders; a manager's PIN approves the rest on the approval pad.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h2000dp")
class CartJobsTest {

    @get:Rule
    val till = PaxTill(SHOP)
    private val activity get() = till.controller.get()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // AntiShake drops a tap on a key stamped under 500 ms before on System.currentTimeMillis, which
        // Robolectric restarts with each test: a later stamp left by an earlier test would drop this test's
        // taps, so the keys the cart's taps pass are stamped anew at this test's start.
        listOf("cancel_btn", "ORDER", "PAY_FIRST_ORDER", "FragmentOrderShoppingCart_doOrderAction", "adapter").forEach { AntiShake.check(it, Long.MIN_VALUE) }
        // The cashier sends orders, and changes a line's quantity without the off-sale-time PIN (GoodsSaleTimeoutAuthStrategy).
        CloudTestHost.signInStaff(activity, SHOP, "1111", "LOGIN", "VIEW_ALL_POS_ORDERS", "CHECK_ORDER", "PRINT", "PLACE_ORDER", "OFF_SALE_TIME_ORDER")
        CloudTestHost.staff(SHOP, BOSS, "Max", MANAGER, "cj-manager", listOf("LOGIN", "FREE_TAX", "ITEM_DISCOUNT", "MODIFY_GTIP",
            "VOID_ITEM", "CANCEL_ORDER", "REPRINT", "MOVEITEM", "CHANGE_EMPLOYEE", "PRICE_DECREASE").joinToString(",", "[", "]") { """{"label":"$it","value":"$it","show":true}""" })
    }

    @After
    fun tearDown() {
        // The shop's printer goes once its print queue has ended (see OrderTicketPrintTest).
        printer?.use {
            GlobalDataManger.shopInfoManger.printerList = mutableListOf()
            assertTrue("print queue done", CloudTestHost.await { LoopbackPrinter.queueDone() })
        }
        ProductPresenterImpl.getInstance().setmView(null)
        GlobalDataManger.foodManger.clearAllLoadFlag()
        soupType(0)
    }

    /** The held soup's quantity is set to 3 on the quantity pad (sidebar Qty, 3, confirm), then the order is sent. */
    @Test
    fun changeQuantity() {
        soupType(1)
        val cart = cart(1)
        side(cart, "14")
        val pad = CloudTestHost.dialogWith(activity, R.id.qty_text_view)
        CloudTestHost.typeDigits(pad.window!!.decorView, "3")
        pad.findViewById<View>(R.id.btn_confirm).performClick()
        val model = ViewModelProvider(activity)[OrderControlModel::class.java]
        waitFor("the cart holds 3", activity, 10) { model.getGoodsList()[0].orderGoodsBean.realNumInt == 3 }
        cart.requireView().findViewById<View>(R.id.widget_bottom_actions).findViewWithTag<View>(3).performClick()
        waitFor("3 soups are sent", activity, 20) { PaxSale.read(activity, orderId).orderInfoBean.list[0].realNumInt == 3 }
    }

    /** The sent soup is moved to a new order (More, Move item, the manager's PIN, Create). */
    @Test
    fun moveItemsToANewOrder() {
        val cart = cart()
        val line = PaxSale.read(activity, orderId).orderInfoBean.list[0].oPId
        more(cart, R.string.more_move_item)
        CloudTestHost.approve(activity, MANAGER)
        CloudTestHost.tap(CloudTestHost.dialogWith(activity, R.id.cancel_btn).window!!.decorView, app.getString(R.string.create))
        val moved = { EngineHelper.getInstance().daoSession.orderItemEntityDao.load(line).orderId }
        waitFor("the soup is moved", activity, 20) { moved() != orderId }
        assertEquals("Soup", PaxSale.read(activity, moved()).orderInfoBean.list.single().name)
        movedPromptShows()
    }

    /** The sent soup is moved to another open order picked in the drawer (More, Move item, the manager's PIN, Select, the order, Confirm). */
    @Test
    fun moveItemsToAnOrderPickedInTheDrawer() {
        val other = EngineHost.createOrder(SHOP, "pg1", "ps1", "Soup", "5.00", 0, 0).orderId
        val cart = cart()
        val line = PaxSale.read(activity, orderId).orderInfoBean.list[0].oPId
        more(cart, R.string.more_move_item)
        CloudTestHost.approve(activity, MANAGER)
        CloudTestHost.tap(CloudTestHost.dialogWith(activity, R.id.cancel_btn).window!!.decorView, app.getString(R.string.select))
        val drawer = shown(activity, SelectOrderFragment::class.java, 20).requireView()
        val list = drawer.findViewById<RecyclerView>(R.id.rv_list)
        @Suppress("UNCHECKED_CAST")
        val orders = list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<com.evrivex.clientlib.entity.OrderInfoBean, *>
        val row = { orders.data.indexOfFirst { it.orderId == other } }
        waitFor("the other order is listed", activity, 20) { row() >= 0 }
        orders.onItemClickListener.onItemClick(orders, list, row())
        drawer.findViewById<View>(R.id.bt_confirm).performClick()
        waitFor("the soup is moved", activity, 20) { EngineHelper.getInstance().daoSession.orderItemEntityDao.load(line).orderId == other }
        movedPromptShows()
    }

    /** The cart's prompt on the move: the case ends on it, so that its reply can't reach the next case's screen. */
    private fun movedPromptShows() = waitFor("the move's prompt shows", activity, 20) {
        ShadowDialog.getShownDialogs().any {
            it.isShowing && it.findViewById<TextView>(R.id.descontent_text_view)?.text?.toString() == app.getString(R.string.prompt_content_move_items_success)
        }
    }

    /** The soup's price is overridden ($3.50 on the price pad, the manager's PIN) and the order saved: a $1.50 item discount. */
    @Test
    fun overrideAnItemPrice() {
        val cart = cart()
        side(cart, "20")
        val pad = CloudTestHost.dialogWith(activity, R.id.price_text_view)
        CloudTestHost.typeDigits(pad.window!!.decorView, "350")
        pad.findViewById<View>(R.id.btn_confirm).performClick()
        CloudTestHost.approve(activity, MANAGER)
        val order = save(cart)
        assertEquals(0, BigDecimal("1.50").compareTo(BigDecimal(order.orderInfoBean.list[0].singleItemDiscountPrice)))
    }

    /** The order is tax-exempt under exemption number 42, approved by the manager. */
    @Test
    fun taxExempt() {
        val cart = cart()
        more(cart, R.string.tax_exempt)
        val pop = CloudTestHost.dialogWith(activity, R.id.submit_bt)
        CloudTestHost.typeDigits(pop.window!!.decorView, "42")
        pop.findViewById<View>(R.id.submit_bt).performClick()
        CloudTestHost.approve(activity, MANAGER)
        val order = save(cart).orderInfoBean
        assertEquals(listOf(true, "42"), listOf(order.isFreeTax, order.freeTaxNum))
    }

    /** The order's note, typed in the note dialog, is saved with it. */
    @Test
    fun orderNote() {
        val cart = cart()
        cart.requireView().findViewById<View>(R.id.iv_note).performClick()
        val note = shown(activity, com.evrivex.order.ui.dialog.InputDialog::class.java, 10).requireView()
        note.findViewById<EditText>(R.id.et_input).setText("no onions")
        note.findViewById<View>(R.id.btn_two).performClick()
        assertEquals("no onions", save(cart).orderInfoBean.note)
    }

    /** The sent soup is voided (More, Void item, a reason), approved by the manager. */
    @Test
    fun voidSentItem() {
        val cart = cart()
        more(cart, R.string.void_item)
        val pop = shown(activity, com.evrivex.order.table.dialog.ReturnGoodsDialog::class.java, 10).requireView()
        pop.findViewById<EditText>(R.id.et_why).setText("cold")
        pop.findViewById<View>(R.id.btn_confirm).performClick()
        CloudTestHost.approve(activity, MANAGER)
        waitFor("the soup is voided", activity, 20) { PaxSale.read(activity, orderId).orderInfoBean.list[0].dishType == 1 }
        assertEquals("cold", PaxSale.read(activity, orderId).orderInfoBean.list[0].quitDishReason)
    }

    /** The whole order is voided (More, Void all, a reason), approved by the manager; the order screen closes. */
    @Test
    fun voidTheWholeOrder() {
        val cart = cart()
        more(cart, R.string.void_all)
        val pop = CloudTestHost.dialogWith(activity, R.id.et_reason)
        pop.findViewById<EditText>(R.id.et_reason).setText("mistake")
        pop.findViewById<View>(R.id.btn_confirm).performClick()
        CloudTestHost.approve(activity, MANAGER)
        waitFor("the order is voided", activity, 20) { PaxSale.read(activity, orderId).orderInfoBean.status.toInt() == 10 }
        waitFor("the order screen closes", activity, 20) { CloudTestHost.find(activity.supportFragmentManager.fragments, FragmentOrderShoppingCart::class.java) == null }
    }

    /**
     * The bottom pay-first, code 8: a shop that has pickup orders paid first; the held soup's
     * Pay opens the pay screen on the order, the soup kept unsent until it is paid.
     */
    @Test
    fun payFirst() {
        val settings = GlobalDataManger.shopInfoManger.shopSettingEntity
        GlobalDataManger.shopInfoManger.shopSettingEntity = MerchantSettingEntity().apply { payFirstEnable = 1; payFirstSetting = """{"pickUpEnable":true}""" }
        try {
            cart(1).requireView().findViewById<View>(R.id.widget_bottom_actions).findViewWithTag<View>(8).performClick()
            waitFor("the pay screen opens", activity, 20) { CloudTestHost.find(activity.supportFragmentManager.fragments, OptimizedPayFragment::class.java) != null }
            assertEquals(1, PaxSale.read(activity, orderId).orderInfoBean.list[0].saveStatus)
        } finally {
            GlobalDataManger.shopInfoManger.shopSettingEntity = settings
        }
    }

    /** The soup is discounted 10% (More, Food discount, the manager's PIN; the soup picked in the pop, 10%off, confirm). */
    @Test
    fun discountAnItem() {
        val cart = cart()
        more(cart, R.string.food_discount)
        CloudTestHost.approve(activity, MANAGER)
        val pop = CloudTestHost.dialogWith(activity, R.id.rvGoods)
        val goods = pop.findViewById<RecyclerView>(R.id.rvGoods)
        waitFor("the pop lists the soup", activity, 10) { goods.adapter!!.itemCount == 1 }
        CloudTestHost.tapInList(goods, "Soup")
        CloudTestHost.tapInList(pop.findViewById(R.id.rv_discount_methods), "10%off")
        waitFor("the discount can be confirmed", activity, 10) { pop.findViewById<View>(R.id.bt_confirm).isEnabled }
        pop.findViewById<View>(R.id.bt_confirm).performClick()
        waitFor("the soup is discounted", activity, 20) {
            PaxSale.read(activity, orderId).orderInfoBean.list[0].foodDiscountPercent?.toBigDecimalOrNull()?.compareTo(BigDecimal.TEN) == 0
        }
    }

    /** A 10% G-tip (More, G-tip, 10 on the percentage pad, the manager's PIN) is kept on the order. */
    @Test
    fun gratuity() {
        val cart = cart()
        more(cart, R.string.g_tip)
        val pop = CloudTestHost.dialogWith(activity, R.id.tv_switch)
        CloudTestHost.typeDigits(pop.findViewById(R.id.keyboard_view), "10")
        pop.findViewById<View>(R.id.btn_confirm).performClick()
        CloudTestHost.approve(activity, MANAGER)
        waitFor("the G-tip is kept", activity, 20) { PaxSale.read(activity, orderId).orderInfoBean.tipGPercentage == "10" }
        assertEquals(0, BigDecimal("0.50").compareTo(BigDecimal(PaxSale.read(activity, orderId).orderInfoBean.tipGPrice)))
    }

    /** As an amount: 6.00 keyed on the price pad of the $5.00 order stops within its total, and 0.60 is the G-tip kept. */
    @Test
    fun gratuityAmountStaysWithinTheTotal() {
        val cart = cart()
        more(cart, R.string.g_tip)
        val pop = CloudTestHost.dialogWith(activity, R.id.tv_switch)
        pop.findViewById<View>(R.id.tv_switch).performClick()
        CloudTestHost.typeDigits(pop.findViewById(R.id.keyboard_view2), "600")
        pop.findViewById<View>(R.id.btn_confirm).performClick()
        CloudTestHost.approve(activity, MANAGER)
        waitFor("the G-tip is kept", activity, 20) { BigDecimal(PaxSale.read(activity, orderId).orderInfoBean.tipGPrice ?: "0").signum() > 0 }
        assertEquals(0, BigDecimal("0.60").compareTo(BigDecimal(PaxSale.read(activity, orderId).orderInfoBean.tipGPrice)))
    }

    /** The held soup's send is delayed 40 minutes (sidebar Delay, 40, confirm); the engine keeps it held until then. */
    @Test
    fun delaySend() {
        val cart = cart(1)
        side(cart, "21")
        val pop = CloudTestHost.dialogWith(activity, R.id.rv_minutes)
        waitFor("the pop lists the soup", activity, 10) { pop.findViewById<RecyclerView>(R.id.rv_goods).adapter!!.itemCount == 1 }
        @Suppress("UNCHECKED_CAST")
        val minutes = pop.findViewById<RecyclerView>(R.id.rv_minutes).adapter as com.chad.library.adapter.base.BaseQuickAdapter<Any, *>
        minutes.onItemClickListener.onItemClick(minutes, null, 10) // 1, 2, 3, 5, 10, 15, 20, 25, 30, 35, 40
        waitFor("the delay can be confirmed", activity, 10) { pop.findViewById<View>(R.id.tv_confirm).isEnabled }
        pop.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("the soup is delayed", activity, 20) { PaxSale.read(activity, orderId).orderInfoBean.list[0].delaySendTime > System.currentTimeMillis() }
        assertEquals(1, PaxSale.read(activity, orderId).orderInfoBean.list[0].saveStatus)
    }

    /** The sent soup is reprinted for the kitchen (More, Print items, the manager's PIN; its row, Print). */
    @Test
    fun reprintKitchenItems() {
        val kitchen = LoopbackPrinter.ofTheShop(SHOP, PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN).also { printer = it }
        val cart = cart()
        more(cart, R.string.print_goods)
        CloudTestHost.approve(activity, MANAGER)
        val pop = CloudTestHost.dialogWith(activity, R.id.order_scheme_recycle_view)
        CloudTestHost.tapInList(pop.findViewById(R.id.order_scheme_recycle_view), "Soup")
        pop.findViewById<View>(R.id.btn_print).performClick()
        waitFor("the ticket reaches the kitchen printer", activity, 30) { kitchen.rasterWhole(0) }
        kitchen.assertTicketHolds("1 Soup \$5.00", "Total \$5.00")
    }

    /** The bottom Print prints the check by hand on the shop's receipt printer; the engine marks the order printed. */
    @Test
    fun printTheCheck() {
        val receipts = LoopbackPrinter.ofTheShop(SHOP, PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER).also { printer = it }
        save(cart())
        waitFor("the check reaches the printer", activity, 30) { receipts.rasterWhole(0) }
        receipts.assertTicketHolds("1 Soup \$5.00")
        waitFor("the order is marked printed", activity, 10) { PaxSale.read(activity, orderId).orderInfoBean.printingType.toInt() == 1 }
    }

    /** The cart's server: the server's name, the manager's PIN, Max picked in the server list: the order is saved as Max's. */
    @Test
    fun serverIsPicked() {
        val cart = cart()
        cart.requireView().findViewById<View>(R.id.user_name_text_view).performClick()
        CloudTestHost.approve(activity, MANAGER)
        val servers = CloudTestHost.dialogWith(activity, R.id.recycle_view).findViewById<RecyclerView>(R.id.recycle_view)
        waitFor("the servers are listed", activity, 10) { servers.adapter!!.itemCount > 1 }
        CloudTestHost.tapInList(servers, "Max")
        assertEquals(listOf(BOSS, "Max"), save(cart).orderInfoBean.let { listOf(it.userId, it.username) })
    }

    /** The bottom plate number, code 1: 12 keyed on the plate pad of the held soup's pickup order, the pad closed, the order sent with plate 12. */
    @Test
    fun plateNumber() {
        val cart = cart(1)
        val bottom = cart.requireView().findViewById<View>(R.id.widget_bottom_actions)
        bottom.findViewById<View>(R.id.ll_order_num_card).performClick()
        val shade = shadowOf(app).latestPopupWindow.contentView
        listOf(R.id.key1, R.id.key2).forEach { shade.findViewById<View>(it).performClick() }
        shade.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, shade.height - 1f, 0)) // a tap beside the pad
        val keyed = System.currentTimeMillis()
        // The next bottom tap counts half a second on (AntiShake).
        waitFor("the plate shows 12", activity, 10) {
            bottom.findViewById<TextView>(R.id.tv_plate_number)?.text.toString() == "12" && System.currentTimeMillis() - keyed > 500
        }
        bottom.findViewWithTag<View>(3).performClick()
        waitFor("the plate is sent", activity, 20) { PaxSale.read(activity, orderId).orderInfoBean.cardNum == "12" }
    }

    private lateinit var orderId: String
    private var printer: LoopbackPrinter? = null

    /** An order of the soup (sent, or held with saveStatus 1), opened from the Orders list (its row, then the detail's Edit) with its line picked. */
    private fun cart(saveStatus: Int = 0): FragmentOrderShoppingCart {
        val order = EngineHost.createOrder(SHOP, "pg1", "ps1", "Soup", "5.00", saveStatus, 0)
        orderId = order.orderId
        activity.start(BaseFragment.newInstance(NewOrderManagerFragment::class.java), 1)
        val list = shown(activity, NewOrderManagerFragment::class.java, 20).requireView().findViewById<RecyclerView>(R.id.recycler_list)
        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<Any, *>
        val row = { rows.data.indexOfFirst { (it as? OrderBean)?.orderId == orderId } }
        waitFor("the order is listed", activity, 20) { row() >= 0 }
        rows.onItemClickListener.onItemClick(rows, list, row())
        shown(activity, OrderStatusWaitFragment::class.java, 20).requireView().findViewById<View>(R.id.edit_btn).performClick()
        val cart = shown(activity, FragmentOrderShoppingCart::class.java, 20)
        val lines = cart.requireView().findViewById<View>(R.id.slv_goods_list)
        waitFor("the soup is in the cart", activity, 20) { lines.findViewById<View>(R.id.food_info_container) != null }
        lines.findViewById<View>(R.id.food_info_container).performClick()
        return cart
    }

    /** The soup's goods type in the engine: 1 (a single dish) as the cloud's menu gives it, which the cart's quantity pad needs; EngineHost seeds 0. */
    private fun soupType(type: Short) = EngineHelper.getInstance().daoSession.goodsEntityDao.let { dao ->
        dao.queryBuilder().where(GoodsEntityDao.Properties.GoodsId.eq("pg1")).unique().let { it.type = type; dao.update(it) }
    }

    /** Taps the sidebar's button of the action. */
    private fun side(cart: FragmentOrderShoppingCart, action: String) =
        assertTrue(cart.requireView().findViewById<View>(R.id.widget_sidebar).findViewWithTag<View>(action).performClick())

    /** The sidebar's More, then the menu's entry. */
    private fun more(cart: FragmentOrderShoppingCart, title: Int) {
        side(cart, "27")
        CloudTestHost.tapInList(CloudTestHost.dialogWith(activity, R.id.more_action_recycle_view).findViewById(R.id.more_action_recycle_view), app.getString(title))
    }

    /** The bottom Print, which saves the order first; the order as the engine then holds it. */
    private fun save(cart: FragmentOrderShoppingCart): OrderBean {
        val before = PaxSale.read(activity, orderId).orderInfoBean.updateTime
        cart.requireView().findViewById<View>(R.id.widget_bottom_actions).findViewWithTag<View>(6).performClick()
        waitFor("the order is saved", activity, 20) { PaxSale.read(activity, orderId).orderInfoBean.updateTime != before }
        return PaxSale.read(activity, orderId)
    }

    companion object {
        private const val SHOP = "2801"
        private const val MANAGER = "864208"
        private const val BOSS = "2801864"
    }
}
