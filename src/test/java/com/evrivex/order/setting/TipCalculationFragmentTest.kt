/*
 * Drives the tip screen end to end under Robolectric. A staff member is clocked in through the
 * attendance model, the fragment is started on MainActivity and polled until its list shows that
 * one person, and keypad clicks enter and save a tip. The saved tip is read back from the cloud
 * with a query over today's time window, checked on screen, and then printed to a loopback printer
 * set up as the shop's report printer. The printer and activity are shared between the test and
 * tearDown, which waits for any started print queue before releasing them.
 */
package com.evrivex.order.setting

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.attendance.bean.ClockInOutBean
import com.evrivex.order.attendance.mvp.AttendanceModelImpl
import com.evrivex.order.base.BaseModel
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.http.RequestModel
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.printer.PrintSchemeTypeEnum
import com.evrivex.order.mvp.model.CacheModel
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/**
 * Sharing out tips (Settings → tip calculation): today's staff, a tip keyed in for one of them, saved
 * to the cloud, and the staff tip report printed on the shop's report printer (LoopbackPrinter on 9100).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TipCalculationFragmentTest {

    @get:Rule
    val signedIn = CloudTestHost.SignedIn()
    /**
     * Kept as a field so tearDown can pause, stop and destroy the activity; it stays null if the
     * test fails before the activity is built, and the ?. chain then skips it.
     */
    private var screen: ActivityController<MainActivity>? = null
    private val printer = LoopbackPrinter(LoopbackPrinter.anyLoopbackIp(), 9100)

    @After
    fun tearDown() {
        // A print's queue ends before the printer and its database close (see OrderTicketPrintTest).
        if (printer.bytes().isNotEmpty()) assertTrue("print queue done", CloudTestHost.await { LoopbackPrinter.queueDone() })
        // Empties the shop's global printer list so a later test in the same process starts with
        // no printers.
        GlobalDataManger.shopInfoManger.printerList = mutableListOf()
        printer.close()
        screen?.pause()?.stop()?.destroy()
    }

    /** The saved tip is then printed on the day's staff tip report. */
    @Test
    fun aTipKeyedInForTodaysStaffIsSavedAndPrinted() {
        // Holds the clock-in outcome: null on success, otherwise the failure code and message or
        // the error text, so the assertNull below shows why clocking in failed.
        val clocked = CloudTestHost.Wait<String?>()
        // Clocking the signed-in user in first gives the tip screen a staff member for today.
        AttendanceModelImpl.instance.clockInOrOut(CacheModel.getAccountInfo().userId.toLong(), 1, null, 0, 0,
            object : BaseModel.Callback<ClockInOutBean> {
                override fun onSuccess(data: ClockInOutBean?) = clocked.set(null)
                override fun onFailure(code: Int, msg: String?) = clocked.set("$code $msg")
                override fun onError(msg: String?) = clocked.set(msg)
                override fun onComplete() {}
            })
        assertNull(clocked.get())

        // setup() takes the activity through create, start and resume; the controller is stored
        // for tearDown.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        printer.servesShop(PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_REPORT)
        val fragment = TipCalculationFragment()
        activity.start(fragment)
        // Polls up to 250 times with 20 ms sleeps (about 5 s), idling the main looper each time so
        // the fragment's load callbacks run, and stops once the list has any rows.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((fragment.view?.findViewById<RecyclerView>(R.id.rcv)?.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(20)
        }
        // Only the one staff member clocked in above is expected.
        assertEquals(1, fragment.requireView().findViewById<RecyclerView>(R.id.rcv).adapter!!.itemCount)

        // Keys 1, 5, 0, 0 and then save; the same amount shows as 1500 in the cloud total and as
        // "15.00" on screen.
        for (key in intArrayOf(R.id.btn_cpnp_1, R.id.btn_cpnp_5, R.id.btn_cpnp_0, R.id.btn_cpnp_0, R.id.btn_save)) {
            fragment.requireView().findViewById<View>(key).performClick()
        }

        // Today's window in the system zone, from midnight to 23:59:59, with both ends as epoch
        // milliseconds.
        val today = mutableMapOf<String, Any>(
            "merchantId" to CacheModel.getAccountInfo().shopId,
            "startTime" to LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            "endTime" to LocalDate.now().atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        )
        var total = 0
        // The save completes asynchronously, so the cloud is queried up to 250 times until a
        // nonzero total comes back; blockingFirst waits for each reply on this thread.
        for (i in 0 until 250) {
            total = RequestModel.getInstance().queryRTips(today).blockingFirst().data.total
            if (total > 0) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1500, total)

        val shown = fragment.requireView().findViewById<android.widget.TextView>(R.id.tv_total)
        // The print is only started once the saved amount is on screen, so the report is built
        // after the save.
        CloudTestHost.waitFor("the saved tips show", activity, 10) { shown.text.contains("15.00") }
        fragment.requireView().findViewById<View>(R.id.btn_print).performClick()
        // The print runs asynchronously, so the test waits on the printer's own check rather than
        // relying on the click alone.
        CloudTestHost.waitFor("the staff tip report reaches the printer", activity, 30) { printer.rasterWhole(0) }
        // Checks the ticket's text for the staff line and the total line.
        printer.assertTicketHolds("Olivia Owner 15.00", "TOTAL 15.00")
    }
}
