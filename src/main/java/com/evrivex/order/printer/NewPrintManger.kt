/*
 * Chooses which enabled print schemes apply to an order or report, and turns each one into queued
 * printer tasks. The scheme getters read the shop's valid schemes and keep one scheme type. When
 * an order is given, they also keep only schemes whose dining styles and order channels match it,
 * and the packer getters add togo clones. The print entry points either hand order data to
 * PrintMutiLanguageManger with an action object or map report data directly, then call
 * createPrintTask for every print item. onPrintCompleted closes the loop: it logs the result and,
 * on success, sends the print status stored in the task.
 */
package com.evrivex.order.printer

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.business.bean.enumtype.PrintSchemeDingStyleEnum
import com.evrivex.enginelib.business.bean.enumtype.getDingStyleByOrderType
import com.evrivex.enginelib.entity.CashPayoutRecordEntity
import com.evrivex.enginelib.entity.OperationLogEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.RTipsResult
import com.evrivex.order.bean.StaffRtipDetails
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.dbp.entity.PrintTaskEntity
import com.evrivex.order.dbp.enums.PrintDeviceTypeEnum
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.online.bean.CreditCardPageData
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardCompanyBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardDeviceBean
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.payment.viewmodel.SplitViewModelExt
import com.evrivex.order.payment.viewmodel.ZBSSplitCustomerModel
import com.evrivex.order.payment.viewmodel.ZBSSplitFixPriceModel
import com.evrivex.order.printer.printmodel.StaffTipPrintModel
import com.evrivex.order.setting.bean.CashCountBeanWrapper
import com.evrivex.order.utils.CrashHandler
import com.evrivex.order.utils.IpUtil
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.NetWorkUtils
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.deepCopy
import com.google.gson.reflect.TypeToken
import com.telletro.print.enums.TemplateEnum
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds no state besides TAG. Every method reads shop settings from
 * GlobalDataManger.shopInfoManger at the time of the call, so later calls see changed schemes
 * without any reset or call order.
 */
object NewPrintManger {
    private const val TAG = "NewPrintManger"

    /**
     * Calls block once for each ORDER-type scheme that has a printer IP, passing the IP, the
     * printer id and a constant false. Schemes with an empty IP are skipped, and block is never
     * called when the valid list is empty. The list is requested with no order, and no dining
     * style or channel filter is applied here.
     */
    fun getAllOrderSchemeIpList(block: (String, String,Boolean) -> Unit) {
        val schemeList: MutableList<PrintSchemeEntity> = ArrayList()
        val printSchemeList = GlobalDataManger.shopInfoManger.getValidPrintSchemeList(null)
        if (printSchemeList.isEmpty()) {
            return
        }
        val filteredList =
            printSchemeList.filter { it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value }
                .toMutableList()
        filteredList.forEach {
            // return@forEach skips only this scheme and continues with the next one.
            if (TextUtils.isEmpty(it.printerIp)) {
                return@forEach
            }
            block(it.printerIp, it.printerId,false)
        }
    }

    /**
     * 获取所有开启的打印方案列表
     */
    fun getAllSchemeList(orderBean: OrderBean): MutableList<PrintSchemeEntity> {
        // Unlike the typed getters, this keeps schemes of every type and applies only the dining
        // style and channel filter. The result can therefore mix order, kitchen, packer, label and
        // other scheme types.
        val printSchemeList = GlobalDataManger.shopInfoManger.getValidPrintSchemeList(orderBean)
        if (printSchemeList.isEmpty()) {
            return mutableListOf()
        }

        return filterSchemeByOrderDingStyleAndChannel(orderBean, printSchemeList)
    }

    /**
     * 获取所有开启的打包打印方案列表
     */
    fun getPackerSchemeList(orderBean: OrderBean): MutableList<PrintSchemeEntity> {
        // Builds the packer list in two parts. First come packer schemes that match the order's
        // dining style and channel. Then come clones of every packer scheme whose extendJson has
        // togoStatus true, tagged with isToGo. A scheme that qualifies both ways appears twice:
        // once as the entity itself and once as a tagged clone.
        val schemeList: MutableList<PrintSchemeEntity> = ArrayList()
        val printSchemeList = GlobalDataManger.shopInfoManger.getValidPrintSchemeList(orderBean)
        if (printSchemeList.isEmpty()) {
            return mutableListOf()
        }
        val filteredList =
            printSchemeList.filter { it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER.value }
                .toMutableList()

        schemeList.addAll(filterSchemeByOrderDingStyleAndChannel(orderBean, filteredList))
        // The togo clones are taken from all packer schemes, not only from those that passed the
        // dining style filter. A togo-enabled scheme is therefore included even when its dining
        // styles do not match the order.
        schemeList.addAll(getToGoPackerSchemeList(filteredList, true))
        return schemeList
    }

    /**
     * 获取所有开启的提款小票方案列表
     */
    fun getCashPayoutSchemeList(): List<PrintSchemeEntity> {
        // Cash payout tickets have no order, so only the type filter is applied. The dining style
        // and channel check is not used.
        val printSchemeList = GlobalDataManger.shopInfoManger.getValidPrintSchemeList(null)
        if (printSchemeList.isEmpty()) {
            return mutableListOf()
        }
        return printSchemeList.filter { it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_CASH_PAYOUT.value }
    }

    /**
     * 获取所有开启的现金统计汇总方案列表
     */
    fun getCashCountSchemeList(): MutableList<PrintSchemeEntity> {
        // Cash count printing reuses the report schemes, so every report scheme also receives cash
        // count tickets.
        return getReportSchemeList()
    }

    /**
     * 查询只有打包的方案
     */
    fun getOnlyShowPackerSchemeList(orderBean: OrderBean): MutableList<PrintSchemeEntity> {
        // Returns qualifying packer schemes for display, with at most one entry per id. They are
        // the union of togo-enabled packer schemes (clones without the isToGo tag) and packer
        // schemes matching the order's dining style and channel.
        val schemeList: MutableList<PrintSchemeEntity> = ArrayList()
        val printSchemeList = GlobalDataManger.shopInfoManger.getValidPrintSchemeList(orderBean)

        if (printSchemeList.isEmpty()) {
            return mutableListOf()
        }
        val filteredList =
            printSchemeList.filter { it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER.value }
                .toMutableList()

        val dingStyleSchemes = filterSchemeByOrderDingStyleAndChannel(orderBean, filteredList)
        val togoPackerSchemes = getToGoPackerSchemeList(filteredList, false)

        // Togo entries are placed first, so the deduplication below keeps a togo entry over a
        // dining-style entry with the same id. Example: togo list [A'] and dining list [A, B],
        // where A' has A's id, give [A', B].
        val list = togoPackerSchemes + dingStyleSchemes
        val idSet = mutableSetOf<String>()
        val uniqueList = mutableListOf<PrintSchemeEntity>()

        list.forEach {
            // Set.add returns false for an id already seen. This drops later duplicates while
            // keeping the first-seen order.
            if (idSet.add(it.id)) {
                uniqueList.add(it)
            }
        }
        schemeList.addAll(uniqueList)
        return schemeList
    }

    /**
     * 获取真实的打包方案和togo方案
     */
    fun getRealPrintSchemeList(orderBean: OrderBean, printSchemeList: List<PrintSchemeEntity>): List<PrintSchemeEntity> {
        // Expands a caller-chosen scheme list into the schemes that actually print. Each packer
        // scheme becomes zero, one or two entries: itself if it matches the order's dining style
        // and channel, plus a clone tagged isToGo if its togoStatus is true. Schemes of other
        // types are passed through unchanged.
        val schemeList: MutableList<PrintSchemeEntity> = ArrayList()

        printSchemeList.forEach {
            if (it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER.value) {
                schemeList.addAll(
                    filterSchemeByOrderDingStyleAndChannel(
                        orderBean,
                        listOf(it)
                    )
                )
                schemeList.addAll(
                    getToGoPackerSchemeList(
                        mutableListOf(it),
                        true
                    )
                )
            } else {
                // Non-packer schemes get no dining style or channel check here, so they print
                // exactly as the caller listed them.
                schemeList.add(it)
            }
        }
        return schemeList
    }

