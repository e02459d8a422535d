/*
 * Runs the app's sync control against an in-process engine and cloud host. setUp shares the
 * engine's database, logs the engine in with the cached account, serves the host and registers a
 * plain activity, which the app's shop data needs. Each test installs SyncDataControlImp as
 * SyncDataModel's control, opens the long connection and requests a sync. It then finds the
 * SyncServer start intent that the request produced and runs that service itself with Robolectric.
 * Progress is read from the control's syncState, which waitFor polls while idling the main looper.
 * tearDown unregisters the observers, closes the connections and restores the default control.
 */
package com.evrivex.order.setting.mvp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.EngineHost
import com.evrivex.enginelib.business.SyncDataControlDefaultImpl
import com.evrivex.enginelib.business.SyncDataModel
import com.evrivex.enginelib.business.SyncDataState
import com.evrivex.enginelib.business.bean.enumtype.SyncOriginType
import com.evrivex.enginelib.gen.GoodsEntityDao
import com.evrivex.enginelib.server.SyncServer
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.statement.mvp.SyncUpOrderObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/** The setting screen's "sync data from the cloud" on the host: its control, the engine's sync service and the long connection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SyncDataControlImpTest {

    @get:Rule
    val cloud = CloudTestHost.SignedIn()
    private val observer = SyncDataObserver()
    private val upObserver = SyncUpOrderObserver()
    private lateinit var screen: Activity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Writes EngineHost.MSN as the Android ID, so the device identity the app reads matches
        // the host's.
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, EngineHost.MSN)
        val account = CacheModel.getAccountInfo()
        EngineHost.shareDatabase()
        EngineHelper.getInstance().login(account.shopId, account.shopName, account.token, account.terminalPublicKey, account.appId, false)
        EngineHost.startedServices()
        EngineHost.serve()
        // Closes the long connection after serving, because each test opens it itself through
        // LongNetManager.
        EngineHost.closeLongConnection()
        // Points the app's server address at the local machine.
        CacheModel.saveServerIp("127.0.0.1")
        // The app's shop data (GlobalDataManger) starts with a screen in front, as in MainActivity.
        screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivtyInstance.getInstance().addRef(screen)
        ActivityManager.getInstance().addActivity(screen)
    }

    @After
    fun tearDown() {
        observer.unregister()
        upObserver.unregister()
        ActivityManager.getInstance().removeActivity(screen)
        LongNetManager.getInstance().disconnect()
        EngineHost.closeLongConnection()
        // Puts the engine's default control back, so a later test does not run with this test's
        // SyncDataControlImp.
        SyncDataModel.setSyncDataControlImpl(SyncDataControlDefaultImpl())
    }

    /** A manual sync brings the shop's dishes into the engine, then the tip, shop and tax settings into the app, and ends in Success. */
    @Test
    fun manualSyncEndsInSuccessWithTheShopsData() {
        val app = RuntimeEnvironment.getApplication()
        val shopId = CacheModel.getAccountInfo().shopId
        val control = SyncDataControlImp(ZBSLoginPresenter())
        SyncDataModel.setSyncDataControlImpl(control)
        // Registered before the sync is requested so that no state change is missed.
        observer.register()
        LongNetManager.getInstance().initLongConnection()
        // The sync is only requested once the long connection reports that it is connected.
        waitFor { LongNetManager.getInstance().isConnected }

        control.requestSync(app, false, SyncOriginType.Manual, null, null)
        // The request does not run the sync itself; it starts SyncServer with an intent, which is
        // looked up here among the services the host records as started.
        var started: Intent? = null
        waitFor {
            started = EngineHost.startedServices().firstOrNull { it.component?.className == SyncServer::class.java.name }
            started != null
        }
        // A manual sync is expected to use the one-key sync action.
        assertEquals("action_sync_one_key", started!!.action)
        // startCommand(0, 1) passes flags 0 and start id 1; the service is destroyed only after
        // the wait, so it stays alive while it syncs.
        val sync = Robolectric.buildService(SyncServer::class.java, started).create().startCommand(0, 1)
        // Ends on either final state, so a failure stops the wait early and its state text appears
        // in the assertion message below.
        waitFor { control.syncState.value is SyncDataState.Success || control.syncState.value is SyncDataState.Failed }
        sync.destroy()

        assertTrue(control.syncState.value.toString(), control.syncState.value is SyncDataState.Success)
        // The engine's goods for this shop must include at least these two dish names; other goods
        // may also be present.
        val names = EngineHelper.getInstance().daoSession.goodsEntityDao.queryBuilder()
            .where(GoodsEntityDao.Properties.ShopId.eq(shopId)).list().map { it.name }
        assertTrue(names.toString(), names.containsAll(listOf("Cheeseburger", "Coffee")))
        // Reads the first tax of the first entry in the cached payment settings; each !! throws
        // and fails the test if the sync left that part unset.
        assertEquals("Sales Tax", CacheModel.getPaymentSettingsBean().taxVO!!.taxListMap!!.values.first()!!.first().taxName)
    }

    /** The report screen's "upload local orders": an order the engine took is in the cloud's order file afterwards. */
    @Test
    fun orderOnlySyncUploadsTheEnginesOrders() {
        val app = RuntimeEnvironment.getApplication()
        val shopId = CacheModel.getAccountInfo().shopId
        // The goods entry is added first, and the order then uses the same goods id, spec id, name
        // and price.
        EngineHost.addGoods(shopId, "g-up", "s-up", "Soup", "5.00")
        val order = EngineHost.createOrder(shopId, "g-up", "s-up", "Soup", "5.00", 0, 0)
        val control = SyncDataControlImp(ZBSLoginPresenter())
        SyncDataModel.setSyncDataControlImpl(control)
        upObserver.register()
        LongNetManager.getInstance().initLongConnection()
        waitFor { LongNetManager.getInstance().isConnected }

        control.requestSync(app, false, SyncOriginType.OrderOnly, null, null)
        var started: Intent? = null
        waitFor {
            started = EngineHost.startedServices().firstOrNull { it.component?.className == SyncServer::class.java.name }
            started != null
        }
        val sync = Robolectric.buildService(SyncServer::class.java, started).create().startCommand(0, 1)
        // An order-only sync is not expected to reach Success. The wait ends on Failed or on a
        // Processing step whose name starts with WaitAfterSync, and the assertion then requires
        // Processing.
        waitFor {
            val state = control.syncState.value
            state is SyncDataState.Failed || state is SyncDataState.Processing && state.step.name.startsWith("WaitAfterSync")
        }
        sync.destroy()

        assertTrue(control.syncState.value.toString(), control.syncState.value is SyncDataState.Processing)
        // Fetches the shop's order file straight from the server address over HTTP and expects the
        // order's id in its text.
        val uploaded = URL(ApiConstants.SERVER_ADDRESS + "order/cloud/file/$shopId/order").readText()
        assertTrue(uploaded, uploaded.contains(order.orderId))
    }

    /**
     * Idles the main looper and checks done up to 1200 times with 100 ms sleeps (about two
     * minutes), then fails with "timed out".
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }
}
