/*
 * Robolectric tests that drive the print settings screen inside MainActivity. Each test builds the
 * activity, keeps its controller in screen for tearDown, starts PrintSettingFragment and waits
 * through CloudTestHost.shown for PrintSchemeFragment or PrinterCheckFragment. The scheme test
 * seeds the shared scheme list in GlobalDataManger and checks the link stored in CacheModel. The
 * printer-check tests write printers straight into the engine's DAO and poll the check screen's
 * adapter data until it holds what they expect.
 */
package com.evrivex.order.setting

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.entity.PrinterEntity
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.printer.PrintSchemeTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Settings › Print (PrintSettingFragment): the shop's print schemes and the printer each is linked to on this device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PrintSettingFragmentTest {

    @get:Rule
    val signedIn = CloudTestHost.SignedIn()
    /**
     * Holds the built activity so tearDown can close it; it stays null if a test fails before
     * building one, which the safe calls in tearDown allow.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // Moves the activity through pause, stop and destroy, the order Android's lifecycle
        // requires, so no test's activity outlives it.
        screen?.pause()?.stop()?.destroy()
        // The scheme list lives in a global singleton that outlives the activity, so it is emptied
        // here or the seeded scheme would show in later tests.
        GlobalDataManger.shopInfoManger.printSchemeList = arrayListOf()
    }

    /** A receipt scheme linked to this device's built-in printer (the row's operate pop) is kept and shown so. */
    @Test
    fun schemeIsLinkedToTheInnerPrinter() {
        // Seeded before PrintSettingFragment starts, so the scheme screen's first load lists just
        // this one scheme.
        GlobalDataManger.shopInfoManger.printSchemeList = arrayListOf(PrintSchemeEntity().apply {
            id = "scheme-receipt"; name = "Front receipt"; type = PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value; printerIp = "192.168.1.20"
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        activity.start(PrintSettingFragment())
        // Waits, with the limit passed as 10, until the scheme screen is shown, and returns it.
        val schemes = CloudTestHost.shown(activity, PrintSchemeFragment::class.java, 10)
        val rows = schemes.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // An unattached RecyclerView binds no rows until it is measured and laid out; an exact
        // 1000 by 1000 pass makes row 0 bound so findViewHolderForAdapterPosition finds it.
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // Before any link is chosen, the row's printer column shows the scheme's own printerIp.
        assertEquals("192.168.1.20", row.findViewById<TextView>(R.id.tv_print).text.toString())

        // The row's operate button opens a dialog; getLatestDialog picks it up, and its
        // inner-printer entry is tapped.
        row.findViewById<View>(R.id.tv_operate).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_inner_printer).performClick()

        // The link is stored in CacheModel's map keyed by scheme id; each !! fails the test if the
        // map or this entry is missing.
        assertTrue(CacheModel.getPrintAssociatedMap()!!["scheme-receipt"]!!.useInnerPrinter)
        // Laid out again so the adapter's changed row is rebound before its printer column is
        // read.
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)
        val shown = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_print)
        assertEquals(activity.getString(R.string.inner_printer_1), shown.text.toString())
    }

    /**
     * Printer check: the shop's network printers (the engine's list) are listed and probed;
     * one that does not answer at its address shows as disconnected.
     */
    @Test
    fun printerThatDoesNotAnswerShowsDisconnected() {
        // mainOverEngine returns the activity controller, kept in screen for tearDown.
        val activity = CloudTestHost.mainOverEngine("2005", "Demo Bistro").also { screen = it }.get()
        // insertOrReplace lets the same id be written on every run; the address comes from
        // LoopbackPrinter, where this test expects no printer to answer.
        EngineHelper.getInstance().daoSession.printerEntityDao.insertOrReplace(PrinterEntity().apply {
            id = "check-1"; merchantId = "2005"; name = "Kitchen"; printerType = 1; printerIp = LoopbackPrinter.anyLoopbackIp()
        })
        activity.start(PrintSettingFragment())
        CloudTestHost.shown(activity, PrintSchemeFragment::class.java, 10)

        activity.findViewById<View>(R.id.tv_printer_check).performClick()

        val check = CloudTestHost.shown(activity, PrinterCheckFragment::class.java, 10)
        // singleOrNull is null while the list is empty or holds more than one entry, so the wait
        // also needs exactly one printer, and its status must reach 2.
        CloudTestHost.waitFor("the printer is checked", activity, 15) { check.adapter.data.singleOrNull()?.status == 2 }
        assertEquals("Kitchen", check.adapter.data.single().name)
    }

    /** Printer check: a printer added since the list showed is listed after the screen's refresh button. */
    @Test
    fun refreshListsAPrinterAddedSince() {
        val activity = CloudTestHost.mainOverEngine("2005", "Demo Bistro").also { screen = it }.get()
        val printers = EngineHelper.getInstance().daoSession.printerEntityDao
        printers.insertOrReplace(PrinterEntity().apply {
            id = "check-1"; merchantId = "2005"; name = "Kitchen"; printerType = 1; printerIp = LoopbackPrinter.anyLoopbackIp()
        })
        activity.start(PrintSettingFragment())
        CloudTestHost.shown(activity, PrintSchemeFragment::class.java, 10)
        activity.findViewById<View>(R.id.tv_printer_check).performClick()
        val check = CloudTestHost.shown(activity, PrinterCheckFragment::class.java, 10)
        // Waits until the first printer is listed, so the second insert happens after the list was
        // shown.
        CloudTestHost.waitFor("the printer is listed", activity, 15) { check.adapter.data.size == 1 }
        printers.insertOrReplace(PrinterEntity().apply {
            id = "check-2"; merchantId = "2005"; name = "Bar"; printerType = 1; printerIp = LoopbackPrinter.anyLoopbackIp()
        })

        // The screen's own refresh button, beside its tabs.
        val tabs = activity.findViewById<View>(R.id.tv_printer_check).parent as ViewGroup
        (0 until tabs.childCount).map(tabs::getChildAt).first { it.id == R.id.tv_refresh }.performClick()

        // Two entries only appear if the refresh re-reads the engine's printer table.
        CloudTestHost.waitFor("both printers are listed", activity, 15) { check.adapter.data.size == 2 }
    }
}
