/*
 * Opens cash payouts from the home screen's Settings tab after signing in a staff member, fills
 * the payout dialog and waits for its success dialog. It then pops the list, starts a fresh
 * CashPayoutFragment and waits until that instance's data list holds the payout.
 */
package com.evrivex.order.setting

import android.view.View
import android.widget.EditText
import com.evrivex.order.R
import com.evrivex.order.SettingMenu
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.setting.dialog.EditCashPayoutDialog
import com.evrivex.order.setting.dialog.PayoutToSuccessDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Cash payouts (home's rail → Settings → cash payout): a payout keyed in is kept by the shop's engine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CashPayoutFragmentTest {

    /**
     * Supplies the home activity and its tabs; each test takes both from here rather than building
     * MainActivity itself.
     */
    @get:Rule
    val home = CloudTestHost.Home()

    /** $12.50 paid out for an ice delivery; the screen opened again lists it from the engine. */
    @Test
    fun aPayoutIsRecorded() {
        val activity = home.activity()
        // Sign-in comes before the Settings tab is fetched, so the tab is opened for this staff
        // member.
        CloudTestHost.signInStaff(activity, "1001", "7575", "LOGIN", "VIEW_MORE", "CASH_PAYOUT")
        // Tab index 4 is taken as the settings tab and cast to SettingFragment.
        val settings = home.tab(4, SettingFragment::class.java)
        CloudTestHost.tapInList(settings.requireView().findViewById(R.id.recycler_view), settings.getString(SettingMenu.CASH_PAYOUT.title))
        val payouts = CloudTestHost.shown(activity, CashPayoutFragment::class.java, 10)
        payouts.requireView().findViewById<View>(R.id.ll_add_cash_payout).performClick()
        val form = CloudTestHost.shown(activity, EditCashPayoutDialog::class.java, 10).requireDialog()
        form.findViewById<EditText>(R.id.et_payout_to).setText("Ice delivery")
        form.findViewById<EditText>(R.id.et_amount).setText("12.50")
        form.findViewById<View>(R.id.btn_confirm).performClick()
        CloudTestHost.shown(activity, PayoutToSuccessDialog::class.java, 20) // the save's answer, not the list's refresh
        // Popping the list before the new instance starts means the payout can only come from that
        // instance's own load.
        payouts.pop()

        // A new instance, so its dataList starts empty and fills only from what the engine
        // returns.
        val again = CashPayoutFragment()
        activity.start(again)
        CloudTestHost.waitFor("the engine lists the payout", activity, 20) { again.dataList.any { it.purpose == "Ice delivery" } }
        // The amount keyed as "12.50" comes back as "1250", i.e. 12.50 × 100.
        assertEquals("1250", again.dataList.first { it.purpose == "Ice delivery" }.outAmount)
    }
}