    /**
     * 查询togo打包的方案
     *
     * addTogoTag 是否添加标识
     */
    fun getToGoPackerSchemeList(
        printSchemeList: MutableList<PrintSchemeEntity>,
        addTogoTag: Boolean
    ): MutableList<PrintSchemeEntity> {
        // Returns DeepCloneUtils clones of the schemes whose extendJson has togoStatus equal to
        // Boolean true. A missing key, false or a string value does not match. With addTogoTag
        // set, each clone's extendJson is rewritten with isToGo=true, which
        // checkPrintSchemeContainOrder later reads to accept the scheme whatever the order
        // channel. Without the tag, the clones keep the original extendJson text.
        val schemeList: MutableList<PrintSchemeEntity> = ArrayList()
        if (printSchemeList.isNullOrEmpty()) return schemeList
        printSchemeList.forEach {
            val jsonObject = JSONObject.parseObject(it.extendJson)

            if (jsonObject["togoStatus"] == true) {
                val schemeEntity: PrintSchemeEntity =
                    DeepCloneUtils.clone(it, PrintSchemeEntity::class.java)
                if (addTogoTag) {
                    // The flag is written into a JSONObject parsed here, and the result is
                    // assigned only to the clone's extendJson.
                    jsonObject["isToGo"] = true
                    schemeEntity.extendJson = jsonObject.toJSONString()
                }
                schemeList.add(schemeEntity)
            }
        }
        return schemeList
    }

    /**
     * 获取所有开启的厨房小票列表
     */
    fun getKitchenSchemeList(orderBean: OrderBean): MutableList<PrintSchemeEntity> {
        // Kitchen-type schemes that also pass the order's dining style and channel filter.
        val printSchemeList = GlobalDataManger.shopInfoManger.getValidPrintSchemeList(orderBean)
        if (printSchemeList.isEmpty()) {
            return mutableListOf()
        }
        val filteredList =
            printSchemeList.filter { it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value }
                .toMutableList()

        return filterSchemeByOrderDingStyleAndChannel(orderBean, filteredList)
    }

    /**
     * 获取所有开启的订单方案列表
     */
    fun getOrderSchemeList(orderBean: OrderBean): MutableList<PrintSchemeEntity> {
        // Order-ticket schemes that also pass the order's dining style and channel filter.
        val printSchemeList = GlobalDataManger.shopInfoManger.getValidPrintSchemeList(orderBean)
        if (printSchemeList.isEmpty()) {
            return mutableListOf()
        }
        val filteredList =
            printSchemeList.filter { it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value }
                .toMutableList()

        return filterSchemeByOrderDingStyleAndChannel(orderBean, filteredList)
    }


    /**
     * 获取交易小票的打印方案
     */
    fun getTradeReceiptSchemeList(orderBean: OrderBean): MutableList<PrintSchemeEntity> {
        // Trade receipt schemes filtered for the given order; compare
        // getGiftCardTradeReceiptSchemeList, which has no order.
        val printSchemeList = GlobalDataManger.shopInfoManger.getValidPrintSchemeList(orderBean)
        if (printSchemeList.isEmpty()) {
            return mutableListOf()
        }
        val filteredList =
            printSchemeList.filter { it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT.value }
                .toMutableList()

        return filterSchemeByOrderDingStyleAndChannel(orderBean, filteredList)
    }

    /**
     * Gift card receipts have no order, so every trade receipt scheme is returned without the
     * dining style and channel filter.
     */
    fun getGiftCardTradeReceiptSchemeList(): List<PrintSchemeEntity> {
        val printSchemeList = GlobalDataManger.shopInfoManger.getValidPrintSchemeList(null)
        if (printSchemeList.isEmpty()) {
            return mutableListOf()
        }
        val filteredList =
            printSchemeList.filter { it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT.value }
                .toMutableList()

        return filteredList
    }


    /**
     * 获取标签打印方案
     */
    fun getLabelSchemeList(orderBean: OrderBean): MutableList<PrintSchemeEntity> {
        // Label schemes that also pass the order's dining style and channel filter.
        val printSchemeList = GlobalDataManger.shopInfoManger.getValidPrintSchemeList(orderBean)
        if (printSchemeList.isEmpty()) {
            return mutableListOf()
        }
        val filteredList =
            printSchemeList.filter { it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL.value }
                .toMutableList()

        return filterSchemeByOrderDingStyleAndChannel(orderBean, filteredList)
    }

    /**
     * 获取报表打印方案
     */
    private fun getReportSchemeList(): MutableList<PrintSchemeEntity> {
        // Report schemes with no order filter. They are shared by batch, cash count and staff tip
        // printing.
        val printSchemeList = GlobalDataManger.shopInfoManger.getValidPrintSchemeList(null)
        if (printSchemeList.isEmpty()) {
            return mutableListOf()
        }
        val filteredList = printSchemeList.filter {
            it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_REPORT.value
        }.toMutableList()

        return filteredList
    }

    /**
     * 将打印方案的就餐类型转成数组
     * sample:
     *      input "[1,2,3]",
     *      return ["1","2","3"]
     */
    private fun printSchemeDingStyleArray(inputStr: String?): List<String> {
        // removeSurrounding strips the brackets only when both are present. The text is then split
        // on commas and each part is trimmed. Example: "[1, 2]" gives ["1","2"]; "1,2" gives the
        // same; null or "" gives an empty list, which matches no order.
        if (inputStr.isNullOrEmpty()) return listOf()
        return inputStr.removeSurrounding("[", "]").split(",").map { it.trim() }
    }

    /**
     * 将订单类型映射到就餐类型
     */
    private fun orderType2DingStyle(orderBean: OrderBean): PrintSchemeDingStyleEnum {
        // Falls back to NO_DEFINE when the order type, or its mapped dining style, is null. Such
        // an order then matches only schemes that list NO_DEFINE's value.
        return OrderBeanExt.orderType(orderBean)?.let {
            getDingStyleByOrderType(it)
        } ?: PrintSchemeDingStyleEnum.PRINT_SCHEME_DING_STYLE_NO_DEFINE
    }

    /**
     * 通过就餐类型和下单渠道过滤打印方案
     */
    private fun filterSchemeByOrderDingStyleAndChannel(
        orderBean: OrderBean,
        printSchemeList: List<PrintSchemeEntity>
    ): MutableList<PrintSchemeEntity> {
        // Keeps a scheme only when both conditions hold. Its dingStyleIds must contain the order's
        // dining style value as text. Its extendJson must either lack an orderChannels array or
        // list the order's source, which is KIOSK when userId equals "sys_kiosk" and STATION
        // otherwise. Example: dingStyleIds "[1,2]", order style 2, orderChannels holding only the
        // kiosk type, station order: the style matches but the channel does not, so the scheme is
        // dropped.
        var psse = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
        if (TextUtils.equals("sys_kiosk", orderBean.userId)) {
            //Kiosk 订单
            psse = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_KIOSK
        }
        val resultList = mutableListOf<PrintSchemeEntity>()
        printSchemeList.forEach {
            val printSchemeStyle = printSchemeDingStyleArray(it.dingStyleIds)
            val orderDingStyle = orderType2DingStyle(orderBean).value
            val extendJsonObject = JSON.parseObject(it.extendJson)
            // The style is compared as a string ("" + value) because dingStyleIds was parsed into
            // strings. A null orderChannels means every channel is accepted.
            val orderChannels = extendJsonObject.getJSONArray("orderChannels")

            //限制以下都满足，才能匹配成功
            //1.方案匹配的就餐类型与下单渠道满足订单的即可
            //2.下单渠道未定义默认全选
            if (printSchemeStyle.contains("" + orderDingStyle) && (orderChannels == null || orderChannels!!.contains(
                    psse.type
                ))
            ) {
                resultList.add(it)
            }
        }
        return resultList
    }

