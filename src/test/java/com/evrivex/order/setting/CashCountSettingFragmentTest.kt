/*
 * Drives the cash count screen inside a full MainActivity under Robolectric, feeding key events
 * straight into the fragment's scanner view and then polling the cloud's cash-count list through
 * RequestModel until the save shows up. The first test also makes the loopback printer serve the
 * shop's report scheme, taps the saved prompt's button and checks the printed ticket's lines. The
 * second saves once, keys a recount and waits for the new total. tearDown waits for any print
 * queue still running, then clears the shop's printer list, closes the printer and destroys the
 * activity, in that order.
 */
package com.evrivex.order.setting

import android.os.Looper
import android.view.KeyEvent
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.RequestModel
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.setting.bean.CashCountBeanRequest
import com.evrivex.order.setting.bean.CashCountBeanWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.evrivex.order.MainActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Counting the cash drawer (Settings → cash count screen), keyed on the scanner/keypad, saved to the
 * cloud, and printed on the shop's report printer (LoopbackPrinter on 9100).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CashCountSettingFragmentTest {

    /**
     * Both tests read the account from CacheModel.getAccountInfo(): the shop id for the list
     * request, and the first test also checks the operator against its userId.
     */
    @get:Rule
    val signedIn = CloudTestHost.SignedIn()
    /**
     * Nullable so that tearDown only tears down an activity a test actually built; each test
     * stores its controller here through also.
     */
    private var screen: ActivityController<MainActivity>? = null
    /**
     * JUnit makes a new instance for each test, so each test gets its own printer on port 9100 of
     * a loopback address; only the first test routes report prints to it.
     */
    private val printer = LoopbackPrinter(LoopbackPrinter.anyLoopbackIp(), 9100)

    @After
    fun tearDown() {
        // A print's queue ends before the printer and its database close (see OrderTicketPrintTest).
        if (printer.bytes().isNotEmpty()) assertTrue("print queue done", CloudTestHost.await { LoopbackPrinter.queueDone() })
        // Resets the shop's printer list to empty so the report printer set up by servesShop is
        // not left in GlobalDataManger for later tests.
        GlobalDataManger.shopInfoManger.printerList = mutableListOf()
        printer.close()
        screen?.pause()?.stop()?.destroy()
    }

    /**
     * Two $100 notes, Tab to the $50 row, three $50 notes, Enter: the count of $350 is kept with its
     * notes; the saved prompt's Print prints it.
     */
    @Test
    fun countedDrawerIsSavedWithItsTotalAndPrinted() {
        // The controller is kept in screen before any assertion can fail, so tearDown still
        // destroys the activity.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        printer.servesShop(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_REPORT)
        val fragment = CashCountSettingFragment()
        activity.start(fragment)
        shadowOf(Looper.getMainLooper()).idle()

        // Each key goes straight to svCode.onKeyDown as an ACTION_DOWN event, so no view needs
        // focus or key dispatch.
        for (key in intArrayOf(KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_TAB, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_ENTER)) {
            fragment.binding.svCode.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        }

        // Only the shop id is set; the other four fields are left null.
        val request = CashCountBeanRequest(CacheModel.getAccountInfo().shopId, null, null, null, null)
        var saved: List<CashCountBeanWrapper> = emptyList()
        // Up to 250 rounds, each a blocking request, then an idle of the main looper so queued
        // main-thread work can run, then a 20 ms sleep (at least about 5 s in all). Null data
        // counts as empty.
        for (i in 0 until 250) {
            saved = RequestModel.getInstance().cashCountList(request).blockingFirst().data ?: emptyList()
            if (saved.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, saved.size)
        val count = saved[0].getCashBean()!!
        assertEquals("350.00", count.totalAmount)
        // Notes summed over the rows: 2 + 3 = 5.
        assertEquals(5, count.cashMap!!.sumOf { it.cashCount })
        assertEquals(CacheModel.getAccountInfo().userId, saved[0].operatorId)

        // The saved prompt's Print
        CloudTestHost.waitFor("the saved prompt shows", activity, 10) { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<android.view.View>(R.id.bt_cancel) != null } == true }
        // The saved prompt's Print is its bt_cancel view; the wait above ensures that view exists
        // before the tap.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.bt_cancel).performClick()
        CloudTestHost.waitFor("the count reaches the report printer", activity, 30) { printer.rasterWhole(0) }
        // 2 × $100 = $200.00 and 3 × $50 = $150.00, for $350.00 in total; the backslashes keep
        // Kotlin from reading $100 as a string template.
        printer.assertTicketHolds("\$100 2 \$200.00", "\$50 3 \$150.00", "Total \$350.00")
    }

    /**
     * After a save of 2 × $100 and 3 × $50, the $50 row cut to 2 and one $20 added (still 5 notes,
     * now $320), Enter: the changed count is saved too.
     */
    @Test
    fun recountWithTheSameNumberOfNotesIsSaved() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        val fragment = CashCountSettingFragment()
        activity.start(fragment)
        shadowOf(Looper.getMainLooper()).idle()
        // Sends each code as an ACTION_DOWN event straight to the scanner view, as in the first
        // test.
        val keys = { codes: IntArray -> for (key in codes) fragment.binding.svCode.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key)) }
        keys(intArrayOf(KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_TAB, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_ENTER))
        // Waiting for the prompt orders the recount keys after the first save's answer.
        CloudTestHost.waitFor("the saved prompt shows", activity, 10) { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<android.view.View>(R.id.bt_cancel) != null } == true }
        // DEL drops the 3 on the $50 row and 2 replaces it, then Tab moves to the $20 row for 1: 2
        // × 100 + 2 × 50 + 1 × 20 = 320, still 2 + 2 + 1 = 5 notes.
        keys(intArrayOf(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_TAB, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_ENTER))
        val request = CashCountBeanRequest(CacheModel.getAccountInfo().shopId, null, null, null, null)
        // Matches with any rather than by size, because the earlier $350.00 count can still be in
        // the list.
        CloudTestHost.waitFor("the recount is saved", activity, 10) {
            RequestModel.getInstance().cashCountList(request).blockingFirst().data.orEmpty().any { it.getCashBean()?.totalAmount == "320.00" }
        }
    }
}
