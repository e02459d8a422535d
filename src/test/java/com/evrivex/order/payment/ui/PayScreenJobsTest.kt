package com.evrivex.order.payment.ui

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.Constants
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.business.model.SyncDownModel
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.bean.pay.PaymentTipBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.MainScreenPayIsVipDialog
import com.evrivex.order.payment.pop.SelectTipAfterPayMainScreenDialog
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.presentation.SignatureView
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.SharedPreferencesUtil
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import com.idtechproducts.device.IDT_NEO2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.net.URL

/** The pay screen's jobs over the demo shop's cloud stand-in (shop 1001) and the card device stand-ins (PAX terminal, IDTech reader). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PayScreenJobsTest {

    @get:Rule
    val home = CloudTestHost.Home()

    @After
    fun tearDown() {
        val app = RuntimeEnvironment.getApplication()
        PaymentDevice.getPaymentDevice(app)?.let { PaymentDevice.deleteDevice(app, 0) }
        PayCardCommonUtils.resetProcessFlag()
        PayCardCommonUtils.deleteCardPaymentDevice()
        MemberConfig.setMemberExt()
        MemberConfig.cleanMemberCardBean()
        MemberConfig.setIsCardPay(false)
        PaxSale.dropPaymentSettings()
        GlobalDataManger.shopInfoManger.shopSettingEntity = null
        CloudTestHost.closeLinks()
    }

    /**
     * With the shop's join-at-pay offer on, a card payment with no member bound offers
     * membership on the main screen; a new mobile typed there is a member in the cloud, bound to the order.
     */
    @Test
    fun aCardPayerJoinsAsAMemberOnThePayScreen() {
        val activity = home.activity()
        // The demo shop's settings (the offer on), as the engine downloads them from the cloud and the PIN page reads them.
        SyncDownModel().downJobInfo(false, EngineHost.MSN, EngineHost.TOKEN, 500).blockingFirst()
        LongNetManager.getInstance().initLongConnection()
        CloudTestHost.waitFor("the push link is up", activity, 15) { LongNetManager.getInstance().isConnected }
        GlobalDataManger.shopInfoManger.getShopSettings {}
        CloudTestHost.waitFor("the shop's settings are read", activity, 15) { GlobalDataManger.shopInfoManger.shopSettingEntity != null }
        CloudTestHost.signInStaff(activity, "1001", "7272", "LOGIN", "CARD_PAY")
        // The shop takes no signature (customer display settings), so the offer follows the sale.
        SharedPreferencesUtil.put(activity, Constants.PRESENTATION_SIGN_SCREEN, false)
        PaxSale.addPaxTerminal(activity)
        val pay = PaxSale.openShopPayScreen(activity, "1001")
        val orderId = pay.getOrderBean().orderId
        PaxSale.tapTender(pay) { it.isCardPayment() }

        var offer: MainScreenPayIsVipDialog? = null
        CloudTestHost.waitFor("membership is offered", activity, 20) {
            offer = pay.takeIf { it.isAdded }?.let { CloudTestHost.find(it.childFragmentManager.fragments, MainScreenPayIsVipDialog::class.java) }
            offer != null
        }
        val form = offer!!.requireView()
        CloudTestHost.typeDigits(form.findViewById(R.id.member_become_keyboard), "2175550199")
        form.findViewById<View>(R.id.member_become_action_confirm).performClick()

        CloudTestHost.waitFor("the new member is in the cloud", activity, 20) {
            CloudTestHost.cloudCall("GET", "user/pos/search/2175550199/1001", null).getAsJsonArray("data").size() == 1
        }
        // The offer then finishes the payment and closes (a three-second countdown).
        CloudTestHost.waitFor("the offer closes", activity, 10) { !offer!!.isAdded }
        CloudTestHost.waitFor("the new member is on the order", activity, 20) { PaxSale.read(activity, orderId).memberMobile == "2175550199" }
    }

    /**
     * With signing on the main screen and the receipt choice on (as the customer
     * display settings page writes them) and the shop's 18% tip, the customer takes the tip before
     * the swipe, signs the pad after the card sale and picks a printed receipt, which ends the
     * payment; the card record holds the tip, and the signature, uploaded to the cloud, by its address.
     */
    @Test
    fun theCardPayerSignsAndChoosesAReceipt() {
        val activity = home.activity()
        val pay = tippedCardSale(Constants.GET_TICKET_METHOD_SWITCH to true)
        val orderId = pay.getOrderBean().orderId
        CloudTestHost.dialogWith(activity, R.id.bt_dialog_footer_confirm).findViewById<View>(R.id.bt_dialog_footer_confirm).performClick()

        val signing = CloudTestHost.dialogWith(activity, R.id.signature_view)
        val padView = signing.findViewById<SignatureView>(R.id.signature_view)
        assertTrue("the pad is laid out", padView.width > 100 && padView.height > 50)
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 100f)) {
            padView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 30f, 0))
        }
        signing.findViewById<View>(R.id.signature_view_container_confirm).performClick()

        val choice = CloudTestHost.dialogWith(activity, R.id.rv_dialog_body_list)
        val methods = choice.findViewById<RecyclerView>(R.id.rv_dialog_body_list)
        methods.scrollToPosition(ReceiptGetMethod.Print.ordinal) // a row fills the list's width
        CloudTestHost.tapInList(methods, activity.getString(R.string.pay_step_receipt_method_print))
        CloudTestHost.waitFor("the payment ends", activity, 20) { !choice.isShowing }

        var url: String? = null
        CloudTestHost.waitFor("the signature is on the card record", activity, 20) {
            url = PaxSale.read(activity, orderId).paymentRecordList.single().getExtInfo()?.customerSignatureImageUrl
            url != null
        }
        val record = PaxSale.read(activity, orderId).paymentRecordList.single()
        assertEquals(0, BigDecimal("0.90").compareTo(BigDecimal(record.tipPrice)))
        assertTrue(url!!, url!!.contains(record.orderRecordId) && URL(url).readBytes().isNotEmpty())
    }

    /**
     * With the tip picked after the card (customer display settings) and signing on the main
     * screen, a PAX sale offers the shop's 18% tip after approval; taken with Done and no signature,
     * the card record is marked as not signed.
     */
    @Test
    fun theTipIsPickedAfterTheCard() {
        val activity = home.activity()
        val pay = tippedCardSale(Constants.CARD_TIP_SELECT_BEFORE_SWIPE to false)
        val orderId = pay.getOrderBean().orderId

        var tipAfter: SelectTipAfterPayMainScreenDialog? = null
        CloudTestHost.waitFor("the tip is offered after the card", activity, 20) {
            tipAfter = CloudTestHost.find(pay.childFragmentManager.fragments, SelectTipAfterPayMainScreenDialog::class.java)
            tipAfter?.view != null
        }
        tipAfter!!.requireView().findViewById<View>(R.id.bt_done).performClick()

        CloudTestHost.waitFor("the card record is marked as not signed", activity, 20) {
            PaxSale.read(activity, orderId).paymentRecordList.singleOrNull()?.getExtInfo()?.customerSignatureCaptured == false
        }
    }

    /**
     * With the IDTech reader connected the Keyin tender is offered; a card keyed in on its
     * pop (number, expiry, Enter) is tokenised, charged through the card gateway and recorded.
     */
    @Test
    fun aKeyedInCardPaysTheOrder() {
        val activity = home.activity()
        val app = RuntimeEnvironment.getApplication()
        CloudTestHost.signInStaff(activity, "1001", "7272", "LOGIN", "CARD_PAY")
        IDT_NEO2.attach("VP3350-0042")
        try {
            PaymentDevice.save(app, PaymentDevice(PaymentDeviceEnum.IDTech.deviceName.toString(), null, "VP3350-0042"))
            PayCardCommonUtils.init(app, null, PaymentDeviceEnum.IDTech)
            CloudTestHost.waitFor("the reader is connected", activity, 10) { IDTechDeviceManager.isConnect() }
            val pay = PaxSale.openShopPayScreen(activity, "1001")
            PaxSale.tapTender(pay) { it.isKeyinPayment() }

            val pop = CloudTestHost.dialogWith(activity, R.id.et_card_number)
            val keys = pop.findViewById<View>(R.id.kv_keyboard)
            fun type(digits: String) = digits.forEach { keys.findViewById<View>(keys.resources.getIdentifier("bt_key_$it", "id", app.packageName)).performClick() }
            type("4111111111111111")
            pop.findViewById<View>(R.id.et_mmyy).requestFocus()
            type("1230")
            keys.findViewById<View>(R.id.bt_key_enter).performClick()

            val orderId = pay.getOrderBean().orderId
            var card: PaymentRecordEntity? = null
            CloudTestHost.waitFor("the card payment is recorded", activity, 20) {
                card = PaxSale.read(activity, orderId).paymentRecordList.orEmpty().firstOrNull(); card != null
            }
            assertEquals(PayMethodEnum.CARD.type, card!!.payMethod)
            assertEquals("1111", card!!.cardLastNum)
        } finally {
            IDT_NEO2.attach(null)
        }
    }

    /**
     * A cashier signed in, signing on the main screen and the given customer display switches, the
     * PAX terminal current and the shop's 18% tip: card tapped on the pay screen of a new $5 soup
     * order; the pay screen.
     */
    private fun tippedCardSale(vararg switches: Pair<String, Boolean>): OptimizedPayFragment {
        val activity = home.activity()
        CloudTestHost.signInStaff(activity, "1001", "7272", "LOGIN", "CARD_PAY")
        SharedPreferencesUtil.put(activity, Constants.PRESENTATION_SIGN, false)
        for ((key, on) in switches) SharedPreferencesUtil.put(activity, key, on)
        PaxSale.addPaxTerminal(activity)
        val tip = """[{"value":"18","isDefault":"1","sort":"0","isOpen":"1","type":"1","tipValue":"1"}]"""
        CacheModel.savePaymentSettings(PaymentSettingsBean("1001", "", PaymentTipBean(1, "", "", "", tip, tip, tip), null, null, null))
        EngineHost.addGoods("1001", "pg1", "ps1", "Soup", "5.00")
        CloudTestHost.setDeviceId(EngineHost.MSN)
        val pay = PaxSale.openPayScreen(activity, "1001")
        PaxSale.tapTender(pay) { it.isCardPayment() }
        return pay
    }
}