    /**
     * @param paymentRecord  paymentRecord为null时，表示处理会系统当前打开的订单小票
     */
    internal fun createPrintTask(
        printerCommandModel: PrinterCommandModel?,
        schemeEntity: PrintSchemeEntity,
        printTaskDataExt: PrintTaskDataExt,
        orderBean: OrderBean?,
        languageDetailVO: LanguageDetailVO?,
        paymentRecord: PaymentRecordEntity?,
        onAddPrintTaskCompleted: (() -> Unit)? = null
    ) {
        // Builds a PrintTaskEntity from the command model and passes it to
        // PrintTaskManager.checkPrintTask. onAddPrintTaskCompleted is invoked through the callback
        // given to checkPrintTask, or directly when the task is dropped for an empty IP or an
        // exception. A null model returns at once without invoking the callback. The
        // printTaskDataExt passed in is filled with addTaskTime, cueTone and, when available,
        // strExtParams.
        if (printerCommandModel == null) return
        val printTask = PrintTaskEntity().apply {
            currentPrinterId = printerCommandModel.printerId
            originPrinterId = printerCommandModel.printerId
            // copies is read with !!. The report and deal* callers reach this point only after
            // checking that copies is neither null nor 0.
            printCopies = printerCommandModel.copies!!
            type = schemeEntity.type
            // printerType 4 selects the built-in printer, which needs no IP. For any other type,
            // an empty ipAddress ends the method here. Because apply is inline, this return leaves
            // createPrintTask itself, after the callback has been invoked so that counting callers
            // still reach zero.
            if (schemeEntity.printerType == 4) {
                printType = PrintDeviceTypeEnum.INNER_PRINTER.type
                LocalLoggerManger.saveLog(printTaskDataExt, "打印使用内置打印机")
            } else {
                if (TextUtils.isEmpty(printerCommandModel.ipAddress)) {
                    LocalLoggerManger.saveLog(printTaskDataExt, "打印ip地址为空")
                    onAddPrintTaskCompleted?.invoke()
                    return
                }
            }
        }

        // Stored so onPrintCompleted can log the elapsed time. Example: added at 1000 ms and
        // finished at 1350 ms logs 350 ms.
        val addTaskTime = System.currentTimeMillis()
        try {
            printTaskDataExt.apply {
                this.addTaskTime = addTaskTime
                cueTone = printerCommandModel.cueTone
                val params =
                    getSchemePrintStatus(languageDetailVO, schemeEntity, orderBean, paymentRecord, printerCommandModel.copies!!)
                params?.let {
                    strExtParams = GsonUtil.jsonToString(it)
                    //strExtParams转对象：
                    val params2 = GsonUtil.fromJson<Map<String, String>>(
                        strExtParams, object : TypeToken<Map<String, String>>() {}.type
                    )
                    Log.i(TAG, "params2:${params2.size}")
                }
            }

            // Callers go on changing printTaskDataExt for their next item (id, item JSON). For
            // that reason the task is built from printTaskDataExt.deepCopy() rather than from the
            // shared object.
            val newPrintTaskDataExt = printTaskDataExt.deepCopy()
            val printerTask = PrinterTask(printTask, newPrintTaskDataExt)
            // The brand is looked up by printer id only for network printers. Inner printer tasks
            // get no brand set here.
            if (printTask.printType != PrintDeviceTypeEnum.INNER_PRINTER.type) {
                printerTask.setBrand(GlobalDataManger.shopInfoManger.getPrinterBrand(printTask.currentPrinterId))
                LocalLoggerManger.saveLog(printTaskDataExt, "创建打印任务，打印机品牌是" + printerTask.data.brand)
            }
            // Network printers are addressed on port 9100. For the inner printer a null ipAddress
            // is passed as an empty string. The lambda forwards to onAddPrintTaskCompleted
            // whenever PrintTaskManager calls it.
            PrintTaskManager.checkPrintTask(
                printerCommandModel.ipAddress ?: "", 9100,
                printerTask.setPrintIp(printerCommandModel.ipAddress ?: "")
                    .setPrintSpeed(printerCommandModel.printSpeed),
                { onAddPrintTaskCompleted?.invoke() }
            )
            // Manual prints show one toast per printTaskDataExt: the flag is set before posting,
            // so later items that reuse the same object skip the toast. The event is raised
            // through MainThreadExecutor so it is posted on the main thread.
            if (printTaskDataExt.isManualPrint && !printTaskDataExt.hasPrintTaskAddToPrintQueue) {
                printTaskDataExt.hasPrintTaskAddToPrintQueue = true
                MainThreadExecutor.runOnMainThread {
                    val string = "✅  " + ResourcesUtils.getString(R.string.print_task_has_send)
                    postEvent(EventToast.ToastString(string, true))
                }
            }
            return
        } catch (e: Exception) {
            CrashHandler.saveExceptionLogToFile(e)
            LocalLog.i(TAG, "error:${printTask.printIp} : ${schemeEntity.name} :$e", false)
            LocalLoggerManger.saveErrorLog(printTaskDataExt, "生成bitmap出错:${e.message}")
            onAddPrintTaskCompleted?.invoke()
        }
    }

    /**
     * 打印完成回调
     */
    fun onPrintCompleted(task: PrinterTask, success: Boolean, msg: String? = null) {
        // Tasks without printExtData are ignored. On success it logs the elapsed time, and if
        // strExtParams holds the map prepared by createPrintTask it sends that map through
        // setSchemePrintStatus. On failure it only logs the message with the scheme name; nothing
        // is retried here.
        val printExtData = task.printExtData ?: let { return }
        val printTask = task.data
        val time = System.currentTimeMillis()
        if (success) {
            LogUtil.d(TAG, "success,${printTask.printIp} : ${printTask.printId}")
            LocalLoggerManger.saveLog(printExtData, "打印成功,用时：${time - printExtData.addTaskTime}ms")
            // strExtParams is filled only when getSchemePrintStatus returned a map, which requires
            // an order with an id and a print id not yet marked for this scheme. When the field is
            // empty, no status is sent.
            if (!TextUtils.isEmpty(printExtData.strExtParams)) {
                val params = GsonUtil.fromJson<Map<String, String>>(
                    printExtData.strExtParams,
                    object : TypeToken<Map<String, String>>() {}.type
                )
                params?.let {
                    setSchemePrintStatus(it)
                }
            }
        } else {
            LocalLog.i(TAG, "error:${printTask.printIp} : ${printExtData.schemeEntityName} :$msg", false)
            LocalLoggerManger.saveWarnLog(printExtData, "打印失败:${msg},用时：${time - printExtData.addTaskTime}ms")
        }
    }

