package com.evrivex.order.attendance.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.attendance.adapter.QrAdapter
import com.evrivex.order.attendance.dialog.BreakInDialog
import com.evrivex.order.attendance.dialog.DownloadFrontDialog
import com.evrivex.order.attendance.dialog.ReceivedTipDialog
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.login.model.ZBSShopModel
import com.evrivex.order.setting.ZBSPersonalInfoSettingFragment
import com.evrivex.order.ui.fragment.base.NewMainFragment
import com.evrivex.order.ui.fragment.main.MenuListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The clock screen: clocking in and out and breaks by PIN, staff sign-in by the clock page's QR, and the clock app's download codes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AttendanceQrTest {

    @get:Rule
    val home = CloudTestHost.Home()

    @After
    fun tearDown() {
        GlobalDataManger.getShopInfoManger().shopInfo = null
    }

    /** From home's avatar, a staff member keys the PIN on the clock pane and clocks in; keyed again, clocks out. */
    @Test
    fun aStaffMemberClocksInAndOut() {
        val root = clockPaneFromTheAvatar()
        clockIn(root)
        // The pane signs the member out by itself a few seconds after clocking in.
        signIn(root, R.id.bt_clock_out)
        // (a tap while the pane still settles its clock state does nothing, as on the device: tapped again)
        CloudTestHost.waitFor("the declared tips are asked", home.activity(), 20) {
            ShadowDialog.getLatestDialog() is ReceivedTipDialog || root.findViewById<View>(R.id.bt_clock_out).performClick() && false
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_confirm).performClick()
        says(root, R.string.clock_clock_out_successfully)
    }

    /** Breaks: a clocked-in member takes the shop's meal break from the list, then ends it. */
    @Test
    fun aClockedInMemberTakesABreak() {
        val root = clockScreen().requireView()
        clockIn(root)
        signIn(root, R.id.bt_clock_break_in)
        // (tapped again while the pane still settles its clock state, as for the clock-out)
        CloudTestHost.waitFor("the break list shows", home.activity(), 20) {
            (ShadowDialog.getLatestDialog() as? BreakInDialog)?.findViewById<RecyclerView>(R.id.rv_break_types)?.adapter?.itemCount == 2
                || ShadowDialog.getLatestDialog() !is BreakInDialog && root.findViewById<View>(R.id.bt_clock_break_in).performClick() && false
        }
        CloudTestHost.tapInList(ShadowDialog.getLatestDialog().findViewById(R.id.rv_break_types), "Meal break")
        says(root, R.string.clock_break_in_progress)
        root.findViewById<View>(R.id.iv_clock_center_action).performClick()
        CloudTestHost.waitFor("the break ends", home.activity(), 20) { root.findViewById<View>(R.id.bt_clock_out).isShown }
    }

    /** Home as the PIN page opens it for a signed-in staff member, then the avatar's personal centre with the clock pane. */
    private fun clockPaneFromTheAvatar(): View {
        val activity = home.activity()
        CloudTestHost.signInStaff(activity, "1001", "6161", "LOGIN")
        GlobalDataManger.getShopInfoManger().shopInfo = ZBSShopModel("1001", "1001", "Demo Bistro").apply { orderingSceneType = 0 }
        activity.start(NewMainFragment())
        CloudTestHost.shown(activity, MenuListFragment::class.java, 20).requireView().findViewById<View>(R.id.personal_info_text_view).performClick()
        CloudTestHost.shown(activity, ZBSPersonalInfoSettingFragment::class.java, 10)
        return CloudTestHost.shown(activity, SmartClockInOutFragment::class.java, 10).requireView()
    }

    /**
     * The owner's clock PIN (1111) on the pane's keypad; the pane then shows the member's name and clock with the button.
     * (The name comes with the sign-in's account answer, which starts the 5-minute session timer: a clock-in tapped
     * before it would have its 3 s auto sign-out replaced by that timer.)
     */
    private fun signIn(root: View, button: Int) {
        CloudTestHost.waitFor("the PIN page shows", home.activity(), 20) { root.findViewById<View>(R.id.cl_pin).visibility == View.VISIBLE }
        CloudTestHost.typeDigits(root, "1111")
        CloudTestHost.waitFor("the clock shows its button", home.activity(), 20) {
            root.findViewById<View>(button).isShown && root.findViewById<View>(R.id.cl_loading).visibility != View.VISIBLE
                && root.findViewById<TextView>(R.id.tv_clock_nick).text.toString() == "Olivia Owner"
        }
    }

    /** Signed in on the pane, the member not yet clocked in takes the centre button. */
    private fun clockIn(root: View) {
        val centre = root.findViewById<TextView>(R.id.tv_clock_center_text)
        signIn(root, R.id.iv_clock_center_action)
        CloudTestHost.waitFor("clock-in is offered", home.activity(), 20) { centre.text.startsWith(home.activity().getString(R.string.clock_clock_in)) }
        root.findViewById<View>(R.id.iv_clock_center_action).performClick()
        says(root, R.string.clock_clock_in_successfully)
    }

    private fun says(root: View, text: Int) {
        val result = root.findViewById<TextView>(R.id.tv_clock_center_result)
        CloudTestHost.waitFor("the pane says ${home.activity().getString(text)}", home.activity(), 20) {
            result.isShown && result.text.toString().startsWith(home.activity().getString(text))
        }
    }

    private fun clockScreen(): SmartClockInOutFragment {
        val activity = home.activity()
        activity.start(SmartClockInOutFragment())
        return CloudTestHost.shown(activity, SmartClockInOutFragment::class.java, 10)
    }

    /** Sign-in by QR: once the cloud gave the shop's clock token, the PIN page's forward button shows its QR. */
    @Test
    fun theSignInQrShows() {
        val root = clockScreen().requireView()
        CloudTestHost.waitFor("the PIN page shows", home.activity(), 10) { root.findViewById<View>(R.id.cl_pin).visibility == View.VISIBLE }
        root.findViewById<View>(R.id.fl_pin_forward).performClick()

        CloudTestHost.waitFor("the QR page shows its code", home.activity(), 10) {
            root.findViewById<View>(R.id.cl_qr).visibility == View.VISIBLE && root.findViewById<ImageView>(R.id.iv_qr_code).drawable != null
        }
    }

    /** The tv_download button opens DownloadFrontDialog with a QR per platform of the cloud's clock app (type 6). */
    @Test
    fun theClockAppsQrCodesShow() {
        clockScreen().requireView().findViewById<View>(R.id.tv_download).performClick()

        val activity = home.activity()
        val dialog = CloudTestHost.shown(activity, DownloadFrontDialog::class.java, 10)
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_list)
        CloudTestHost.waitFor("both platforms' codes show", activity, 10) { list.adapter?.itemCount == 2 }
        assertEquals(listOf("https://clock.example/android", "https://clock.example/ios"), (list.adapter as QrAdapter).data.map { it.appUrl })
    }
}
