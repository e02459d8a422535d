package com.evrivex.order.payment.ui

import android.view.View
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.giftcard.bean.FactorGiftDetailVO
import com.evrivex.order.giftcard.mvp.Factor4Presenter
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.payment.pop.DialogInputFactor4Number
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/** Paying a POS order with a Factor4 gift card of the demo shop (cloud stand-in and engine on shop 1001). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class Factor4PayJobsTest {

    @get:Rule
    val home = CloudTestHost.Home()

    private var settings: MerchantSettingEntity? = null

    @After
    fun tearDown() {
        GlobalDataManger.shopInfoManger.shopSettingEntity = settings
    }

    /** The Factor4 tender, the $100 card's number typed on its pop: the $5 order is paid and the card keeps $95. */
    @Test
    fun anOrderIsPaidWithAFactor4Card() {
        val activity = home.activity()
        CloudTestHost.signInStaff(activity, "1001", "7272", "LOGIN", "CASH_PAY")

        val orderId = payWithTheCard(activity)

        assertEquals(PayMethodEnum.GIFT_CARD_FACTOR4.type, PaxSale.read(activity, orderId).paymentRecordList.single().payMethod)
        var left: Int? = null
        Factor4Presenter().searchGiftCard("7777000011112222", false) { data, _, _ -> left = (data as FactorGiftDetailVO?)?.detailFactorGiftVO?.remainAmount ?: -1 }
        CloudTestHost.waitFor("the card is read", activity, 20) { left != null }
        assertEquals(9500, left)
    }

    /**
     * Factor4: $2 of the $5 paid with the card is refunded from the order's row menu: the
     * refund is recorded on that card with the balance the card is left with.
     */
    @Test
    fun partOfAFactor4PaymentIsRefunded() {
        val activity = home.activity()
        CloudTestHost.signInStaff(activity, "1001", "7272", "LOGIN", "CASH_PAY", "PAY_VOID_REFUND")
        val orderId = payWithTheCard(activity)
        val paid = PaxSale.read(activity, orderId).paymentRecordList.single()

        val payments = PaxSale.refundOnTheRowMenu(activity, PaxSale.read(activity, orderId), null, "2.00", "guest request")

        CloudTestHost.waitFor("the refund is recorded", activity, 20) {
            PaxSale.read(activity, orderId).paymentRecordList.orEmpty().any { it.type == PaymentRecordTypeEnum.REFUND.type }
        }
        val refund = PaxSale.read(activity, orderId).paymentRecordList.single { it.type == PaymentRecordTypeEnum.REFUND.type }
        assertEquals(paid.cardLastNum, refund.cardLastNum)
        var left: Int? = null
        Factor4Presenter().searchGiftCard("7777000011112222", false) { data, _, _ -> left = (data as FactorGiftDetailVO?)?.detailFactorGiftVO?.remainAmount ?: -1 }
        CloudTestHost.waitFor("the card is read", activity, 20) { left != null }
        assertEquals(0, BigDecimal(left!!).movePointLeft(2).compareTo(BigDecimal(refund.aId)))
        var pop: View = payments
        while (pop !is com.lxj.xpopup.core.BasePopupView) pop = pop.parent as View
        pop.dismiss()
    }

    /** The Factor4 tender on a new $5 order's pay screen, the $100 card's number typed on its pop; the order's id once paid. */
    private fun payWithTheCard(activity: androidx.fragment.app.FragmentActivity): String {
        // The shop's settings as the engine hands them over (the seed's shop has isF4Enable 1).
        settings = GlobalDataManger.shopInfoManger.shopSettingEntity
        GlobalDataManger.shopInfoManger.shopSettingEntity = MerchantSettingEntity().apply { isF4Enable = 1 }
        val pay = PaxSale.openShopPayScreen(activity, "1001")
        PaxSale.tapTender(pay) { it.isFactor4GiftCardPayment() }
        CloudTestHost.waitFor("the card number pop shows", activity, 10) { (ShadowDialog.getLatestDialog() as? DialogInputFactor4Number)?.isShowing == true }
        val pop = ShadowDialog.getLatestDialog()
        val keys = listOf(R.id.btn_cpnp_0, R.id.btn_cpnp_1, R.id.btn_cpnp_2, R.id.btn_cpnp_3, R.id.btn_cpnp_4, R.id.btn_cpnp_5, R.id.btn_cpnp_6, R.id.btn_cpnp_7, R.id.btn_cpnp_8, R.id.btn_cpnp_9)
        for (digit in "7777000011112222") pop.findViewById<View>(keys[digit - '0']).performClick()
        pop.findViewById<View>(R.id.btn_confirm).performClick()

        val orderId = pay.getOrderBean().orderId
        CloudTestHost.waitFor("the order is paid", activity, 20) { PaxSale.read(activity, orderId).orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID }
        return orderId
    }
}
