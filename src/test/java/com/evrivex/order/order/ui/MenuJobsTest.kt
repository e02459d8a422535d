package com.evrivex.order.order.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.entity.GoodsEntity
import com.evrivex.enginelib.entity.MerchantAyceConfigEntity
import com.evrivex.enginelib.entity.SkuEntity
import com.evrivex.enginelib.entity.WeightEntity
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.StartTest
import com.evrivex.order.bean.ChannelBean
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.dbp.DBClientUtils
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.CloudTestHost.shown
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.ui.GoodsPagerFragment
import com.evrivex.order.product.ui.ProductSearchFragment
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.LanguageUtil
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Locale

/**
 * The menu side of the order screen of table T1 (GoodsPagerFragment beside the cart), reached from
 * the start as StartTest reaches it, with Sam (a server) signed in; the owner's PIN (1111)
 * approves what a server may not do, on the approval pad.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h2000dp")
class MenuJobsTest {

    private val start = StartTest()
    private lateinit var activity: MainActivity
    private val db get() = EngineHelper.getInstance().daoSession
    private val undo = mutableListOf<() -> Unit>()
    private lateinit var locale: Locale
    private lateinit var defaultLocale: Locale

    @Before
    fun setUp() {
        locale = LanguageUtil.currentLocale
        defaultLocale = Locale.getDefault()
        start.setUp()
    }

    @After
    fun tearDown() {
        try {
            undo.forEach { it() }
            // The language is the process's (LanguageUtil, the default Locale).
            LanguageUtil.setLocale(locale)
            Locale.setDefault(defaultLocale)
            start.tearDown()
        } finally {
            DBClientUtils.closeDb()
            ProductPresenterImpl.getInstance().setmView(null)
            GlobalDataManger.foodManger.clearAllLoadFlag()
        }
    }

    /** The search finds "garl"; Garlic Bread picked from the results is in the cart. */
    @Test
    fun searchAndPick() {
        activity = start.openTheOrderScreenOfT1()
        menu().findViewById<View>(R.id.rlSearchBar).performClick()
        val search = shown(activity, ProductSearchFragment::class.java, 10).requireView()
        search.findViewById<EditText>(R.id.et_input).setText("garl")
        val found = search.findViewById<RecyclerView>(R.id.rv_menu)
        CloudTestHost.waitFor("Garlic Bread is found", activity, 10) { (found.adapter?.itemCount ?: 0) > 0 }
        CloudTestHost.tapInList(found, "Garlic Bread")
        CloudTestHost.waitFor("Garlic Bread is in the cart", activity, 10) { lines().any { it.name == "Garlic Bread" } }
    }

    /** The weighed shrimp opens the weight pad; 1.50 lb typed (the owner approves) is on its cart line. */
    @Test
    fun weighedDish() {
        shrimp()
        activity = start.openTheOrderScreenOfT1()
        CloudTestHost.fingerTap(tile(menu(), "Shrimp"))
        val pad = CloudTestHost.dialogWith(activity, R.id.keyboard_view)
        CloudTestHost.typeDigits(pad.window!!.decorView, "1")
        CloudTestHost.approve(activity, "1111")
        CloudTestHost.typeDigits(pad.window!!.decorView, "50")
        pad.findViewById<View>(R.id.btn_confirm).performClick()
        CloudTestHost.waitFor("the shrimp is in the cart", activity, 10) { lines().any { it.name == "Shrimp" } }
        assertEquals(0, BigDecimal("1.50").compareTo(BigDecimal(lines().first { it.name == "Shrimp" }.goodsWeight)))
    }

    /** Garlic Bread in the cart, the header's switch, the walk-in tab, confirm: the engine's order is a walk-in (11). */
    @Test
    fun orderTypeIsChanged() {
        activity = start.openTheOrderScreenOfT1()
        CloudTestHost.fingerTap(tile(menu(), "Garlic Bread"))
        CloudTestHost.waitFor("Garlic Bread is in the cart", activity, 10) { lines().isNotEmpty() }
        val id = orderId()
        undo += { db.orderEntityDao.deleteByKey(id) }
        cart().findViewById<View>(R.id.ll_header_table).performClick()
        val pop = CloudTestHost.dialogWith(activity, R.id.tl_tabs)
        val tabs = pop.findViewById<TabLayout>(R.id.tl_tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { (it.tag as ChannelBean).method == ChannelMethod.Walkin }.select()
        pop.findViewById<View>(R.id.bt_confirm).performClick()
        CloudTestHost.waitFor("the order is a walk-in", activity, 20) { CloudTestHost.readOrder(id).orderInfoBean.type == 11 }
    }

    /** The bottom "clear table" frees T1 in the engine. */
    @Test
    fun tableIsClosed() {
        activity = start.openTheOrderScreenOfT1()
        val t1 = { db.clear(); db.dinnerTableEntityDao.load("8001") }
        assertNotEquals(1, t1().status)
        cart().findViewById<View>(R.id.widget_bottom_actions).findViewWithTag<View>(4).performClick()
        CloudTestHost.waitFor("T1 is free", activity, 20) { t1().status == 1 }
    }

    /**
     * Its food-time warning (the special-menu unlock is never asked: ExtMerchantAyceConfig.isMenuNeedAuth is
     * always false): the engine's AYCE config (a food time already within its warning time) makes T1's cart warn;
     * confirmed, the warning closes and the engine's order keeps this till as warned.
     */
    @Test
    fun foodTimeWarning() {
        db.merchantAyceConfigEntityDao.insertOrReplace(MerchantAyceConfigEntity().apply {
            id = "9031"; merchantId = "1001"; enabled = 1; timeLimitEnabled = 1; timeDurationMinutes = 600; timeRemindMinutes = 900
        })
        undo += { db.merchantAyceConfigEntityDao.deleteByKey("9031"); GlobalDataManger.shopInfoManger.ayceConfig = null }
        activity = start.openTheOrderScreenOfT1()
        val warn = CloudTestHost.dialogWith(activity, R.id.tvContentHead)
        val id = orderId()
        undo += { db.orderEntityDao.deleteByKey(id) }
        warn.findViewById<View>(R.id.confirm_button).performClick()
        CloudTestHost.waitFor("the warning closes", activity, 20) { !warn.isShowing }
        assertEquals(listOf(DeviceUtils.getSN()), CloudTestHost.readOrder(id).orderInfoBean.ext.orderFoodTimeWarnDevices)
    }

    /** A long press on Garlic Bread, the owner approves, + twice, save: the engine keeps a temporary stock of 2. */
    @Test
    fun temporaryStock() {
        activity = start.openTheOrderScreenOfT1()
        val sku = { db.clear(); db.skuEntityDao.load("5001") }
        val before = sku()
        val goods = db.goodsEntityDao.load("4001")
        undo += { db.skuEntityDao.update(before); db.goodsEntityDao.update(goods) }
        assertTrue(tile(menu(), "Garlic Bread").performLongClick())
        CloudTestHost.approve(activity, "1111")
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        repeat(2) { pop.findViewById<View>(R.id.tv_add).performClick() }
        pop.findViewById<View>(R.id.btn_confirm).performClick()
        CloudTestHost.waitFor("the engine keeps the stock", activity, 20) { sku().let { it.status.toInt() == 3 && it.stockNum == 2L } }
    }

    /** In 中文 the shrimp's tile is named 鲜虾 and the language shows "中"; in English again, Shrimp and "EN". */
    @Test
    fun menuLanguage() {
        shrimp()
        activity = start.openTheOrderScreenOfT1()
        val menu = menu()
        val named = { name: String, language: String ->
            CloudTestHost.withText(menu, name)?.id == R.id.tv_name && menu.findViewById<TextView>(R.id.tv_current_language).text.toString() == language
        }
        language(menu, "中文")
        CloudTestHost.waitFor("the menu is in Chinese", activity, 10) { named("鲜虾", "中") }
        language(menu, "English")
        CloudTestHost.waitFor("the menu is in English", activity, 10) { named("Shrimp", "EN") }
    }

    /** The language picked in the menu's language popup. */
    private fun language(menu: View, name: String) {
        menu.findViewById<View>(R.id.ll_change_language_container).performClick()
        CloudTestHost.tapInList(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.recyclerView), name)
    }

    /** A shrimp sold by the pound (unit "lb", two decimals) among the starters, its Chinese name 鲜虾; dropped afterwards. */
    private fun shrimp() {
        db.weightEntityDao.insertOrReplace(WeightEntity(LB, 0, 99999, 2, "lb", "磅", 0))
        db.goodsEntityDao.insertOrReplace(GoodsEntity().apply {
            id = "4008"; goodsId = "4008"; shopId = "1001"; categoryId = "3001"; name = "Shrimp"; enName = "鲜虾"
            status = 1; type = 1; price = "12.00"; weightEnable = 1
        })
        db.skuEntityDao.insertOrReplace(SkuEntity().apply {
            skuId = "5009"; goodsId = "4008"; shopId = "1001"; name = "Regular"; price = "12.00"; originPrice = "12.00"; weightUnitId = LB
        })
        GlobalDataManger.foodManger.clearAllLoadFlag()
        undo += { db.goodsEntityDao.deleteByKey("4008"); db.skuEntityDao.deleteByKey("5009"); db.weightEntityDao.deleteByKey(LB) }
    }

    /** The order screen's menu, once it shows the starters. */
    private fun menu(): View {
        val menu = shown(activity, GoodsPagerFragment::class.java, 10).requireView()
        CloudTestHost.waitFor("the menu shows", activity, 20) { CloudTestHost.withText(menu, "Garlic Bread") != null }
        return menu
    }

    /** The menu's tile of the dish. */
    private fun tile(menu: View, dish: String): View {
        var tile: View = CloudTestHost.withText(menu, dish) ?: throw AssertionError("\"$dish\" shows")
        while (tile.parent !is RecyclerView) tile = tile.parent as View
        return tile
    }

    private fun cart() = shown(activity, FragmentOrderShoppingCart::class.java, 10).requireView()

    private fun model() = ViewModelProvider(activity)[OrderControlModel::class.java]

    private fun lines() = model().orderBeanData.value!!.orderBean.goodsList

    private fun orderId() = model().orderBeanData.value!!.orderBean.orderInfoBean.orderId


    companion object {
        private const val LB = 4009L
    }
}
