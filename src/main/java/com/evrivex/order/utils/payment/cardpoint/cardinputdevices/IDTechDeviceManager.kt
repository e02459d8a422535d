/*
 * Drives an IDTech card reader in two ways: collecting keyboard-mode characters sent as key
 * events, and running SDK transactions over USB whose results go to a one-shot pay callback.
 * initConnect builds the IDT_NEO2 instance on the USB handler thread, and the USB receiver
 * reconnects on permission grants and reports detaches. startTransaction stores the callback and
 * starts the reader, and the SDK listener later assembles TLV data or the last raw frame and calls
 * doPayCallback. doPayCallbackWithSn takes and clears the callback under deviceLock, so each
 * stored callback fires at most once. In keyboard mode, startPay arms capture and a 150 ms idle
 * timer reports the collected text.
 */
package com.evrivex.order.utils.payment.cardpoint.cardinputdevices

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.app.AppManager
import com.evrivex.order.log.LogScene
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.setting.bean.IDtechModeEnum
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.setting.bean.PaymentDeviceEnum
import com.evrivex.order.utils.MainThreadExecutor
import com.idtechproducts.device.Common
import com.idtechproducts.device.IDTEMVData
import com.idtechproducts.device.IDTMSRData
import com.idtechproducts.device.IDT_NEO2
import com.idtechproducts.device.OnReceiverListener
import com.idtechproducts.device.ReaderInfo
import com.idtechproducts.device.ResDataStruct
import com.idtechproducts.device.StructConfigParameters
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A singleton, so the reader instance, the callback, the mode and the buffers are shared
 * process-wide by every caller.
 */
object IDTechDeviceManager {
    // region 常量定义
    @Volatile
    internal var lastCtlsResponseHex: ByteArray? = null

    /**
     * A device counts as IDTech if either its product ID equals this value or its vendor ID equals
     * VID_IDTECH, so any device with this vendor ID matches.
     */
    const val PID_VP3350 = 0x4650
    const val VID_IDTECH = 0x0ACD
    /**
     * The same action string is used for the permission PendingIntent and in the receiver filter,
     * so the grant broadcast comes back to usbReceiver.
     */
    const val ACTION_USB_PERMISSION = "com.ccconsumersdk.exampleapp.USB_PERMISSION"

    // 输入字符流超时时间（毫秒）：超过此时间没有新字符输入，自动完成输入
    private const val INPUT_COMPLETE_TIMEOUT = 150L

    // region 状态变量
    var allUnencryptedTags: MutableMap<String, ByteArray> = HashMap()
    /**
     * Created once in performInitConnectLocked and reused until disconnect sets it to null; a null
     * value makes every device call below a no-op.
     */
    internal var idtDevice: IDT_NEO2? = null
    /**
     * While true, performInitConnectLocked returns at once; it is reset by deviceConnected, by
     * deviceDisconnected or when init throws.
     */
    @Volatile
    var isInitConnecting = false // 是否正在初始化连接
    /**
     * Filled from the payment-device settings or by updateMode; a null value is reported to
     * callbacks as the Keyboard mode.
     */
    @Volatile
    private var mode: Int? = null

    //记录是否插卡，主要是与非接触区分
    @Volatile
    internal var isInsert = false

    //防止预取消业务时，快速扫码导致的，支付失败回调
    @Volatile
    var isPreCancelProcessing = false

    // Keyboard模式支付输入相关
    internal val idtechInputResult: StringBuilder by lazy { StringBuilder() } // 输入结果缓存
    /**
     * Holds the pending idle timer so the next keystroke or endPay can cancel it.
     */
    private var inputCompleteJob: Job? = null // 输入完成检测任务

    // 支付交易回调
    private var payCallback: ((String, String, String, Int) -> Unit)? = null // code, devicedata, sn, mode
    /**
     * Gates keyboardInput; only startPay and endPay change it.
     */
    private var paying: Boolean = false

    // 设备操作同步：所有 idtDevice 操作在此锁保护下串行执行
    private val deviceLock = Any()

