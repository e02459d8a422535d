package com.evrivex.order.payment.mvp

import com.evrivex.order.app.BaseApplication
import com.evrivex.order.giftcard.bean.GiftCard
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
        assertEquals(5500, card.remainAmount)

        val loaded = CloudTestHost.Wait<Throwable?>()
        presenter.loadNoPay(GiftCard(number, "20.00", "0", card.id)) { _, e, _ -> loaded.set(e) }
        assertNull(loaded.get())
        assertEquals(7500, RequestModel.getInstance().searchGiftCardByCardNum(number).blockingFirst().data.remainAmount)
    }
}
