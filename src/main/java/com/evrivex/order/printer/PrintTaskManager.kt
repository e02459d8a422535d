/*
 * Turns printer tasks into compressed, Base64-encoded printer bytes and routes them to a print
 * queue. checkPrintTask offers a task for a non-built-in printer to the print center through the
 * shared network client, and falls back to addPrintTask when the center refuses it or none is
 * known; built-in printer tasks skip the center. addPrintTask runs checkPrintData on the thread
 * pool to render the task from its serialized model and template. It then queues the task under
 * the coroutine mutex, one queue per printer IP plus a shared "inner" queue. Ticket models have
 * remote image URLs swapped for cached local files before rendering.
 */
package com.evrivex.order.printer

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evrivex.enginelib.kernel.bean.ResponseProtocol
import com.evrivex.enginelib.kernel.client.NetCallback
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.printcenter.client.PrintNettyClient
import com.evrivex.enginelib.util.FileUtil
import com.evrivex.enginelib.util.MD5Utils
import com.evrivex.loglib.util.HttpUtils
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.app.AppManager
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.dbp.CompressUtils
import com.evrivex.order.dbp.enums.PrintDeviceTypeEnum
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.printer.printmodel.StaffTipPrintModel
import com.evrivex.order.prints.BytesUtil
import com.evrivex.order.utils.CrashHandler
import com.evrivex.order.utils.DeviceUtils
import com.google.gson.reflect.TypeToken
import com.telletro.print.enums.LabelPLEnum
import com.telletro.print.enums.TemplateEnum
import com.telletro.print.util.PrintContent
import com.telletro.print.util.TemplatePrintUtil

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object PrintTaskManager {
    val TAG = PrintTaskManager::class.java.simpleName
    /**
     * Keyed by printer IP, or "inner" for built-in printer tasks; entries are created lazily in
     * addPrintTask and touched only while holding mutex.
     */
    private val queues = mutableMapOf<String, PrintQueue>()
    /**
     * Coroutine mutex guarding queues; getQueueSizes takes it through runBlocking so plain
     * (non-coroutine) callers can read sizes.
     */
    private val mutex = Mutex()
    // 最大打印机数量
    val MAX_DEVICE_COUNT = 10
    /**
     * 3 × MAX_DEVICE_COUNT gives 30 threads, shared by the rendering coroutines and by every
     * PrintQueue created here.
     */
    private val threadPool = newFixedThreadPoolContext(3 * (MAX_DEVICE_COUNT), "PrintThreadPool")

    /**
     * Monitor that makes checkPrintTask calls run one at a time, including their completion
     * callbacks.
     */
    val lockCheckPrintTask=Any()
    /**
     * The local fallback runs only when sendTask's callback gets false; whether that happens
     * inside this lock depends on when the network client calls back.
     */
    fun checkPrintTask(ipAddress: String?, port: Int=9100, task: PrinterTask,onAddPrintTaskCompleted: (() -> Unit)?=null) {
        PrintCenterManager.logAndReport("checkPrintTask begin: $ipAddress ${task.printExtData?.printTaskID}")
        synchronized(lockCheckPrintTask) {
            PrintCenterManager.logAndReport("checkPrintTask start: $ipAddress ${task.printExtData?.printTaskID}")
            LogUtils.log("checkPrintTask ${task.printExtData?.printTaskID} ${task.data.printType}")
            if (task.data.printType != PrintDeviceTypeEnum.INNER_PRINTER.type) {
                sendTask(ipAddress, port, task) {
                    if (!it) {
                        addPrintTask(ipAddress, port, task)
                    }
                }
            } else {
                LogUtils.log("内置打印任务添加到本地队列 ${task.printExtData?.printTaskID}")
                addPrintTask(ipAddress, port, task)
            }
            // Runs once the task has been handed off, not once it is printed or even queued,
            // because addPrintTask only launches a coroutine.
            onAddPrintTaskCompleted?.invoke()
            LogUtils.log("checkPrintTask10 $ipAddress ${task.printExtData?.printTaskID} ${task.data.printType}")
        }

    }

    /**
     * Returns at once; rendering and queuing happen on threadPool. A task whose printData is still
     * empty after checkPrintData, or a non-built-in task with an empty IP, is dropped without any
     * error report.
     */
    fun addPrintTask(ipAddress: String?, port: Int=9100, task: PrinterTask) {
        PrintCenterManager.logAndReport("addPrintTask: $ipAddress ${task.printExtData?.printTaskID}")
        CoroutineScope(threadPool).launch {
            checkPrintData(task)
            // Rendering happens before taking the lock, so slow template work does not hold up
            // other queue access.
            mutex.withLock {
                if(!TextUtils.isEmpty(task.data.printData)) {
                    if (task.data.printType != PrintDeviceTypeEnum.INNER_PRINTER.type) {
                        if (!TextUtils.isEmpty(ipAddress)) {
                            // One queue per distinct IP; the port is used only when the queue is
                            // first created, so a later task to the same IP with another port goes
                            // into the existing queue.
                            val queue = queues.getOrPut(ipAddress!!) {
                                PrintQueue(ipAddress, port, threadPool)
                            }
                            queue.addTask(task)
                        }
                    }else{
                        val queue = queues.getOrPut("inner") {
                            PrintQueue("inner", port, threadPool)
                        }
                        queue.addTask(task)
                    }
                }
            }
       }

        PrintCenterManager.logAndReport("addPrintTask10: $ipAddress ${task.printExtData?.printTaskID}")
    }

    /**
     * 校验打印数据是否未null
     */
    @Synchronized
    fun checkPrintData(task: PrinterTask) {
        PrintCenterManager.logAndReport("checkPrintData1")
        task.printExtData ?: return

        // Data that is already present is kept, so a repeated call does not render again.
        if(!TextUtils.isEmpty(task.data.printData)) {
            return
        }
        if(TextUtils.isEmpty(task.printExtData!!.strPrinterCommandModel))
        {
            return
        }
        if(TextUtils.isEmpty(task.printExtData!!.printDataType)){
            return
        }

        PrintCenterManager.logAndReport("checkPrintData=${task.printExtData!!.printTaskID}")
        val renderStart = System.currentTimeMillis()

        var printContent: PrintContent? = null

        // Ticket models are parsed here rather than through the generic overload, because their
        // image URLs must be rewritten to local files before rendering.
        if(task.printExtData!!.printDataType==OrderTicketPrintModel::class.java.name)
        {
            val model: OrderTicketPrintModel = GsonUtil.fromJson(
                task.printExtData!!.strPrinterCommandModel,
                OrderTicketPrintModel::class.java
            )?:return
            // Mutates model in place and also writes the rewritten JSON back into
            // strPrinterCommandModel.
            resolveImageUrl(model,task.printExtData!!)
            printContent = generatePrintContent(
                tmpName = task.printExtData!!.templateName,
                content = model,
                printExtData = task.printExtData!!
            )
        }else if(task.printExtData!!.printDataType==OrderLabelPrintModel::class.java.name)
        {
            val model: OrderLabelPrintModel = GsonUtil.fromJson(
                task.printExtData!!.strPrinterCommandModel,
                object : TypeToken<OrderLabelPrintModel>() {}.type
            )?:return
            // Round-trips extendJson through a JSON string so that it becomes a fastjson
            // JSONObject, which generateLabelPrintContent casts it to.
            model.extendJson=JSON.parseObject(com.evrivex.clientlib.GsonUtil.jsonToString(model.extendJson))
            printContent=generateLabelPrintContent(model,task.printExtData!!)
        }else if(task.printExtData!!.printDataType==StaffTipPrintModel::class.java.name)
        {
            printContent = generatePrintContent(
                gsonData=task.printExtData!!.strPrinterCommandModel,
                tmpName = task.printExtData!!.templateName,
                printExtData = task.printExtData!!,
                cla= StaffTipPrintModel::class.java)
        }else if(task.printExtData!!.printDataType== BatchPrintModel::class.java.name)
        {
            printContent = generatePrintContent(
                gsonData=task.printExtData!!.strPrinterCommandModel,
                tmpName = task.printExtData!!.templateName,
                printExtData = task.printExtData!!,
                cla= BatchPrintModel::class.java)
        }else if(task.printExtData!!.printDataType== CashPayoutPrintModel::class.java.name)
        {
            printContent = generatePrintContent(
                gsonData=task.printExtData!!.strPrinterCommandModel,
                tmpName = task.printExtData!!.templateName,
                printExtData = task.printExtData!!,
                cla= CashPayoutPrintModel::class.java)
        }else if(task.printExtData!!.printDataType== CashCountPrintModel::class.java.name)
        {
            printContent = generatePrintContent(
                gsonData=task.printExtData!!.strPrinterCommandModel,
                tmpName = task.printExtData!!.templateName,
                printExtData = task.printExtData!!,
                cla= CashCountPrintModel::class.java)
        }

        PrintCenterManager.logAndReport("checkPrintData2=${task.printExtData!!.printTaskID} ${printContent==null} 生成图片耗时${System.currentTimeMillis() - renderStart}")
        printContent?:return
        val sendStart=System.currentTimeMillis()
        try {


            var newByteList=BytesUtil.byteMerger(printContent.byteList)
            // A positive cueTone appends the 4 bytes from getDiDiByte after the content; null,
            // zero or a negative value adds nothing.
            task.printExtData!!.cueTone?.let {
                if(it>0)
                {
                    newByteList=BytesUtil.byteMerger(newByteList, getDiDiByte(it))
                }
            }

            // Buzzer bytes are added only for order ticket and label types, and never for the
            // TRADE_TICKET template. The repeat count comes from the shop's setting for the
            // current printer id, and 0 or less adds none.
            if((task.printExtData!!.printDataType==OrderLabelPrintModel::class.java.name || task.printExtData!!.printDataType==OrderTicketPrintModel::class.java.name)
                 && task.printExtData!!.templateName!=TemplateEnum.TRADE_TICKET.name) {
                var buzzerType = GlobalDataManger.getShopInfoManger()
                    .getPrinterBuzzer(task.data.currentPrinterId)
                if(buzzerType>0) {
                    val buzzerData = getBuzzerBytes(buzzerType)
                    newByteList = BytesUtil.byteMerger(newByteList, buzzerData)
                    PrintCenterManager.logAndReport("checkPrintData3:${task.printExtData!!.printTaskID} 增加蜂鸣声buzzerType:$buzzerType size:${buzzerData.size} buzzerData:${buzzerData.joinToString(" ") { "%02X".format(it) }}")
                }
            }

            // Final wire form: merged bytes compressed by CompressUtils, then Base64 with DEFAULT
            // flags, which inserts line breaks in the output.
            task.data.printData =Base64.encodeToString(CompressUtils.compress(newByteList), Base64.DEFAULT)
            LocalLoggerManger.saveHtmlLog(task.printExtData!!,printContent.htmlContent)
        } catch (e: Exception) {
            CrashHandler.saveExceptionLogToFile(e)
            LocalLog.i(TAG, "error:${task.data.printIp} : ${task.printExtData!!.schemeEntityName} :$e", false)
            LocalLoggerManger.saveErrorLog(task.printExtData!!, "生成bitmap出问2:${e.message}")
        }
        Log.i(TAG,"checkPrintData10=${task.printExtData!!.printTaskID} 其他耗时${System.currentTimeMillis()-sendStart}")
    }
    /**
     * Repeats the 5-byte pattern count times, with byte i taken from pattern[i % 5]; count 3 gives
     * 15 bytes and count 0 gives an empty array.
     */
    fun getBuzzerBytes(count: Int): ByteArray {
        val buzzerNotes = byteArrayOf(0x1B, 0x70, 0x00, 0x50, 0x50)
        val totalBytes = 5 * count
        val buzzerData = ByteArray(totalBytes)
        for (i in 0 until totalBytes) {
            buzzerData[i] = buzzerNotes[i % 5]
        }
        return buzzerData
    }
    /**
     * Parses gsonData into cla and returns null when parsing yields null, so the caller skips the
     * task.
     */
    @Synchronized
    private fun <T> generatePrintContent(
        gsonData: String,
        tmpName: String,
        printExtData: PrintTaskDataExt,
        cla: Class<T>,
    ): PrintContent?
    {
        val content = GsonUtil.fromJson(
            gsonData, cla
        )?:return null
        return generatePrintContent(tmpName,content,printExtData)

    }

    @Synchronized
    private fun generatePrintContent(
        tmpName: String,
        content:Any,
        printExtData: PrintTaskDataExt,
    ): PrintContent?
    {
        // Catches Throwable, not just Exception, so errors raised during image rendering are
        // logged against the task and turned into a null result.
        try {
            return TemplatePrintUtil.getImageByteListByTemplateFile(tmpName,content)

        } catch (e: Throwable) {
            LocalLoggerManger.saveErrorLog(printExtData, "生成bitmap出问1:${e.message}")
            return null
        }
    }

    /**
     * Always uses the LABEL_TICKET template and TSPL commands whatever templateName says; the
     * printer settings come from extendJson and the manual-print flag.
     */
    @Synchronized
    private fun generateLabelPrintContent(model: OrderLabelPrintModel,
                                          printExtData: PrintTaskDataExt):PrintContent?
    {
        try {
            return TemplatePrintUtil.getLabelByteListByTemplateFile(
                TemplateEnum.LABEL_TICKET.name,
                model,
                LabelPLEnum.TSPL.type,
                PrintDataMapperManger.labelPrinterCommandConfig(model.extendJson as JSONObject,printExtData.isManualPrint)
            )
        } catch (e: Throwable) {
            LocalLoggerManger.saveErrorLog(printExtData, "生成标签bitmap出问1:${e.message}")
            return null
        }
    }
    /**
     * Sends id = IP (empty string when null), uid = port as text, and data = task.data as JSON.
     * Ext data is first serialized into extStrPrintTaskDataExt so that it travels inside data. The
     * callback gets true only when the center answers with data true.
     */
    private fun sendTask(
        ipAddress: String?,
        port: Int,
        task: PrinterTask,
        callback: (Boolean) -> Unit
    ) {
        val data: MutableMap<String, String> = LinkedHashMap()
        data["id"] = ipAddress ?: ""
        data["uid"] = "$port"
        task.printExtData?.let {
            task.data.extStrPrintTaskDataExt = com.evrivex.clientlib.GsonUtil.jsonToString(task.printExtData)
        }
        val s = GsonUtil.jsonToString(task.data)
        data["data"] = s
        var res=false
        // The server IP is set on the client singleton before each send, so a changed print center
        // address takes effect on the next task.
        var printCenterInfo=PrintCenterCache.getPrintCenterInfo()
        if(printCenterInfo!=null && !TextUtils.isEmpty(printCenterInfo.ip)) {
            PrintNettyClient.getInstance().setServerIp(printCenterInfo.ip)
            PrintCenterManager.logAndReport("sn=${DeviceUtils.getSN()} 发送打印任务到打印中心: printTaskID=${task.printExtData?.printTaskID} orderId=${task.printExtData?.orderId}")
            PrintNettyClient.getInstance()
                .sendData(
                    "printtask/add",
                    CacheModel.getAccountInfo().shopId,
                    CacheModel.getAccountInfo().token,
                    DeviceUtils.getSN(),
                    data,
                    object : NetCallback<ResponseProtocol<Boolean>> {
                        override fun onResult(resResponseProtocol: ResponseProtocol<Boolean>) {
                            LogUtils.log("发送打印任务返回 res=${resResponseProtocol.data.toString()}")
                            res =
                                resResponseProtocol.data
                            callback.invoke(res)
                            PrintCenterManager.logAndReport("sn=${DeviceUtils.getSN()} 发送打印任务到打印中心: printTaskID=${task.printExtData?.printTaskID} orderId=${task.printExtData?.orderId}  res=$res")
                        }

                        // The logged res stays false here unless onResult already ran for this
                        // call.
                        override fun onFail(e: Throwable?) {
                            LogUtils.log("sendTask error ${e?.message}")
                            callback.invoke(false)
                            PrintCenterManager.logAndReport("sn=${DeviceUtils.getSN()} 发送打印任务到打印中心: printTaskID=${task.printExtData?.printTaskID} orderId=${task.printExtData?.orderId} res=$res")
                        }

                        override fun onComplete() {
                            LogUtils.log("sendTask complete")
                        }
                    }
                )
            LogUtils.log("sendTask10")
        }else
        {
            LogUtils.log("任务中心为空，放弃发送 ${task.printExtData?.printTaskID}")
            callback.invoke(false)
        }
    }

    /**
     * Snapshot of the pending count for each queue key; blocks the calling thread until the mutex
     * is free.
     */
    fun getQueueSizes(): Map<String, Int> {
        return runBlocking { mutex.withLock { queues.mapValues { it.value.getQueueSize() } } }
    }

    /**
     * Creates print_tmp under the app cache dir; a failed mkdirs is only logged, and the path is
     * still returned.
     */
    private fun getPrintTmpFolder(): String {
        val dir = File(AppManager.getAppContext().cacheDir, "print_tmp")
        if (!dir.exists()) {
            val created = dir.mkdirs()
            if (!created) {
                LogUtils.log("getPrintTmpFolder mkdirs failed path=${dir.absolutePath}")
            }
        }
        return dir.absolutePath
    }

    /**
     * Only footer.imageUrl inside ticketConfig is rewritten, and only when ticketConfig is a
     * mutable map; if resolution gives null, replaceImageUrlInMap returns before assigning, so the
     * original URL stays.
     */
    @Synchronized
    private fun resolveTicketConfigImageUrlToLocal(model: OrderTicketPrintModel) {
        var ticketConfigMap = model.ticketConfig ?: return
        if (ticketConfigMap !is MutableMap<*, *>) {
            return
        }
        ticketConfigMap = ticketConfigMap as MutableMap<String, Any?>//这个方法会有泛型擦除报错问题
        fun replaceImageUrlInMap(map: MutableMap<String, Any?>?, imageUrlKeyName: String) {
            val mapData = map ?: return
            if (!mapData.containsKey(imageUrlKeyName)) {
                return
            }
            val oldImageUrl = mapData[imageUrlKeyName] as? String
            val newLocalImageUrl = resolveWebImageUrlToLocal(oldImageUrl) ?: return
            mapData[imageUrlKeyName] = newLocalImageUrl
        }
        replaceImageUrlInMap(ticketConfigMap["footer"] as? MutableMap<String, Any?>, "imageUrl")
        model.ticketConfig = ticketConfigMap
        LogUtils.log("reset ticketConfigMap")
    }

    /**
     * 解析商家logo
     */
    @Synchronized
    private fun resolveMerchantLogoUrlToLocal(model: OrderTicketPrintModel) {
        val merchantInfo = model.merchantInfo ?: return
        val oldImageUrl = merchantInfo.logo ?: return
        val newImageUrl = resolveWebImageUrlToLocal(oldImageUrl)
        merchantInfo.logo = newImageUrl ?: oldImageUrl
        model.merchantInfo = merchantInfo
        LogUtils.log("reset merchantInfo.logo")
    }

    /**
     * 解析网络图片地址转换到本地
     */
    private fun resolveWebImageUrlToLocal(imageUrl: String?): String? {
        if (imageUrl.isNullOrEmpty()) {
            return null
        }
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            return null
        }
        val printTmpFolderFullPath = getPrintTmpFolder()
        val imageFileName = Uri.parse(imageUrl).path?.takeIf { it.isNotEmpty() } ?: imageUrl
        val newLocalImageUrl = printTmpFolderFullPath +
                "/webres_" + MD5Utils.MD5(imageFileName) + ".jpg"

        val imageFile = File(newLocalImageUrl)
        if (!imageFile.exists()) {
            downloadWebResFile(imageUrl, newLocalImageUrl)
            //当前文件还在下载中，还不能使用
        }
        return if (!imageFile.exists()) {
            null
        } else {
            "localfile://${newLocalImageUrl}"
        }
    }

    /**
     * 下载打印图片文件
     */
    private fun downloadWebResFile(url: String, destPath: String) {
        LogUtils.log("downloadWebResFile $url, $destPath")
        val tmpPath = "$destPath.tmp"
        FileUtil.deleteFile(tmpPath)
        FileUtil.deleteFile(destPath)
        HttpUtils.downloadFile(url, tmpPath, object : HttpUtils.OnDownloadListener {
            override fun onProgress(progress: Int) {
                if (progress == 100) {
                    FileUtil.renameFile(tmpPath, destPath)
                }
            }
        })
        FileUtil.deleteFile(tmpPath)
    }

    /**
     * Errors are logged and swallowed; rendering then goes on with the model as it stands,
     * including any changes already made in place.
     */
    private fun resolveImageUrl(model: OrderTicketPrintModel,
        printExtData: PrintTaskDataExt
    ) {
        try {
            resolveTicketConfigImageUrlToLocal(model)
            resolveMerchantLogoUrlToLocal(model)
            val newOrderModelJsonStr = GsonUtil.jsonToString(model)
            printExtData.strPrinterCommandModel = newOrderModelJsonStr
        } catch (e: Throwable) {
            PrintCenterManager.logAndReport("resolveImageUrl error: ${e.message}")
        }
    }
    /**
     * times is truncated to one byte, so 300 is sent as 44 (300 − 256).
     */
    fun getDiDiByte(times: Int): ByteArray {
        return byteArrayOf(
            0x1B,
            0x42,
            times.toByte(),
            0x08
        )
    }
}
