package com.evrivex.order.order.mvp

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.gen.AbnormalOperationEntityDao
import com.evrivex.enginelib.gen.GoodsEntityDao
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BasePresenter
import com.evrivex.order.bean.ChannelBean
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.ChannelType
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.common.inject.PosOrderModule
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.dbp.DBClientUtils
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.order.ui.common.PosOrderActionsCreator
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.table.adapter.CartSelectedType
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.dialog.OpenTablePop
import com.evrivex.order.table.mvp.TablePresenterImpl
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.DeviceUtils
import com.telletro.print.util.TemplatePrintUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/**
 * The cart's order jobs through its view model (OrderControlModel, as AppRouter.toShoppingCart
 * hands it to the order screen) against the engine served on loopback.
 */
@RunWith(RobolectricTestRunner::class)
class OrderSendJobsTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var model: OrderControlModel
    private var printer: LoopbackPrinter? = null

    @Before
    fun setUp() {
        CloudTestHost.openEngine(SHOP, "Demo", "u1")
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ActivtyInstance.getInstance().addRef(activity)
        ActivityManager.getInstance().addActivity(activity)
        model = PosOrderModule.getOrCreateOrderControlModel(activity, activity, newPickupOrder())
    }

    @After
    fun tearDown() {
        printer?.let {
            // The print queue ends before the printer and its database close (see OrderTicketPrintTest).
            assertTrue("print queue done", CloudTestHost.await { LoopbackPrinter.queueDone() })
            GlobalDataManger.shopInfoManger.printerList = mutableListOf()
            it.close()
            DBClientUtils.closeDb()
        }
        ActivityManager.getInstance().removeActivity(activity)
        CacheModel.clearAccountInfo()
    }

    /** The dish added to the cart reaches the engine's order and is sent (saveStatus 0). */
    @Test
    fun sendToKitchen() {
        addDish("g1", "Soup")
        send()

        val order = read(model.orderBeanData.value!!.orderBean.orderInfoBean.orderId)
        assertEquals(4, order.status.toInt())
        assertEquals(listOf("Soup"), order.list.map { it.name })
        assertEquals(0, order.list[0].saveStatus)
    }

    /**
     * A dish added to a sent order and saved is held in the engine, away from the kitchen
     * (saveStatus 1); the send button fires it (saveStatus 0). (A send time would keep the
     * engine's delayed-send poll busy for a minute; EngineJobsTest covers that.)
     */
    @Test
    fun holdAndFire() {
        addDish("g1", "Soup")
        send()
        addDish("g2", "Tea")
        val saved = CloudTestHost.Wait<Boolean>()
        model.saveOrder(0, { saved.set(false) }) { saved.set(true) }
        assertTrue(saved.get())
        val orderId = model.orderBeanData.value!!.orderBean.orderInfoBean.orderId
        assertEquals(1, tea(orderId).saveStatus)

        send()
        assertEquals(0, tea(orderId).saveStatus)
    }

    private fun tea(orderId: String) = read(orderId).list.first { it.name == "Tea" }

    /** Voiding a sent dish (refundGoods) marks it refunded in the engine with its reason. */
    @Test
    fun voidSentItem() {
        addDish("g1", "Soup")
        send()
        val voided = CloudTestHost.Wait<OrderInfoBean.OrderGoodsBean>()
        model.refundGoodsItem(model.getGoodsList()[0], 1, "cold", false) { voided.set(it) }
        voided.get()

        val dish = read(model.orderBeanData.value!!.orderBean.orderInfoBean.orderId).list[0]
        assertEquals(1, dish.dishType)
        assertEquals("cold", dish.quitDishReason)
    }

    /** Voiding the whole order cancels it in the engine (state 10) with its reason. */
    @Test
    fun voidWholeOrder() {
        addDish("g1", "Soup")
        send()
        val done = CloudTestHost.Wait<List<String>>()
        model.voidOrder("mistake") { done.set(it) }
        assertEquals(1, done.get().size)

        val order = read(model.orderBeanData.value!!.orderBean.orderInfoBean.orderId)
        assertEquals(10, order.status.toInt())
        assertEquals("mistake", order.backNote)
    }

    /** A cash payment of the whole amount is recorded and pays the order in the engine. */
    @Test
    fun cashPaymentPaysTheOrder() {
        addDish("g1", "Soup")
        send()
        val orderBean = model.orderBeanData.value!!.orderBean
        // What the pay screen shows as left to pay.
        val due = PaymentRemainResponse()
        PaymentCalculator.updateRemainingAmount(due, orderBean)
        val params = PaymentParamModel(
            amount = due.remainingAmount,
            totalAmount = due.remainingAmount,
            payMethod = PayMethodEnum.CASH,
            recordType = PaymentRecordTypeEnum.PAYMENT,
            orderId = orderBean.orderInfoBean.orderId,
        )
        val paid = CloudTestHost.Wait<String>()
        model.addPaymentRecord(params, null, null, object : PayResultCallback {
            override fun onPaySuccess(originRecord: PaymentRecordEntity) = paid.set("paid")
            override fun onPayFail(msg: String) = paid.set(msg)
        })
        assertEquals("paid", paid.get())

        val order = read(orderBean.orderInfoBean.orderId)
        assertEquals(1, order.status.toInt())
        assertEquals(listOf(PayMethodEnum.CASH.type), order.paymentRecordList.map { it.payMethod })
    }

    /** A sent dish moved to a new order leaves this order for the new one in the engine. */
    @Test
    fun moveItemToNewOrder() {
        addDish("g1", "Soup")
        send()
        val source = model.orderBeanData.value!!.orderBean.orderInfoBean.orderId
        val moved = CloudTestHost.Wait<OrderInfoBean?>()
        model.transferGoods(listOf(model.getGoodsList()[0].orderGoodsBean), null, { _, _ -> moved.set(null) }) { moved.set(it) }

        assertEquals(listOf("Soup"), read(moved.get()!!.orderId).list.map { it.name })
        assertTrue(read(source).list.isEmpty())
    }

    /** The party of an open table moves to another table (order/switch); the first is free again. */
    @Test
    fun changeTable() {
        val first = table("sw-t1")
        val opened = CloudTestHost.Wait<Any>()
        TablePresenterImpl.getInstance().openTable(first, 2, object : BasePresenter.CallBack<OrderInfoBean> {
            override fun onSuccess(data: OrderInfoBean) = opened.set(data)
            override fun onFail(errorMsg: String) = opened.set(errorMsg)
        })
        val order = opened.get() as OrderInfoBean
        model = PosOrderModule.getOrCreateOrderControlModel(activity, activity, OrderBean(read(order.orderId)))

        val moveTo = OpenTablePop.TableOpenModel()
        moveTo.tableBean = table("sw-t2")
        moveTo.channelBean = ChannelBean(ChannelType.Own, ChannelMethod.Dinein)
        moveTo.customerNumber = 2
        val switched = CloudTestHost.Wait<Boolean>()
        model.switchOrder(moveTo, false) { _, _, _ -> switched.set(true) }
        assertTrue(switched.get())

        val moved = read(order.orderId)
        assertEquals(listOf("sw-t2"), moved.tableEntityList.map { it.tableId })
        assertEquals(2, moved.customerNumber)
    }

    /** A free table of the floor plan, stored in the engine, as the table screen shows it. */
    private fun table(id: String): TableBean {
        val stored = com.evrivex.enginelib.entity.DinnerTableEntity()
        stored.tableId = id
        stored.shopId = SHOP
        stored.name = id
        stored.areaId = "sw-a1"
        stored.status = 1
        EngineHelper.getInstance().daoSession.dinnerTableEntityDao.insertOrReplace(stored)
        val bean = TableBean()
        bean.dinnerTableEntity = com.evrivex.clientlib.entity.DinnerTableEntity()
        bean.dinnerTableEntity.tableId = id
        bean.dinnerTableEntity.shopId = SHOP
        bean.dinnerTableEntity.name = id
        bean.dinnerTableEntity.areaId = "sw-a1"
        bean.dinnerTableEntity.status = 1
        return bean
    }

    /** Two sent dishes split at a divider line are saved as two checks of one dish each. */
    @Test
    fun splitBillAtDivider() {
        addDish("g1", "Soup")
        addDish("g2", "Tea")
        send()
        model.toggleItemSelection(0, CartSelectedType.ITEM)
        model.addOrDelDivider(true)
        model.splitOrderByDivider()
        val saved = CloudTestHost.Wait<String>()
        model.saveSplitOrders(emptyList(), emptyList(), { saved.set(it) }) { saved.set("saved") }
        assertEquals("saved", saved.get())

        val order = read(model.orderBeanData.value!!.orderBean.orderInfoBean.orderId)
        assertEquals(listOf(listOf("Soup"), listOf("Tea")), order.customerList.map { check -> check.goodsList.map { it.name } })
    }

    /** A dish's price overridden in the cart (5.00 to 3.50) is sent as a 1.50 item discount. */
    @Test
    fun overrideDishPrice() {
        addDish("g1", "Soup")
        val edited = CloudTestHost.Wait<Boolean>()
        model.editGoodsPrice(model.getGoodsList()[0], "3.50") { edited.set(true) }
        assertTrue(edited.get())
        send()

        assertEquals(0, BigDecimal("1.50").compareTo(BigDecimal(read(orderId()).list[0].singleItemDiscountPrice)))
    }

    /**
     * On a pickup order saved for later (the cart's save, which only parks an order that has
     * no number yet): the price override is recorded in the engine under the parked order's id.
     */
    @Test
    fun priceOverrideOfAParkedOrderIsRecorded() {
        AbnormalOperateHelper.clear()
        addDish("g1", "Soup")
        val edited = CloudTestHost.Wait<Boolean>()
        model.editGoodsPrice(model.getGoodsList()[0], "3.50") { edited.set(true) }
        assertTrue(edited.get())
        val saved = CloudTestHost.Wait<Boolean>()
        model.saveOrder(0, { saved.set(false) }) { saved.set(true) }
        assertTrue(saved.get())

        val parked = model.orderBeanData.value!!.orderBean.orderInfoBean.clientOrderId
        val records = EngineHelper.getInstance().daoSession.abnormalOperationEntityDao.queryBuilder()
            .where(AbnormalOperationEntityDao.Properties.OrderId.eq(parked), AbnormalOperationEntityDao.Properties.Type.eq(3))
        assertTrue("the override is recorded", CloudTestHost.await { records.count() == 1L })
    }

    /** A tax-exempt order with its exemption number, note and guest count, as sent. */
    @Test
    fun taxExemptNoteAndGuests() {
        addDish("g1", "Soup")
        model.freeTax(true, "EX-42")
        model.updateNote("no onions")
        model.updateCustomerNumber(3)
        send()

        val order = read(orderId())
        assertEquals(true, order.isFreeTax)
        assertEquals(listOf("EX-42", "no onions", 3), listOf(order.freeTaxNum, order.note, order.customerNumber))
    }

    /** Clone: the dishes of a sent order are copied into a new order's cart and sent with it. */
    @Test
    fun cloneOrder() {
        addDish("g1", "Soup")
        send()
        // On the menu the soup is a dish of one size (type 1), as the engine's menu holds it.
        val menu = EngineHelper.getInstance().daoSession.goodsEntityDao
        menu.update(menu.queryBuilder().where(GoodsEntityDao.Properties.GoodsId.eq("g1")).unique().apply { type = 1 })
        val dishes = read(orderId()).list
        model = PosOrderModule.getOrCreateOrderControlModel(activity, activity, newPickupOrder())
        val copied = CloudTestHost.Wait<String>()
        model.copyOrder(dishes) { copied.set(it) }
        copied.get()
        send()

        assertEquals(listOf("Soup"), read(orderId()).list.map { it.name })
    }

    /** An AYCE special menu unlocked on an order stays unlocked for it in the engine. */
    @Test
    fun unlockAyceMenu() {
        addDish("g1", "Soup")
        send()
        val unlocked = CloudTestHost.Wait<Boolean>()
        model.authAyceMenu("ayce-premium") { unlocked.set(true) }
        assertTrue(unlocked.get())

        assertEquals(listOf("ayce-premium"), read(orderId()).ext.authedAyceMenuIds)
    }

    /** A dish marked sold out on the menu (temporary stock 0) is sold out in the engine. */
    @Test
    fun soldOut() {
        EngineHost.addGoods(SHOP, "g1", "g1-s", "Soup", "5.00")
        ProductPresenterImpl.getInstance().setTemporaryStock(BigDecimal.ZERO, ProductBean(goods("g1", "Soup")), "g1-s")

        val skus = EngineHelper.getInstance().daoSession.skuEntityDao
        assertTrue(CloudTestHost.await { skus.load("g1-s").status.toInt() == 3 })
        assertEquals(0L, skus.load("g1-s").stockNum)
    }

    /** A dish sold by weight ($5.00 a unit), weighed at 0.5, is sent at $2.50 with its weight. */
    @Test
    fun weighedDish() {
        addDish("g3", "Crab", weighed = 1)
        model.updateGoodsWeight(model.getGoodsList()[0], "0.5", "0.5", null)
        send()

        val dish = read(orderId()).list[0]
        assertEquals(0, BigDecimal("0.5").compareTo(BigDecimal(dish.goodsWeight)))
        assertEquals(0, BigDecimal("2.50").compareTo(BigDecimal(dish.sumPrice)))
    }

    /** A $2.00 gratuity (G-tip by amount) set in the cart is sent with the order. */
    @Test
    fun gratuity() {
        addDish("g1", "Soup")
        model.setGTip(false, GTipType.AMOUNT.ordinal, "2.00", "0", false)
        send()

        val order = read(orderId())
        assertEquals(GTipType.AMOUNT.ordinal, order.tipGMethod)
        assertEquals(0, BigDecimal("2.00").compareTo(BigDecimal(order.tipGPrice)))
    }

    /** The order screen's PRINT (the order saved, then printOrder) prints the check on the shop's receipt printer. */
    @Test
    fun printTheCheck() {
        val receipts = printer(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER)
        addDish("g1", "Soup")
        val saved = CloudTestHost.Wait<Boolean>()
        model.saveOrder(0, { saved.set(false) }) { saved.set(true) }
        assertTrue(saved.get())
        model.printOrder()

        CloudTestHost.waitFor("the check reaches the printer", activity, 30) { receipts.rasterWhole(0) }
        receipts.assertTicketHolds("1 Soup \$5.00")
    }

    /**
     * Reprint kitchen items (PosOrderActionsCreator.doActionRePrintGood, from the order
     * screen's More or the order list): the dish picked in the dialog reaches the kitchen printer.
     */
    @Test
    fun reprintKitchenItems() {
        val kitchen = printer(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN)
        EngineHost.addGoods(SHOP, "g1", "g1-s", "Soup", "5.00")
        val order = OrderBean(read(EngineHost.createOrder(SHOP, "g1", "g1-s", "Soup", "5.00", 0, 0).orderId))
        PosOrderActionsCreator.doActionRePrintGood(activity, order, null)
        val dialog = ShadowDialog.getLatestDialog()
        CloudTestHost.tapInList(dialog.findViewById<RecyclerView>(R.id.order_scheme_recycle_view), "Soup")
        dialog.findViewById<View>(R.id.btn_print).performClick()

        CloudTestHost.waitFor("the kitchen ticket reaches the printer", activity, 30) { kitchen.rasterWhole(0) }
        kitchen.assertTicketHolds("1 Soup \$5.00", "Total \$5.00")
    }

    /** The shop's printer of the type (LoopbackPrinter.ofTheShop); the print queue's database and templates as MainActivity starts them. */
    private fun printer(type: PrintSchemeTypeEnum): LoopbackPrinter {
        DBClientUtils.initDb(activity)
        TemplatePrintUtil.init(activity.application)
        return LoopbackPrinter.ofTheShop(SHOP, type).also { printer = it }
    }

    /** A pickup order as CreateANewOrderFunc starts it for the signed-in cashier. */
    private fun newPickupOrder(): OrderBean {
        val account = CacheModel.getAccountInfo()
        val orderBean = OrderBean(OrderInfoBean())
        orderBean.setOperator(account.username)
        orderBean.setUserId(account.userId)
        orderBean.setMSN(DeviceUtils.getSN())
        orderBean.setShopId(account.shopId)
        orderBean.orderInfoBean.type = OrderTypeEnum.PICK_UP.type
        orderBean.orderInfoBean.tableEntityList = arrayListOf()
        orderBean.orderInfoBean.customerNumber = 1
        return orderBean
    }

    /** A tap on a dish of the shop's menu (GoodsPagerFragment.checkToAddCart adds one of its first size). */
    private fun addDish(goodsId: String, name: String, weighed: Int = 0) {
        val dish = goods(goodsId, name).apply { weightEnable = weighed }
        val menu = EngineHelper.getInstance().daoSession.goodsEntityDao
        menu.update(menu.queryBuilder().where(GoodsEntityDao.Properties.GoodsId.eq(goodsId)).unique().apply { weightEnable = weighed })
        model.addGoodsItem(OrderPresenterImpl.createOneListOrder(ProductBean(dish), 1), 1)
    }

    /** A dish of the shop's menu as the menu page holds it, with one size. */
    private fun goods(goodsId: String, name: String) = CloudTestHost.dish(SHOP, goodsId, name, "5.00")

    /** The cart's send button (toOrder → commitOrder). */
    private fun send() {
        val sent = CloudTestHost.Wait<Boolean>()
        model.commitOrder(false, null, { sent.set(false) }) { _, _, _ -> sent.set(true) }
        assertTrue("sent", sent.get())
    }

    /** The id of the cart's order. */
    private fun orderId() = model.orderBeanData.value!!.orderBean.orderInfoBean.orderId

    /** The order as the app reads it back from the engine (order/query/id). */
    private fun read(orderId: String): OrderInfoBean = CloudTestHost.readOrder(orderId).orderInfoBean

    companion object {
        private const val SHOP = "2101"
    }
}