    // region 公开方法 - 输入处理
    /**
     * IDTECH Keyboard模式支付输入处理
     * 收集IDTECH设备通过KeyEvent传递的字符
     */
    fun keyboardInput(event: KeyEvent) {
        // Both checks must pass: the saved mode must be Keyboard and the key's source device must
        // match by product or vendor ID.
        val isIdtechKeyboard = mode == IDtechModeEnum.Keyboard.value && looksLikeIdtech(event.device)
        if (isIdtechKeyboard && paying) {
            val c = event.unicodeChar.toChar()
            idtechInputResult.append(c)

            // 重置输入完成检测计时器
            cancelInputCompleteCheck()
            // Cancelling and rescheduling on every key makes a debounce: keys at 0, 50 and 100 ms
            // give one report at about 250 ms.
            scheduleInputCompleteCheck()
        }
    }

    /**
     * 判断是否是IDTECH设备
     */
    fun looksLikeIdtech(inputDevice: InputDevice?): Boolean {
        // With a null device both safe-call comparisons are false, so the result is false.
        return (inputDevice?.productId == PID_VP3350) || (inputDevice?.vendorId == VID_IDTECH)
    }

    /**
     * 支付输入处理开始
     */
    fun startPay() {
        // Clearing the buffer stops characters left from an earlier swipe from being prefixed to
        // this one.
        isPreCancelProcessing = false
        idtechInputResult.setLength(0)
        paying = true
    }

    /**
     * 支付输入处理结束
     */
    fun endPay() {
        // Cancelling the timer stops a partial buffer from being reported after payment ends; the
        // buffer itself is only cleared by startPay or by the timer.
        paying = false
        cancelInputCompleteCheck()
    }

    /**
     * 取消输入完成检测任务
     */
    private fun cancelInputCompleteCheck() {
        inputCompleteJob?.cancel()
        inputCompleteJob = null
    }

    /**
     * 调度输入完成检测任务
     */
    private fun scheduleInputCompleteCheck() {
        // Runs on the main dispatcher through a new MainScope; the returned job is kept so
        // cancelInputCompleteCheck can stop it.
        inputCompleteJob = MainScope().launch {
            delay(INPUT_COMPLETE_TIMEOUT)
            if (idtechInputResult.isNotEmpty()) {
                var result = idtechInputResult.toString()
                // The buffer is cleared before the callback so keys arriving afterwards start a
                // new result.
                idtechInputResult.setLength(0)
                result = result.replace("", "").uppercase()
                doPayCallback("000", result)
            }
        }
    }

    // region 公开方法 - 设备初始化
    /**
     * 初始化IDTECH读卡器连接
     * 在 usbBackgroundHandler 线程执行，设备操作在 deviceLock 内串行执行。
     */
    fun initConnect(context: Context, listener: ((Boolean) -> Unit)?) {
        // The application context is used because the work may run later on the background thread.
        val appContext = context.applicationContext
        val paymentDevice = PaymentDevice.getPaymentDevice(appContext)
        // When no payment-device settings exist, mode keeps its previous value.
        paymentDevice?.let { device ->
            mode = device.idtechMode ?: IDtechModeEnum.Keyboard.value
        }

        // An exception clears isInitConnecting so a later call can retry, and it is reported to
        // the listener as false.
        val runnable = Runnable {
            var ok = true
            try {
                performInitConnectLocked(appContext)
            } catch (e: Exception) {
                isInitConnecting = false
                ok = false
            }
            // The listener always runs on the main thread, and also receives true when init
            // returned early because another init was in progress.
            MainThreadExecutor.runOnMainThread { listener?.invoke(ok) }
        }
        // Already on the USB thread, the work runs inline instead of being queued behind itself.
        if (Looper.myLooper() == usbBackgroundHandler.looper) {
            runnable.run()
        } else {
            usbBackgroundHandler.post(runnable)
        }
    }

