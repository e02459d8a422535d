package com.evrivex.order.online.ui

import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.bean.pay.PaymentStatus
import com.evrivex.order.bean.pay.PaymentTipBean
import com.evrivex.order.payment.ui.PaxSale
import com.evrivex.order.dbp.DBClientUtils
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.printer.PrintConstants
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.utils.SpiritIslandViewModelManager
import org.robolectric.shadows.ShadowToast
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.EngineHost
import com.evrivex.order.Constants
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.mvp.presenter.ShopSettingsPresenter
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.control.model.OnlinePRModel
import com.evrivex.order.online.control.event.EventOrderPaid
import com.evrivex.order.common.data.cents2dollar
import androidx.lifecycle.ViewModelProvider
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.online.bean.PaymentRecordCompact
import com.evrivex.order.common.util.time.TimeTools
import com.evrivex.order.common.util.time.getStartTime
import com.evrivex.order.order.mvp.OrderManagerCreditCardPresentImpl
import java.util.Calendar
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.ui.common.OrderActionsCreator
import com.evrivex.order.payment.adapter.PaymentSubjectAdapter
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.utils.SharedPreferencesUtil
import com.evrivex.order.utils.payment.PayCardCommonUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Paying an online order at the POS on its own pay screen (OnlinePayFragment, opened as the order's
 * Pay action opens it through AppRouter.toOnlinePayPage) over the cloud stand-in and the shop's
 * engine, with a cashier signed in by PIN; its payments are voided from the order's Void/Refund list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OnlinePayFragmentTest {

    @get:Rule
    val home = CloudTestHost.Home()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // no customer tip or signature screens (the customer-display settings' switch)
        SharedPreferencesUtil.put(app, Constants.PRESENTATION_TIP, false)
        CloudTestHost.signInStaff(home.activity(), "1001", "5151", "LOGIN", "CASH_PAY", "CARD_PAY", "PAY_VOID_REFUND", "PRINT",
            "ADJUST_TIP", "TIP_APPROVAL", "MODIFY_PAYMENT_AMOUNT", "GIFT_CARD_PAYMENT", "ORDER_DISCOUNT")
    }

    @After
    fun tearDown() {
        PaymentDevice.getPaymentDevice(app)?.let { PaymentDevice.deleteDevice(app, 0) }
        PayCardCommonUtils.resetProcessFlag()
        PayCardCommonUtils.deleteCardPaymentDevice()
        // the engine's card txns outlive the test, and the next test's cloud numbers its orders anew
        EngineHelper.getInstance().daoSession.paymentTxnEntityDao.deleteAll()
    }

    /** Cash tile: the whole amount due is taken in cash; the cloud has the order paid and completed. */
    @Test
    fun cashOnThePayScreenPaysTheOrder() {
        val orderId = placeOrder()
        tapTender(openPayScreen(orderId)) { it.isCashPayment() }

        val order = settled(orderId)
        assertEquals(PayMethodEnum.CASH.type, order.paymentVOS!!.single().payMethod)
    }

    /** Card tile: the PAX terminal charges the amount due and the card payment reaches the cloud. */
    @Test
    fun cardOnThePayScreenPaysTheOrder() {
        val (_, payment) = payByCard()

        assertTrue(payment.isPosBankPay())
        assertTrue(!payment.transId.isNullOrEmpty())
    }

    /**
     * Void/Refund (the completed order's refund action, DialogPaymentRecordList): the card payment's
     * Void, confirmed, is voided on the terminal, then in the cloud (the order refunded whole).
     */
    @Test
    fun cardPaymentIsVoidedFromThePaymentList() {
        val model = tapAction(payByCard().first, "action_refund")
        val rows = dialogWith(R.id.rv_payment_list).findViewById<RecyclerView>(R.id.rv_payment_list)
        layOut(rows)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_order_void).performClick()
        dialogWith(R.id.et_refund_amount).findViewById<View>(R.id.btn_confirm).performClick()
        dialogWith(R.id.tv_prompt_text).findViewById<View>(R.id.btn_confirm).performClick()

        CloudTestHost.waitFor("the payment is voided", home.activity(), 30) {
            model.detailData.value?.let { it.payStatus == "5" && it.orderRefundVO?.size == 1 } == true
        }
    }

    /** The cash payment's Refund, with a reason and confirmed, refunds it in the cloud (the order refunded whole). */
    @Test
    fun cashPaymentIsRefundedFromThePaymentList() {
        val orderId = placeOrder()
        tapTender(openPayScreen(orderId)) { it.isCashPayment() }
        settled(orderId)
        val model = tapAction(orderId, "action_refund")
        val rows = dialogWith(R.id.rv_payment_list).findViewById<RecyclerView>(R.id.rv_payment_list)
        layOut(rows)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_order_refund).performClick()
        val refund = dialogWith(R.id.et_refund_amount)
        refund.findViewById<EditText>(R.id.et_refund_reason).setText("Cold food")
        refund.findViewById<View>(R.id.btn_confirm).performClick()
        dialogWith(R.id.tv_prompt_text).findViewById<View>(R.id.btn_confirm).performClick()

        CloudTestHost.waitFor("the payment is refunded", home.activity(), 30) {
            model.detailData.value?.let { it.payStatus == "5" && it.orderRefundVO?.size == 1 } == true
        }
    }

    /** The paid order's Tip action (its key is the void's) adjusts the card payment's tip on the terminal, then in the cloud. */
    @Test
    fun cardTipIsAdjustedFromTheOrdersActions() {
        val orderId = payByCard().first
        onThePushLink {
            val model = tapAction(orderId, "action_void")
            val pop = dialogWith(R.id.keyboard_view)
            CloudTestHost.typeDigits(pop.findViewById(R.id.keyboard_view), "200")
            pop.findViewById<View>(R.id.submit_bt).performClick()

            CloudTestHost.waitFor("the tip is adjusted", home.activity(), 30) {
                model.detailData.value?.paymentVOS?.singleOrNull()?.tip == 200
            }
        }
    }

    /**
     * The payment check after a card sale (ensurePaymentBusinessConsistency) for an order the cloud
     * can't answer for, whose detail never loaded: the sale is voided on the terminal and the cloud's
     * void is reported failed, with no crash on the missing detail.
     */
    @Test
    fun paymentCheckWithoutTheOrdersDetailReportsTheFailure() {
        val payment = payByCard().second
        val model = OnlineDetailModel.getSingleton("404404", forceRefresh = true)
        val paid = cents2dollar(payment.userPaidAmount)
        var message: String? = null

        model.ensurePaymentBusinessConsistency(EventOrderPaid("404404", paid, paid, paid, "0", PayMethodEnum.CARD, "Card", false, "0",
            transId = payment.transId, authCode = payment.authCode, payDeviceSn = payment.payDeviceSn,
            paymentPlatformType = payment.paymentPlatformType), { _, _ -> }) { message = it }

        CloudTestHost.waitFor("the check ends", home.activity(), 30) { message != null }
        assertEquals(app.getString(R.string.request_failed), message)
    }

    /**
     * The card page's model (the activity's OnlinePRModel, as CreditCardFragment2 queries it) lists
     * the day's card payment; the batch pop's summary then covers what the shop's last batch, after
     * the sale, left (nothing). A tip adjusted on the payment afterwards, as the page's tip panel
     * writes it to the cloud, refreshes the page's list, which still holds the payment. (The page
     * itself can't list the stand-in's card transactions: its order-number sort needs their
     * orderSort, which the stand-in leaves out.)
     */
    @Test
    fun cardPageKeepsItsPaymentsAfterTheBatchPopsSummary() {
        val payment = payByCard().second
        val model = ViewModelProvider(home.activity())[OnlinePRModel::class.java]
        val presenter = OrderManagerCreditCardPresentImpl()
        val listed = { tip: Int -> model.creditCardPageDataState.value.paymentRecordList.any { (it as? PaymentRecordCompact.OnlinePR)?.paymentRecord?.let { r -> r.id == payment.id && r.tip == tip } == true } }
        model.queryAllPaymentRecord(presenter, 0, Calendar.getInstance().getStartTime(), TimeTools.getNextDayTime(), "0", 0, "")
        CloudTestHost.waitFor("the page lists the payment", home.activity(), 20) { listed(0) }
        val settings = GlobalDataManger.shopInfoManger.shopSettingEntity
        val batched = settings?.allBatchTime
        GlobalDataManger.shopInfoManger.shopSettingEntity = (settings ?: MerchantSettingEntity()).apply { allBatchTime = System.currentTimeMillis() }
        try {
            var summed = false
            model.queryUnBatchPaymentRecords(presenter) { summed = true }
            CloudTestHost.waitFor("the batch pop sums up", home.activity(), 20) { summed }

            model.doAdjustTipForBatch(payment.id, "1.00", {})

            CloudTestHost.waitFor("the page lists the payment with its tip", home.activity(), 20) { listed(100) }
        } finally {
            batched?.let { settings?.allBatchTime = it }
            GlobalDataManger.shopInfoManger.shopSettingEntity = settings
        }
    }

    /** This till holding the terminal (the engine's device and link lists), which gets a tip adjust over its push link. */
    private fun onThePushLink(block: () -> Unit) {
        LongNetManager.getInstance().initLongConnection()
        ShopSettingsPresenter.execute()
        try {
            CloudTestHost.waitFor("the push link is up", home.activity(), 15) { LongNetManager.getInstance().isConnected }
            block()
        } finally {
            ShopSettingsPresenter.close()
            LongNetManager.getInstance().disconnect()
            EngineHost.closeLongConnection()
        }
    }

    /** A part paid in cash is cancelled from the pay screen's Cancel Pay list; the cloud has it refunded. */
    @Test
    fun partPaymentIsCancelledOnThePayScreen() {
        val orderId = placeOrder()
        val pay = openPayScreen(orderId)
        CloudTestHost.typeDigits(pay.requireView().findViewById(R.id.keyboard_view), "100")
        tapTender(pay) { it.isCashPayment() }
        val cancel = pay.requireView().findViewById<View>(R.id.btn_cancel_pay)
        CloudTestHost.waitFor("the part is paid", home.activity(), 30) { cancel.visibility == View.VISIBLE }
        cancel.performClick()
        val list = dialogWith(R.id.rv_payment_list)
        val rows = list.findViewById<RecyclerView>(R.id.rv_payment_list)
        layOut(rows)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        list.findViewById<View>(R.id.btn_confirm).performClick()

        val model = OnlineDetailModel.getSingleton(orderId)
        CloudTestHost.waitFor("the payment is cancelled", home.activity(), 30) {
            model.detailData.value?.paymentVOS?.singleOrNull()?.let { it.refundedAmount == 100 && it.refundableAmount == 0 } == true
        }
        assertTrue(!list.isShowing)
    }

    /**
     * Cash with the cash confirmation on (the payment settings' switch): Confirm and print on its pop
     * pays the part typed and prints the order's receipt on the receipt scheme's printer.
     */
    @Test
    fun cashConfirmAndPrintPrintsTheReceipt() {
        val status = CacheModel.getPaymentStatus()
        CacheModel.savePaymentStatus(PaymentStatus(true, true, true, true, ArrayList(), true, 3))
        DBClientUtils.initDb(app)
        val printer = LoopbackPrinter(LoopbackPrinter.anyLoopbackIp(), PrintConstants.PRINT_PORT)
        try {
            CloudTestHost.cloudCall("POST", "api/cashierorder/app/commodity/1.1/?service=syncPrintingScheme",
                """{"merchantId":"1001","content":[{"id":"72","name":"Front receipt","type":1,"printerIp":"${printer.ip}","printerId":"p72","isDeleted":"0"}]}""")
            val pay = openPayScreen(placeOrder())
            CloudTestHost.typeDigits(pay.requireView().findViewById(R.id.keyboard_view), "100")
            tapTender(pay) { it.isCashPayment() }
            CloudTestHost.dialogWith(home.activity(), R.id.btn_cancel).findViewById<View>(R.id.btn_cancel).performClick()

            CloudTestHost.waitFor("the receipt is printed", home.activity(), 30) { "Total" in String(printer.bytes(), Charsets.ISO_8859_1) }
        } finally {
            printer.close()
            DBClientUtils.closeDb()
            CacheModel.savePaymentStatus(status)
        }
    }

    /** Gift card tile: the order's member's card pays the amount due; the cloud has a gift card payment of that card. */
    @Test
    fun giftCardOnThePayScreenPaysTheOrder() {
        val orderId = memberOrder()
        try {
            val pay = openMemberPayScreen(orderId)
            tapTender(pay) { it.isGiftCardPayment() }
            val confirm = CloudTestHost.dialogWith(home.activity(), R.id.rv_cards).findViewById<View>(R.id.btn_confirm)
            CloudTestHost.waitFor("the member's card is listed", home.activity(), 20) { confirm.isEnabled }
            confirm.performClick()

            val payment = settled(orderId).paymentVOS!!.single()
            assertEquals(PayMethodEnum.GIFT_CARD.type, payment.payMethod)
            assertEquals("6000100010001000", payment.cardLastNum)
        } finally {
            SpiritIslandViewModelManager.cleanConfig()
        }
    }

    /** The member pop's Edit (the island's member button): the member's name, changed and saved, shows on the pop. */
    @Test
    fun memberEditedOnThePayScreenShowsOnItsPop() {
        try {
            openMemberPayScreen(memberOrder())
            val pop = memberPop()
            pop.findViewById<View>(R.id.dialog_member_info_edit_btn).performClick()
            val form = CloudTestHost.dialogWith(home.activity(), R.id.et_first_name)
            CloudTestHost.waitFor("Alex's form opens", home.activity(), 20) { form.findViewById<EditText>(R.id.et_first_name).text.toString() == "Alex" }
            form.findViewById<EditText>(R.id.et_first_name).setText("Sam")
            form.findViewById<View>(R.id.tv_male).performClick()
            form.findViewById<View>(R.id.bt_confirm).performClick()

            val name = pop.findViewById<TextView>(R.id.member_name_text_view)
            CloudTestHost.waitFor("the pop shows Sam", home.activity(), 20) { "Sam" in name.text }
        } finally {
            SpiritIslandViewModelManager.cleanConfig()
        }
    }

    /** The member pop's Unbind: the cloud's order has no member any more and the bind pop offers another. */
    @Test
    fun memberUnboundOnThePayScreen() {
        val orderId = memberOrder()
        try {
            openMemberPayScreen(orderId)
            memberPop().findViewById<View>(R.id.unbind_member_text_view).performClick()

            CloudTestHost.dialogWith(home.activity(), R.id.bind_member_edit_text)
            assertEquals("", CloudTestHost.cloudCall("GET", "order/info?orderId=$orderId", null).getAsJsonObject("data").get("memberMobile").asString)
        } finally {
            SpiritIslandViewModelManager.cleanConfig()
        }
    }

    /**
     * Card with the customer display on and the signature taken on this screen (its settings): the
     * card sale the customer's pay screen starts is signed for on the pad.
     */
    @Test
    fun cardPaidOnTheCustomersScreenIsSignedFor() {
        SharedPreferencesUtil.put(app, Constants.PRESENTATION_TIP, true)
        SharedPreferencesUtil.put(app, Constants.PRESENTATION_SELECT_TIP, false)
        SharedPreferencesUtil.put(app, Constants.PRESENTATION_SIGN, false)
        CloudTestHost.addPaxTerminal(home.activity())
        tapTender(openPayScreen(placeOrder())) { it.isCardPayment() }

        CloudTestHost.dialogWith(home.activity(), R.id.signature_view)
    }

    /**
     * Card with the tip taken after the swipe (customer display settings, the shop's 18% tip): the
     * tip chosen on the tip screen after the sale is added to the card payment in the cloud.
     */
    @Test
    fun tipChosenAfterTheSwipeIsAddedToTheCardPayment() {
        SharedPreferencesUtil.put(app, Constants.PRESENTATION_TIP, true)
        SharedPreferencesUtil.put(app, Constants.PRESENTATION_SIGN_SCREEN, false)
        SharedPreferencesUtil.put(app, Constants.CARD_TIP_SELECT_BEFORE_SWIPE, false)
        val tip = """[{"value":"18","isDefault":"1","sort":"0","isOpen":"1","type":"1","tipValue":"1"}]"""
        CacheModel.savePaymentSettings(PaymentSettingsBean("1001", "", PaymentTipBean(1, "", "", "", tip, tip, tip), null, null, null))
        try {
            CloudTestHost.addPaxTerminal(home.activity())
            val orderId = placeOrder()
            tapTender(openPayScreen(orderId)) { it.isCardPayment() }
            onThePushLink {
                CloudTestHost.dialogWith(home.activity(), R.id.bt_done).findViewById<View>(R.id.bt_done).performClick()

                val model = OnlineDetailModel.getSingleton(orderId)
                CloudTestHost.waitFor("the tip is on the card payment", home.activity(), 30) { (model.detailData.value?.paymentVOS?.singleOrNull()?.tip ?: 0) > 0 }
            }
        } finally {
            PaxSale.dropPaymentSettings()
        }
    }

    /** Order Discount: a quick 10% off, within the staff's grant, is set in the cloud and confirmed on the screen. */
    @Test
    fun orderDiscountIsSetFromThePayScreen() {
        val orderId = placeOrder()
        val pay = openPayScreen(orderId)
        pay.requireView().findViewById<View>(R.id.iwi_discount_info).findViewById<View>(R.id.ll_info).performClick()
        val discount = CloudTestHost.dialogWith(home.activity(), R.id.rv_quick_actions)
        CloudTestHost.tapInList(discount.findViewById(R.id.rv_quick_actions), PriceStringFormat.formatWithPrice("10") + "% off")

        val done = app.getString(R.string.discount_setting_success)
        CloudTestHost.waitFor("the discount is confirmed", home.activity(), 20) { ShadowToast.getTextOfLatestToast() == done }
        assertEquals(2, OnlineDetailModel.getSingleton(orderId).detailData.value!!.orderDiscountType)
    }

    /** G Tip, changed by staff without the tip right: the grant it asks for says which tip on which order. */
    @Test
    fun gTipChangeAsksForTheTipGrant() {
        CloudTestHost.signInStaff(home.activity(), "1001", "5252", "LOGIN", "CASH_PAY")
        val pay = openPayScreen(placeOrder())
        pay.requireView().findViewById<View>(R.id.iwi_gtip_info).findViewById<View>(R.id.ll_info).performClick()
        CloudTestHost.dialogWith(home.activity(), R.id.tv_num_input).findViewById<View>(R.id.btn_confirm).performClick()

        val title = CloudTestHost.dialogWith(home.activity(), R.id.tv_1).findViewById<TextView>(R.id.tv_1)
        assertEquals(View.VISIBLE, title.visibility)
        assertTrue(title.text.toString(), title.text.startsWith(app.getString(R.string.grant_title_tip_format).substringBefore('%')))
    }

    /** Taps [button] among the order's actions, built as its detail screen builds them; the order's model. */
    private fun tapAction(orderId: String, button: String): OnlineDetailModel {
        val model = OnlineDetailModel.getSingleton(orderId, forceRefresh = true)
        assertTrue(CloudTestHost.await { model.detailData.value?.paymentVOS?.isNotEmpty() == true })
        val order = model.detailData.value!!
        Thread.sleep(600) // the action buttons ignore a tap within 500 ms of the last one (AntiShake)
        OrderActionsCreator(home.activity(), model, order.payStatus, order.orderStatus, false, true, false)
            .actionHolders.single { it.key == button }.action(View(home.activity()))
        return model
    }

    /**
     * A customer's order to pay at the shop; the app's detail model of an earlier test's order is
     * dropped (each test's cloud numbers its orders from the start again).
     */
    private fun placeOrder() = CloudTestHost.placeOnlineOrder(
        """{"merchantId":"1001","orderType":"3","payType":"1","mobile":"5550123","items":[{"skuId":"5001","quantity":1}]}"""
    ).also { OnlineDetailModel.getSingleton(it, forceRefresh = true) }

    /** An order of the cloud's member Alex (2175550111), as a terminal that bound the member leaves it. */
    private fun memberOrder() = placeOrder().also { orderId ->
        CloudTestHost.cloudCall("POST", "order/discount/user", """{"orderId":"$orderId","memberMobile":"2175550111","memberUsername":"Alex Rivera"}""")
        OnlineDetailModel.getSingleton(orderId, forceRefresh = true)
    }

    /** The order's pay screen, once it has found the order's member. */
    private fun openMemberPayScreen(orderId: String) = openPayScreen(orderId).also {
        CloudTestHost.waitFor("the order's member is found", home.activity(), 20) { SpiritIslandViewModelManager.currentMemberInfoModel?.mobile == "2175550111" }
    }

    /** The island's member button: the member pop. */
    private fun memberPop(): Dialog {
        home.activity().findViewById<View>(R.id.smart_island_view).findViewById<View>(R.id.member_container).performClick()
        return CloudTestHost.dialogWith(home.activity(), R.id.unbind_member_text_view)
    }

    /** The order opened on its pay screen as its Pay action does, once the screen shows its tenders. */
    private fun openPayScreen(orderId: String): OnlinePayFragment {
        AppRouter.toOnlinePayPage(orderId)
        var pay: OnlinePayFragment? = null
        CloudTestHost.waitFor("the online pay screen shows its tenders", home.activity(), 30) {
            pay = CloudTestHost.find(home.activity().supportFragmentManager.fragments, OnlinePayFragment::class.java)
            pay?.let { CloudTestHost.find(it.childFragmentManager.fragments, PaymentSubjectFragment::class.java) } != null
        }
        return pay!!
    }

    /** Taps the first tender tile that matches, as a finger on the tile list does. */
    private fun tapTender(pay: OnlinePayFragment, which: (PaymentSubjectModel) -> Boolean) {
        val subjects = CloudTestHost.find(pay.childFragmentManager.fragments, PaymentSubjectFragment::class.java)!!
        val adapter = subjects.requireView().findViewById<RecyclerView>(R.id.payment_subject_recycle_view).adapter as PaymentSubjectAdapter
        val position = adapter.data.indexOfFirst(which)
        assertTrue("the tender is offered", position >= 0)
        // The list drops a tap within 500 ms of the one before, and the card tile one within 3 s of
        // the last card tap (AntiShake, whose clock outlives the test): an earlier test's can be that recent.
        Thread.sleep((lastTap + 3100 - System.currentTimeMillis()).coerceAtLeast(600))
        adapter.onItemClickListener.onItemClick(adapter, null, position)
        lastTap = System.currentTimeMillis()
    }

    /** The order once the cloud has it paid (payStatus 2) and completed. */
    private fun settled(orderId: String) = OnlineDetailModel.getSingleton(orderId).let { model ->
        CloudTestHost.waitFor("the order is paid and completed", home.activity(), 30) {
            model.detailData.value?.let { it.payStatus == "2" && it.orderStatus == OnlineOrderStatus.Completed.status } == true
        }
        model.detailData.value!!
    }

    /** A new order paid whole by card on the PAX terminal stand-in from its pay screen; its card payment. */
    private fun payByCard(): Pair<String, com.evrivex.order.online.bean.OrderPaymentRecord> {
        CloudTestHost.addPaxTerminal(home.activity())
        val orderId = placeOrder()
        tapTender(openPayScreen(orderId)) { it.isCardPayment() }
        val payment = settled(orderId).paymentVOS!!.single()
        assertEquals(PayMethodEnum.CARD.type, payment.payMethod)
        return orderId to payment
    }

    /** The latest shown dialog once it holds the view. */
    private fun dialogWith(id: Int): Dialog {
        CloudTestHost.waitFor("a dialog with ${app.resources.getResourceEntryName(id)} shows", home.activity(), 20) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(id) != null
        }
        return ShadowDialog.getLatestDialog()
    }

    private companion object {
        /** When a tender tile was last tapped. */
        var lastTap = 0L
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 2000, 2000)
    }
}
