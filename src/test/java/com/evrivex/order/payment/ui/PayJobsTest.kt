package com.evrivex.order.payment.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.entity.ShopRoleEntity
import com.evrivex.enginelib.entity.ShopUserEntity
import com.evrivex.enginelib.entity.ShopUserRoleEntity
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.adapter.PaymentSubjectAdapter
import com.evrivex.order.common.inject.PosOrderModule
import com.evrivex.order.order.viewmodel.function.impl.isAllPaid
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.ui.dialog.ZBSConformDialog
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.utils.payment.PayCardCommonUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.time.Duration

/**
 * The payment screen's jobs: the program is started (MainActivity), a cashier signs in with a PIN,
 * and an order of the shop's engine (on loopback) is opened on OptimizedPayFragment through
 * AppRouter.toPosPayPage, as the order screen does; tenders are tapped on the screen.
 */
@RunWith(RobolectricTestRunner::class)
class PayJobsTest {

    private val shop = "2301"
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        CloudTestHost.openEngine(shop, "Demo", "owner")
        // This device is the one the engine's orders are made on (EngineHost.createOrder), so it may change them.
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, EngineHost.MSN)
        EngineHost.addGoods(shop, "pg1", "ps1", "Soup", "5.00")
        cashier()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        var signedIn: Int? = null
        GlobalDataManger.getUserManger().loginWithPinCode("1111", null) { _, code, _ -> signedIn = code ?: -1 }
        waitFor("signed in") { signedIn != null }
        assertEquals(1, signedIn)
    }

    @After
    fun tearDown() {
        PaymentDevice.getPaymentDevice(app)?.let { PaymentDevice.deleteDevice(app, 0) }
        PayCardCommonUtils.resetProcessFlag()
        PayCardCommonUtils.deleteCardPaymentDevice()
        controller.pause().stop().destroy()
        GlobalDataManger.getUserManger().userEntity = null
        CacheModel.clearAccountInfo()
    }

    /** Job 2: $20 tendered in cash on a $5 order: the change shows and the engine has the order paid. */
    @Test
    fun cashPaysTheOrderAndShowsTheChange() {
        val pay = openPayScreen()
        val due = BigDecimal(pay.amountData.singleRemainingAmount)
        pay.requireView().findViewById<View>(R.id.btn_cpnp_20_price).performClick()
        tapTender(pay) { it.isCashPayment() }

        waitFor("the order is paid in the engine") { read(pay.getOrderBean().orderId).orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID }
        val change = "$" + BigDecimal("20").subtract(due).setScale(2)
        waitFor("the change $change shows") { ShadowDialog.getLatestDialog()?.let { texts(it).contains(change) } == true }
    }

    /** Job 3: the whole order by card on the PAX terminal: approved, and the card record is in the engine. */
    @Test
    fun cardOnThePaxTerminalPaysTheOrder() {
        addPaxTerminal()
        val pay = openPayScreen()
        tapTender(pay) { it.isCardPayment() }

        waitFor("the order is paid in the engine") { read(pay.getOrderBean().orderId).orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID }
        val record = read(pay.getOrderBean().orderId).paymentRecordList.single()
        assertEquals(PayMethodEnum.CARD.type, record.payMethod)
        assertTrue(!record.transId.isNullOrEmpty())
    }

    /** Job 17: a $2 card payment is voided from the pay screen: the terminal voids it and a void record follows. */
    @Test
    fun aCardPaymentIsVoided() {
        addPaxTerminal()
        val pay = openPayScreen()
        for (key in listOf(R.id.btn_cpnp_2, R.id.btn_cpnp_0, R.id.btn_cpnp_0)) pay.requireView().findViewById<View>(key).performClick()
        tapTender(pay) { it.isCardPayment() }
        val orderId = pay.getOrderBean().orderId
        waitFor("the card payment is recorded") { read(orderId).paymentRecordList.orEmpty().isNotEmpty() }
        val card: PaymentRecordEntity = read(orderId).paymentRecordList.single()

        pay.toVoid(card)

        waitFor("a void record follows") { read(orderId).paymentRecordList.orEmpty().size == 2 }
        val void = read(orderId).paymentRecordList.first { it.orderRecordId != card.orderRecordId }
        assertEquals(card.orderRecordId, void.originRecordId)
        assertEquals(OrderPaymentStatusEnum.UNPAID, read(orderId).orderPaymentStatus)
    }

    /**
     * Job 16: the order is split (the cart's split action) and switched to split by price, which
     * seeds two equal shares; each share is checked out to the pay screen and paid in cash.
     */
    @Test
    fun aSplitOrderIsPaidPartByPart() {
        val orderId = EngineHost.createOrder(shop, "pg1", "ps1", "Soup", "5.00", 0, 0).orderId
        val activity = controller.get()
        val model = PosOrderModule.getOrCreateOrderControlModel(activity, activity, read(orderId))
        model.splitOrder()
        activity.start(ZBSSplitOrderFragment.newInstance(true))
        waitFor("the split screen opens") { find(activity.supportFragmentManager.fragments, ZBSSplitOrderFragment::class.java)?.view != null }
        find(activity.supportFragmentManager.fragments, ZBSSplitOrderFragment::class.java)!!.requireView().findViewById<View>(R.id.ll_split_type).performClick()
        waitFor("the split type prompt shows") { ShadowDialog.getLatestDialog() is ZBSConformDialog }
        (ShadowDialog.getLatestDialog() as ZBSConformDialog).callBack!!.invoke(true)
        var shares: RecyclerView? = null
        waitFor("two equal shares show") {
            shares = find(activity.supportFragmentManager.fragments, ZBSSplitByPriceFragmentNew::class.java)?.view
                ?.findViewById(R.id.split_price_share_equally_recycle_view)
            (shares?.adapter?.itemCount ?: 0) == 2
        }

        var paid: OptimizedPayFragment? = null
        for (share in 0..1) {
            waitFor("share ${share + 1} can be checked out") { shares!!.findViewHolderForAdapterPosition(share) != null }
            shares!!.findViewHolderForAdapterPosition(share)!!.itemView.findViewById<View>(R.id.btn_price_checkout).performClick()
            var pay: OptimizedPayFragment? = null
            waitFor("share ${share + 1} opens on the pay screen") {
                pay = find(activity.supportFragmentManager.fragments, OptimizedPayFragment::class.java)?.takeIf { it !== paid && it.view != null }
                pay != null && find(pay!!.childFragmentManager.fragments, PaymentSubjectFragment::class.java)?.view != null
            }
            tapTender(pay!!) { it.isCashPayment() }
            paid = pay
            waitFor("share ${share + 1} is paid") { read(orderId).orderInfoBean.customerList.count { it.isAllPaid } == share + 1 }
        }
        assertEquals(OrderPaymentStatusEnum.FULL_PAID, read(orderId).orderPaymentStatus)
    }

    /** A cashier whose role may take and void payments, signed in later with PIN 1111. */
    private fun cashier() {
        val db = EngineHelper.getInstance().daoSession
        db.shopUserEntityDao.insertOrReplace(ShopUserEntity().apply {
            accountId = "pay-s1"; merchantId = shop; userName = "Ann"; pinCode = "1111"; status = 1
        })
        val rules = listOf("LOGIN", "CASH_PAY", "CARD_PAY", "PAY_VOID_REFUND", "MODIFY_PAYMENT_AMOUNT", "PRINT")
            .joinToString(",", "[", "]") { "{\"label\":\"$it\",\"value\":\"$it\",\"show\":true}" }
        db.shopRoleEntityDao.insertOrReplace(ShopRoleEntity().apply { id = "pay-cashier"; merchantId = shop; name = "Cashier"; ruleList = rules })
        db.shopUserRoleEntityDao.insertOrReplace(ShopUserRoleEntity().apply {
            id = "pay-s1-role"; merchantId = shop; accountId = "pay-s1"; roleId = "pay-cashier"
        })
    }

    /** The PAX S300 at 127.0.0.1 added as the device screen adds it (INIT answered, then saved) and made current. */
    private fun addPaxTerminal() {
        var saved = false
        PayCardCommonUtils.getPaxDeviceInfo(app, "127.0.0.1", true) { ok, _, info ->
            assertTrue(ok)
            val device = PaymentDevice(PaymentDeviceEnum.PAX_S300.deviceName.toString(), "127.0.0.1", info?.cardDeviceSN)
            PaymentDevice.save(app, device)
            GlobalDataManger.shopInfoManger.updatePaymentDevice(device)
            saved = true
        }
        waitFor("the terminal answers INIT") { saved }
        PaymentDevice.setCurrentPaymentDevice(app)
        PayCardCommonUtils.init(app, "127.0.0.1", PaymentDeviceEnum.PAX_S300)
    }

    /** A new $5 order in the engine, read back as the app reads it and opened on the pay screen. */
    private fun openPayScreen(): OptimizedPayFragment {
        val created = EngineHost.createOrder(shop, "pg1", "ps1", "Soup", "5.00", 0, 0)
        // The order screen's call (OpenPosPayPageAction): the order, no split part, the screen's arguments.
        AppRouter.toPosPayPage(read(created.orderId), null, Bundle().apply { putBoolean("enter_from_table", false) })
        var pay: OptimizedPayFragment? = null
        waitFor("the pay screen opens") {
            pay = find(controller.get().supportFragmentManager.fragments, OptimizedPayFragment::class.java)
            pay?.view != null && find(pay!!.childFragmentManager.fragments, PaymentSubjectFragment::class.java)?.view != null
        }
        return pay!!
    }

    /** Taps the first tender tile that matches, as a finger on the tile list does. */
    private fun tapTender(pay: OptimizedPayFragment, which: (PaymentSubjectModel) -> Boolean) {
        val subjects = find(pay.childFragmentManager.fragments, PaymentSubjectFragment::class.java)!!
        val list = subjects.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.payment_subject_recycle_view)
        val adapter = list.adapter as PaymentSubjectAdapter
        val position = adapter.data.indexOfFirst(which)
        assertTrue("the tender is offered", position >= 0)
        adapter.onItemClickListener.onItemClick(adapter, null, position)
    }

    private fun read(orderId: String): OrderBean {
        var answer: Any? = null
        SendToContentServer.getOrderInfoByParentId(orderId, object : BaseModel.Callback<OrderBean> {
            override fun onSuccess(data: OrderBean) { answer = data }
            override fun onError(message: String) { answer = AssertionError(message) }
            override fun onFailure(code: Int, message: String) { answer = AssertionError(message) }
            override fun onComplete() {}
        })
        waitFor("the order is read") { answer != null }
        (answer as? Throwable)?.let { throw it }
        return answer as OrderBean
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        for (i in 0 until 300) {
            // The screen's clock moves on with the wait (layout frames, delayed posts).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        val dialog = ShadowDialog.getLatestDialog()?.let { texts(it).replace('\n', '|') }
        throw AssertionError("$what (last toast: ${ShadowToast.getTextOfLatestToast()}; last dialog: $dialog)")
    }

    private fun texts(dialog: Dialog): String {
        val out = StringBuilder()
        fun walk(v: View) {
            if (v is TextView) out.append(v.text).append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(dialog.window!!.decorView)
        return out.toString()
    }

    private fun <T> find(fragments: List<Fragment>, type: Class<T>): T? {
        for (f in fragments) {
            if (type.isInstance(f)) return type.cast(f)
            find(f.childFragmentManager.fragments, type)?.let { return it }
        }
        return null
    }
}
