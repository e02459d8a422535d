/*
 * Checks that SettleManger.calculateTax fills an order's taxPrice when the saved payment settings
 * choose calculation type 2. The test saves those settings, builds a one-line order and computes
 * the tax while an activity is registered.
 */
package com.evrivex.order.golobal

import android.app.Activity
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.bean.pay.PaymentTaxVO
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.ui.PaxSale
import com.evrivex.order.utils.ActivityManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SettleMangerTest {

    /**
     * Drops the payment settings the test saved, so later tests in this process do not compute tax
     * with them.
     */
    @After
    fun tearDown() {
        PaxSale.dropPaymentSettings()
    }

    /** Tax on the discounted amount (calculation type 2): a 10.00 line with 2.00 off at 10% pays 0.80. */
    @Test
    fun taxAfterDiscountTakesTheDiscountOffOnce() {
        CacheModel.savePaymentSettings(PaymentSettingsBean("1001", "", null, PaymentTaxVO(null, roundingType = null, calculateType = 2), null, null))
        val order = OrderInfoBean().apply {
            price = "8.00"
            list = listOf(OrderInfoBean.OrderGoodsBean().apply {
                sumPrice = "10.00"
                discountPrice = "2.00"
                changeTaxVOS = listOf(OrderGoodsTaxEntity().apply { taxId = 1; type = 1; rate = 0.1 })
            })
        }

        // The shop settings (GlobalDataManger) are first read while an activity is on screen.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The activity is registered only for the calculation and removed right after, so later
        // tests do not find it in ActivityManager.
        ActivityManager.getInstance().addActivity(activity)
        SettleManger.calculateTax(order)
        ActivityManager.getInstance().removeActivity(activity)

        // 0.80 is (10.00 - 2.00) × 0.1. Taxing the full line would give 1.00, and taking 2.00 off
        // the already reduced 8.00 price again would give 0.60.
        assertEquals("0.80", order.taxPrice)
    }
}