    /** 实际初始化逻辑，在 deviceLock 内执行。 */
    private fun performInitConnectLocked(context: Context) {
            // The whole setup runs under deviceLock, so no other device command can interleave
            // with it.
            synchronized(deviceLock) {
                if (isInitConnecting) return
                isInitConnecting = true

                // The SDK object and its listener are created only once, and later calls only redo
                // the configuration steps below.
                if (idtDevice == null) {
                    idtDevice = IDT_NEO2(object : OnReceiverListener {
                        override fun swipeMSRData(p0: IDTMSRData?) {
                            LogUtil.e("IDTechDeviceManager", "swipeMSRData")
                        }

                        override fun lcdDisplay(p0: Int, p1: Array<out String>?, p2: Int) {
                            LogUtil.e("IDTechDeviceManager", "lcdDisplay：$p0$p1$p2")
                        }

                        override fun lcdDisplay(p0: Int, p1: Array<out String>?, p2: Int, p3: ByteArray?, p4: Byte) {
                            LogUtil.e("IDTechDeviceManager", "lcdDisplay2: $p0${p1.contentToString()}$p2${p3.contentToString()}$p4")
                            // When the reader displays this message as its first line, the
                            // callback gets code "005" and nothing else is done.
                            if (p1 != null && p1.isNotEmpty() && p1[0] == "USE CHIP READER") {
                                doPayCallback("005", "")
                                return
                            }
                        }

                        override fun ctlsEvent(p0: Byte, p1: Byte, p2: Byte) {
                            LogUtil.e("IDTechDeviceManager", "")
                        }

                        override fun emvTransactionData(idtemvData: IDTEMVData?) {
                            LogUtil.e("IDTechDeviceManager", "emvTransactionData")
                            if (idtemvData == null) return
                            // When result equals 9, tags come from msr_cardData and the card
                            // counts as not inserted; any other result merges the encrypted tags,
                            // then the unencrypted ones, into the shared map, with later puts
                            // replacing equal keys.
                            if (idtemvData.result == 9) {
                                isInsert = false
                                idtemvData.msr_cardData.unencryptedTags?.let {
                                    allUnencryptedTags.putAll(it)
                                }
                            } else {
                                isInsert = true
                                idtemvData.encryptedTags?.let {
                                    allUnencryptedTags.putAll(it)
                                }
                                idtemvData.unencryptedTags?.let {
                                    allUnencryptedTags.putAll(it)
                                }
                            }
                            // For result 4, the transaction is completed with a fixed two-byte
                            // selection and no pay callback is made on this branch.
                            if (idtemvData.result == 4) {
                                val selection = byteArrayOf(0x30.toByte(), 0x30.toByte())
                                // Takes deviceLock so this command cannot interleave with other
                                // device calls.
                                synchronized(deviceLock) {
                                    idtDevice?.emv_completeTransaction(false, selection, null, null, null)
                                }
                            } else if (idtemvData.result != 16) {
                                //正常完成操作
                                if (isInsert) {
                                    startOnceBeep()
                                }

                                // For contactless data, the TLV string is built only from
                                // msr_cardData's own unencrypted tags, and it stays null when
                                // there are none.
                                val tlvString: String? = if (idtemvData.msr_cardData != null && idtemvData.msr_cardData.isCTLS) {
                                    Common.processCTLSData(idtemvData.msr_cardData.cardData, idtemvData.msr_cardData)
                                    idtemvData.msr_cardData.unencryptedTags?.let { tags ->
                                        Common.getTagString(Common.processTLVUnencrypted(Common.base16Decode(Common.getTagString(tags))))
                                    }
                                } else {
                                    // For contact data, the map merged across callbacks since
                                    // startTransaction cleared it is decoded and re-encoded as a
                                    // tag string.
                                    Common.getTagString(Common.processTLVUnencrypted(Common.base16Decode(Common.getTagString(allUnencryptedTags))))
                                }

                                // 插卡
                                if (isInsert) {
                                    doPayCallback("000", tlvString.toString().uppercase())
                                } else {
                                    // When the card was not inserted, tlvString is not used; the
                                    // last incoming raw frame is hex-encoded and trimmed by
                                    // processString.
                                    val s = Common.base16Encode(lastCtlsResponseHex)
                                    doPayCallback("000", processString(s))
                                }
                            }
                        }

                        override fun deviceConnected() {
                            // Clearing the flag lets the next initConnect run its setup again.
                            isInitConnecting = false
                            LogUtil.e("IDTechDeviceManager", "deviceConnected thread=${Thread.currentThread().name}")
                        }

                        override fun deviceDisconnected() {
                            isInitConnecting = false
                            LogUtil.e("IDTechDeviceManager", "deviceDisconnected thread=${Thread.currentThread().name}")
                        }

                        override fun timeout(p0: Int) {
                            LogUtil.e("IDTechDeviceManager", "timeout")
                        }

                        override fun autoConfigCompleted(p0: StructConfigParameters?) {
                            LogUtil.e("IDTechDeviceManager", "autoConfigCompleted")
                        }

                        override fun autoConfigProgress(p0: Int) {
                            LogUtil.e("IDTechDeviceManager", "autoConfigProgress")
                        }

                        override fun msgRKICompleted(p0: String?) {
                            LogUtil.e("IDTechDeviceManager", "msgRKICompleted")
                        }

                        override fun ICCNotifyInfo(p0: ByteArray?, p1: String?) {
                            LogUtil.e("IDTechDeviceManager", "ICCNotifyInfo")
                        }

                        override fun msgBatteryLow() {
                            LogUtil.e("IDTechDeviceManager", "msgBatteryLow")
                        }

                        override fun LoadXMLConfigFailureInfo(p0: Int, p1: String?) {
                            LogUtil.e("IDTechDeviceManager", "LoadXMLConfigFailureInfo")
                        }

                        override fun msgToConnectDevice() {
                            LogUtil.e("IDTechDeviceManager", "msgToConnectDevice")
                        }

                        override fun msgAudioVolumeAjustFailed() {
                            LogUtil.e("IDTechDeviceManager", "msgAudioVolumeAjustFailed")
                        }

                        override fun dataInOutMonitor(data: ByteArray?, isIncoming: Boolean) {
                            if (isIncoming && data != null && data.isNotEmpty()) {
                                // Keeps only the newest non-empty incoming frame;
                                // armCtlsResponseCapture clears it before each transaction.
                                lastCtlsResponseHex = data
                            }
                        }
                    }, {
                        _: ByteArray? ->
                    }, context)
                }
                // Listening is stopped while the device type and generation are set, then started
                // again before the command is sent.
                idtDevice?.unregisterListen()
                idtDevice?.device_setDeviceType(ReaderInfo.DEVICE_TYPE.DEVICE_NEO2_USB, PID_VP3350)
                try {
                    // A failure here is ignored so the rest of the setup still runs.
                    idtDevice?.device_setNEOGen(3)
                } catch (_: Throwable) {
                }
                idtDevice?.registerListen()
                idtDevice?.device_sendDataCommand("0400", true, "", ResDataStruct())
            }
    }

