package com.evrivex.order.payment.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.EngineHost
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.Constants
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.mvp.presenter.ShopSettingsPresenter
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.ui.dialog.PosOrderListActionPop
import com.evrivex.order.payment.adapter.PaymentSubjectAdapter
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.utils.SharedPreferencesUtil
import com.evrivex.order.utils.payment.PayCardCommonUtils
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * A card sale on the PAX S300 stand-in (127.0.0.1) taken on the pay screen as the cashier takes it,
 * for the tests of the payment screen and of the card pages. The shop's engine holds goods pg1/ps1
 * ("Soup", $5.00) and a cashier is signed in over the activity.
 */
object PaxSale {

    private val app get() = RuntimeEnvironment.getApplication()

    /** When a tender tile was last tapped. */
    private var lastTap = 0L

    /** The PAX S300 at 127.0.0.1 added as the device screen adds it (INIT answered, then saved) and made current. */
    fun addPaxTerminal(activity: FragmentActivity) {
        var saved = false
        PayCardCommonUtils.getPaxDeviceInfo(app, "127.0.0.1", true) { ok, _, info ->
            assertTrue(ok)
            val device = PaymentDevice(PaymentDeviceEnum.PAX_S300.deviceName.toString(), "127.0.0.1", info?.cardDeviceSN)
            PaymentDevice.save(app, device)
            GlobalDataManger.shopInfoManger.updatePaymentDevice(device)
            saved = true
        }
        CloudTestHost.waitFor("the terminal answers INIT", activity, 15) { saved }
        PaymentDevice.setCurrentPaymentDevice(app)
        PayCardCommonUtils.init(app, "127.0.0.1", PaymentDeviceEnum.PAX_S300)
    }

    /** A new $5 order in the engine, read back as the app reads it and opened on the pay screen. */
    fun openPayScreen(activity: FragmentActivity, shop: String): OptimizedPayFragment {
        val created = EngineHost.createOrder(shop, "pg1", "ps1", "Soup", "5.00", 0, 0)
        // The order screen's call (OpenPosPayPageAction): the order, no split part, the screen's arguments.
        AppRouter.toPosPayPage(read(activity, created.orderId), null, Bundle().apply { putBoolean("enter_from_table", false) })
        return payScreen(activity)
    }

    /** The pay screen, once it shows its tenders and the amount due. */
    fun payScreen(activity: FragmentActivity): OptimizedPayFragment {
        var pay: OptimizedPayFragment? = null
        CloudTestHost.waitFor("the pay screen opens", activity, 15) {
            pay = CloudTestHost.find(activity.supportFragmentManager.fragments, OptimizedPayFragment::class.java)
            pay != null && CloudTestHost.find(pay!!.childFragmentManager.fragments, PaymentSubjectFragment::class.java) != null
                // the amount due, which the screen shows 100 ms after it gets the order (DelayedOrderUpdate)
                && pay!!.amountData.remainingAmount != "0"
        }
        return pay!!
    }

    /**
     * No tips, taxes or fees: drops the payment settings an earlier test's shop left in the app's
     * and the engine's static caches (the demo shop's tips ask for a tip).
     */
    fun dropPaymentSettings() {
        CacheModel::class.java.getDeclaredField("paymentSettingsBean").apply { isAccessible = true }.set(null, null)
        com.evrivex.enginelib.calculator.CacheModel.savePaymentSettings("")
    }

    /**
     * The same over a shop of the cloud stand-in, with no tips, taxes or fees: its menu gets the
     * soup, and this device is the one its orders are made on (which may change them).
     */
    fun openShopPayScreen(activity: FragmentActivity, shop: String): OptimizedPayFragment {
        dropPaymentSettings()
        EngineHost.addGoods(shop, "pg1", "ps1", "Soup", "5.00")
        CloudTestHost.setDeviceId(EngineHost.MSN)
        return openPayScreen(activity, shop)
    }

    /**
     * A $5 order paid by card on the PAX terminal from the pay screen, whole or (with keypad keys) in
     * part, which leaves the screen open; the screen and the card record.
     */
    fun payByCard(activity: FragmentActivity, shop: String, vararg keys: Int): Pair<OptimizedPayFragment, PaymentRecordEntity> {
        addPaxTerminal(activity)
        val pay = openPayScreen(activity, shop)
        for (key in keys) pay.requireView().findViewById<android.view.View>(key).performClick()
        tapTender(pay) { it.isCardPayment() }
        val orderId = pay.getOrderBean().orderId
        CloudTestHost.waitFor("the card payment is recorded", activity, 15) { read(activity, orderId).paymentRecordList.orEmpty().isNotEmpty() }
        return pay to read(activity, orderId).paymentRecordList.single()
    }

