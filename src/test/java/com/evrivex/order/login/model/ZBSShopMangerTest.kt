/*
 * Reads the shop's payment settings, changes two tip fields, saves them with
 * ZBSShopManger.saveTipSettings, then reads the settings again to check that the change held. The
 * SignedIn rule supplies the account whose shopId is used. Each read is made synchronous with
 * blockingFirst, and the save's callback result passes through a CloudTestHost.Wait.
 */
package com.evrivex.order.login.model

import com.evrivex.order.app.BaseApplication
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.RequestModel
import com.evrivex.order.mvp.model.CacheModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shop's tip setting saved to the cloud, as the tip setting screens save it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ZBSShopMangerTest {

    @get:Rule
    val cloud = CloudTestHost.SignedIn()

    @Test
    fun savedTipSettingIsTheShopsNewSetting() {
        val shopId = CacheModel.getAccountInfo().shopId
        // The !! fails the test at once if the shop has no tip settings to edit.
        val tip = RequestModel.getInstance().getPaymentSettings(shopId).blockingFirst().data.tipVO!!
        tip.tipEnable = 0
        tip.calculateType = 2
        val saved = CloudTestHost.Wait<Boolean>()
        ZBSShopManger().saveTipSettings(tip) { ok, _ -> saved.set(ok) }
        assertEquals(true, saved.get())

        val now = RequestModel.getInstance().getPaymentSettings(shopId).blockingFirst().data.tipVO!!
        assertEquals(0, now.tipEnable)
        assertEquals(2, now.calculateType)
        // dineInOption was not edited, so it must come back unchanged after the save.
        assertEquals(tip.dineInOption, now.dineInOption)
    }
}
