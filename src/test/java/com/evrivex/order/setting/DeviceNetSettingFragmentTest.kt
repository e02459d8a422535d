package com.evrivex.order.setting

import android.view.View
import com.evrivex.common.model.PrintCenterInfo
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.printer.PrintCenterCache
import com.evrivex.order.printer.PrinterNetworkIPMonitor
import com.evrivex.order.utils.DeviceUtils
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Settings › network devices (DeviceNetSettingFragment) on the host, over the shop's engine on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceNetSettingFragmentTest {

    @get:Rule
    val home = CloudTestHost.Home("2004")

    @After
    fun tearDown() {
        PrintCenterCache.setPrintCenterInfo(null)
        PrinterNetworkIPMonitor.getInstance().stop()
    }

    /**
     * "make this device the print centre" is confirmed by the engine (printcenter/confirm;
     * on the host directly) and, refreshed, the screen flags this device as the print centre.
     */
    @Test
    fun thisDeviceBecomesThePrintCentre() {
        val activity = home.activity()
        val net = DeviceNetSettingFragment()
        activity.start(net)
        CloudTestHost.shown(activity, DeviceNetSettingFragment::class.java, 10)
        val apply = net.requireView().findViewById<View>(R.id.tv_more_operation)
        CloudTestHost.waitFor("the print centre entry shows", activity, 10) { apply.isShown }

        // What the entry's pop confirms with this device's LAN address (the build's sandbox has only loopback).
        net.confirmPrintCenter(PrintCenterInfo(DeviceUtils.getSN(), "127.0.0.1"))
        val confirmed = activity.getString(R.string.confirm_printhub, activity.getString(R.string.host))
        CloudTestHost.waitFor("the engine confirms", activity, 10) { ShadowToast.getTextOfLatestToast() == confirmed }

        net.requireView().findViewById<View>(R.id.tv_refresh).performClick()
        val flag = net.requireView().findViewById<View>(R.id.tv_print_center_flag)
        CloudTestHost.waitFor("this device is flagged as the print centre", activity, 10) { flag.isShown && !apply.isShown }
    }
}
