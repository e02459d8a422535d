/*
 * Drives the shared WeighingScalesManager through Robolectric's USB shadows. Each test builds an
 * activity, registers observers on it, adds a scale device to the shadow UsbManager, then calls
 * init. The connection and the reads run off the main thread, so each test polls for up to five
 * seconds, sleeping and idling the main looper so posted state or weight updates reach the
 * observers. Every test ends by calling disable. The two shadow classes replace the scale's bulk
 * reads, and a test picks one through @Config.
 */
package com.evrivex.order.peripherals.scales

import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.hardware.usb.IUsbSerialReader
import android.os.Looper
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsbDeviceConnection

@RunWith(RobolectricTestRunner::class)
class WeighingScalesManagerTest {

    @Test
    fun anAttachedScaleIsConnectedAndDisableTurnsItOff() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val states = mutableListOf<WeighingScalesState>()
        WeighingScalesManager.observeState(activity) { states.add(it) }
        val usbManager = activity.getSystemService(UsbManager::class.java)
        // The second argument grants permission up front, so init can open the device without
        // asking.
        shadowOf(usbManager).addOrUpdateUsbDevice(scale(), true)

        WeighingScalesManager.init(activity, true)
        // The connection runs on the IO dispatcher; wait for it, then deliver the state updates.
        val deadline = System.currentTimeMillis() + 5000
        // Exits once CONNECTED has been seen or after 5000 ms, whichever comes first; on a timeout
        // the assertion below fails with whatever state came last.
        while (WeighingScalesState.CONNECTED !in states && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(WeighingScalesState.CONNECTED, states.last())

        WeighingScalesManager.disable()
        shadowOf(Looper.getMainLooper()).idle()
        // disable's update is posted like the others, so the looper is idled before checking that
        // DISABLED is now the latest state.
        assertEquals(WeighingScalesState.DISABLED, states.last())
    }

    /** A scale plugged in before the app may use it connects once the user grants the permission. */
    @Test
    fun aScaleConnectsOnceItsPermissionIsGranted() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val states = mutableListOf<WeighingScalesState>()
        WeighingScalesManager.observeState(activity) { states.add(it) }
        val usbManager = activity.getSystemService(UsbManager::class.java)
        val scale = scale()
        // Added without permission, so init cannot connect until the grant and the broadcast below
        // arrive.
        shadowOf(usbManager).addOrUpdateUsbDevice(scale, false)

