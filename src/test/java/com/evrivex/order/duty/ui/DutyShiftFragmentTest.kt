/*
 * Robolectric UI test of closing a shift from home. It signs staff in, puts the chosen shop in
 * GlobalDataManger and opens a 100.00 shift. It then starts NewMainFragment and walks through the
 * operator button, QuitDialog's shift button and DutyShiftFragment's confirm. It checks the
 * printed duty ticket and waits for the job-off toast; tearDown clears the global shop info.
 */
package com.evrivex.order.duty.ui

import android.view.View
import android.widget.TextView
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.duty.dialog.QuitDialog
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.login.model.ZBSShopModel
import com.evrivex.order.login.mvp.LoginModelImpl
import com.evrivex.order.manager.ManagerPrinter
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.fragment.base.NewMainFragment
import com.evrivex.order.ui.fragment.main.MenuListFragment
import com.evrivex.order.utils.ResourcesUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Closing the shift from home: change operator → QuitDialog "shift" → the shift page → confirm. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DutyShiftFragmentTest {

    @get:Rule
    val home = CloudTestHost.Home()

    @get:Rule
    val printer = ManagerPrinter()

    @After
    fun tearDown() {
        // Shop info is held globally, so it is reset for the tests that follow.
        GlobalDataManger.getShopInfoManger().shopInfo = null
    }

    /** The open shift's figures show; confirm prints the duty report and closes the shift. */
    @Test
    fun shiftIsClosedWithItsReportPrinted() {
        val activity = home.activity()
        CloudTestHost.signInStaff(activity, "1001", "5151", "LOGIN")
        // The shop picked on the shop list (ZBSSelectShopFragment), which home reads.
        GlobalDataManger.getShopInfoManger().shopInfo = ZBSShopModel("1001", "1001", "Demo Bistro").apply { orderingSceneType = 0 }
        // The shift is opened directly rather than through the UI, so the shift page has an open
        // shift to show.
        assertEquals("job/create/on", CloudTestHost.sendUserInfo(LoginModelImpl(), "job/create/on", "100.00", "", "",
            AppManager.getGson().toJson(CacheModel.getAccountInfo())))
        activity.start(NewMainFragment())

        CloudTestHost.shown(activity, MenuListFragment::class.java, 20).requireView().findViewById<View>(R.id.fl_change_operator).performClick()
        CloudTestHost.shown(activity, QuitDialog::class.java, 5).requireView().findViewById<View>(R.id.btn_shift).performClick()
        // Each shown call waits, up to its limit, for that screen before the next tap.
        val shift = CloudTestHost.shown(activity, DutyShiftFragment::class.java, 10)
        val start = shift.requireView().findViewById<TextView>(R.id.tv_work_start)
        // Confirm is pressed only after the figures replace the placeholder text.
        CloudTestHost.waitFor("the shift's figures show", activity, 20) { start.text.toString() != "Work start" }

        shift.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        val title = ResourcesUtils.getPrintString(R.string.ticket_duty)
        // Waits on the ticket's title rather than on a name.
        val ticket = printer.awaitText(title)
        assertTrue(ticket, ticket.contains(title) && ticket.contains("Ann"))
        // The job-off toast is matched by the text of its string resource.
        CloudTestHost.waitFor("the shift closes", activity, 20) { activity.getString(R.string.main_job_off) == ShadowToast.getTextOfLatestToast() }
    }
}