    /**
     * Prints the card batch report on every report scheme. When there are no report schemes or no
     * payment records, it writes one log line and returns. For automatic runs a scheme prints only
     * if its extendJson has batchAutoPrint true, while manual runs print on every report scheme.
     * Each item of printBatchData becomes one task using the BATCH_TICKET template.
     */
    fun printBatch(
        creditCardPageData: CreditCardPageData,
        recordBatchs: List<OperationLogEntity>,
        creditCardCompanyList: List<CreditCardSummaryReportCardCompanyBean>,
        creditCardDevicesList: List<CreditCardSummaryReportCardDeviceBean>,
        printBusinessDataExt: PrintBusinessDataExt, isSummary: Boolean
    ) {
        //获取打印方案
        val reportSchemeList = getReportSchemeList()
        if (reportSchemeList.isEmpty()) {
            val printLog = UploadLogEntity.PrintLog(
                isManualPrint = printBusinessDataExt.isManualPrint,
                logTime = LocalLoggerManger.getCurTimeStr(),
                content = "Batch end print:print schemeList isEmpty.",
                commitId = printBusinessDataExt.commitId
            )
            LocalLoggerManger.saveLog(printLog.toJson())
            return
        }
        if (creditCardPageData.paymentRecordList.isEmpty()) {
            val printLog = UploadLogEntity.PrintLog(
                isManualPrint = printBusinessDataExt.isManualPrint,
                logTime = LocalLoggerManger.getCurTimeStr(),
                content = "Batch end print:paymentRecordList isEmpty.",
                commitId = printBusinessDataExt.commitId
            )
            LocalLoggerManger.saveLog(printLog.toJson())
            return
        }
        // One PrintTaskDataExt per scheme carries the scheme's id, name and IP into every log line
        // and task for that scheme.
        reportSchemeList.forEach {
            val printTaskDataExt = PrintTaskDataExt(
                printTaskID = UUID.randomUUID().toString(),
                schemeEntityId = it.id,
                schemeEntityName = it.name,
                schemeEntityPrinterIp = it.printerIp,
                isManualPrint = printBusinessDataExt.isManualPrint,
                commitId = printBusinessDataExt.commitId,
                hasPrintTaskAddToPrintQueue = printBusinessDataExt.hasPrintTaskAddToPrintQueue
            )
            LocalLoggerManger.saveLog(
                printTaskDataExt,
                "Batch print : ${it.name}; ManualPrint: ${printBusinessDataExt.isManualPrint}"
            )
            if (!printBusinessDataExt.isManualPrint
                && JSON.parseObject(it.extendJson).getBoolean("batchAutoPrint") != true
            ) {
                return@forEach
            }

            val printerCommandModel = PrintReportDataMapperManager
                .convertBatchDataToPrintData(
                    creditCardPageData,
                    recordBatchs,
                    creditCardCompanyList,
                    creditCardDevicesList,
                    it,
                    printBusinessDataExt, isSummary
                )
            // The mapper resolves the printer address for the scheme. An empty address skips only
            // this scheme, and the remaining schemes still print.
            if (TextUtils.isEmpty(printerCommandModel.ipAddress)) {
                LocalLoggerManger.saveLog(printTaskDataExt, "Batch print : ipAddress is null: ${it.name}")
                return@forEach
            }
            val printData = printerCommandModel.printBatchData
            if (printData.isNullOrEmpty()) {
                LocalLoggerManger.saveLog(printTaskDataExt, "print : printData is empty: ${it.name}")
                return@forEach
            }

            // copies belongs to the model, not the item, so a null or zero count logs once per
            // item and queues nothing for this scheme. Each queued item is stored as JSON in
            // strPrinterCommandModel, with printDataType naming its class and templateName
            // choosing the layout.
            printData.forEach { printModel ->
                if (printerCommandModel.copies != null && printerCommandModel.copies != 0) {
                    printTaskDataExt.printDataType = BatchPrintModel::class.java.name
                    printTaskDataExt.templateName = TemplateEnum.BATCH_TICKET.name
                    printTaskDataExt.strPrinterCommandModel = GsonUtil.jsonToString(printModel)

                    // No order, language data or payment record is passed. getSchemePrintStatus
                    // therefore returns null, and no order print status follows these tasks.
                    createPrintTask(printerCommandModel, it, printTaskDataExt, null, null, null)
                } else {
                    LocalLoggerManger.saveLog(printTaskDataExt, "打印份数为空或0")
                }
            }
        }
    }

    /**
     * Same flow as printBatch, applied to cash payout schemes with the CASH_OUT_TICKET template.
     * There is no auto-print opt-in: every cash payout scheme prints in both manual and automatic
     * runs.
     */
    fun printCashPayoutInfo(cashPayoutRecordEntity: CashPayoutRecordEntity, printBusinessDataExt: PrintBusinessDataExt) {
        val schemeList = getCashPayoutSchemeList()
        if (schemeList.isEmpty()) {
            val printLog = UploadLogEntity.PrintLog(
                isManualPrint = printBusinessDataExt.isManualPrint,
                logTime = LocalLoggerManger.getCurTimeStr(),
                content = "Payout end print:print schemeList isEmpty.",
                commitId = printBusinessDataExt.commitId
            )
            LocalLoggerManger.saveLog(printLog.toJson())
            return
        }
        schemeList.forEach {
            val printTaskDataExt = PrintTaskDataExt(
                printTaskID = UUID.randomUUID().toString(),
                schemeEntityId = it.id,
                schemeEntityName = it.name,
                schemeEntityPrinterIp = it.printerIp,
                isManualPrint = printBusinessDataExt.isManualPrint,
                commitId = printBusinessDataExt.commitId,
                hasPrintTaskAddToPrintQueue = printBusinessDataExt.hasPrintTaskAddToPrintQueue
            )
            LocalLoggerManger.saveLog(
                printTaskDataExt,
                "Payout print : ${it.name}; ManualPrint: ${printBusinessDataExt.isManualPrint}"
            )
            val printerCommandModel = PrintCashPayoutDataMapperManager
                .convertBatchDataToPrintData(
                    cashPayoutRecordEntity,
                    printBusinessDataExt,
                    it
                )
            if (TextUtils.isEmpty(printerCommandModel.ipAddress)) {
                LocalLoggerManger.saveLog(printTaskDataExt, "Payout print : ipAddress is null: ${it.name}")
                return@forEach
            }
            val printDataList = printerCommandModel.printPayoutData
            if (printDataList.isNullOrEmpty()) {
                LocalLoggerManger.saveLog(printTaskDataExt, "print : printData is empty: ${it.name}")
                return@forEach
            }
            printDataList.forEach { printModel ->
                if (printerCommandModel.copies != null && printerCommandModel.copies != 0) {
                    printTaskDataExt.printDataType = CashPayoutPrintModel::class.java.name
                    printTaskDataExt.templateName = TemplateEnum.CASH_OUT_TICKET.name
                    printTaskDataExt.strPrinterCommandModel = GsonUtil.jsonToString(printModel)
                    createPrintTask(printerCommandModel, it, printTaskDataExt, null, null, null)
                } else {
                    LocalLoggerManger.saveLog(printTaskDataExt, "打印份数为空或0")
                }
            }
        }
    }

    /**
     * Renders trade receipt bodies as HTML strings instead of queueing tasks. With an empty scheme
     * list, callBack receives the empty taskList at once. Otherwise, TradeReceiptHtmlBodyAction
     * receives taskList and callBack once PrintMutiLanguageManger has handled the order's language
     * data.
     */
    fun coverPrintOrderTradeReceiptInfoToHtmlBody(
        schemeList: List<PrintSchemeEntity>,
        orderBean1: OrderBean,
        paymentRecord: PaymentRecordEntity,
        printBusinessDataExt: PrintBusinessDataExt,
        callBack: (List<String>) -> Unit
    ) {
        val taskList = mutableListOf<String>()
        if (schemeList.isEmpty()) {
            callBack.invoke(taskList)
            return
        }
        // The action works on a DeepCloneUtils clone of orderBean1 rather than on the caller's
        // object.
        val tempOrderBean = DeepCloneUtils.clone(orderBean1, OrderBean::class.java)

        PrintMutiLanguageManger.getMutiLanguageOfOrder(
            schemeList,
            tempOrderBean,TradeReceiptHtmlBodyAction(schemeList, tempOrderBean, paymentRecord, printBusinessDataExt, callBack, taskList))
    }

    /**
     * Prints cash count tickets on the report schemes (see getCashCountSchemeList) using the
     * CASH_COUNT_TICKET template. As with cash payout, there is no auto-print check.
     */
    fun printCashCountInfo(cashcount: CashCountBeanWrapper, printBusinessDataExt: PrintBusinessDataExt) {
        val schemeList = getCashCountSchemeList()
        if (schemeList.isEmpty()) {
            val printLog = UploadLogEntity.PrintLog(
                isManualPrint = printBusinessDataExt.isManualPrint,
                logTime = LocalLoggerManger.getCurTimeStr(),
                content = "CashCount end print:print schemeList isEmpty.",
                commitId = printBusinessDataExt.commitId
            )
            LocalLoggerManger.saveLog(printLog.toJson())
            return
        }

        schemeList.forEach {
            val printTaskDataExt = PrintTaskDataExt(
                printTaskID = UUID.randomUUID().toString(),
                schemeEntityId = it.id,
                schemeEntityName = it.name,
                schemeEntityPrinterIp = it.printerIp,
                isManualPrint = printBusinessDataExt.isManualPrint,
                commitId = printBusinessDataExt.commitId,
                hasPrintTaskAddToPrintQueue = printBusinessDataExt.hasPrintTaskAddToPrintQueue
            )
            LocalLoggerManger.saveLog(
                printTaskDataExt,
                "CashCount print : ${it.name}; ManualPrint: ${printBusinessDataExt.isManualPrint}"
            )
            val printerCommandModel = PrintCashCountDataMapperManager
                .convertDataToPrintData(
                    cashcount,
                    printBusinessDataExt,
                    it
                )
            if (TextUtils.isEmpty(printerCommandModel.ipAddress)) {
                LocalLoggerManger.saveLog(printTaskDataExt, "CashCount print : ipAddress is null: ${it.name}")
                return@forEach
            }
            val printDataList = printerCommandModel.printCashCountData
            if (printDataList.isNullOrEmpty()) {
                LocalLoggerManger.saveLog(printTaskDataExt, "print : printData is empty: ${it.name}")
                return@forEach
            }
            printDataList.forEach { printModel ->
                if (printerCommandModel.copies != null && printerCommandModel.copies != 0) {
                    printTaskDataExt.printDataType = CashCountPrintModel::class.java.name
                    printTaskDataExt.templateName = TemplateEnum.CASH_COUNT_TICKET.name
                    printTaskDataExt.strPrinterCommandModel = GsonUtil.jsonToString(printModel)
                    createPrintTask(printerCommandModel, it, printTaskDataExt, null, null, null)
                } else {
                    LocalLoggerManger.saveLog(printTaskDataExt, "打印份数为空或0")
                }
            }
        }
    }

