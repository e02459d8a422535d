package com.evrivex.order.giftcard.mvp

import com.evrivex.order.app.BaseApplication
import com.evrivex.order.giftcard.bean.GiftCard
import com.evrivex.order.giftcard.bean.GiftCardSearchVO
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.mvp.GiftCardPayPresenter
import com.evrivex.stubs.cloud.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gift-card hub (Settings → GiftCardRootDialog): a card sold there, then its balance checked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GiftCardPresenterTest {

    private lateinit var cloud: CloudServer

    @Before
    fun setUp() {
        cloud = CloudTestHost.startAndSignIn()
    }

    @After
    fun tearDown() {
        cloud.stop()
        CacheModel.clearAccountInfo()
    }

    /**
     * NewGiftCardFragment's sale without payment (amount $0 with a bonus: GiftCardRootDialog.createCardNoPay),
     * then the hub's "check balance" (GiftCardNumberFragment, BALANCE): the card opens with its
     * balance, an unknown number finds nothing (the screen says the card does not exist).
     */
    @Test
    fun soldCardShowsItsBalanceAndAnUnknownNumberNone() {
        val number = "6000555500007788"
        val sold = CloudTestHost.Wait<Throwable?>()
        GiftCardPayPresenter().createCardNoPay(GiftCard(number, "0", "20.00", null)) { _, e, _ -> sold.set(e) }
        assertNull(sold.get())

        val presenter = GiftCardPresenter()
        val found = CloudTestHost.Wait<Any?>()
        presenter.searchGiftCard(number) { data, e, _ -> found.set(data ?: e) }
        val card = found.get() as GiftCardSearchVO
        assertEquals(number, card.cardNumber)
        assertEquals(2000, card.remainAmount)

        val unknown = CloudTestHost.Wait<Any?>()
        presenter.searchGiftCard("6000555500009999") { data, _, code -> unknown.set(data ?: code) }
        assertEquals(404, unknown.get())
    }
}
