/*
 * Receives a language detail and text as a callback, then starts trade receipt printing. It keeps
 * only trade receipt schemes, maps the order and payment record into print data for each scheme,
 * and queues one print task per print data item through NewPrintManger. A two-level countdown,
 * first over schemes and then over items within a scheme, fires onAllTasksAdded after every scheme
 * has been skipped or has had all its items report back. Each skipped scheme is logged through
 * LocalLoggerManger under its task id.
 */
package com.evrivex.order.printer

import android.text.TextUtils
import android.util.Log

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.log.LocalLoggerManger
import com.telletro.print.enums.TemplateEnum

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implementing the function type lets an instance be passed wherever a (LanguageDetailVO?,
 * String?) -> Unit is expected; orderBean1 supplies the order id and number for logging, while
 * orderBean feeds the mapper and the print tasks.
 */
internal class TradeReceiptPrintAction(
    private val schemeList: List<PrintSchemeEntity>,
    private val onAllTasksAdded: (() -> Unit)?,
    private val orderBean1: OrderBean,
    private val printBusinessDataExt: PrintBusinessDataExt,
    private val orderBean: OrderBean,
    private val paymentRecord: PaymentRecordEntity,
    private val isOnlyMerchantCopy: Boolean
) : (LanguageDetailVO?, String?) -> Unit {
    override fun invoke(vo: LanguageDetailVO?, text: String?) {
        // 只保留交易小票打印方案
        val validPrintSchemeList = schemeList.filter {
            it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT.value
        }
        // The check also covers a non-empty schemeList that holds no trade receipt entries.
        if (validPrintSchemeList.isEmpty()) {
            // 没有打印方案，直接调用回调
            onAllTasksAdded?.invoke()
            return
        }
        // Counts schemes still pending. Each scheme lowers it exactly once, whether it is skipped
        // or its last item reports back, so with 3 schemes the callback fires on the third
        // decrement. AtomicInteger keeps the count consistent if createPrintTask callbacks run on
        // other threads.
        val total = AtomicInteger(validPrintSchemeList.size)
        Log.i("NewPrintManger", "开始打印有效方案=$total")
        validPrintSchemeList.forEach { printScheme ->
            val printTaskId = UUID.randomUUID().toString()
            val printTaskDataExt = PrintTaskDataExt(
                printTaskID = printTaskId,
                orderId = orderBean1.orderId,
                orderNo = orderBean1.orderNo,
                schemeEntityId = printScheme.id,
                schemeEntityName = printScheme.name,
                schemeEntityPrinterIp = printScheme.printerIp,
                isManualPrint = printBusinessDataExt.isManualPrint,
                commitId = printBusinessDataExt.commitId,
                hasPrintTaskAddToPrintQueue = printBusinessDataExt.hasPrintTaskAddToPrintQueue
            )
            LocalLoggerManger.saveLog(printTaskDataExt, "开始打印")
            // vo and isOnlyMerchantCopy are passed on unchanged; the result supplies the
            // ipAddress, copies and printData checked below.
            val baseModel1 = PrintTradeReceiptDataMapperManger.convertReceiptDataToPrintData(
                orderBean,
                paymentRecord,
                printScheme,
                printBusinessDataExt,
                vo,
                isOnlyMerchantCopy
            )
            // Each of the four skip paths must decrement total once, or onAllTasksAdded would
            // never fire.
            if (baseModel1 == null) {
                LocalLoggerManger.saveLog(
                    printTaskDataExt,
                    "打印数据为空"
                )
                if (total.decrementAndGet() == 0) {
                    onAllTasksAdded?.invoke()
                }
                return@forEach
            }
            if (TextUtils.isEmpty(baseModel1.ipAddress)) {
                LocalLoggerManger.saveLog(printTaskDataExt, "打印ip地址为空")
                if (total.decrementAndGet() == 0) {
                    onAllTasksAdded?.invoke()
                }
                return@forEach
            }
            val printData1 = baseModel1.printData
            // A null printData skips the scheme without writing a log entry, unlike the two checks
            // above.
            val printArray1 = printData1 ?: run {
                if (total.decrementAndGet() == 0) {
                    onAllTasksAdded?.invoke()
                }
                return@forEach
            }
            if (printArray1.isEmpty()) {
                if (total.decrementAndGet() == 0) {
                    onAllTasksAdded?.invoke()
                }
                return@forEach
            }
            // Counts this scheme's items. Total is lowered only when this count reaches zero, so a
            // scheme with 2 items lowers it once, after the second item.
            val subTotal1 = AtomicInteger(printArray1.size)
            printArray1.forEachIndexed { _, item ->
                // 检验打印份数
                if (baseModel1.copies != null && baseModel1.copies != 0) {
                    printTaskDataExt.printDataType =
                        OrderTicketPrintModel::class.java.name
                    printTaskDataExt.templateName = TemplateEnum.TRADE_TICKET.name
                    // The same printTaskDataExt instance serves every item of this scheme; only
                    // this field changes per item, holding the JSON of the current item.
                    printTaskDataExt.strPrinterCommandModel = GsonUtil.jsonToString(item)
                    // The trailing lambda is the hook that createPrintTask is expected to call
                    // once per added task, and the countdown depends on that call.
                    NewPrintManger.createPrintTask(
                        baseModel1,
                        printScheme,
                        printTaskDataExt,
                        orderBean,
                        vo,
                        paymentRecord
                    ) {
                        // 每个打印任务加入后计数，全部加入时回调
                        if (subTotal1.decrementAndGet() == 0 && total.decrementAndGet() == 0) {
                            onAllTasksAdded?.invoke()
                        }
                    }
                } else {
                    LocalLoggerManger.saveLog(
                        printTaskDataExt,
                        "打印份数为空或0"
                    )
                    // Unqueued items still count down, so a scheme with copies of null or 0 still
                    // releases its share of total.
                    if (subTotal1.decrementAndGet() == 0 && total.decrementAndGet() == 0) {
                        onAllTasksAdded?.invoke()
                    }
                }
            }
        }
    }
}
