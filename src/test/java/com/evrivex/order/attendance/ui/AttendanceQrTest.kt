package com.evrivex.order.attendance.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.attendance.adapter.QrAdapter
import com.evrivex.order.attendance.dialog.DownloadFrontDialog
import com.evrivex.order.http.CloudTestHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The clock screen's QR codes: staff sign-in by the clock page's QR, and the clock app's download codes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AttendanceQrTest {

    @get:Rule
    val home = CloudTestHost.Home()

    private fun clockScreen(): SmartClockInOutFragment {
        val activity = home.activity()
        activity.start(SmartClockInOutFragment())
        return CloudTestHost.shown(activity, SmartClockInOutFragment::class.java, 10)
    }

    /** Job 78 (sign-in by QR): once the cloud gave the shop's clock token, the PIN page's forward button shows its QR. */
    @Test
    fun theSignInQrShows() {
        val root = clockScreen().requireView()
        CloudTestHost.waitFor("the PIN page shows", home.activity(), 10) { root.findViewById<View>(R.id.cl_pin).visibility == View.VISIBLE }
        root.findViewById<View>(R.id.fl_pin_forward).performClick()

        CloudTestHost.waitFor("the QR page shows its code", home.activity(), 10) {
            root.findViewById<View>(R.id.cl_qr).visibility == View.VISIBLE && root.findViewById<ImageView>(R.id.iv_qr_code).drawable != null
        }
    }

    /** Job 79: tv_download opens DownloadFrontDialog with a QR per platform of the cloud's clock app (type 6). */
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
