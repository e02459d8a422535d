/*
 * Keeps this device's view of the print center in step with the server, and starts the local
 * print-center service when it is needed. Pushes on the long connection (codes 1291 to 1294)
 * update PrintCenterCache and mostly post a PrintCenterRefreshEvent. HTTP calls through
 * SendToContentServer fetch, confirm, clear, apply for and report the print center. init registers
 * the push listener and close removes it. updatePrintCenterInfo does nothing until
 * updatePrintCenterInfoOnConnected has finished once, and startPrintCenterService installs the
 * print-task callback only on its first call but restarts the IP monitor and engine service on
 * every call.
 */
package com.evrivex.order.printer

import android.text.TextUtils
import android.util.Log
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.common.model.PrintCenterInfo
import com.evrivex.enginelib.EngineHelper
import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.printcenter.PrintHelper
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.dbp.entity.PrintTaskEntity
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.manager.LongNetManager
import com.evrivex.order.prints.bean.PrintCenterRefreshEvent
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

object PrintCenterManager {

    val TAG = "PrintCenterManager"

    /**
     * Set to true once the first fetch callback has run, after either success or failure. Nothing
     * in this object sets it back to false. It is the gate checked by updatePrintCenterInfo.
     */
    var isupdatePrintCenterInfo = false
    /**
     * Guards against installing the print-task callback twice. Nothing here clears it, so only the
     * first startPrintCenterService call installs the callback.
     */
    var isSetPrintTaskCallback = false

    /**
     * Lazy, so init and close both hand LongNetManager the same listener object.
     */
    private val longConnect by lazy {
        object : LongNetManager.CallBack<ResponseProtocol<*>> {
            override fun onResult(data: ResponseProtocol<*>?) {
                if (data == null) return
                Log.i(TAG, "打印中心LongNetManager:" + data.code)
                // The payload arrives untyped as ResponseProtocol<*>. It is serialized back to
                // JSON and parsed again to get a PrintCenterInfo, which then replaces the cached
                // center.
                if (data.code == 1291) {
                    val printCenterInfo = GsonUtil.fromJson<PrintCenterInfo>(GsonUtil.jsonToString(data.data),
                        PrintCenterInfo::class.java)
                    PrintCenterCache.setPrintCenterInfo(printCenterInfo)
                    EventBus.getDefault().post(PrintCenterRefreshEvent())
                    Log.i(TAG, data.code.toString() + "=" + GsonUtil.jsonToString(printCenterInfo))
                } else if (data.code == 1292) {
                    EventBus.getDefault().post(PrintCenterRefreshEvent())
                } else if (data.code == 1293) {
                    // Clears the cached center and stops IP monitoring before the refresh, so
                    // listeners see the empty state.
                    PrintCenterCache.setPrintCenterInfo(null)
                    PrinterNetworkIPMonitor.getInstance().stop()
                    EventBus.getDefault().post(PrintCenterRefreshEvent())
                    Log.i(TAG, "打印中心设置为空a")
                } else if (data.code == 1294) {
                    val printCenterInfo = GsonUtil.fromJson<PrintCenterInfo>(GsonUtil.jsonToString(data.data),
                        PrintCenterInfo::class.java)
                    PrintCenterCache.setPrintCenterInfo(printCenterInfo)

                    val printLogData = HashMap<String, String>()
                    printLogData["ip变动"] = "从机发现打印中心IP变化"
                    printLogData["new ip"] = printCenterInfo.ip
                    printLogData["msn"] = printCenterInfo.msn
                    LogReport.i(
                        LogModuleEnum.PRINT.descriptionZh,
                        LogModuleEnum.PRINT.descriptionEn,
                        GsonUtil.jsonToString(printLogData),
                        LogModuleEnum.PRINT
                    )
                    Log.i(TAG, "打印中心IP变化${printCenterInfo.msn}, ${printCenterInfo.ip}")
                }
            }

            /**
             * A disconnect is ignored, so the cache keeps its last value.
             */
            override fun onDisconnect() {
            }
        }
    }

    fun init() {
        LongNetManager.getInstance().addLongConnectionCallBack(
            longConnect, mutableListOf(1291, 1293, 1292, 1294)
        )
    }

    fun close() {
        LongNetManager.getInstance().removeLongConnectionCallBack(longConnect)
    }

    /**
     * 更新打印中心的信息及服务
     */
    fun updatePrintCenterInfo() {
        // Before the first connected update has completed, this call is a no-op.
        if (!isupdatePrintCenterInfo) return
        updatePrintCenterInfoOnConnected()
    }

