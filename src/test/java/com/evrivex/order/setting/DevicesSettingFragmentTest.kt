/*
 * Checks the device settings screens against a LoopbackPrinter on port 9100. Two tests go through
 * printTestOn: it registers a device carrying the printer's address with PrinterManager, opens
 * DevicesSettingFragment, waits for that device to become current, taps Print test and returns the
 * bytes received. The device is recorded so that tearDown can unregister it. Two other tests open
 * DevicesSettingFragment1 and go from the manager button's popup to EditOrAddPrinterDialog: one
 * adds a printer by the four parts of its address, the other checks how one part limits what is
 * typed into it.
 */
package com.evrivex.order.setting

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.MainActivity
import com.evrivex.order.R
import com.evrivex.order.app.BaseApplication
import com.evrivex.order.http.CloudTestHost
import com.evrivex.order.printer.LoopbackPrinter
import com.evrivex.order.setting.dialog.EditOrAddPrinterDialog
import com.evrivex.order.setting.dialog.SetPrinterDialog
import com.sunmi.devicemanager.device.Device
import com.sunmi.devicesdk.core.PrinterManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Settings › Devices (DevicesSettingFragment): the printers the device manager knows are listed and
 * checked; "Print test" prints the test page on the chosen one, here a network printer on loopback
 * (LoopbackPrinter, port 9100).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DevicesSettingFragmentTest {

    /**
     * A signed-in session for every test; unlike the cash tests, this class reads nothing from it
     * directly.
     */
    @get:Rule
    val signedIn = CloudTestHost.SignedIn()
    /**
     * Nullable so that tearDown destroys only an activity a test built.
     */
    private var screen: ActivityController<MainActivity>? = null
    private val printer = LoopbackPrinter(LoopbackPrinter.anyLoopbackIp(), 9100)
    /**
     * Set only by printTestOn, so tearDown unregisters a device only in the two print tests.
     */
    private var device: Device? = null

    @After
    fun tearDown() {
        // The activity goes first, then the registered device, then the printer's socket.
        screen?.pause()?.stop()?.destroy()
        device?.let { PrinterManager.unregisterDevice(it) }
        printer.close()
    }

    /** A receipt printer's test page: ESC @, the page as a GS v 0 raster, then the cut. */
    @Test
    fun testPageReachesTheListedPrinter() {
        // Done once more than 12 bytes arrived and the last four are the cut 1D 56 42 00.
        val bytes = printTestOn(Device("net_device", 2, 2)) { it.size > 12 && it.takeLast(4) == listOf<Byte>(0x1D, 0x56, 0x42, 0) }

        // 1B 40 is ESC @; 1D 76 30 right after it opens the GS v 0 raster.
        assertTrue(bytes[0] == 0x1B.toByte() && bytes[1] == 0x40.toByte())
        assertTrue(bytes[2] == 0x1D.toByte() && bytes[3] == 0x76.toByte() && bytes[4] == 0x30.toByte())
    }

    /** A label printer (device type 16) gets its test label as TSPL: the label size, the bitmap, PRINT. */
    @Test
    fun labelPrinterTestPageIsTspl() {
        // ISO-8859-1 maps every byte to one character, so the binary bitmap cannot break the
        // decoding and string indices equal byte offsets.
        val bytes = printTestOn(Device("label_device", 2, 16)) { String(it, Charsets.ISO_8859_1).contains("PRINT 1") }

        val tspl = String(bytes, Charsets.ISO_8859_1)
        // Needs SIZE to be present and before BITMAP 0,0,; if BITMAP is absent its index is -1,
        // the range is empty and the check fails.
        assertTrue(tspl, tspl.indexOf("SIZE ") in 0 until tspl.indexOf("BITMAP 0,0,"))
    }

    /**
     * The printers screen (DevicesSettingFragment1): + › Add, the printer's address typed
     * (EditOrAddPrinterDialog connects to it through POSConnect), then named and added: it is listed.
     */
    @Test
    fun networkPrinterIsAddedByItsAddress() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        val printers = DevicesSettingFragment1()
        activity.start(printers)
        CloudTestHost.shown(activity, DevicesSettingFragment1::class.java, 10)

        printers.requireView().findViewById<View>(R.id.manager).performClick()
        // The popup is read from the application's shadow as the latest one shown.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.add_printer).performClick()
        val address = CloudTestHost.shown(activity, EditOrAddPrinterDialog::class.java, 10).requireView()
        for ((id, part) in listOf(R.id.ip_1, R.id.ip_2, R.id.ip_3, R.id.ip_4).zip(printer.ip.split("."))) {
            address.findViewById<EditText>(id).setText(part)
        }
        address.findViewById<View>(R.id.next_step_btn).performClick()
        val naming = CloudTestHost.shown(activity, SetPrinterDialog::class.java, 10).requireView()
        naming.findViewById<EditText>(R.id.device_name).setText("Bar")
        naming.findViewById<View>(R.id.add_btn).performClick()

        val rows = printers.requireView().findViewById<RecyclerView>(R.id.recycler_devices)
        CloudTestHost.waitFor("the printer is listed", activity, 10) { rows.adapter?.itemCount == 1 }
        // An exact 2000 × 2000 px measure and layout makes the list bind its rows as child views
        // before withText searches them.
        val size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 2000, 2000)
        // The expected label puts the address in full-width parentheses after the name.
        assertTrue(CloudTestHost.withText(rows, "Bar（${printer.ip}）") != null)
    }

    /** An address part takes a digit typed before its others only while the part stays within 0..255. */
    @Test
    fun addressPartStaysWithinAByte() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        val printers = DevicesSettingFragment1()
        activity.start(printers)
        CloudTestHost.shown(activity, DevicesSettingFragment1::class.java, 10)
        printers.requireView().findViewById<View>(R.id.manager).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.add_printer).performClick()
        val part = CloudTestHost.shown(activity, EditOrAddPrinterDialog::class.java, 10).requireView().findViewById<EditText>(R.id.ip_1)

        // "3" put in front of "15" would make 315, over 255, so the part stays "15"; "1" in front
        // makes 115, which is within range and kept.
        part.setText("15")
        part.text.insert(0, "3")
        part.text.insert(0, "1")
        assertEquals("115", part.text.toString())
    }

    /**
     * Shared path of the two print tests; printed decides when enough bytes have arrived.
     */
    private fun printTestOn(listed: Device, printed: (ByteArray) -> Boolean): ByteArray {
        // The address and port are given to the device as string attributes.
        listed.putAttr("net_ip", printer.ip)
        listed.putAttr("net_port", "9100")
        PrinterManager.registerDevice(listed)
        // Recorded before the activity starts, so tearDown unregisters the device even if a wait
        // below fails.
        device = listed
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        val fragment = DevicesSettingFragment()
        activity.start(fragment)
        // Compared by identity: the fragment must have picked this very registered object.
        CloudTestHost.waitFor("printer listed", activity, 10) { fragment.currentDevice === listed }

        fragment.requireView().findViewById<View>(R.id.print_test).performClick()

        CloudTestHost.waitFor("test page printed", activity, 15) { printed(printer.bytes()) }
        // Read again after the wait, so the caller gets at least the bytes that satisfied printed.
        return printer.bytes()
    }
}