    /**
     * 更新IDTECH读卡器模式
     */
    fun updateMode(mode: Int?) {
        // HID mode sends "01" and every other value, including null, sends "02"; mode is stored
        // even when no device exists.
        idtDevice?.device_sendDataCommand("0101", true, if (mode != IDtechModeEnum.HID.value) "02" else "01", ResDataStruct())
        this.mode = mode
    }

    // region 公开方法 - 工具方法
    /**
     * 处理字符串，提取DFEE2602开始的内容，并去掉末尾4个字符
     */
    fun processString(input: String): String {
        // Example: "AB12DFEE2602XYZW1234" finds the marker at index 4, giving "DFEE2602XYZW1234",
        // and dropping the last 4 characters gives "DFEE2602XYZW".
        val targetString = "DFEE2602"
        val index = input.indexOf(targetString)

        if (index == -1) {
            // Input without the marker is returned unchanged.
            return input
        }

        var result = input.substring(index)

        if (result.length > 4) {
            result = result.substring(0, result.length - 4)
        }

        return result
    }

    // region USB 广播处理
    /** USB 相关处理放到此 HandlerThread 执行，避免阻塞主线程。 */
    private val usbBackgroundHandler: Handler by lazy {
        // One thread is started on first use and kept for the life of the process, so posted USB
        // and init work runs one task at a time.
        HandlerThread("IDTech-USB").apply { start() }.let { Handler(it.looper) }
    }