    @Synchronized
    fun updatePrintCenterInfoOnConnected() {
        Log.i(TAG, "更新打印中心")
        getPrintCenterInfoList {
            Log.i(TAG,
                "getPrintCenterInfo:isPrintCenter " + PrintCenterCache.isPrintCenter() + ", isRequest=" + PrintCenterCache.isRequest())
            // The service starts when this device is the print center or when
            // PrintCenterCache.isRequest() is true. In all other cases it is left as it is.
            if (PrintCenterCache.isPrintCenter() || PrintCenterCache.isRequest()) {
                startPrintCenterService()
            }
            // This also runs after a failed fetch, because onFail invokes the same callback. Later
            // updatePrintCenterInfo calls are therefore enabled either way.
            isupdatePrintCenterInfo = true
        }
    }

    @Synchronized
    fun getPrintCenterInfoList(callback: () -> Unit) {
        val data = HashMap<String, String>()
        Log.i(TAG, "getPrintCenterInfoList1")
        SendToContentServer.sendData(
            "printcenter/getdeviceinfos",
            data,
            object : NetCallback<ResponseProtocol<Map<String, String>>> {
                override fun onResult(data: ResponseProtocol<Map<String, String>>) {
                    Log.i(TAG,
                        "getPrintCenterInfoList:" + GsonUtil.jsonToString(data.data))
                    // The request list is cleared first, so a response without a "data" key leaves
                    // it empty rather than stale.
                    PrintCenterCache.clearListPrintCenterInfoRequest()
                    if (data.data.containsKey("data")) {
                        // The "data" value is itself a JSON array string, which is parsed into a
                        // list of PrintCenterInfo.
                        val infoList = GsonUtil.fromJsonList<PrintCenterInfo>(
                            data.data["data"],
                            PrintCenterInfo::class.java
                        )
                        PrintCenterCache.setListPrintCenterInfoRequest(infoList)
                    }
                    // The current center is reset before "id" is checked. A response without "id"
                    // therefore leaves no center cached. Under "id" the server sends a
                    // JSON-encoded PrintCenterInfo, not a plain identifier.
                    PrintCenterCache.setPrintCenterInfo(null)
                    if (data.data.containsKey("id")) {
                        val printCenterInfo = GsonUtil.fromJson<PrintCenterInfo>(
                            data.data["id"],
                            PrintCenterInfo::class.java
                        )
                        PrintCenterCache.setPrintCenterInfo(printCenterInfo)
                        logAndReport("获取到的打印中心为" + printCenterInfo.msn)
                    } else {
                        logAndReport("获取到的打印中心为null")
                    }
                    Log.i(TAG, "callback")
                    // Both the success and failure paths deliver the callback on the main thread.
                    MainThreadExecutor.runOnMainThread { callback.invoke() }
                }

                override fun onFail(e: Throwable?) {
                    Log.e(TAG, "getPrintCenterInfoList error: " + e?.message)
                    MainThreadExecutor.runOnMainThread { callback.invoke() }
                }

                override fun onComplete() {
                    Log.i(TAG, "onComplete")
                }

            }
        )
    }

    /**
     * 确认打印中心
     */
    fun confirmPrintCenter(
        info: PrintCenterInfo,
        isMainHost: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        Log.i(TAG, "确认打印中心1:" + info.msn + ", " + info.ip)
        val data = HashMap<String, String>()
        // The "id" field carries isMainHost as the string "true" or "false".
        data["id"] = isMainHost.toString()
        data["data"] = GsonUtil.jsonToString(info)
        SendToContentServer.sendData(
            "printcenter/confirm",
            data,
            object : NetCallback<ResponseProtocol<PrintCenterInfo>> {
                override fun onResult(data: ResponseProtocol<PrintCenterInfo>) {
                    // A response code of 0 counts as not confirmed. It calls DataMapper.changeAll
                    // with 1292 and reports false. Any other code calls changeAll with 1291 and
                    // reports true. For example, code 5 leads to changeAll(1291, info) and then
                    // callback(true).
                    if (data.code == 0) {
                        DataMapper.getInstance()
                            .changeAll(1292, info)
                        Log.i(TAG, "确认打印中心失败10:" + info.msn + ", " + info.ip)
                        MainThreadExecutor.runOnMainThread { callback.invoke(false) }
                    } else {
                        Log.i(
                            TAG,
                            "LABEL_PRINT_CENTER_CONFIRM:" + GsonUtil.jsonToString(data.data)
                        )
                        DataMapper.getInstance()
                            .changeAll(1291, info)
                        Log.i(TAG, "确认打印中心10:" + info.msn + ", " + info.ip)
                        MainThreadExecutor.runOnMainThread { callback.invoke(true) }
                    }
                }

                // On failure the callback reports false on the main thread.
                override fun onFail(e: Throwable?) {
                    // The toast is shown in the same main-thread block, just before the callback.
                    LogUtils.error("LABEL_PRINT_CENTER_CONFIRM " + e?.message)
                    MainThreadExecutor.runOnMainThread {
                        ToastUtil.showToast("error occurred :" + e?.message)
                        callback.invoke(false)
                    }
                }

                override fun onComplete() {
                }
            }
        )
    }

