package com.evrivex.order.member.viewmodel

import android.view.View
import android.widget.EditText
import com.evrivex.order.R
import com.evrivex.order.payment.ui.PaxSale
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.payment.mvp.PaymentMemberManger
import com.evrivex.order.payment.pop.BindMemberPop
import com.evrivex.order.utils.MemberConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Members at payment: the pay screen's member pop (MemberLoginViewModel) and the customer display's "become a member" (MemberBecomeViewModel). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MemberAtPaymentTest {

    @get:Rule
    val home = CloudTestHost.Home()

    @After
    fun tearDown() {
        // These three calls undo the member extension, card data and card-pay flag that a test may
        // have left set.
        MemberConfig.setMemberExt()
        MemberConfig.cleanMemberCardBean()
        MemberConfig.setIsCardPay(false)
    }

    /** An unknown mobile typed on the pop is not found; registered from there, the new member is bound to the payment. */
    @Test
    fun anUnknownMobileIsRegisteredAndBound() {
        val activity = home.activity()
        var bound: MerchantMemberBean? = null
        // The pop reports the bound member through bindMemberSuccess, which the test captures in
        // bound.
        val pop = BindMemberPop(activity, PaymentMemberManger(), activity.supportFragmentManager).apply { bindMemberSuccess = { bound = it } }
        pop.show()
        CloudTestHost.typeDigits(pop.window!!.decorView, "2175550177")
        pop.findViewById<View>(R.id.bt_login_confirm).performClick()
        // The register button becoming visible is how the pop shows that the mobile is unknown.
        CloudTestHost.waitFor("the mobile is not found", activity, 20) { pop.findViewById<View>(R.id.bt_notexists_regist).isShown }
        pop.findViewById<View>(R.id.bt_notexists_regist).performClick()
        // The register form is expected to carry over the mobile typed on the login step.
        CloudTestHost.waitFor("the form holds the mobile", activity, 10) { pop.findViewById<EditText>(R.id.et_phone).text.toString() == "2175550177" }
        pop.findViewById<EditText>(R.id.et_first_name).setText("Riley")
        pop.findViewById<View>(R.id.male_text_view).performClick()
        pop.findViewById<View>(R.id.bt_regist_confirm).performClick()
        CloudTestHost.waitFor("the new member is bound", activity, 20) { bound != null }
        assertEquals("2175550177", bound!!.mobile)
        // Binding also marks a member as logged in on MemberConfig.
        assertTrue(MemberConfig.isLogin())
    }

    /**
     * The pay screen's coupon tender asks for the member first (found by mobile), then the
     * shop's 10% coupon TENOFF is redeemed: the engine's $5 order has $0.50 off.
     */
    @Test
    fun aCouponRedeemedOnThePayScreenTakesItsDiscount() {
        val activity = home.activity()
        // CASH_PAY is granted alongside LOGIN before the pay screen is opened for shop 1001.
        CloudTestHost.signInStaff(activity, "1001", "1357", "LOGIN", "CASH_PAY")
        val pay = PaxSale.openShopPayScreen(activity, "1001")
        // The tender is picked by its isCouponPayment test, not by its position in the list.
        PaxSale.tapTender(pay) { it.isCouponPayment() }
        // Comparing with == true lets the wait treat a missing dialog or view as not shown yet.
        CloudTestHost.waitFor("the member pop shows", activity, 10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bt_login_confirm)?.isShown == true }
        val member = ShadowDialog.getLatestDialog()
        CloudTestHost.typeDigits(member.window!!.decorView, "2175550111")
        member.findViewById<View>(R.id.bt_login_confirm).performClick()
        CloudTestHost.waitFor("the coupon pop shows", activity, 20) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.coupon_edit_text)?.isShown == true }
        val coupon = ShadowDialog.getLatestDialog()
        coupon.findViewById<EditText>(R.id.coupon_edit_text).setText("TENOFF")
        coupon.findViewById<View>(R.id.bt_regist_confirm).performClick()

        val orderId = pay.getOrderBean().orderId
        // The order is re-read from the engine on each poll until a coupon code is stored on it.
        CloudTestHost.waitFor("the coupon is saved on the order", activity, 20) { !PaxSale.read(activity, orderId).couponCode.isNullOrEmpty() }
        // compareTo ignores scale, so "0.5" and "0.50" both pass. The expected value is 10% of
        // $5.00, which is $0.50.
        assertEquals(0, BigDecimal("0.50").compareTo(BigDecimal(PaxSale.read(activity, orderId).couponDeductPrice)))
    }

    /**
     * The member bound on the pay screen (350 points, 100 a dollar) uses points on the $5
     * order: the engine's order has $3.50 off and the cloud has the member's points used up.
     */
    @Test
    fun pointsRedeemedOnThePayScreenTakeTheirDiscount() {
        val activity = home.activity()
        CloudTestHost.signInStaff(activity, "1001", "1357", "LOGIN", "CASH_PAY")
        val pay = PaxSale.openShopPayScreen(activity, "1001")
        pay.requireView().findViewById<View>(R.id.bind_member_text_view).performClick()
        val member = CloudTestHost.dialogWith(activity, R.id.bt_login_confirm)
        CloudTestHost.typeDigits(member.window!!.decorView, "2175550111")
        member.findViewById<View>(R.id.bt_login_confirm).performClick()
        val info = CloudTestHost.dialogWith(activity, R.id.use_points_text_view)
        CloudTestHost.waitFor("points can be used", activity, 20) { info.findViewById<View>(R.id.use_points_text_view).isShown }
        info.findViewById<View>(R.id.use_points_text_view).performClick()

        val orderId = pay.getOrderBean().orderId
        // toBigDecimalOrNull and signum() == 1 keep polling until a positive deduction has been
        // stored.
        CloudTestHost.waitFor("the points are saved on the order", activity, 20) { PaxSale.read(activity, orderId).memberDeductPrice?.toBigDecimalOrNull()?.signum() == 1 }
        // 350 points at 100 a dollar is $3.50, which is less than the $5 order, so the whole
        // balance applies.
        assertEquals(0, BigDecimal("3.50").compareTo(BigDecimal(PaxSale.read(activity, orderId).memberDeductPrice)))
        val cloud = CloudTestHost.cloudCall("GET", "user/detail?merchantId=1001&userId=30001", null)
        // The cloud's balance drops from 350 to 0 once all the points are used.
        assertEquals(0, cloud.getAsJsonObject("data").get("totalPoints").asInt)
    }

    /** After a card payment the customer types a new mobile: a member is made with the card bound. */
    @Test
    fun aCardPayerBecomesAMember() {
        val activity = home.activity()
        // Card data is set as it would be after a card payment; tearDown clears it again.
        MemberConfig.setMemberCardBean("VISA", "411111", "1111", "ORD-63", "500")
        var result: Pair<Boolean, MerchantMemberBean?>? = null
        // The failure callback records false with no member, while the success callback records
        // the ok flag and the member, so result tells which path ran.
        MemberBecomeViewModel.newInstance().startPayIsVip("2175550166", true, { _, _ -> result = false to null }) { ok, _, member -> result = ok to member }
        CloudTestHost.waitFor("the member is made", activity, 20) { result != null }
        assertTrue(result!!.first)
        assertEquals("2175550166", result!!.second!!.mobile)
        // The new member is also kept in MemberConfig.memberBean.
        assertEquals("2175550166", MemberConfig.memberBean!!.mobile)
    }
}