    @JvmOverloads
    fun printOrderTradeReceiptInfo(
        context: Context,
        schemeList: List<PrintSchemeEntity>,
        orderBean1: OrderBean,
        paymentRecord: PaymentRecordEntity,
        printBusinessDataExt: PrintBusinessDataExt,
        isOnlyMerchantCopy: Boolean = false,
        onAllTasksAdded: (() -> Unit)? = null
    ) {
        // Logs the start, then hands the schemes to PrintMutiLanguageManger, which drives
        // TradeReceiptPrintAction. The action receives both the caller's order and a clone,
        // together with the payment record and the merchant-copy flag. onAllTasksAdded is invoked
        // here only when the scheme list is empty; otherwise it is passed on to the action.
        val printLog = UploadLogEntity.PrintLog(
            orderBean1.orderId ?: "", orderBean1.orderNo ?: "", "", "", "", "",
            isManualPrint = printBusinessDataExt.isManualPrint,
            logTime = LocalLoggerManger.getCurTimeStr(), content = "交易信息开始打印",
            commitId = printBusinessDataExt.commitId
        )
        LocalLoggerManger.saveLog(printLog.toJson())
        if (schemeList.isEmpty()) {
            val printLog = UploadLogEntity.PrintLog(
                orderBean1.orderId ?: "", orderBean1.orderNo ?: "", "", "", "", "",
                isManualPrint = printBusinessDataExt.isManualPrint,
                logTime = LocalLoggerManger.getCurTimeStr(), content = "打印方案列表为空",
                commitId = printBusinessDataExt.commitId
            )
            LocalLoggerManger.saveLog(printLog.toJson())
            onAllTasksAdded?.invoke()
            return
        }
        // The clone, not orderBean1, is given to PrintMutiLanguageManger for its language
        // handling.
        val tempOrderBean = DeepCloneUtils.clone(orderBean1, OrderBean::class.java)

        PrintMutiLanguageManger.getMutiLanguageOfOrder(
            schemeList,
            tempOrderBean, TradeReceiptPrintAction(
                schemeList,
                onAllTasksAdded,
                orderBean1,
                printBusinessDataExt,
                tempOrderBean,
                paymentRecord,
                isOnlyMerchantCopy
            )
        )
    }

    /**
     * Prints the order ticket for one split portion, and changes the given order in place before
     * printing. A fixed-price split gets its tax calculated, then taxPrice set to "0", price
     * recomputed by getPriceSplitSubtotal, and splitType 2. An item split gets its tax calculated
     * on the generated entity and splitType 1. Any other model type leaves the order as it is.
     * Printing then runs as a manual print on the order schemes, using the current activity as
     * context.
     */
    fun <T> printSplitOrderInfo(
        splitModel: T,
        order: OrderBean,
        isSplitGTipCustomer: Boolean, //是否拆分大费
    ) {
        if (splitModel is ZBSSplitFixPriceModel) {
            // 拆分指定金额
            val entity = splitModel.generateOrderSplitByPriceEntityCal(order.orderInfoBean)
            entity.customerId = splitModel.orderSplitCustomerEntity?.customerId
            order.calculateTax(order.orderInfoBean, entity, isSplitGTipCustomer)
            // taxPrice and price are overwritten only after calculateTax has run on the entity.
            // The stored price is therefore the subtotal computed from the entity after tax
            // calculation.
            entity.taxPrice = "0"
            entity.price = SplitViewModelExt.getPriceSplitSubtotal(entity)
            order.customerEntity = entity
            order.orderInfoBean.splitType = 2  // 拆单金额 标记
        } else if (splitModel is ZBSSplitCustomerModel) {
            val entity = splitModel.generateSplitCustomerEntityForCal(order.orderInfoBean)
            // 拆分单品
            if (entity != null) {
                entity.customerId = splitModel.orderSplitCustomerEntity?.customerId
                order.calculateTax(order.orderInfoBean, entity, isSplitGTipCustomer)
                order.customerEntity = entity
            } else {
                order.calculateTax(order.orderInfoBean, entity, isSplitGTipCustomer)
                order.customerEntity = entity
            }
            order.orderInfoBean.splitType = 1 // 拆单品 标记
        }
        val schemeList = getOrderSchemeList(order)
        val activty = ActivtyInstance.getInstance().current()
        printOrderInfo(activty, schemeList, order, PrintBusinessDataExt.manualOrderDataExt())
    }

    /**
     * HTML variant of printOrderInfo. With an empty scheme list, callBack receives the empty
     * taskList at once. Otherwise CoverPrintOrderInfoHtmlBodyAction works on a clone of orderBean1
     * and receives taskList and callBack.
     */
    fun coverPrintOrderInfoToHtmlBody(
        schemeList: List<PrintSchemeEntity>,
        orderBean1: OrderBean,
        printBusinessDataExt: PrintBusinessDataExt,
        callBack: (List<String>) -> Unit
    ) {
        val taskList = mutableListOf<String>()

        val tempOrderBean = DeepCloneUtils.clone(orderBean1, OrderBean::class.java)
        if (schemeList.isEmpty()) {
            callBack.invoke(taskList)
            return
        }
        PrintMutiLanguageManger.getMutiLanguageOfOrder(
            schemeList,
            tempOrderBean, CoverPrintOrderInfoHtmlBodyAction(schemeList, tempOrderBean, printBusinessDataExt, callBack, taskList)
        )
    }

    @JvmOverloads
    fun printOrderInfo(
        context: Context,
        schemeList: List<PrintSchemeEntity>,
        orderBean1: OrderBean,
        printBusinessDataExt: PrintBusinessDataExt,
        receiptGetMethod: ReceiptGetMethod? = null,
        onAllTasksAdded: (() -> Unit)? = null
    ) {
        // Entry point for printing an order on chosen schemes. With an empty list it logs, invokes
        // onAllTasksAdded and stops. Otherwise it logs the scheme names and lets
        // PrintMutiLanguageManger run PrintOrderInfoAction on a clone of the order, passing on
        // onAllTasksAdded, the context and receiptGetMethod.
        val tempOrderBean = DeepCloneUtils.clone(orderBean1, OrderBean::class.java)
        if (schemeList.isEmpty()) {
            val printLog = UploadLogEntity.PrintLog(
                tempOrderBean.orderId ?: "", tempOrderBean.orderNo ?: "", "", "", "", "",
                isManualPrint = printBusinessDataExt.isManualPrint,
                logTime = LocalLoggerManger.getCurTimeStr(),
                content = "打印方案列表为空",
                commitId = printBusinessDataExt.commitId
            )
            LocalLoggerManger.saveLog(printLog.toJson())
            LogUtil.i(TAG, "打印方案列表为空, 不发起任务")
            onAllTasksAdded?.invoke()
            return
        }
        // Builds a comma-separated name_type summary for the log. A comma is appended only once sb
        // is non-empty, so there is no leading comma. Example: schemes Bar of type 1 and Kitchen
        // of type 2 give "Bar_1,Kitchen_2".
        val sb = StringBuilder("")
        schemeList.forEach {
            if (!TextUtils.isEmpty(sb)) {
                sb.append(',')
            }
            sb.append(it.name + "_" + it.type)
        }
        val printLog = UploadLogEntity.PrintLog(
            tempOrderBean.orderId ?: "",
            tempOrderBean.orderNo ?: "",
            "", "", "", "",
            isManualPrint = printBusinessDataExt.isManualPrint,
            logTime = LocalLoggerManger.getCurTimeStr(),
            content = "订单信息开始打印,包含打印方案：$sb",
            commitId = printBusinessDataExt.commitId
        )
        LocalLoggerManger.saveLog(printLog.toJson())
        LogUtil.d(TAG, "001 : " + System.currentTimeMillis())

        Log.i(TAG, "开始获取打印方案")
        //多语言数据
        PrintMutiLanguageManger.getMutiLanguageOfOrder(
            schemeList,
            tempOrderBean,
            PrintOrderInfoAction(
                printBusinessDataExt,
                schemeList,
                onAllTasksAdded,
                context,
                tempOrderBean,
                receiptGetMethod
            )
        )

    }

