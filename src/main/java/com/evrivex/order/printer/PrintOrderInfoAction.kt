/*
 * Decides which configured print schemes apply to an order, starts task creation for each one, and
 * reports when every scheme has called back. invoke first filters the scheme list by skip ids, by
 * the receipt retrieval method, by the packer rule and, for labels, by the KDS check. It then
 * routes each surviving scheme to the label, kitchen or receipt handler of NewPrintManger. All
 * handlers share one SingleTaskAddedCallback whose counter starts at the number of surviving
 * schemes, so onAllTasksAdded runs once that callback has been called that many times, or at once
 * when no scheme survives.
 */
package com.evrivex.order.printer

import android.content.Context
import android.util.Log
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.payment.state.ReceiptGetMethod
import java.util.concurrent.atomic.AtomicInteger

/**
 * 打印订单回调
 */
class PrintOrderInfoAction constructor(
    private val printBusinessDataExt: PrintBusinessDataExt,
    private val schemeList: List<PrintSchemeEntity>,
    private val onAllTasksAdded: (() -> Unit)?,
    private val context: Context,
    private val orderBean: OrderBean,
    private val receiptGetMethod: ReceiptGetMethod?
) : Function2<LanguageDetailVO?, String?, Unit> {
    override fun invoke(vo: LanguageDetailVO?, desc: String?) {
        // 是否需要打印厨打方案，只有在指定了厨打商品时才进行打印
        val isPrintKitchen = printBusinessDataExt.drawGoodsList?.isNotEmpty() ?: false
        Log.i("NewPrintManger", "开始过滤打印方案")
        // A scheme is dropped when its id is in needSkipPrintSchemeList, when it is an order
        // scheme and a non-Print receipt method was given, or when the packer rule applies; label
        // schemes are then kept only if isKdsEnablePrint allows them, and every other type is
        // kept.
        schemeList.filter {

            run {

                // 判断需要跳过的打印id是否存在
                val isNeedSkip =
                    printBusinessDataExt?.needSkipPrintSchemeList?.find { printId ->
                        printId == it.id
                    }

                // 判断不打印收货单 则确认收货单  只打印出单
                val isNeedSkipConfirm = if (receiptGetMethod != null) {
                    // Example: a receiptGetMethod set to anything other than Print drops
                    // order-type schemes; with a null receiptGetMethod this rule never drops
                    // anything.
                    it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value && receiptGetMethod != ReceiptGetMethod.Print
                } else {
                    false
                }

                // 判断当前配置时候允许打包员打印全部 并且 在没有为加菜的商品情况下跳过包装小票打印
                val isDefaultPackerPrint = if (isNeedSkip == null && !isNeedSkipConfirm &&
                    it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER.value
                ) {
                    val kitchenWithModifyOff = !printBusinessDataExt.shouldPrintKitchenWithModify
                    // True when no goods line is both marked isNewPrintKitchen and lacking a
                    // modifyOriginOrderedId; an empty goods list also gives true, so with the flag
                    // off the packer scheme is dropped.
                    val noNewKitchenGoods = orderBean.goodsList.none { bean ->
                        bean.isNewPrintKitchen && with(OrderGoodsBeanExt) { bean.modifyOriginOrderedId }.isNullOrEmpty()
                    }
                    kitchenWithModifyOff && noNewKitchenGoods
                } else {
                    false
                }

                // Only the packer rule is reported upstream; schemes skipped by id or by receipt
                // method are dropped without a report.
                if ((isNeedSkip != null  || isNeedSkipConfirm) || isDefaultPackerPrint) {
                    // 上报包装小票不打印日志
                    if(isDefaultPackerPrint){
                        LogReportManger.uploadNoPrintWithModify(orderBean, it)
                    }
                    // Because run is inline, this labelled return leaves the filter lambda and
                    // excludes the current scheme.
                    return@filter false
                }

                // 当前方案为标签方案时  且标签打印中包含厨打商品时，不打印厨打商品标签
                if (it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL.value) {
                    // isPrintKitchen is true only when drawGoodsList is non-null and non-empty; it
                    // is passed along with the scheme to decide whether the label scheme prints.
                    val isEnablePrint = NewPrintManger.isKdsEnablePrint(printBusinessDataExt, isPrintKitchen, vo, it)
                    isEnablePrint
                } else {
                    true
                }
            }
        }.let { goPrintSchemes ->

            // 检查列表是否为空
            if (goPrintSchemes.isEmpty()) {
                // With nothing to dispatch, no task callback will run, so completion is signalled
                // here directly.
                onAllTasksAdded?.invoke()
                return
            }
            // One count per surviving scheme: three schemes give a counter of 3, and
            // onAllTasksAdded runs on the third callback invocation, whichever handler makes it.
            val singlePendingTaskCount: AtomicInteger = AtomicInteger(goPrintSchemes.size)

            // 创建单个任务回调
            val addTaskCallback = SingleTaskAddedCallback(singlePendingTaskCount, onAllTasksAdded)
            Log.i("NewPrintManger", "开始依赖打印方案创建任务 ${goPrintSchemes.size}")
            goPrintSchemes.forEach { scheme ->

                Log.i("NewPrintManger", "打印方案创建任务 ${scheme.name}")
                // Label and kitchen types have their own handlers; every other type, including
                // order and packer schemes, goes to the receipt handler.
                if (scheme.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL.value) {
                    // 进入标签方案
                    NewPrintManger.dealOrderLabelPrint(
                        context, orderBean, scheme, vo, printBusinessDataExt,addTaskCallback
                    )
                    // The log record substitutes empty strings for a null order id or number, and
                    // false for a missing manual-print flag.
                    val upRecord = UploadLogEntity.PrintLog(
                        orderId = orderBean.orderId ?: "",
                        orderNo = orderBean.orderNo ?: "",
                        schemeId = scheme.id,
                        schemeName = scheme.name,
                        isManualPrint = printBusinessDataExt?.isManualPrint ?: false,
                        logTime = LocalLoggerManger.getCurTimeStr(),
                        content = "完成打印方案处理",
                        commitId = printBusinessDataExt?.commitId,
                    )
                    LocalLoggerManger.saveLog(upRecord.toJson())
                } else if (scheme.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value) {

                    // 厨打逻辑（ 不允许打印厨打，需要把需要厨打的商品全部设置不需要厨打）
                    val printOrderBean =
                        if (NewPrintManger.isKdsEnablePrint(printBusinessDataExt, isPrintKitchen, vo, scheme)) {
                            // KDS可以打印厨打
                            orderBean
                        } else {
                            // KDS不可以打印厨打，新商品都不需要厨打
                            val clonedOrderBean = DeepCloneUtils.clone(orderBean, OrderBean::class.java)
                            // Works on a deep clone so that clearing needPrintKitchen does not
                            // alter the caller's orderBean; the original is still used for the log
                            // records below.
                            clonedOrderBean.goodsList.forEach { goodsEntity ->
                                if (goodsEntity.needPrintKitchen) {
                                    if (goodsEntity.isRefund()) {
                                        // The labelled return acts as continue: refunded goods
                                        // keep their needPrintKitchen flag, while every other
                                        // flagged item is cleared.
                                        return@forEach
                                    } else {
                                        goodsEntity.needPrintKitchen = false
                                    }
                                }
                            }
                            clonedOrderBean
                        }
                    NewPrintManger.dealKitchenPrint(
                        context, printOrderBean, scheme, vo, printBusinessDataExt, addTaskCallback
                    )
                    val upRecord = UploadLogEntity.PrintLog(
                        orderId = orderBean.orderId ?: "",
                        orderNo = orderBean.orderNo ?: "",
                        schemeId = scheme.id,
                        schemeName = scheme.name,
                        isManualPrint = printBusinessDataExt?.isManualPrint ?: false,
                        logTime = LocalLoggerManger.getCurTimeStr(),
                        content = "完成打印方案处理",
                        commitId = printBusinessDataExt?.commitId,
                    )
                    LocalLoggerManger.saveLog(upRecord.toJson())
                } else {
                    // 进入单据打印方案
                    NewPrintManger.dealReceiptPrint(
                        context, orderBean, scheme, vo, printBusinessDataExt, receiptGetMethod, addTaskCallback
                    )
                    // 上报打印logs
                    Log.i("NewPrintManger", "打印方案完成任务 ${scheme.name}")
                    // Only the receipt handler also receives receiptGetMethod.
                    val upRecord = UploadLogEntity.PrintLog(
                        orderId = orderBean.orderId ?: "",
                        orderNo = orderBean.orderNo ?: "",
                        schemeId = scheme.id,
                        schemeName = scheme.name,
                        isManualPrint = printBusinessDataExt?.isManualPrint ?: false,
                        logTime = LocalLoggerManger.getCurTimeStr(),
                        content = "完成打印方案处理",
                        commitId = printBusinessDataExt?.commitId,
                    )
                    LocalLoggerManger.saveLog(upRecord.toJson())
                }
            }
        }
    }
}
