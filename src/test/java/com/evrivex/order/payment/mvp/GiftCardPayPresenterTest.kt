/*
 * Runs GiftCardPayPresenter against the signed-in cloud test host. One test sells a card without
 * payment, then loads it without payment; each callback's error is captured in a Wait and must be
 * null before the card is fetched by number and its balance checked. The other test passes a
 * part-paid order to calPaymentAmount and captures the fee and the total card amount from its
 * callbacks.
 */
package com.evrivex.order.payment.mvp

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.giftcard.bean.GiftCard
import com.evrivex.order.giftcard.bean.GiftCardOrderInfoModel
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.RequestModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Gift cards sold and loaded without payment (NewGiftCardFragment's unpaid path), then looked up by number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GiftCardPayPresenterTest {

    @get:Rule
    val cloud = CloudTestHost.SignedIn()

    @Test
    fun soldCardHoldsAmountAndBonusAndALoadAddsToIt() {
        val presenter = GiftCardPayPresenter()
        val number = "6000555500001234"
        val sold = CloudTestHost.Wait<Throwable?>()
        presenter.createCardNoPay(GiftCard(number, "50.00", "5.00", null)) { _, e, _ -> sold.set(e) }
        assertNull(sold.get())
        val card = RequestModel.getInstance().searchGiftCardByCardNum(number).blockingFirst().data
        // Balances are in cents: the 50.00 amount plus the 5.00 bonus is 55.00, read back as 5500.
        assertEquals(5500, card.remainAmount)

        val loaded = CloudTestHost.Wait<Throwable?>()
        // The load uses the id from the lookup, so it goes to the card just sold.
        presenter.loadNoPay(GiftCard(number, "20.00", "0", card.id)) { _, e, _ -> loaded.set(e) }
        assertNull(loaded.get())
        // 5500 + 2000 for the 20.00 load gives 7500.
        assertEquals(7500, RequestModel.getInstance().searchGiftCardByCardNum(number).blockingFirst().data.remainAmount)
    }

    /** A $50 card order with $20 paid in cash, in a shop with no card fee rate: the card still owes $50 and no fee. */
    @Test
    fun aPartPaidOrderWithNoFeeRateAddsNoCardFee() {
        // Amounts here are cent strings: a purchase of 5000 and 2000 paid in cash.
        val order = GiftCardOrderInfoModel(purchaseAmount = "5000",
            paymentVOS = listOf(MultiplePayDTO(cashPrice = "2000", payMethod = PayMethodEnum.CASH.type.toString())))
        var fee: String? = null
        var totalCard: String? = null
        // Only the fourth and fifth callbacks are captured, as the total card amount and the fee;
        // the other callbacks are ignored.
        GiftCardPayPresenter().calPaymentAmount(order, "", {}, { totalCard = it }, { fee = it }, {}, {})
        assertEquals("0.00", fee)
        assertEquals("50.00", totalCard)
    }
}