    /*
        type
        10 订单单据打印
        11 打印小票
    */
    fun recordManualPrintTag(orderBean: OrderBean) {
        // Sends a type "11" update for the order to order/modify/single, with data
        // {"printingType": value}. When the order id is empty, the return inside the inline apply
        // leaves the whole function, so nothing is sent.
        val postDataMap = HashMap<String, String>().apply {
            this["type"] = "11"
            val orderId = OrderBeanExt.getOrderId(orderBean) ?: ""
            if (TextUtils.isEmpty(orderId)) {
                return
            }
            this["id"] = orderId
            val jsonObject = JSONObject()
            jsonObject["printingType"] = orderBean.orderInfoBean.printingType
            this["data"] = jsonObject.toString()
        }
        SendToContentServer.sendData(
            "order/modify/single",
            postDataMap,
            ManualPrintTagCallback()
        )
    }

    /**
     * Maps the order to kitchen print items through PrintKitchenDataMapperManger and creates one
     * task per item. onAddPrintTaskCompleted fires at once on a mapping failure, a null model, or
     * a null or empty item list. Otherwise it fires when a counter started at the item count
     * reaches zero. Example: three items with copies 2 give three createPrintTask calls, each
     * decrementing from its callback; the decrement that reaches 0 fires the completion.
     */
    internal fun dealKitchenPrint(
        context: Context,
        orderBean: OrderBean?,
        schemeEntity: PrintSchemeEntity,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt,
        onAddPrintTaskCompleted: (() -> Unit)? = null
    ) {
        Log.i(TAG, "dealKitchenPrint1 ${schemeEntity.name}")
        val printTaskDataExt = PrintTaskDataExt(
            printTaskID = UUID.randomUUID().toString(),
            orderId = orderBean?.orderId,
            orderNo = orderBean?.orderNo,
            schemeEntityId = schemeEntity.id,
            schemeEntityName = schemeEntity.name,
            schemeEntityPrinterIp = schemeEntity.printerIp,
            isManualPrint = printBusinessDataExt.isManualPrint,
            commitId = printBusinessDataExt.commitId,
            hasPrintTaskAddToPrintQueue = printBusinessDataExt.hasPrintTaskAddToPrintQueue,
        )
        LocalLoggerManger.saveLog(printTaskDataExt, "开始打印")
        Log.i(TAG, "dealKitchenPrint2 ${schemeEntity.name}")
        // A mapping exception is caught and turned into a null model, so the completion callback
        // below still runs.
        val printerCommandModel = try {
            PrintKitchenDataMapperManger
                .convertBusinessDataToPrintData(
                    orderBean,
                    schemeEntity,
                    languageDetailVO,
                    printBusinessDataExt,
                    printTaskDataExt
                )
        } catch (e: Exception) {
            CrashHandler.saveExceptionLogToFile(e)
            LocalLoggerManger.saveErrorLog(printTaskDataExt, "打印异常:$e")
            null
        }
        LocalLoggerManger.saveLog(printTaskDataExt, "数据准备完成")
        Log.i(TAG, "dealKitchenPrint3 ${schemeEntity.name}")
        if (printerCommandModel == null) {
            LocalLoggerManger.saveLog(printTaskDataExt, "打印数据为空")
            onAddPrintTaskCompleted?.invoke()
            return
        }

        // A null printData list also completes at once, through the elvis branch after this block.
        printerCommandModel.printData?.let { it ->
            if (it.isEmpty()) {
                onAddPrintTaskCompleted?.invoke()
            } else {
                // decrementAndGet returns 0 to only one of the decrements, so only one of the
                // per-item callbacks, which come back through PrintTaskManager, triggers
                // completion.
                val countDownLatch = AtomicInteger(it.size)
                Log.i(TAG, "dealKitchenPrint4 createPrintTask0")
                it.forEach {
                    Log.i(TAG, "dealKitchenPrint4 createPrintTask0 ${schemeEntity.name}")
                    if (printerCommandModel.copies != null && printerCommandModel.copies != 0) {
                        // The same printTaskDataExt is reused for every item, so a fresh
                        // printTaskID gives each item's task and log lines their own id.
                        printTaskDataExt.printTaskID = UUID.randomUUID().toString()
                        printTaskDataExt.printDataType = OrderTicketPrintModel::class.java.name
                        printTaskDataExt.templateName = TemplateEnum.ORDER_TICKET.name
                        // Kitchen-type schemes switch the template to KITCHEN_TICKET. Any other
                        // scheme reaching this method prints with ORDER_TICKET.
                        if (schemeEntity.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value) {
                            //厨房小票
                            printTaskDataExt.templateName = TemplateEnum.KITCHEN_TICKET.name
                        }
                        printTaskDataExt.strPrinterCommandModel = GsonUtil.jsonToString(it)
                        Log.i(TAG, "dealKitchenPrint4 createPrintTask1 ${schemeEntity.name}")
                        createPrintTask(
                            printerCommandModel, schemeEntity,
                            printTaskDataExt, orderBean, languageDetailVO, null
                        ) {
                            if (countDownLatch.decrementAndGet() == 0) {
                                onAddPrintTaskCompleted?.invoke()
                            }
                        }
                        Log.i(TAG, "dealKitchenPrint4 createPrintTask2 ${schemeEntity.name}")
                    } else {
                        // Items skipped for zero copies still count down; without this, the
                        // completion would never fire when copies is 0.
                        LocalLoggerManger.saveLog(printTaskDataExt, "打印份数为空或0")
                        if (countDownLatch.decrementAndGet() == 0) {
                            onAddPrintTaskCompleted?.invoke()
                        }
                    }
                }
                Log.i(TAG, "dealKitchenPrint4 createPrintTask10")
            }
        } ?: onAddPrintTaskCompleted?.invoke()
    }