    /**
     * 取消打印中心
     */
    fun cancelPrintCenter() {
        Log.i(TAG, "打印中心设置为空1")
        SendToContentServer.sendData(
            "printcenter/clear",
            HashMap<String, String>(),
            object : NetCallback<ResponseProtocol<PrintCenterInfo>> {
                override fun onResult(data: ResponseProtocol<PrintCenterInfo>) {
                    // This runs for every response, whatever its code. The local cache is not
                    // cleared here, and failure only shows a toast.
                    DataMapper.getInstance().changeAll(1293, 0)
                    Log.i(TAG, "打印中心设置为空10")
                }

                override fun onFail(e: Throwable?) {
                    LogUtils.error("cancelPrintCenter " + e?.message)
                    MainThreadExecutor.runOnMainThread { ToastUtil.showToast("error occurred :" + e?.message) }
                }

                override fun onComplete() {
                }

            }
        )
    }


    /**
     * 上报打印中心的ip变化
     */
    fun reportPrintCenterIP(ip: String) {
        // Sends this device's own SN paired with the new ip. The result, completion and failure
        // are all ignored.
        val msn: String = DeviceUtils.getSN()
        val printCenterInfo = PrintCenterInfo(msn, ip)
        Log.i(TAG, "打印中心上报IP: " + ip)
        val data = HashMap<String, String>()
        data["data"] = GsonUtil.jsonToString(printCenterInfo)
        SendToContentServer.sendData(
            "printcenter/ipreport",
            data,
            object : NetCallback<ResponseProtocol<PrintCenterInfo>> {

                // 打印中心IP变化上报结果
                override fun onResult(data: ResponseProtocol<PrintCenterInfo>) {
                }

                override fun onComplete() {

                }

                override fun onFail(e: Throwable?) {

                }

            }
        )
    }


    /**
     * 申请打印中心
     */
    fun requestPrintCenter(info: PrintCenterInfo, callback: () -> Unit) {
        Log.i(TAG, "requestPrintCenter 1")
        // The service is started before the apply request is sent, so it runs even if the request
        // fails.
        startPrintCenterService()
        val data = HashMap<String, String>()
        data["data"] = GsonUtil.jsonToString(info)
        SendToContentServer.sendData(
            "printcenter/apply",
            data,
            object : NetCallback<ResponseProtocol<Boolean>> {
                override fun onResult(data: ResponseProtocol<Boolean>) {
                    Log.i(TAG, "申请打印中心返回:" + GsonUtil.jsonToString(data.data))
                    // Unlike the other calls, this callback is invoked on whatever thread delivers
                    // onResult. On failure it is not invoked at all.
                    callback.invoke()
                }

                override fun onFail(e: Throwable?) {
                    LogUtils.error("requestPrintCenter " + e?.message)
                    MainThreadExecutor.runOnMainThread { ToastUtil.showToast("error occurred :" + e?.message) }
                }

                override fun onComplete() {
                }

            }
        )
    }

    /**
     * Keeps the last four characters, so "SN12345678" becomes "5678". Strings shorter than four,
     * such as "AB1", are returned unchanged.
     */
    fun getSimpleSn(sn: String): String {
        var simpleSn = sn
        if (simpleSn.length >= 4) {
            simpleSn = simpleSn.substring(simpleSn.length - 4)
        }
        return simpleSn
    }

    @Synchronized
    fun startPrintCenterService() {
        // 监听打印任务
        if (!isSetPrintTaskCallback) {
            isSetPrintTaskCallback = true
            Log.i(TAG, "setPrintTaskCallback")
            // The callback returns false for empty task JSON. Otherwise it queues the task under
            // tableNo and taskKey and returns true.
            PrintHelper.setPrintTaskCallback { sourceSn, tableNo, taskKey, taskJson ->
                if (TextUtils.isEmpty(taskJson)) {
                    return@setPrintTaskCallback false
                } else {
                    val printLabelBean =
                        com.evrivex.enginelib.kernel.util.GsonUtil.fromJson(
                            taskJson,
                            PrintTaskEntity::class.java
                        )
                    val printerTask = newPrinterTask(printLabelBean)
                    logAndReport("打印中心sn=" + DeviceUtils.getSN() + " 收到打印任务: 来源sn=" + sourceSn + " printTaskID=" + printerTask.printExtData?.printTaskID + " orderId=" + printerTask.printExtData?.orderId)
                    PrintTaskManager.addPrintTask(tableNo, taskKey, printerTask)
                }
                return@setPrintTaskCallback true
            }
        }
        // These two run on every call, not only the first, so repeated calls restart monitoring
        // and the engine service each time.
        PrinterNetworkIPMonitor.getInstance().start()
        EngineHelper.getInstance().startPrintCenterService()
    }

    /**
     * Writes the message both to logcat under TAG and to the local log store.
     */
    fun logAndReport(msg : String){
        Log.i(TAG, msg)
        LocalLoggerManger.saveLog(msg)
    }
}
