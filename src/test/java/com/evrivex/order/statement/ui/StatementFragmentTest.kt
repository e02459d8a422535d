package com.evrivex.order.statement.ui

import android.view.View
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.manager.ManagerPrinter
import com.evrivex.order.utils.ResourcesUtils
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The Report tab (from home's rail): the comprehensive report printed from its print menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class StatementFragmentTest {

    @get:Rule
    val home = CloudTestHost.Home()

    @get:Rule
    val printer = ManagerPrinter()

    /**
     * print_container opens ComprehensivePrintPop; its print button prints today's comprehensive report, with the day's
     * payment (cash, no method title: the engine's "Other") named in full.
     */
    @Test
    fun comprehensiveReportIsPrintedFromThePrintMenu() {
        val activity = home.activity()
        CloudTestHost.signInStaff(activity, "1001", "7474", "LOGIN", "VIEW_REPORTS")
        StatementJobsTest.paidOrder(activity, "1001", "pf1", "pf1s")
        val report = home.tab(3, StatementFragment::class.java)
        report.requireView().findViewById<View>(R.id.print_container).performClick()
        CloudTestHost.waitFor("the print menu shows", activity, 10) {
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.print_confirm_button) != null
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.print_confirm_button).performClick()

        val title = ResourcesUtils.getPrintString(R.string.comprehensive_report)
        // The rows after the payment methods' (the dining styles) show that section is whole; long names wrap.
        val ticket = printer.awaitText(ResourcesUtils.getPrintString(R.string.dining_style))
        assertTrue(ticket, ticket.contains(title) && ticket.contains("Payment meth") && !ticket.contains("%s"))
    }
}