    /**
     * Same counting flow as dealKitchenPrint, but items come from
     * PrintDataMapperManger.convertBusinessDataToPrintData. That mapper also receives
     * receiptGetMethod, and the log text differs slightly.
     */
    internal fun dealReceiptPrint(
        context: Context,
        orderBean: OrderBean?,
        schemeEntity: PrintSchemeEntity,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt,
        receiptGetMethod: ReceiptGetMethod? = null,
        onAddPrintTaskCompleted: (() -> Unit)? = null
    ) {
        val printTaskDataExt = PrintTaskDataExt(
            printTaskID = UUID.randomUUID().toString(),
            orderId = orderBean?.orderId,
            orderNo = orderBean?.orderNo,
            schemeEntityId = schemeEntity.id,
            schemeEntityName = schemeEntity.name,
            schemeEntityPrinterIp = schemeEntity.printerIp,
            isManualPrint = printBusinessDataExt.isManualPrint,
            commitId = printBusinessDataExt.commitId,
            hasPrintTaskAddToPrintQueue = printBusinessDataExt.hasPrintTaskAddToPrintQueue,

            )
        LocalLoggerManger.saveLog(printTaskDataExt, "开始打印")
        val printerCommandModel = try {
            PrintDataMapperManger
                .convertBusinessDataToPrintData(
                    orderBean,
                    schemeEntity,
                    languageDetailVO,
                    printBusinessDataExt,
                    printTaskDataExt,
                    receiptGetMethod,
                )
        } catch (e: Exception) {
            CrashHandler.saveExceptionLogToFile(e)
            LocalLoggerManger.saveErrorLog(printTaskDataExt, "打印异常:$e")
            null
        }
        LocalLoggerManger.saveLog(printTaskDataExt, "数据准备完成")
        if (printerCommandModel == null) {
            LocalLoggerManger.saveLog(printTaskDataExt, "打印数据为空")
            onAddPrintTaskCompleted?.invoke()
            return
        }
        printerCommandModel.printData?.let {
            if (it.isEmpty()) {
                onAddPrintTaskCompleted?.invoke()
            } else {
                val countDownLatch = AtomicInteger(it.size)
                it.forEach {
                    LogUtil.d(TAG, "002 : " + System.currentTimeMillis())
                    if (printerCommandModel.copies != null && printerCommandModel.copies != 0) {
                        printTaskDataExt.printTaskID = UUID.randomUUID().toString()
                        printTaskDataExt.printDataType = OrderTicketPrintModel::class.java.name
                        printTaskDataExt.templateName = TemplateEnum.ORDER_TICKET.name
                        if (schemeEntity.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value) {
                            //厨房小票
                            printTaskDataExt.templateName = TemplateEnum.KITCHEN_TICKET.name
                        }
                        printTaskDataExt.strPrinterCommandModel = GsonUtil.jsonToString(it)
                        createPrintTask(
                            printerCommandModel, schemeEntity, printTaskDataExt,
                            orderBean, languageDetailVO, null
                        ) {
                            if (countDownLatch.decrementAndGet() == 0) {
                                onAddPrintTaskCompleted?.invoke()
                            }
                        }
                    } else {
                        LocalLoggerManger.saveLog(printTaskDataExt, "打印份数为空或者为0")
                        if (countDownLatch.decrementAndGet() == 0) {
                            onAddPrintTaskCompleted?.invoke()
                        }
                    }
                }
            }
        } ?: onAddPrintTaskCompleted?.invoke()
    }

    /**
     * Same counting flow for labels. Items come from printLabelData via
     * convertLabelDataToPrintData, and printDataType is OrderLabelPrintModel. templateName is not
     * set here, so it keeps the value PrintTaskDataExt was constructed with.
     */
    internal fun dealOrderLabelPrint(
        context: Context,
        orderBean: OrderBean?,
        schemeEntity: PrintSchemeEntity,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt,
        onAddPrintTaskCompleted: (() -> Unit)? = null
    ) {
        val printTaskDataExt = PrintTaskDataExt(
            printTaskID = UUID.randomUUID().toString(),
            orderId = orderBean?.orderId,
            orderNo = orderBean?.orderNo,
            schemeEntityId = schemeEntity.id,
            schemeEntityName = schemeEntity.name,
            schemeEntityPrinterIp = schemeEntity.printerIp,
            isManualPrint = printBusinessDataExt.isManualPrint,
            commitId = printBusinessDataExt.commitId,
            hasPrintTaskAddToPrintQueue = printBusinessDataExt.hasPrintTaskAddToPrintQueue,

            )
        LocalLoggerManger.saveLog(printTaskDataExt, "开始打印")
        val printerCommandModel = try {
            PrintDataMapperManger
                .convertLabelDataToPrintData(
                    orderBean,
                    schemeEntity,
                    languageDetailVO,
                    printBusinessDataExt,
                    printTaskDataExt
                )
        } catch (e: Exception) {
            CrashHandler.saveExceptionLogToFile(e)
            LocalLoggerManger.saveErrorLog(printTaskDataExt, "打印异常:$e")
            null
        }
        LocalLoggerManger.saveLog(printTaskDataExt, "数据准备完成")
        if (printerCommandModel == null) {
            LocalLoggerManger.saveLog(printTaskDataExt, "打印数据为空")
            onAddPrintTaskCompleted?.invoke()
            return
        }

        printerCommandModel.printLabelData?.let { it ->
            if (it.isEmpty()) {
                onAddPrintTaskCompleted?.invoke()
            } else {
                val countDownLatch = AtomicInteger(it.size)
                it.forEach {
                    if (printerCommandModel.copies != null && printerCommandModel.copies != 0) {
                        printTaskDataExt.printTaskID = UUID.randomUUID().toString()
                        printTaskDataExt.printDataType = OrderLabelPrintModel::class.java.name
                        printTaskDataExt.strPrinterCommandModel = GsonUtil.jsonToString(it)
                        createPrintTask(
                            printerCommandModel, schemeEntity, printTaskDataExt,
                            orderBean, languageDetailVO, null
                        ) {
                            if (countDownLatch.decrementAndGet() == 0) {
                                onAddPrintTaskCompleted?.invoke()
                            }
                        }
                    } else {
                        LocalLoggerManger.saveLog(printTaskDataExt, "打印份数为空或0")
                        if (countDownLatch.decrementAndGet() == 0) {
                            onAddPrintTaskCompleted?.invoke()
                        }
                    }
                }
            }
        } ?: onAddPrintTaskCompleted?.invoke()
    }

    /**
     * Returns true when the scheme's orderChannels contains the business data's order source type,
     * or when extendJson has isToGo set by getToGoPackerSchemeList. Any exception inside the try
     * also gives true. For example, a missing orderChannels makes getJSONArray return null, and
     * assigning that to the non-null JSONArray variable throws. So a scheme without channels
     * accepts every source, in line with the rule in filterSchemeByOrderDingStyleAndChannel.
     */
    fun checkPrintSchemeContainOrder(printBusinessDataExt: PrintBusinessDataExt, printSchemeEntity: PrintSchemeEntity): Boolean {
        val extendJson = printSchemeEntity.extendJson
        val extendJsonObject: JSONObject = JSON.parseObject(extendJson)

        try {
            val orderChannels: JSONArray = extendJsonObject.getJSONArray("orderChannels")
            if (orderChannels.contains(printBusinessDataExt.orderSourceType.type)
                || extendJsonObject["isToGo"] == true
            ) {
                return true
            } else {
                return false
            }
        } catch (e: Exception) {
            return true
        }
    }

