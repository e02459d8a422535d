/*
 * Robolectric UI tests of the gift card flows in the Home rule's activity, driving real screens
 * against the cloud test host. They cover a balance check, an order paid by card, a card sold and
 * a card loaded for cash, a card's detail printed, a Factor4 card recharged, and a payment through
 * GiftCardPayCoordinator. openHub reaches GiftCardManageFragment from settings, type keys in a
 * number and confirms, payInCash taps the cash tender, and holds polls the cloud until a card's
 * balance matches. Screens show dollars while the cloud reports cents, and several tests expect
 * the card at $55 when they begin.
 */
package com.evrivex.order.giftcard.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.entity.PrinterEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.SettingMenu
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.giftcard.bean.FactorGiftDetailVO
import com.evrivex.order.giftcard.bean.GiftCardSearchVO
import com.evrivex.order.giftcard.coordinator.GiftCardPayCoordinator
import com.evrivex.order.giftcard.fragment.GiftCardDetailFragment
import com.evrivex.order.giftcard.fragment.GiftCardFactor4DetailFragment
import com.evrivex.order.giftcard.fragment.GiftCardFactor4NumberFragment
import com.evrivex.order.giftcard.fragment.GiftCardManageFragment
import com.evrivex.order.giftcard.fragment.GiftCardNumberFragment
import com.evrivex.order.giftcard.fragment.NewGiftCardFragment
import com.evrivex.order.giftcard.mvp.Factor4Presenter
import com.evrivex.order.giftcard.mvp.GiftCardPresenter
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.adapter.PaymentSubjectAdapter
import com.evrivex.order.http.RequestModel
import com.evrivex.order.payment.ui.GiftCardPayFragment
import com.evrivex.order.payment.ui.PaxSale
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.setting.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The gift-card hub (home's rail → Settings → gift card tile → GiftCardRootDialog, first screen GiftCardManageFragment), and paying with a gift card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GiftCardRootDialogTest {

    @get:Rule
    val home = CloudTestHost.Home()

    @Before
    fun setUp() {
        // No tips, taxes or fees on the card sale's pay screen (an earlier test's shop may have left some).
        CacheModel::class.java.getDeclaredField("paymentSettingsBean").apply { isAccessible = true }.set(null, null)
        // Signs staff in to shop 1001 with the listed permission codes, which include gift card
        // management, cash pay and gift card payment.
        CloudTestHost.signInStaff(home.activity(), "1001", "7171", "LOGIN", "GIFT_CARD_MANAGEMENT", "CASH_PAY", "VIEW_MORE", "GIFT_CARD_PAYMENT")
    }

    /** Check balance: the shop's card number typed on the keypad opens its detail with the balance. */
    @Test
    fun aCardsBalanceIsChecked() {
        val hub = openHub()
        hub.requireView().findViewById<View>(R.id.tv_check_balance).performClick()
        type(CloudTestHost.shown(home.activity(), GiftCardNumberFragment::class.java, 10).requireView(), "6000100010001000")
        val detail = CloudTestHost.shown(home.activity(), GiftCardDetailFragment::class.java, 20)
        // The 5500 cents the card holds in the cloud show here as $55.00.
        assertEquals("$55.00", detail.requireView().findViewById<TextView>(R.id.tv_remain_amount).text.toString())
    }

    /** A $5 order is paid on its pay screen with the shop's gift card, found by its number; the card keeps $50. */
    @Test
    fun anOrderIsPaidWithAGiftCard() {
        val activity = home.activity()
        // PaxSale opens the pay screen for an order of shop 1001; the order id is read from that
        // screen after payment.
        val pay = PaxSale.openShopPayScreen(activity, "1001")
        // Taps the first tender that the predicate picks out as gift card payment.
        PaxSale.tapTender(pay) { it.isGiftCardPayment() }
        // The pop shows up later than the tap, and its query button being shown marks it as ready.
        CloudTestHost.waitFor("the gift card pop shows", activity, 10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_query)?.isShown == true }
        val pop = ShadowDialog.getLatestDialog()
        // The buttons are listed in digit order, so keys[d] is the button for digit d.
        val keys = listOf(R.id.btn_key_0, R.id.btn_key_1, R.id.btn_key_2, R.id.btn_key_3, R.id.btn_key_4, R.id.btn_key_5, R.id.btn_key_6, R.id.btn_key_7, R.id.btn_key_8, R.id.btn_key_9)
        // In Kotlin, Char minus Char is an Int, so digit - '0' indexes keys directly.
        for (digit in "6000100010001000") pop.findViewById<View>(keys[digit - '0']).performClick()
        pop.findViewById<View>(R.id.btn_query).performClick()
        // Confirm becomes enabled once the query has found the card.
        CloudTestHost.waitFor("the card is found", activity, 20) { pop.findViewById<View>(R.id.btn_confirm).isEnabled }

        pop.findViewById<View>(R.id.btn_confirm).performClick()

        val orderId = pay.getOrderBean().orderId
        // Polls the stored order until its payment status reaches FULL_PAID.
        CloudTestHost.waitFor("the order is paid", activity, 20) { PaxSale.read(activity, orderId).orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID }
        // single() throws unless exactly one payment record exists.
        assertEquals(PayMethodEnum.GIFT_CARD.type, PaxSale.read(activity, orderId).paymentRecordList.single().payMethod)
        // blockingFirst waits for the search's first result: 5500 − 500 = 5000 cents left.
        assertEquals(5000, RequestModel.getInstance().searchGiftCardByCardNum("6000100010001000").blockingFirst().data.remainAmount)
    }

    /** Sell: $20 on a new card number, paid in cash on the card pay screen; the card then holds $20. */
    @Test
    fun aNewCardIsSoldForCash() {
        val activity = home.activity()
        openHub().requireView().findViewById<View>(R.id.tv_new_giftcard).performClick()
        val sale = CloudTestHost.shown(activity, NewGiftCardFragment::class.java, 10)
        // tv20 picks the $20 amount.
        sale.requireView().findViewById<View>(R.id.tv20).performClick()
        sale.requireView().findViewById<View>(R.id.tv_card_number).performClick()
        type(CloudTestHost.shown(activity, GiftCardNumberFragment::class.java, 10).requireView(), "6000200020002000")
        val next = sale.requireView().findViewById<View>(R.id.tv_next)
        // Both must hold: next is enabled, and the number screen has left the fragment manager.
        CloudTestHost.waitFor("the number is taken", activity, 20) { next.isEnabled && CloudTestHost.find(activity.supportFragmentManager.fragments, GiftCardNumberFragment::class.java) == null }
        next.performClick()
        // The sale goes on to GiftCardPayFragment and is paid with its cash tender.
        payInCash()
        // the screen lists the sale's payment, read back by the sale's order id
        val records = CloudTestHost.shown(activity, GiftCardPayFragment::class.java, 20).requireView().findViewById<RecyclerView>(R.id.rv_record_pay)
        CloudTestHost.waitFor("the cash payment is listed", activity, 20) { records.adapter?.itemCount == 1 }
        // $20 sold, so the card holds 2000 cents.
        holds("6000200020002000", 2000)
    }

    /** Load: the $55 card's detail, "load balance": $20 paid in cash makes it $75. */
    @Test
    fun aCardIsLoadedForCash() {
        val activity = home.activity()
        openHub().requireView().findViewById<View>(R.id.tv_check_balance).performClick()
        type(CloudTestHost.shown(activity, GiftCardNumberFragment::class.java, 10).requireView(), "6000100010001000")
        CloudTestHost.shown(activity, GiftCardDetailFragment::class.java, 20).requireView().findViewById<View>(R.id.tv_load_balance).performClick()
        val load = CloudTestHost.shown(activity, NewGiftCardFragment::class.java, 10).requireView()
        load.findViewById<View>(R.id.tv20).performClick()
        // No number is typed, because the load screen is opened from the card's detail.
        load.findViewById<View>(R.id.tv_next).performClick()
        payInCash()
        // 5500 + 2000 = 7500 cents.
        holds("6000100010001000", 7500)
    }

    /** Print: the card's detail prints the cloud's ticket for it on the shop's order printer. */
    @Test
    fun aCardsDetailIsPrinted() {
        val activity = home.activity()
        // LoopbackPrinter's bytes() gives what it has received; it is closed in the finally block.
        val printer = LoopbackPrinter(LoopbackPrinter.anyLoopbackIp(), 9100)
        try {
            openHub().requireView().findViewById<View>(R.id.tv_check_balance).performClick()
            type(CloudTestHost.shown(activity, GiftCardNumberFragment::class.java, 10).requireView(), "6000100010001000")
            val detail = CloudTestHost.shown(activity, GiftCardDetailFragment::class.java, 20).requireView()
            // The shop's order print scheme, in the cloud (as the engine uploads it) and in the printer list that home loaded.
            val order = PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value
            // In the cloud's copy, scheme 901 of the order type points at the loopback printer's
            // ip.
            CloudTestHost.cloudCall("POST", "api/cashierorder/app/commodity/1.1/?service=syncPrintingScheme",
                """{"merchantId":"1001","content":[{"id":"901","name":"Front","type":$order,"printerIp":"${printer.ip}","printerId":"p901"}]}""")
            // The local printer list gets printer p901 with the same scheme id and ip, so the
            // cloud and local copies agree.
            GlobalDataManger.shopInfoManger.printerList = mutableListOf(PrinterEntity().apply {
                id = "p901"; merchantId = "1001"; printerIp = printer.ip
                printSchemeEntityList = listOf(PrintSchemeEntity().apply { id = "901"; name = "Front"; type = order; printerType = 1; printerIp = printer.ip; printerId = "p901" })
            })
            detail.findViewById<View>(R.id.tv_print).performClick()
            // The received bytes are decoded with the default charset and searched for the card's
            // ticket text.
            CloudTestHost.waitFor("the card's ticket prints", activity, 20) { String(printer.bytes()).contains("GIFT CARD 6000100010001000") }
            assertTrue("print queue done", CloudTestHost.await { LoopbackPrinter.queueDone() })
        } finally {
            // Restored even when the test fails, so later tests see an empty printer list.
            GlobalDataManger.shopInfoManger.printerList = mutableListOf()
            printer.close()
        }
    }

    /** A Factor4 card typed on the hub's recharge shows its $100 balance; $20 loaded in cash makes it $120. */
    @Test
    fun aFactor4CardIsRechargedForCash() {
        val activity = home.activity()
        openHub().requireView().findViewById<View>(R.id.tv_factor4_recharge).performClick()
        type(CloudTestHost.shown(activity, GiftCardFactor4NumberFragment::class.java, 10).requireView(), "7777000011112222")
        val detail = CloudTestHost.shown(activity, GiftCardFactor4DetailFragment::class.java, 20).requireView()
        val balance = detail.findViewById<TextView>(R.id.tvDetailRemain)
        assertEquals("$100.00", balance.text.toString())
        // Picks the $20 preset, then confirms to reach the tenders.
        detail.findViewById<View>(R.id.btn_cpnp_20_price).performClick()
        detail.findViewById<View>(R.id.tv_confirm).performClick()

        CloudTestHost.waitFor("the tenders show", activity, 20) {
            (detail.findViewById<RecyclerView>(R.id.rvPaymentMethods)?.adapter?.itemCount ?: 0) > 0
        }
        val tenders = detail.findViewById<RecyclerView>(R.id.rvPaymentMethods).adapter as PaymentSubjectAdapter
        // Cash is chosen through the adapter's click listener, using the index of the first cash
        // tender; indexOfFirst gives -1 if there is none.
        tenders.onItemClickListener.onItemClick(tenders, null, tenders.data.indexOfFirst { it.isCashPayment() })
        var left: Int? = null
        CloudTestHost.waitFor("the card is recharged", activity, 30) {
            // Each poll starts a fresh search, and left is set in its callback, so a later poll
            // may see an earlier search's result.
            Factor4Presenter().searchGiftCard("7777000011112222", false) { data, _, _ -> left = (data as FactorGiftDetailVO?)?.detailFactorGiftVO?.remainAmount }
            // 12000 cents is $100 + $20.
            left == 12000
        }
    }

    /** Paying an order with a gift card (GiftCardPayCoordinator, as the pay screen's gift card tender opens it): the member's mobile finds the member's $55 card; $5.00 is paid from it. */
    @Test
    fun aMembersCardPaysTheOrder() {
        val activity = home.activity()
        var paid: Int? = null
        // The callback keeps the payAmount that the coordinator hands back.
        val dialog = GiftCardPayCoordinator(activity).show("ORD-68", "30001", "5.00", "2175550111") { _, res -> paid = res.payAmount }
        val confirm = dialog.findViewById<View>(R.id.btn_confirm)
        // Confirm becomes enabled once the card found by the member's mobile is listed.
        CloudTestHost.waitFor("the member's card is listed", activity, 20) { confirm.isEnabled }
        confirm.performClick()

        // $55 − $5 leaves 5000 cents.
        holds("6000100010001000", 5000)
        // The message records whether the dialog is still showing, to tell where a timeout
        // stopped.
        CloudTestHost.waitFor("the payment is handed back (dialog showing: ${dialog.isShowing})", activity, 10) { paid != null }
        // 500 cents is the "5.00" passed to show.
        assertEquals(500, paid)
    }

    /**
     * Opens the settings tab, at index 4 of home, and taps the gift card tile by its menu title.
     */
    private fun openHub(): GiftCardManageFragment {
        val activity = home.activity()
        val settings = home.tab(4, SettingFragment::class.java)
        CloudTestHost.tapInList(settings.requireView().findViewById(R.id.recycler_view), settings.getString(SettingMenu.GIFTCARD.title))
        return CloudTestHost.shown(activity, GiftCardManageFragment::class.java, 20)
    }

    /** Cash, on the card pay screen's tenders. */
    private fun payInCash() {
        val activity = home.activity()
        // The tenders live in a child PaymentSubjectFragment of the pay screen and show only after
        // they load.
        val pay = CloudTestHost.shown(activity, GiftCardPayFragment::class.java, 20)
        CloudTestHost.waitFor("the tenders show", activity, 20) {
            (CloudTestHost.find(pay.childFragmentManager.fragments, PaymentSubjectFragment::class.java)?.view
                ?.findViewById<RecyclerView>(R.id.payment_subject_recycle_view)?.adapter?.itemCount ?: 0) > 0
        }
        val tenders = CloudTestHost.find(pay.childFragmentManager.fragments, PaymentSubjectFragment::class.java)!!
            .requireView().findViewById<RecyclerView>(R.id.payment_subject_recycle_view).adapter as PaymentSubjectAdapter
        // As in the Factor4 test, cash is chosen through the listener rather than by a view click.
        tenders.onItemClickListener.onItemClick(tenders, null, tenders.data.indexOfFirst { it.isCashPayment() })
    }

    /** Waits until the cloud's card of that number holds the cents. */
    private fun holds(number: String, cents: Int) {
        // Set from the search callback, possibly on a later poll than the one that asked.
        var card: GiftCardSearchVO? = null
        CloudTestHost.waitFor("the card holds $cents", home.activity(), 30) {
            // A new presenter and a new search on each poll.
            GiftCardPresenter().searchGiftCard(number) { data, _, _ -> card = data as GiftCardSearchVO? }
            card?.remainAmount == cents
        }
    }

    /** The number on the screen's keypad, then confirm. */
    private fun type(numberScreen: View, number: String) {
        // typeDigits enters the number, then tv_confirm submits it.
        CloudTestHost.typeDigits(numberScreen, number)
        numberScreen.findViewById<View>(R.id.tv_confirm).performClick()
    }
}
