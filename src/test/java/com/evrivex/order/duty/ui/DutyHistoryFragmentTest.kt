/*
 * Robolectric UI test that opens and closes an 80.00 shift for a fresh staff id, then starts
 * DutyHistoryFragment inside the Home rule's activity. It waits for the shift's row and then for
 * its figures, and presses print. The ManagerPrinter rule captures the ticket, which must hold the
 * duty title and the account's username.
 */
package com.evrivex.order.duty.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.login.mvp.LoginModelImpl
import com.evrivex.order.manager.ManagerPrinter
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.ResourcesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shift history (DutyShiftFragment's tv_history): a past shift is listed and its report printed again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DutyHistoryFragmentTest {

    @get:Rule
    val home = CloudTestHost.Home()

    @get:Rule
    val printer = ManagerPrinter()

    /** The closed shift's row shows, and btn_print reprints its duty report. */
    @Test
    fun aPastShiftIsReprinted() {
        val activity = home.activity()
        // Changes the cached account in place and saves it; the fresh id keeps other tests' shifts
        // out of this history.
        CacheModel.saveAccountInfo(CacheModel.getAccountInfo().apply { userId = "u-reprint"; username = "Cleo" })
        val login = LoginModelImpl()
        assertEquals("job/create/on", CloudTestHost.sendUserInfo(login, "job/create/on", "80.00", "", "",
            AppManager.getGson().toJson(CacheModel.getAccountInfo())))
        // The close uses the same id as the account, with takings equal to the float.
        assertEquals("job/create/off", CloudTestHost.sendUserInfo(login, "job/create/off", "", "u-reprint", "80.00", ""))

        activity.start(BaseFragment.newInstance(DutyHistoryFragment::class.java))
        val history = CloudTestHost.shown(activity, DutyHistoryFragment::class.java, 10)
        val rows = history.requireView().findViewById<RecyclerView>(R.id.recycler_list)
        // Waits for exactly one row, the shift just closed.
        CloudTestHost.waitFor("the past shift is listed", activity, 20) { rows.adapter?.itemCount == 1 }
        // The row's figures arrive after the list (job/statistics); the reprint needs them.
        CloudTestHost.waitFor("its figures show", activity, 20) {
            // Compares against the literal text shown before the figures arrive, not against a
            // string resource.
            history.requireView().findViewById<TextView>(R.id.tv_work_start).text.toString() != "Work start"
        }

        history.requireView().findViewById<View>(R.id.btn_print).performClick()
        val title = ResourcesUtils.getPrintString(R.string.ticket_duty)
        // Waits on the captured output for the username set above.
        val ticket = printer.awaitText("Cleo")
        assertTrue(ticket, ticket.contains(title) && ticket.contains("Cleo"))
    }
}