    /**
     * 注册USB广播接收器
     * 用于处理USB权限请求和设备连接/断开事件
     */
    fun registerUsbReceiversIfNeeded() {
        val context = AppManager.getAppContext()
        // 先尝试取消注册，避免重复注册
        try {
            // Unregistering first means repeated calls leave exactly one registration of the same
            // receiver object.
            context.unregisterReceiver(usbReceiver)
        } catch (e: IllegalArgumentException) {
            // 如果未注册，可能会抛出异常，忽略即可
        } catch (e: Exception) {
            LogUtil.e("IDTechDeviceManager", "Error unregistering receiver: ${e.message}")
        }

        // 注册USB广播接收器
        val filter = IntentFilter().apply {
            addAction(ACTION_USB_PERMISSION)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        }
        context.registerReceiver(usbReceiver, filter)
    }

    /**
     * 启动一次蜂鸣提示音
     */
    internal fun startOnceBeep() {
        // Held so the UI command does not interleave with other device calls.
        synchronized(deviceLock) {
            val beepParams = byteArrayOf()
            idtDevice?.device_controlUserInterface(beepParams)
        }
    }

    /**
     * 检查是否已获得IDTECH设备的USB权限
     */
    fun hasIDTechUsbPermission(context: Context?): Boolean {
        // Only the first matching device in the list decides the result; any later matching
        // devices are not checked.
        val usbManager = context?.getSystemService(Context.USB_SERVICE) as UsbManager
        for (device in usbManager.deviceList.values) {
            if (device.productId == PID_VP3350 || device.vendorId == VID_IDTECH) {
                if (usbManager.hasPermission(device)) {
                    return true
                } else {
                    return false
                }
            }
        }
        return false
    }

    /**
     * 请求IDTECH设备的USB权限
     */
    private fun requestUsbPermission(context: Context, d: UsbDevice) {
        // Returns early when the first matching attached device already has permission.
        if (hasIDTechUsbPermission(context)) {
            return
        }

        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // 使用hasPermission检查权限
        if (usbManager.hasPermission(d)) {
            // 已经拥有权限，不需要请求
        } else {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and the system's
            // answer arrives as the ACTION_USB_PERMISSION broadcast.
            val permissionIntent = PendingIntent.getBroadcast(
                context, 0, Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_UPDATE_CURRENT
            )
            usbManager.requestPermission(d, permissionIntent)
        }
    }

