package com.evrivex.order.manager

import android.provider.Settings
import com.evrivex.enginelib.EngineHost
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The shop's tip/tax/rounding settings: the cloud's copy handed to the host's engine, and read back from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TipTaxSetClientManagerTest {

    @get:Rule
    val cloud = CloudTestHost.SignedIn()

    @Before
    fun setUp() {
        val account = CacheModel.getAccountInfo()
        // The host is opened with the cached account's shop, so the later calls for the same
        // shopId find a matching shop.
        EngineHost.open(account.shopId, account.shopName)
        // Writes EngineHost.MSN under the ANDROID_ID key before any test runs.
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, EngineHost.MSN)
        // Replaces any cached server address with the loopback address.
        CacheModel.saveServerIp("127.0.0.1")
    }

    /** "Update" on the tip and tax screens: the cloud's settings go to the engine (shop/payment/setting/set) and come back from it (get). */
    @Test
    fun cloudSettingsAreStoredInTheEngineAndReadBack() {
        val shopId = CacheModel.getAccountInfo().shopId
        val loaded = CloudTestHost.Wait<Pair<PaymentSettingsBean?, String?>>()
        TipTaxSetClientManager.newInstance().getShopTipTaxConfigByNetWork(shopId) { bean, error -> loaded.set(bean to error) }
        // Only the error is checked here; the bean is checked after the read-back.
        assertNull(loaded.get().second)

        val read = CloudTestHost.Wait<Pair<PaymentSettingsBean?, String?>>()
        TipTaxSetClientManager.newInstance().getShopTipTaxConfig(shopId) { bean, error -> read.set(bean to error) }
        val (engine, error) = read.get()
        assertNull(error)
        assertEquals(shopId, engine!!.merchantId)
        // Takes the first tax of the first list in taxListMap, so it relies on the engine
        // returning at least one non-empty list.
        val tax = engine.taxVO!!.taxListMap!!.values.first()!!.first()
        assertEquals("Sales Tax", tax.taxName)
        // A delta of 0.0 demands the exact stored rate.
        assertEquals(0.08875, tax.taxRate!!, 0.0)
    }
}