    /** Taps the first tender tile that matches, as a finger on the tile list does. */
    fun tapTender(pay: OptimizedPayFragment, which: (PaymentSubjectModel) -> Boolean) {
        val subjects = CloudTestHost.find(pay.childFragmentManager.fragments, PaymentSubjectFragment::class.java)!!
        val list = subjects.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.evrivex.order.R.id.payment_subject_recycle_view)
        val adapter = list.adapter as PaymentSubjectAdapter
        val position = adapter.data.indexOfFirst(which)
        assertTrue("the tender is offered", position >= 0)
        // The list drops a tap that comes within 500 ms of the one before (AntiShake, whose clock
        // outlives the screen): an earlier test's last tap can be that recent, so wait it out.
        Thread.sleep((lastTap + 600 - System.currentTimeMillis()).coerceAtLeast(0))
        adapter.onItemClickListener.onItemClick(adapter, null, position)
        lastTap = System.currentTimeMillis()
    }

    /**
     * Part of the order's payment (or of its split part's) refunded from its row menu on the Orders
     * screen: Void/Refund lists the payments (VoidRefundPop), the payment's refund pop
     * (RefundPaymentPop) takes the amount and the reason, and its confirmation is confirmed. The list.
     */
    fun refundOnTheRowMenu(activity: FragmentActivity, order: OrderBean, part: OrderSplitCustomerEntity?, amount: String, reason: String): RecyclerView {
        PosOrderListActionPop(activity, order, part).actionsCreator.getActionHolders().single { it.key == "action_refund" }.action(View(activity))
        CloudTestHost.waitFor("the payments show", activity, 10) { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.pay_list_recycle_view)?.adapter?.itemCount == 1 }
        val payments = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.pay_list_recycle_view)
        // Laid out large (as on a tablet) so that its row stands.
        payments.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        payments.layout(0, 0, 3000, 3000)
        payments.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.refund_pay_text_view).performClick()
        CloudTestHost.waitFor("the refund pop shows", activity, 10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.go_edit_refund_price) != null }
        val refund = ShadowDialog.getLatestDialog()
        refund.findViewById<View>(R.id.go_edit_refund_price).performClick()
        refund.findViewById<EditText>(R.id.et_amount).setText(amount)
        refund.findViewById<EditText>(R.id.et_reason).setText(reason)
        refund.findViewById<View>(R.id.confirm_button).performClick()
        CloudTestHost.waitFor("the refund asks to be confirmed", activity, 10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.descontent_text_view) != null }
        Thread.sleep(600) // both confirm buttons drop a tap within 500 ms of the one before (AntiShake)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        return payments
    }

    /** The order as the app reads it from the engine. */
    fun read(activity: FragmentActivity, orderId: String): OrderBean {
        var answer: Any? = null
        SendToContentServer.getOrderInfoByParentId(orderId, object : BaseModel.Callback<OrderBean> {
            override fun onSuccess(data: OrderBean) { answer = data }
            override fun onError(message: String) { answer = AssertionError(message) }
            override fun onFailure(code: Int, message: String) { answer = AssertionError(message) }
            override fun onComplete() {}
        })
        CloudTestHost.waitFor("the order is read", activity, 15) { answer != null }
        (answer as? Throwable)?.let { throw it }
        return answer as OrderBean
    }
}

/**
 * The program started (MainActivity) over the shop's engine on loopback, on the device its orders
 * are made on (EngineHost.createOrder), which may change them; its menu holds pg1/ps1 ("Soup",
 * $5.00). Afterwards the card terminal, the activity and the sign-in are dropped.
 */
class PaxTill(private val shop: String, private val pushLink: Boolean = false) : ExternalResource() {

    lateinit var controller: ActivityController<MainActivity>

    override fun before() {
        PaxSale.dropPaymentSettings()
        // The customer display settings: no signature after a card sale.
        SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), Constants.PRESENTATION_SIGN_SCREEN, false)
        CloudTestHost.openEngine(shop, "Demo", "owner")
        CloudTestHost.setDeviceId(EngineHost.MSN)
        EngineHost.addGoods(shop, "pg1", "ps1", "Soup", "5.00")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        if (pushLink) {
            // The engine's push link, over which the till holding a terminal gets the card work of others.
            CloudTestHost.closeLinks()
            LongNetManager.getInstance().initLongConnection()
            ShopSettingsPresenter.execute()
            CloudTestHost.waitFor("the push link is up", controller.get(), 15) { LongNetManager.getInstance().isConnected }
        }
    }

    override fun after() {
        if (pushLink) {
            CloudTestHost.closeLinks()
        }
        val app = RuntimeEnvironment.getApplication()
        PaymentDevice.getPaymentDevice(app)?.let { PaymentDevice.deleteDevice(app, 0) }
        PayCardCommonUtils.resetProcessFlag()
        PayCardCommonUtils.deleteCardPaymentDevice()
        controller.pause().stop().destroy()
        GlobalDataManger.getUserManger().userEntity = null
        CacheModel.clearAccountInfo()
    }
}