        WeighingScalesManager.init(activity, true)
        // The system's permission dialog: the user allows it, and the answer comes as the app's broadcast.
        usbManager.grantPermission(scale)
        activity.sendBroadcast(Intent("com.android.example.USB_PERMISSION")
            .putExtra(UsbManager.EXTRA_DEVICE, scale).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        val deadline = System.currentTimeMillis() + 5000
        while (WeighingScalesState.CONNECTED !in states && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        WeighingScalesManager.disable()
        shadowOf(Looper.getMainLooper()).idle()
        // Checked with "in" rather than last(), because disable has already run and the latest
        // state is DISABLED.
        assertTrue(WeighingScalesState.CONNECTED in states)
    }

    /** The scale's side of the cable: each bulk read brings one stable reading of 1.250 kg. */
    @Implements(UsbDeviceConnection::class)
    class ScaleConnectionShadow : ShadowUsbDeviceConnection() {
        @Implementation
        override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int {
            // Paces the read loop at about one record per 20 ms, so the reads do not spin.
            Thread.sleep(20)
            // 18 ASCII bytes. The requested length is ignored, and copyInto needs the caller's
            // buffer to hold all 18 bytes.
            val record = "ST,GS,+  1.250kg\r\n".toByteArray(Charsets.US_ASCII)
            record.copyInto(buffer)
            return record.size
        }
    }

    /** The scale's readings reach whoever observes the weight (the weighed item's dialog). */
    @Test
    @Config(shadows = [ScaleConnectionShadow::class])
    fun aStableReadingReachesTheWeightObserver() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val weights = mutableListOf<WeighingResult>()
        WeighingScalesManager.observeWeight(activity) { weights.add(it) }
        shadowOf(activity.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(scale(), true)

        WeighingScalesManager.init(activity, true)
        val deadline = System.currentTimeMillis() + 5000
        while (weights.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        WeighingScalesManager.disable()
        shadowOf(Looper.getMainLooper()).idle()
        // The "1.250" field and the "kg" unit come out as the double 1.25 and the unit string.
        assertEquals(WeighingResult(WeighingResult.Mode.STABLE, 1.25, "kg"), weights.first())
        assertEquals(WeighingResult.Mode.STABLE, weights.first().mode)
    }

    /** A scale settling: its first reading of 1.250 kg is unstable, the ones after it stable. */
    @Implements(UsbDeviceConnection::class)
    class SettlingScaleShadow : ShadowUsbDeviceConnection() {
        @Implementation
        override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int {
            Thread.sleep(20)
            // Post-increment: the first read sees 0 and returns the unstable record, and every
            // later read returns the stable one.
            val record = (if (reads++ == 0) "US,GS,+  1.250kg\r\n" else "ST,GS,+  1.250kg\r\n").toByteArray(Charsets.US_ASCII)
            record.copyInto(buffer)
            return record.size
        }

        companion object {
            /**
             * Kept in the companion so the count is shared by whatever shadow instance Robolectric
             * creates, and across tests.
             */
            var reads = 0
        }
    }

    /** The stable reading that follows an unstable one of the same weight still reaches the observer. */
    @Test
    @Config(shadows = [SettlingScaleShadow::class])
    fun aStableReadingAfterAnUnstableOneOfTheSameWeightReachesTheObserver() {
        // Reset first, because the counter outlives earlier tests that used this shadow.
        SettlingScaleShadow.reads = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val modes = mutableListOf<WeighingResult.Mode>()
        WeighingScalesManager.observeWeight(activity) { modes.add(it.mode) }
        shadowOf(activity.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(scale(), true)

        WeighingScalesManager.init(activity, true)
        val deadline = System.currentTimeMillis() + 5000
        while (WeighingResult.Mode.STABLE !in modes && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        WeighingScalesManager.disable()
        shadowOf(Looper.getMainLooper()).idle()
        // An exact list, so any extra reading delivered before disable takes effect would make
        // this test fail.
        assertEquals(listOf(WeighingResult.Mode.UNSTABLE, WeighingResult.Mode.STABLE), modes)
    }

    companion object {
        /** A scale with the manager's VID/PID and one bulk-in endpoint, as the USB host reports it. */
        fun scale(): UsbDevice = usbDevice(WeighingScalesManager.VID, WeighingScalesManager.PID, "scale")

        /** A USB device of this vendor and product with one bulk-in endpoint, as the USB host reports it. */
        fun usbDevice(vendorId: Int, productId: Int, product: String): UsbDevice {
            // A CDC data interface with one endpoint at address 0x81. Bit 7 set means the endpoint
            // is IN, number 1. It uses bulk transfer with 64-byte packets.
            val intf = UsbInterface(0, 0, product, UsbConstants.USB_CLASS_CDC_DATA, 0, 0)
            intf.setEndpoints(arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
            val config = UsbConfiguration(1, "c", 0, 0)
            config.setInterfaces(arrayOf(intf))
            // The builder's positional arguments are the device path, vendor and product IDs, the
            // class fields, the strings, the configurations, then the flags. The serial reader
            // returns "1" for any package.
            return UsbDevice.Builder(
                "/dev/bus/usb/001/002", vendorId, productId, 0, 0, 0,
                "maker", product, "1", arrayOf(config), "1", false, false, false, false, false
            ).build(object : IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String?): String = "1"
            })
        }
    }
}
