package com.evrivex.order.order.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.entity.CategoryEntity
import com.evrivex.enginelib.entity.TopMenuEntity
import com.evrivex.enginelib.gen.GoodsEntityDao
import com.evrivex.order.R
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.dialog.OfflineModeDialog
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.dialog.OrderBackDialog
import com.evrivex.order.order.dialog.OrderSuccessDialog
import com.evrivex.order.payment.ui.OptimizedPayFragment
import com.evrivex.order.payment.ui.PaxSale
import com.evrivex.order.payment.ui.PaxTill
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.ui.OrderContentFragment1
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Order screens started as home starts them, with a cashier signed in by PIN on the shop's engine
 * (loopback): the quick-service screen (OrderFragment: the menu beside OrderMenuFragment's cart),
 * which home's DefaultFragment loads for a shop whose orderingSceneType is 2, and the order list.
 */
@RunWith(RobolectricTestRunner::class)
class QuickServiceJobsTest {

    /** The program over the shop's engine (its menu holds pg1/ps1, "Soup"), no payment settings left by others. */
    @get:Rule
    val till = PaxTill(SHOP)
    private val activity get() = till.controller.get()

    @Before
    fun setUp() {
        CloudTestHost.signInStaff(activity, SHOP, "1111", "LOGIN", "VIEW_ALL_POS_ORDERS", "CHECK_ORDER", "CASH_PAY")
    }

    @After
    fun tearDown() {
        // The presenters are one for the process: they hold the screen's views no longer; so are
        // the menu the screen loaded and the parked orders.
        OrderPresenterImpl.getInstance().setmView(null)
        ProductPresenterImpl.getInstance().setmView(null)
        GlobalDataManger.foodManger.clearAllLoadFlag()
        OrderPresenterImpl.getInstance().orders.clear()
        PaxSale.dropPaymentSettings()
    }

    /** The rung-up soup, btn_pay, paid in cash on the pay screen it opens: the engine has the order paid, the soup's $5.00 in cash. */
    @Test
    fun ringUpAndPayCash() {
        // The shop's payment settings as the app holds them once synced (no tip, tax or fee): the cart prices the order by them.
        CacheModel.savePaymentSettings(PaymentSettingsBean(SHOP, "", null, null, null, null))
        val orderId = payInCash(ringUpSoup())
        CloudTestHost.waitFor("the order is paid", activity, 20) { PaxSale.read(activity, orderId).orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID }
        assertEquals(0, BigDecimal("5.00").compareTo(BigDecimal(PaxSale.read(activity, orderId).paymentRecordList.single().cashPrice)))
    }

    /** The paid order, Done, its tag opens its detail; Back, then OK charges it back: the engine holds it charged back (status 2) with its soup. */
    @Test
    fun paidQuickOrderIsChargedBack() {
        val menu = ringUpSoup()
        val orderId = payInCash(menu)
        CloudTestHost.waitFor("the done dialog shows", activity, 20) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btn_confirm) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        val tag = menu.requireView().findViewById<View>(R.id.layout_tag)
        CloudTestHost.waitFor("the order's tag shows", activity, 20) { tag.isShown }
        tag.performClick()
        CloudTestHost.shown(activity, OrderSuccessDialog::class.java, 10).requireView().findViewById<View>(R.id.btn_back).performClick()
        CloudTestHost.shown(activity, OrderBackDialog::class.java, 10).requireView().findViewById<View>(R.id.btn_two).performClick()
        CloudTestHost.waitFor("the order is charged back", activity, 20) { PaxSale.read(activity, orderId).let { it.orderState == 2 && it.goodsList.isNotEmpty() } }
    }

    /** btn_pay on the quick screen, then the cash tile on the pay screen it opens; the order's id. */
    private fun payInCash(menu: OrderMenuFragment): String {
        menu.requireView().findViewById<View>(R.id.btn_pay).performClick()
        var pay: OptimizedPayFragment? = null
        CloudTestHost.waitFor("the pay screen opens", activity, 20) {
            pay = CloudTestHost.find(activity.supportFragmentManager.fragments, OptimizedPayFragment::class.java)
            pay != null && CloudTestHost.find(pay!!.childFragmentManager.fragments, PaymentSubjectFragment::class.java) != null
        }
        PaxSale.tapTender(pay!!) { it.isCashPayment() }
        return pay!!.getOrderBean().orderId
    }

    /** The offline badge opens the offline-mode notice. */
    @Test
    fun offlineNotice() {
        activity.start(BaseFragment.newInstance(OrderFragment::class.java), 1)
        CloudTestHost.shown(activity, OrderMenuFragment::class.java, 20).requireView().findViewById<View>(R.id.offline_mode).performClick()
        CloudTestHost.shown(activity, OfflineModeDialog::class.java, 10)
    }

    /** In the order list, a tap on an open order opens its detail (OrderStatusWaitFragment) in the drawer. */
    @Test
    fun orderDetail() {
        val order = EngineHost.createOrder(SHOP, "q1", "q1-s", "Soup", "5.00", 0, 0)
        activity.start(BaseFragment.newInstance(NewOrderManagerFragment::class.java), 1)
        val list = CloudTestHost.shown(activity, NewOrderManagerFragment::class.java, 20).requireView()
            .findViewById<RecyclerView>(R.id.recycler_list)
        CloudTestHost.waitFor("the order is listed", activity, 20) {
            list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 3000, 3000)
            CloudTestHost.withText(list, "#" + order.orderNo) != null
        }
        CloudTestHost.tapInList(list, "#" + order.orderNo)
        CloudTestHost.shown(activity, com.evrivex.order.order.drawer.OrderStatusWaitFragment::class.java, 20)
    }

    /** A rung-up order is parked, then recalled from the parked list back into the cart. */
    @Test
    fun parkAndRecall() {
        val menu = ringUpSoup()
        menu.requireView().findViewById<View>(R.id.tv_storage).performClick()
        CloudTestHost.waitFor("the cart is empty", activity, 10) { menu.orderApapter.data.isEmpty() }
        menu.requireView().findViewById<View>(R.id.ll_storage_order).performClick()
        val parked = menu.storageListPop.contentView.findViewById<RecyclerView>(R.id.rv_order_storage)
        @Suppress("UNCHECKED_CAST")
        val rows = parked.adapter as BaseQuickAdapter<Any, *>
        rows.onItemClickListener.onItemClick(rows, parked, 0)

        CloudTestHost.waitFor("the order is back in the cart", activity, 10) { menu.orderApapter.data.singleOrNull()?.orderGoodsBean?.name == "Soup" }
        assertTrue(OrderPresenterImpl.getInstance().orders.isEmpty())
    }

    /** The quick-service screen with the shop's one-dish menu ("Soup"), the soup tapped into the cart. */
    private fun ringUpSoup(): OrderMenuFragment {
        val dao = EngineHelper.getInstance().daoSession
        dao.topMenuEntityDao.insertOrReplace(TopMenuEntity().apply { categoryId = "qm"; name = "Main"; shopId = SHOP })
        dao.categoryEntityDao.insertOrReplace(CategoryEntity().apply { categoryId = "qc"; name = "Soups"; shopId = SHOP; pid = "qm"; limitType = 1; availableType = 3 })
        dao.goodsEntityDao.queryBuilder().where(GoodsEntityDao.Properties.GoodsId.eq("pg1")).unique().let { it.categoryId = "qc"; it.type = 1; dao.goodsEntityDao.update(it) }
        GlobalDataManger.foodManger.clearAllLoadFlag()
        activity.start(BaseFragment.newInstance(OrderFragment::class.java), 1)
        val goods = CloudTestHost.shown(activity, OrderContentFragment1::class.java, 20).requireView().findViewById<RecyclerView>(R.id.rv_goods_list)
        CloudTestHost.waitFor("the menu shows the soup", activity, 20) { goods.adapter!!.itemCount > 1 }
        // The menu's tiles take a finger's touch (a gesture detector), not clicks.
        goods.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        goods.layout(0, 0, 3000, 3000)
        var tile: View = CloudTestHost.withText(goods, "Soup")!!
        while (tile.parent !== goods) tile = tile.parent as View
        CloudTestHost.fingerTap(tile)
        val menu = CloudTestHost.shown(activity, OrderMenuFragment::class.java, 10)
        CloudTestHost.waitFor("the soup is in the cart", activity, 10) { menu.orderApapter.data.size == 1 }
        return menu
    }

    companion object {
        private const val SHOP = "2601"
    }
}