    /**
     * USB广播接收器
     * 处理USB设备的权限请求、连接和断开事件，实际处理切到 usbBackgroundHandler 执行。
     */
    private val usbReceiver = object : BroadcastReceiver() {
        // Runs on the main thread, so it only filters the broadcast and hands the real work to the
        // USB thread.
        override fun onReceive(ctx: Context, intent: Intent) {
            val action = intent.action ?: return
            val d = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)

            when (action) {
                // A permission broadcast without a device still passes; only a non-IDTech device
                // is dropped here.
                ACTION_USB_PERMISSION -> {
                    d?.let {
                        if (!isIdTechUsbDevice(it)) return
                    }
                }
                else -> {
                    // Attach and detach broadcasts are ignored unless they carry an IDTech device.
                    if (d == null) return
                    if (!isIdTechUsbDevice(d)) return
                }
            }
            // The extra defaults to false and only matters for the permission action.
            val granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
            val appContext = ctx.applicationContext
            usbBackgroundHandler.post {
                dispatchUsbEvent(appContext, action, d, granted)
            }
        }
    }

    /** 是否为 IDTech 设备（VID/PID），供权限与连接判断使用。 */
    private fun isIdTechUsbDevice(d: UsbDevice): Boolean =
        d.productId == PID_VP3350 || d.vendorId == VID_IDTECH

    /** 在 usbBackgroundHandler 中执行 USB 事件，避免阻塞主线程。 */
    private fun dispatchUsbEvent(appContext: Context, action: String, d: UsbDevice?, granted: Boolean) {
        when (action) {
            ACTION_USB_PERMISSION -> {
                // A refused permission does nothing; only a grant for an IDTech device can trigger
                // a connection.
                if (!granted) return
                if (d != null && isIdTechUsbDevice(d)) {
                    val paymentDevice = PaymentDevice.getPaymentDevice(appContext)
                    // Connects only when IDTech is the configured payment device, with no listener
                    // to notify.
                    if (paymentDevice?.deviceName == PaymentDeviceEnum.IDTech.deviceName) {
                        try {
                            initConnect(appContext, null)
                        } catch (e: Exception) {
                            LogUtil.e("IDTechDeviceManager", "initConnect after USB permission: ${e.message}")
                        }
                    }
                }
            }
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                // Attaching only asks for permission; the connection happens once the grant
                // broadcast arrives.
                if (d != null && isIdTechUsbDevice(d)) requestUsbPermission(appContext, d)
            }
            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                if (d != null && isIdTechUsbDevice(d)) {
                    try {
                        // A detach ends any pending transaction with code "109"; when no callback
                        // is stored, this is only logged.
                        doPayCallback("109", "")
                    } catch (e: Exception) {
                        LogUtil.e("IDTechDeviceManager", "USB detach: ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * 开始交易
     * 设备相关操作在 usbBackgroundHandler 上执行，避免阻塞主线程。
     */
    fun startTransaction(
        payInfoLogDataExt: PayInfoLogDataExt?,
        callback: ((String, String, String, Int) -> Unit)?
    ) {
        val runnable = Runnable {
            startTransactionOnDeviceThread(payInfoLogDataExt, callback)
        }
        // Like initConnect, this runs inline on the USB thread and posts otherwise, so
        // transactions are queued behind init.
        if (Looper.myLooper() == usbBackgroundHandler.looper) {
            runnable.run()
        } else {
            usbBackgroundHandler.post(runnable)
        }
    }

    /** 在设备线程执行 */
    private fun startTransactionOnDeviceThread(
        payInfoLogDataExt: PayInfoLogDataExt?,
        callback: ((String, String, String, Int) -> Unit)?
    ) {
        // The callback is stored before the connection check so the "109" report below can reach
        // it.
        synchronized(deviceLock) {
            payCallback = callback
            allUnencryptedTags.clear()
            if (!isConnect()) {
                // Listening is restarted before reporting that the reader is not connected.
                idtDevice?.registerListen()
                doPayCallback("109", "")
                return
            }
        }

        // 已有 cardpointToken 时只需回传设备序列号
        if (!payInfoLogDataExt?.cardpointToken.isNullOrEmpty()) {
            // With a token present, no transaction is started: an empty serial number gives "109",
            // and a non-empty one gives "000" with the serial number.
            val sn = getDeviceSnSync()
            if (sn.isEmpty()) {
                doPayCallbackWithSn("109", "", sn)
            } else {
                doPayCallbackWithSn("000", "", sn)
            }
            return
        }

        // Connection is checked again because deviceLock was released while the token branch was
        // evaluated.
        val methodResult: Int?
        synchronized(deviceLock) {
            if (!isConnect()) {
                doPayCallback("109", "")
                return
            }
            IDT_NEO2.emv_setAutoCompleteTransaction(true)
            methodResult = doStartTransaction()
        }

        if (payInfoLogDataExt != null) {
            // A null result, which happens when no device exists, is logged as a failure just like
            // a non-zero return.
            if (methodResult == null || methodResult != 0) {
                payInfoLogDataExt.note += "调用startTransaction失败:$methodResult;"
            } else {
                payInfoLogDataExt.note += "调用startTransaction成功;"
            }
            payInfoLogDataExt.upload(LogScene.PAY_PROCESSING)
        }
    }

    /** 清空上次的非接响应数据，准备捕获新的响应 */
    private fun armCtlsResponseCapture() {
        // Cleared before each start so dataInOutMonitor keeps only frames from the new
        // transaction.
        lastCtlsResponseHex = null
    }

    /**
     * 执行 startTransaction 命令（仅在 deviceLock 内调用）
     */
    private fun doStartTransaction(): Int? {
        armCtlsResponseCapture()
        return idtDevice?.device_startTransaction(
            0.01,
            0.0,
            0,
            10,
            byteArrayOf()
        )
    }

    // region 公开方法 - 回调执行与设备管理

    /**
     * 执行支付回调并清理相关状态
     * @param code 错误代码
     * @param devicedata 设备返回的数据
     *
     * 运行在异步协程中，需要获取IdTech SN
     */
    internal fun doPayCallback(code: String, devicedata: String) {
        // The serial number saved in settings is used first; otherwise it is read from the device
        // on the IO dispatcher before reporting.
        MainScope().launch {
            val appContext = AppManager.getAppContext()
            val paymentDevice = PaymentDevice.getPaymentDevice(appContext)
            val cardDeviceSN = paymentDevice?.cardDeviceSN ?: getDeviceSn()
            doPayCallbackWithSn(code, devicedata, cardDeviceSN)
        }
    }

    internal fun doPayCallbackWithSn(code: String, devicedata: String, sn: String) {
        val callback: ((String, String, String, Int) -> Unit)?
        synchronized(deviceLock) {
            // Taking and clearing the callback under deviceLock means only the first of several
            // reports is delivered; later ones find null.
            callback = payCallback
            payCallback = null
        }
        if (callback == null) {
            // A missing callback is logged with the current stack trace to show which path tried
            // to report.
            LogUtil.e("IDTechDeviceManager", "payCallback == null;${Log.getStackTraceString(Throwable())}")
        }
        // A null mode is reported as Keyboard.
        callback?.invoke(code, devicedata, sn, mode ?: IDtechModeEnum.Keyboard.value)
    }

    /** 主动断开USB设备连接 */
    fun disconnect() {
        LogUtil.e("IDTechDeviceManager", "payCallback = null:${Log.getStackTraceString(Throwable())}")
        // Errors from unregistering or releasing are ignored, so the instance and callback are
        // always cleared and the next initConnect builds a new reader.
        synchronized(deviceLock) {
            try {
                idtDevice?.unregisterListen()
            } catch (_: Throwable) {
            }
            try {
                idtDevice?.release()
            } catch (_: Throwable) {
            }
            idtDevice = null
            payCallback = null
        }
    }

    /** 取消交易操作 */
    fun cancelTransaction() {
        LogUtil.e("TTTTTTTTTT", "ENDPAY1:" + ",payCallback = null:${Log.getStackTraceString(Throwable())}")
        // The cancel command runs on the IO dispatcher; the callback is cleared afterwards and
        // endPay runs back on the main thread.
        MainScope().launch {
            withContext(Dispatchers.IO) {
                synchronized(deviceLock) {
                    idtDevice?.device_cancelTransaction()
                }
            }
            synchronized(deviceLock) {
                payCallback = null
            }
            endPay()
        }
    }

    /** 查询IDTECH设备连接状态 */
    fun isConnect(): Boolean {
        // Returns false when no device exists.
        return synchronized(deviceLock) {
            idtDevice?.device_isConnected() == true
        }
    }

    /** 同步获取设备序列号 */
    internal fun getDeviceSnSync(): String {
        return synchronized(deviceLock) {
            val stringBuilder = StringBuilder()
            // The SDK writes the serial number into the builder, so a missing device gives an
            // empty string.
            idtDevice?.config_getSerialNumber(stringBuilder)
            stringBuilder.toString()
        }
    }

    /**
     * Moves the locked serial-number read off the calling thread.
     */
    suspend fun getDeviceSn(): String = withContext(Dispatchers.IO) {
        getDeviceSnSync()
    }
}
