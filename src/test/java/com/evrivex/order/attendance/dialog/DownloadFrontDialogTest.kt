package com.evrivex.order.attendance.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.attendance.adapter.QrAdapter
import com.evrivex.order.attendance.ui.SmartClockInOutFragment
import com.evrivex.order.http.CloudTestHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The clock screen's "download the clock app" link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DownloadFrontDialogTest {

    @get:Rule
    val home = CloudTestHost.Home()

    /** Job 79: tvDownload opens DownloadFrontDialog with a QR per platform of the cloud's clock app (type 6). */
    @Test
    fun theClockAppsQrCodesShow() {
        val activity = home.activity()
        activity.start(SmartClockInOutFragment())
        val clock = CloudTestHost.shown(activity, SmartClockInOutFragment::class.java, 10)
        clock.requireView().findViewById<View>(R.id.tv_download).performClick()

        val dialog = CloudTestHost.shown(activity, DownloadFrontDialog::class.java, 10)
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_list)
        CloudTestHost.waitFor("both platforms' codes show", activity, 10) { list.adapter?.itemCount == 2 }
        assertEquals(listOf("https://clock.example/android", "https://clock.example/ios"), (list.adapter as QrAdapter).data.map { it.appUrl })
    }
}
