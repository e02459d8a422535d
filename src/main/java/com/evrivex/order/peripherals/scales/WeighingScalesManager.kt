/*
 * Tracks one USB weighing scale, identified by VID and PID, and turns its text output into weight
 * readings for observers. init stores the application context and must come first, since
 * detection, permission requests and receiver registration all need it; enable and disable then
 * switch the manager on and off. Device scans, attach and detach broadcasts and permission results
 * all lead into the device property, whose setter requests permission, updates the shared state
 * flow and calls checkConnect. checkConnect launches doConnectDevice, which reads the bulk-in
 * endpoint, splits the text into lines and pushes each parsed reading into weighingResult for
 * observeWeight callers.
 */
package com.evrivex.order.peripherals.scales

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.*

object WeighingScalesManager {
    private const val TAG = "WeighingScalesManager"

    // Both values must match a device's vendorId and productId, both when scanning the device list
    // and on attach broadcasts.
    const val VID = 10483
    const val PID = 53250

    private val filterUsb: IntentFilter by lazy { createUsbFilter() }
    private val usbBroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts without a device extra are ignored. Attach broadcasts only count for
                // the matching VID and PID, while every detach is passed on and filtered by
                // deviceId in onDeviceDetached.
                val dev = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE) ?: return
                when (intent.action) {
                    UsbManager.ACTION_USB_DEVICE_ATTACHED ->
                        if (dev.vendorId == VID && dev.productId == PID) onDeviceAttached(dev)
                    UsbManager.ACTION_USB_DEVICE_DETACHED -> onDeviceDetached(dev)
                    "com.android.example.USB_PERMISSION" ->
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) onDeviceAttached(dev)
                }
            }
        }
    }
    private var context: WeakReference<Context>? = null
    private var usbManager: UsbManager? = null
    private var device: UsbDevice? = null
        set(value) {
            // Without USB permission, ask for it and keep the current device until it is granted
            if (value != null) {
                // With no live context the permission check is skipped and the device is set
                // anyway.
                context?.get()?.let { ctx ->
                    if (usbManager?.hasPermission(value) != true) {
                        Log.d(TAG, "missing permission")
                        usbManager?.requestPermission(
                            value,
                            PendingIntent.getBroadcast(
                                ctx, 0, Intent("com.android.example.USB_PERMISSION").setPackage(ctx.packageName),
                                PendingIntent.FLAG_MUTABLE
                            )
                        )
                        // Returning here keeps the previous device and state; a granted permission
                        // broadcast later calls onDeviceAttached, which sets the device again.
                        return
                    }
                }
            }
            // Device id comparison: the state changes and the connect check run only when a
            // different device is set.
            val changed = field?.deviceId != value?.deviceId
            field = value
            // Example: going from device 5 to null cancels the connection job and reports
            // DETACHED, while setting device 5 when 5 is already stored does nothing.
            if (changed) when (value) {
                null -> {
                    // Assigning null goes through the jobConnect setter, which cancels the running
                    // connection so its awaitClose block releases and closes the USB connection.
                    jobConnect = null
                    state.value = WeighingScalesState.DETACHED
                }
                else -> {
                    state.value = WeighingScalesState.ATTACHED
                    checkConnect()
                }
            }
        }
    private var jobConnect: Job? = null
        set(value) {
            // Every reassignment cancels the previous job first, so at most one connection job is
            // tracked here.
            field?.cancel()
            field = value
        }
    // The SupervisorJob keeps one failed child from cancelling the scope used by checkConnect and
    // the connection flow.
    private val scope by lazy { createScope() }
    private val state: MutableStateFlow<WeighingScalesState> = MutableStateFlow(WeighingScalesState.DISABLED)
    private val regWeighingResult: Regex by lazy { createRegWeighingResult() }
    private val regCmdSplit: Regex by lazy { createRegCmdSplit() }
    // No replay and one extra slot with DROP_OLDEST: tryEmit from the reader never suspends or
    // fails, observers only see readings emitted after they subscribe, and a slow observer loses
    // older readings.
    private val weighingResult = MutableSharedFlow<WeighingResult>(0, 1, BufferOverflow.DROP_OLDEST)

    private val lockDevice = Any()
    private val lockConnect = Any()

    @JvmOverloads
    fun init(context: Context, enabled: Boolean = false) {
        // Only the application context is held, and only weakly; once it is collected,
        // tryDetectDevice and the permission request do nothing.
        this.context = WeakReference(context.applicationContext)
        // The flag only moves DISABLED to ENABLED; it never disables a manager that is already
        // enabled.
        if (enabled && state.value == WeighingScalesState.DISABLED) state.value =
            WeighingScalesState.ENABLED
        tryDetectDevice()
    }

    fun observeState(lifecycle: LifecycleOwner, callback: (WeighingScalesState) -> Unit): Job =
        state.onEach { callback(it) }.launchIn(lifecycle.lifecycleScope)

    fun observeWeight(lifecycle: LifecycleOwner, callback: (WeighingResult) -> Unit): Job =
        // WeighingResult's equality ignores the mode, so a stable reading of the weight an
        // unstable one showed still counts as new.
        weighingResult.distinctUntilChanged { old, new -> old == new && old.mode == new.mode }.flowOn(Dispatchers.IO).mapNotNull { it }
            .onEach { callback(it) }.launchIn(lifecycle.lifecycleScope)

    fun enable(): Boolean {
        Log.d(TAG, "enable")
        if (state.value == WeighingScalesState.DISABLED) state.value = WeighingScalesState.ENABLED
        // Returns false only when init has not been called or its context is gone.
        return tryDetectDevice()
    }

    fun disable() {
        Log.d(TAG, "disable")
        // Unregistering throws if the receiver was never registered, and that case is swallowed.
        try {
            context?.get()?.unregisterReceiver(usbBroadcastReceiver)
        } catch (ignore: Exception) {
        }
        // Clearing the device first cancels the connection and sets DETACHED, so the DISABLED
        // written next is the final state.
        device = null
        state.value = WeighingScalesState.DISABLED
    }

    private fun tryDetectDevice(): Boolean {
        context?.get()?.let { ctx ->
            usbManager = ctx.getSystemService(Context.USB_SERVICE) as UsbManager
            // Takes the first attached device that matches VID and PID, or null, and the device
            // setter then handles permission and state.
            device = usbManager?.deviceList?.entries
                ?.firstOrNull { (it.value.vendorId == VID) && (it.value.productId == PID) }
                ?.let { it.value }
            Log.d(TAG, "on device detected ${device?.deviceId} ${device?.deviceName}")
            // Unregistering before registering keeps one registration however many times init or
            // enable run.
            try {
                ctx.unregisterReceiver(usbBroadcastReceiver)
            } catch (ignore: Exception) {
            }
            ContextCompat.registerReceiver(ctx, usbBroadcastReceiver, filterUsb, ContextCompat.RECEIVER_NOT_EXPORTED)
            // True means the receiver is registered, even if no scale was found.
            return true
        } ?: Log.w(TAG, "please init manager first")
        return false
    }

    private fun onDeviceAttached(dev: UsbDevice) {
        Log.d(TAG, "on device attached ${dev.deviceId} ${dev.deviceName}")
        device = dev
    }

    private fun onDeviceDetached(dev: UsbDevice) {
        Log.d(TAG, "on device detached ${dev.deviceId} ${dev.deviceName}")
        // Detaches of other USB devices are ignored.
        if (dev.deviceId != device?.deviceId) return
        state.value = WeighingScalesState.DETACHED
        device = null
    }

    private fun checkConnect(): Job = scope.launch {
        synchronized(lockConnect) {
            // The lock and the active check stop a second connection from starting while one is
            // still running.
            if (jobConnect?.isActive == true) return@launch
            // Only an ATTACHED scale gets connected; any other state, such as CONNECTING or
            // CONNECT_FAIL, is left as is.
            when (state.value) {
                WeighingScalesState.ATTACHED -> {
                    state.value = WeighingScalesState.CONNECTING
                    jobConnect = doConnectDevice().launchIn(scope)
                }
                else -> Unit
            }
        }
    }

    /**
     * Opens the scale, reads its bulk-in endpoint and emits each complete reading. The flow ends
     * (CONNECT_FAIL) when the device cannot be opened or a read fails; cancelling it closes the
     * connection.
     */
    private fun doConnectDevice(): Flow<Unit> = callbackFlow {
        val dev = device
        val connection = dev?.let { usbManager?.openDevice(it) }
        // Only interface 0 is used, and of its endpoints only the first bulk IN one.
        val usbInterface = dev?.takeIf { it.interfaceCount > 0 }?.getInterface(0)
        val endpoint = usbInterface?.let { intf ->
            (0 until intf.endpointCount).map { intf.getEndpoint(it) }.firstOrNull {
                it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == UsbConstants.USB_DIR_IN
            }
        }
        // Passing true to claimInterface takes the interface even if a kernel driver holds it. On
        // failure the flow closes before awaitClose, so only the connection needs closing here.
        if (connection == null || endpoint == null || !connection.claimInterface(usbInterface, true)) {
            connection?.close()
            state.value = WeighingScalesState.CONNECT_FAIL
            close()
            return@callbackFlow
        }
        state.value = WeighingScalesState.CONNECTED
        val reader = launch(Dispatchers.IO) {
            // The buffer holds at least 64 bytes: an endpoint with maxPacketSize 8 gets 64 bytes,
            // one with 512 gets 512.
            val buffer = ByteArray(endpoint.maxPacketSize.coerceAtLeast(64))
            val pending = StringBuilder()
            while (isActive) {
                // Waits up to 1000 ms; a negative result means a timeout or an error.
                val read = connection.bulkTransfer(endpoint, buffer, buffer.size, 1000)
                if (read < 0) {
                    // A timeout with the device still attached is not a failure.
                    if (usbManager?.deviceList?.values?.contains(dev) == true) continue
                    state.value = WeighingScalesState.CONNECT_FAIL
                    break
                }
                // Example: pending "ST,GS,+  1.250kg", a line break, then "US,GS" splits into the
                // complete reading and "US,GS", which stays buffered; data that ends in a line
                // break leaves an empty last part, so pending becomes empty.
                pending.append(String(buffer, 0, read, Charsets.US_ASCII))
                val parts = pending.split(regCmdSplit)
                // The last part is an unfinished record: keep it for the next read.
                pending.setLength(0)
                pending.append(parts.last())
                parts.dropLast(1).mapNotNull { parseWeighingResult(it) }.forEach { weighingResult.tryEmit(it) }
            }
            // Closing the flow after a failed read runs the awaitClose cleanup and ends the
            // connection job.
            this@callbackFlow.close()
        }
        // Runs when the flow is closed or its collector is cancelled, for example when jobConnect
        // is reassigned.
        awaitClose {
            reader.cancel()
            connection.releaseInterface(usbInterface)
            connection.close()
        }
    }

    private fun parseWeighingResult(record: String): WeighingResult? {
        // A record that does not match the whole pattern, or whose weight does not parse, gives
        // null and is dropped by the reader.
        val match = regWeighingResult.find(record.trim()) ?: return null
        // Example: "ST,GS,-  0.500kg" gives mode ST, sign -, weight 0.500 and unit kg, hence
        // STABLE, -0.5 and kg; the two-letter middle field is matched but not captured.
        val (mode, sign, weight, unit) = match.destructured
        val value = weight.toDoubleOrNull() ?: return null
        return WeighingResult(
            if (mode == "ST") WeighingResult.Mode.STABLE else WeighingResult.Mode.UNSTABLE,
            if (sign == "-") -value else value,
            unit
        )
    }

    private fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun createUsbFilter(): IntentFilter = IntentFilter().apply {
        addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        // When this action reports a granted permission, the receiver treats it like an attach.
        addAction("com.android.example.USB_PERMISSION")
    }

    /** One reading, e.g. "ST,GS,+  1.250kg": stable (ST) or unstable (US), sign, weight, unit. */
    private fun createRegWeighingResult(): Regex = Regex("""^(ST|US),[A-Z]{2},([+-]?)\s*(\d+(?:\.\d+)?)\s*([A-Za-z]+)$""")

    /** Readings arrive one per line. */
    private fun createRegCmdSplit(): Regex = Regex("[\r\n]+")
}