    private fun checkPrintSchemeIpAddress(
        orderBean: OrderBean,
        printSchemeEntity: PrintSchemeEntity,
        printerIp: String?,
        printTaskDataExt: PrintTaskDataExt
    ) {
        try {
            val posIp = IpUtil.getInnerIpAddress(true) ?: ""
            val mask = NetWorkUtils.getSubnetMask(ActivtyInstance.getInstance().current())
            if (TextUtils.isEmpty(posIp) || TextUtils.isEmpty(printerIp) || TextUtils.isEmpty(mask)) {
                LocalLoggerManger.saveLog(
                    printTaskDataExt,
                    "打印方案ip检查 : 本机ip:$posIp ,掩码:${mask},打印机ip:$printerIp"
                )
            } else {
                if (!NetWorkUtils.isSameSubnet(posIp, printerIp, mask)) {
                    LocalLoggerManger.saveLog(
                        printTaskDataExt,
                        "打印方案ip与POS不在同一网段 : 本机ip:$posIp ,掩码:${mask},打印机ip:$printerIp"
                    )
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Builds the type "10" update that records how many copies of an order were printed on one
     * scheme, or returns null when there is nothing to send. That happens when there is no order,
     * the order id is empty, the print id is empty, or languageDetailVO already shows a positive
     * count for this key. The print id is the payment's transaction id when a payment record is
     * given, and the order's print id otherwise.
     */
    private fun getSchemePrintStatus(
        languageDetailVO: LanguageDetailVO?,
        printScheme: PrintSchemeEntity,
        orderBean: OrderBean?,
        paymentRecord: PaymentRecordEntity?,
        printCount: Int
    ): Map<String, String>? {
        if (orderBean == null) {
            return null
        }
        val postDataMap = HashMap<String, String>().apply {
            this["type"] = "10"
            val orderId = OrderBeanExt.getOrderId(orderBean) ?: ""
            if (TextUtils.isEmpty(orderId)) {
                // As in recordManualPrintTag, return inside the inline apply leaves
                // getSchemePrintStatus itself with null.
                return null
            }
            this["id"] = orderId

            val orderPrintId = if (paymentRecord == null) {
                OrderBeanExt.getOrderPrintId(orderBean) ?: ""
            } else {
                OrderBeanExt.getPaymentTransId(paymentRecord) ?: ""
            }
            if (TextUtils.isEmpty(orderPrintId)) {
                return null
            }
            // Example: print id "P7" and scheme id "S2" give the key "P7_S2", and printing 2
            // copies sends data {"P7_S2":2}.
            val key = "${orderPrintId}_${printScheme.id}"
            languageDetailVO?.let {
                var printStatus = 0
                try {
                    // A missing printInfo map or key throws, and the empty catch leaves
                    // printStatus at 0, so the update is still built.
                    printStatus = it.printInfo!![key]!!
                } catch (e: Exception) {
                }
                if (printStatus > 0) {
                    return null
                }
            }

            val jsonObject = JSONObject()
            jsonObject[key] = printCount
            this["data"] = jsonObject.toString()
        }

        return postDataMap
    }

    /**
     * 更新订单打印状态
     * 10 订单单据打印
     * 11 打印小票
     */
    fun setSchemePrintStatus(params: Map<String, String>) {
        // Sends a map prepared by getSchemePrintStatus to order/modify/single. onPrintCompleted
        // calls it only after the printer reports success.
        Log.i(TAG, "setSchemePrintStatus: ${GsonUtil.jsonToString(params)}")
        SendToContentServer.sendData(
            "order/modify/single",
            params,
            SchemePrintStatusCallback1()
        )
    }

    private fun setSchemePrintStatus(
        languageDetailVO: LanguageDetailVO?,
        printScheme: PrintSchemeEntity,
        orderBean: OrderBean?,
        paymentRecord: PaymentRecordEntity?,
        printCount: Int
    ) {
        if (orderBean == null) {
            return
        }
        val postDataMap = HashMap<String, String>().apply {
            this["type"] = "10"
            val orderId = OrderBeanExt.getOrderId(orderBean) ?: ""
            if (TextUtils.isEmpty(orderId)) {
                return
            }
            this["id"] = orderId

            val orderPrintId = if (paymentRecord == null) {
                OrderBeanExt.getOrderPrintId(orderBean) ?: ""
            } else {
                OrderBeanExt.getPaymentTransId(paymentRecord) ?: ""
            }
            if (TextUtils.isEmpty(orderPrintId)) {
                return
            }
            val key = "${orderPrintId}_${printScheme.id}"
            languageDetailVO?.let {
                var printStatus = 0
                try {
                    printStatus = it.printInfo!![key]!!
                } catch (e: Exception) {
                }
                if (printStatus > 0) {
                    return
                }
            }

            val jsonObject = JSONObject()
            jsonObject[key] = printCount
            this["data"] = jsonObject.toString()
        }

        SendToContentServer.sendData(
            "order/modify/single",
            postDataMap,
            SchemePrintStatusCallback3()
        )
    }

    /**
     * Decides whether a scheme prints, based on three inputs: whether the items are draw goods,
     * whether the business data is a goods-send order, and whether the scheme is listed in
     * kdsPrintSchemeIds. With KDS print mode 1 the list is ignored, and only draw goods on a
     * non-goods-send order are refused. In any other mode, a goods-send order prints on a listed
     * scheme only for draw goods and always prints on an unlisted one. A non-goods-send order
     * always prints non-draw goods and prints draw goods only on listed schemes. Example: mode
     * other than 1, not goods-send, draw goods, scheme not listed gives false.
     */
    internal fun isKdsEnablePrint(
        printBusinessDataExt: PrintBusinessDataExt,
        isDrawGoods: Boolean,
        languageDetailVO: LanguageDetailVO?,
        schemeEntity: PrintSchemeEntity
    ): Boolean {
        var isKdsSelect =
            languageDetailVO?.kdsPrintSchemeIds?.firstOrNull { it == schemeEntity.id }
        val goodsSendOrder = PrintBusinessDataExt.isGoodsSendOrder(printBusinessDataExt)
        return if (GlobalDataManger.shopInfoManger.getKdsPrintSetMode() == 1) {
            if (isDrawGoods && !goodsSendOrder) false else true
        } else {
            if (goodsSendOrder) {
                if (isKdsSelect != null) {
                    isDrawGoods
                } else true
            } else {
                if (!isDrawGoods) {
                    true
                } else isKdsSelect != null
            }
        }
    }

    /**
     * Prints the staff tip report on every report scheme, using the STAFF_TIP_TICKET template. The
     * business data is created here as an automatic print from the station source, so its commitId
     * and queue flag are whatever PrintBusinessDataExt() starts with. Unlike printBatch, no
     * per-scheme auto-print setting is checked.
     */
    fun printStaffTipReport(
        rtipResult: RTipsResult?,
        staffRtipDetails: List<StaffRtipDetails>?,
        startTime: String,
        endTime: String,
    ) {
        val reportSchemeList = getReportSchemeList()
        val printBusinessDataExt = PrintBusinessDataExt()
        printBusinessDataExt.isManualPrint = false
        printBusinessDataExt.orderSourceType = PrintSchemeSourceEnum.PRINT_SCHEME_SOURCE_STATION
        if (reportSchemeList.isEmpty()) {
            val printLog = UploadLogEntity.PrintLog(
                isManualPrint = printBusinessDataExt.isManualPrint,
                logTime = LocalLoggerManger.getCurTimeStr(),
                content = "StaffTip end print:print schemeList isEmpty.",
                commitId = printBusinessDataExt.commitId
            )
            LocalLoggerManger.saveLog(printLog.toJson())
            return
        }
        reportSchemeList.forEach {
            val printTaskDataExt = PrintTaskDataExt(
                printTaskID = UUID.randomUUID().toString(),
                schemeEntityId = it.id,
                schemeEntityName = it.name,
                schemeEntityPrinterIp = it.printerIp,
                isManualPrint = printBusinessDataExt.isManualPrint,
                commitId = printBusinessDataExt.commitId,
                hasPrintTaskAddToPrintQueue = printBusinessDataExt.hasPrintTaskAddToPrintQueue
            )
            LocalLoggerManger.saveLog(
                printTaskDataExt,
                "StaffTip print : ${it.name}; ManualPrint: ${printBusinessDataExt.isManualPrint}"
            )

            // The mapper receives the scheme with the raw tip result, the staff details and the
            // time range, and returns the address, copies and items for that scheme.
            val printerCommandModel = PrintStaffTipDataManager
                .convertBatchDataToPrintData(
                    it,
                    rtipResult, staffRtipDetails, startTime,endTime
                )
            if (TextUtils.isEmpty(printerCommandModel.ipAddress)) {
                LocalLoggerManger.saveLog(printTaskDataExt, "StaffTip print : ipAddress is null: ${it.name}")
                return@forEach
            }
            val printDataList = printerCommandModel.printStaffTipData
            if (printDataList.isNullOrEmpty()) {
                LocalLoggerManger.saveLog(printTaskDataExt, "StaffTip print : printData is empty: ${it.name}")
                return@forEach
            }
            printDataList.forEach { printModel ->
                if (printerCommandModel.copies != null && printerCommandModel.copies != 0) {
                    printTaskDataExt.printDataType = StaffTipPrintModel::class.java.name
                    printTaskDataExt.templateName = TemplateEnum.STAFF_TIP_TICKET.name
                    printTaskDataExt.strPrinterCommandModel = GsonUtil.jsonToString(printModel)
                    createPrintTask(printerCommandModel, it, printTaskDataExt, null, null, null)
                } else {
                    LocalLoggerManger.saveLog(printTaskDataExt, "打印份数为空或0")
                }
            }
        }
    }
}
