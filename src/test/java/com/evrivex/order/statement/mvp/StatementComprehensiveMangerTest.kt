/*
 * Loads and prints today's comprehensive report against an engine host opened for shop 1001.
 * Before any report call, setUp opens the host, sets the device's Android ID, gives both the
 * engine and the client the host's AES key, and caches an account whose shop and token match the
 * host. tearDown closes the ManagerPrinter and clears the account. The test waits on loadData's
 * callback, where a null error means the report loaded. It then prints with every boolean option
 * true and waits for printed text that holds the report title.
 */
package com.evrivex.order.statement.mvp

import android.os.Looper
import android.provider.Settings
import com.evrivex.enginelib.EngineHost
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.bean.enums.StatementChannelTypeEnum
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.manager.ManagerPrinter
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The comprehensive report of the Report tab, loaded from the shop's engine and printed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class StatementComprehensiveMangerTest {

    private lateinit var printer: ManagerPrinter

    @Before
    fun setUp() {
        EngineHost.open("1001", "Demo Bistro")
        // The device serial the app sends with each engine call (DeviceUtils.getSN); a device has one.
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "pos-sn-1")
        // Runs any main-thread work queued by opening the host before the keys and the account are
        // set.
        shadowOf(Looper.getMainLooper()).idle()
        // The engine library and the client library each hold their own AES_KEY, and both are set
        // to the host's key.
        com.evrivex.enginelib.kernel.Constant.AES_KEY = EngineHost.KEY
        com.evrivex.clientlib.Constant.AES_KEY = EngineHost.KEY
        CacheModel.saveAccountInfo(AccountInfo().apply {
            userId = "u1"
            shopId = "1001"
            shopName = "Demo Bistro"
            token = EngineHost.TOKEN
        })
        // awaitText below reads the printed output from this printer.
        printer = ManagerPrinter()
    }

    @After
    fun tearDown() {
        printer.close()
        CacheModel.clearAccountInfo()
    }

    /** StatementFragment's print_container: ComprehensivePrintPop's choice loads today's report and prints it. */
    @Test
    fun todaysComprehensiveReportIsPrinted() {
        // An offset of 0 on both TimeUtils calls selects today's bounds.
        val start = TimeUtils.getDayZero(0)
        val end = TimeUtils.getDayLater(0)
        val channel = StatementChannelTypeEnum.POS_KIOSK
        val manger = StatementComprehensiveManger()
        val loaded = CloudTestHost.Wait<String>()
        // loadData reports a null error on success; mapping it to "loaded" makes the assertion
        // show any error text.
        manger.loadData(start, end, channel.type) { error -> loaded.set(error ?: "loaded") }
        assertEquals("loaded", loaded.get())

        // Every boolean option is passed as true.
        manger.print(start, end, channel, true, true, true, true, true, true, true)
        // The title comes from the print string resource, so the check follows whatever text that
        // resource gives.
        val title = ResourcesUtils.getPrintString(R.string.comprehensive_report)
        // Waits for printed text containing the title; the shop name then shows that the report is
        // for this shop.
        val report = printer.awaitText(title)
        assertTrue(report, report.contains("Demo Bistro") && report.contains(title))
    }
}
