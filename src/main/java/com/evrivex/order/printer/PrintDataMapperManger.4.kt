package com.evrivex.order.printer

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.utils.CollectionUtils
import com.telletro.print.enums.TemplateEnum
import com.telletro.print.util.TemplatePrintUtil
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * Maps an order and one print scheme's JSON config into ticket models. They are either rendered to
 * HTML bodies or wrapped in a printer command.
 */
class PrintDataMapperManger {

    /**
     * Returns null when the order or its info is missing, or when a config gate rules printing
     * out. Otherwise it returns one HTML body per rendered copy label, and that list can be empty.
     */
    fun convertBusinessDataToHtmlBody(
        orderBean: OrderBean?,
        printSchemeEntity: PrintSchemeEntity,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt
    ): List<String>? {
        if (orderBean == null) return null
        if (orderBean.orderInfoBean == null) return null
        val ticketConfig = printSchemeEntity.ticketConfig
        val extendJson = printSchemeEntity.extendJson
        val ticketConfigJson = JSON.parseObject(ticketConfig)
        val extendJsonObject = JSON.parseObject(extendJson)

        // 打印渠道过滤
        try {
            // With no "orderChannels" key, getJSONArray returns null and the contains call throws.
            // The empty catch then lets the ticket through, so a missing channel list means every
            // channel prints.
            val list = extendJsonObject.getJSONArray("orderChannels")
            if (!list.contains(printBusinessDataExt.orderSourceType.type)) {
                return null
            }
        } catch (_: Exception) {
        }
        // Only an explicit false stops a void order here. A missing setting (null) still prints
        // it.
        val returnOrderMenuPrint = extendJsonObject.getBoolean("returnOrderMenuPrint")
        if (!printBusinessDataExt.isVoidOrder) {
        } else {
            // 设置不打印已退餐品，退单所有菜品都退，所以不打印订单
            if (returnOrderMenuPrint == false)
                return null
        }

        if (!printBusinessDataExt.isVoidOrder) {

            // A manual print of a non-void order never yields an HTML body from this method.
            if(printBusinessDataExt.isManualPrint){
                return null
            }

            // 此处增加配置开关判断，如果是单据，按照开关项类型进行判断
            // 自动打印—-单据
            if (printSchemeEntity.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value) {
                var printMoment: Int?
                try {
                    printMoment = extendJsonObject.getInteger("printMoment")
                } catch (e: Exception) {
                    printMoment = null
                }

                // Pay-first orders and an unset printMoment pass this gate. Otherwise printMoment
                // 1 never yields a body here, and 2 yields none while the order is being sent.
                if (!printBusinessDataExt.isPayFirstOrder && printMoment != null) {
                    if ((printMoment == 1)
                        || (printMoment == 2 && printBusinessDataExt.isSendOrder)
                    ) {
                        return null
                    }
                }
            }
        }

        val order = ticketConfigJson.getJSONObject("order")
        val footer = ticketConfigJson.getJSONObject("footer")

        // 按渠道配置计算打印份数，0 份则不打印
        if (
            !printBusinessDataExt.isVoidOrder
            && !printBusinessDataExt.isVoidItem
            && !printBusinessDataExt.isManualPrint
        ) {
            var copies: Int
            try {
                var copiesBean: JSONObject? = null
                // With "printSetting" present, the default is 1 and only the first entry whose
                // "orderChannel" equals the current source type counts. A "type" of 1 there means
                // 0 copies; otherwise its "copies" is used. A missing "copies" or a non-object
                // entry throws and falls back to 1. Without "printSetting", "copies.value" is
                // read, else 1.
                val printSettingArray = extendJsonObject.getJSONArray("printSetting")
                if (printSettingArray != null) {

                    copies = 1
                    for (obj in printSettingArray) {
                        val orderChannel =
                            (obj as JSONObject).getInteger("orderChannel")
                        val curOrderChannel = printBusinessDataExt.orderSourceType.type
                        if (orderChannel != null && orderChannel == curOrderChannel) {
                            val type = obj.getInteger("type")
                            if (type != null && type == 1) {
                                copies = 0
                                break
                            }
                            copies = obj.getInteger("copies");
                            break
                        }
                    }
                } else {
                    copiesBean = extendJsonObject.getJSONObject("copies")
                    copies = copiesBean?.getInteger("value") ?: 1
                }
            } catch (e: Exception) {
                copies = 1
            }
            // Only 0 stops printing. The count itself is not used further in this method.
            if (copies == 0) {
                return null
            }
        }

        val customerCopyList = ArrayList<String>()
        // One ticket model is built per label. Both flags give two tickets; neither gives one
        // ticket with an empty label.
        if (footer.getBoolean("merchantCopy") == true) {
            customerCopyList.add("Merchant Copy")
        }
        if (footer.getBoolean("customerCopy") == true) {
            customerCopyList.add("Customer Copy")
        }
        if (customerCopyList.isEmpty()) {
            customerCopyList.add("")
        }

        val printDataList = ArrayList<OrderTicketPrintModel>()
        for (copyInfo in customerCopyList) {
            val orderTicketPrintModel = OrderTicketPrintModel()
            // This is parsed again for each copy, so each model holds its own JSONObject instead
            // of sharing ticketConfigJson.
            orderTicketPrintModel.ticketConfig = JSON.parseObject(ticketConfig)
            if (printBusinessDataExt.isVoidOrder) {
                orderTicketPrintModel.headerInfo = fillVoidOrderInfo(printSchemeEntity, ticketConfigJson,printBusinessDataExt)
            }
            orderTicketPrintModel.merchantInfo = fillMerchantInfo(ticketConfigJson)

            // 售卖机设备名称
            if (orderBean.isKiosk) {
                val showPart = order.getBoolean("showPart")
                // "showPart" is unboxed directly, so kiosk orders need this key in "order". A
                // missing value throws instead of defaulting.
                if (showPart) {
                    orderTicketPrintModel.deviceNameInfo =
                            fillDeviceNameInfo(ticketConfigJson, orderBean)
                }
            }

            // 售卖机取餐号
            if (orderBean.isKiosk) {
                val showPart = order.getBoolean("showPart")
                if (showPart) {
                    orderTicketPrintModel.orderLocatorInfo =
                            fillKioskNumberInfo(printSchemeEntity, ticketConfigJson, orderBean)
                }
            }

            orderTicketPrintModel.orderInfo =
                fillOrderInfo(orderBean, ticketConfigJson, printSchemeEntity)
            // 售卖机取餐号虚拟单号取消
            if (orderBean.isKiosk) {
                // This must come after fillOrderInfo, which sets orderInfo in the first place.
                orderTicketPrintModel.orderInfo?.plate = null
            }

            orderTicketPrintModel.customerInfo =
                fillCustomerInfo(orderBean, ticketConfigJson, printSchemeEntity)

            // The running item count is kept as a string. Each callback adds skuCount and rounds
            // half-up to a whole number, so "1.5" then "2.5" gives 2 and then 5 (4.5 rounded up),
            // not 4. fillMealInfo must run before fillMealTotal, which reads the final value.
            val totalQty = Ref.ObjectRef<String>()
            totalQty.element = "0"

            // 累加菜品数量
            val mealInfo = fillMealInfo(orderBean, ticketConfigJson, printSchemeEntity, languageDetailVO, printBusinessDataExt,
                    callback = { skuCount ->
                        totalQty.element = BigDecimal(totalQty.element)
                            .add(BigDecimal(skuCount))
                            .setScale(0, BigDecimal.ROUND_HALF_UP)
                            .toPlainString()
                    }
            )
            orderTicketPrintModel.mealInfo = mealInfo
            // A copy with no meal lines is dropped. If every copy is dropped, the result is an
            // empty list, not null.
            if(CollectionUtils.isNullOrEmpty(mealInfo.contentList))
                continue

            // 订单备注
            val orderNoteInfo = fillOrderNoteInfo(orderBean, ticketConfigJson)
            orderTicketPrintModel.orderNoteInfo = orderNoteInfo

            // 小计
            val totalItemsInfo = fillMealTotal(
                orderBean,
                ticketConfigJson,
                printSchemeEntity,
                totalQty.element,
                languageDetailVO,
                printBusinessDataExt
            )
            orderTicketPrintModel.totalItemsInfo = totalItemsInfo

            // 账单费用明细+总计 + 支付明细
            val orderAmountInfo = fillOrderAmountInfo(
                orderBean, ticketConfigJson, printSchemeEntity
            )
            orderTicketPrintModel.orderAmountInfo = orderAmountInfo

            val tradeInfo = fillTradeInfo(
                orderBean, ticketConfigJson, printSchemeEntity
            )
            orderTicketPrintModel.tradeInfo = tradeInfo

            val tipInfo = fillTipInfo(
                orderBean, ticketConfigJson, printSchemeEntity
            )
            orderTicketPrintModel.tipInfo = tipInfo

            // 暂无
            orderTicketPrintModel.orderNumberInfo = null

            // 礼品卡余额
            val giftCardRemainInfo = fillGiftCardRemainInfo(
                orderBean, ticketConfigJson, printSchemeEntity
            )
            orderTicketPrintModel.giftCardRemainInfo = giftCardRemainInfo

            // 尾部信息 + footer_info
            val footerInfo = fillFooterInfo(
                orderBean, ticketConfigJson, printSchemeEntity, copyInfo, languageDetailVO
            )
            orderTicketPrintModel.footerInfo = footerInfo

            // 出单打印信息
            if (printSchemeEntity.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value) {
                val printerNameInfo = fillPrinterNameInfo(
                    ticketConfigJson, printSchemeEntity
                )
                orderTicketPrintModel.printerNameInfo = printerNameInfo
            }

            printDataList.add(orderTicketPrintModel)
        }

        val bodyList = ArrayList<String>()
        val templateName = TemplateEnum.ORDER_TICKET.name
        for (info in printDataList) {
            if (templateName != null) {
                // A render failure is logged and only that copy is lost; the other bodies are
                // still returned.
                try {
                    val htmlStr = TemplatePrintUtil.getHtmlByTemplateFile(templateName, info)
                    bodyList.add(htmlStr)
                } catch (saveHtmlError: Throwable) {
                    val errorLog = UploadLogEntity.PrintLog(
                        isManual = printBusinessDataExt.isManualPrint,
                        createTime = LocalLoggerManger.getCurTimeStr(),
                        content = "html body error:" + saveHtmlError.message,
                    )
                    LocalLoggerManger.saveLog(errorLog.toJson())
                }
            }
        }
        return bodyList
    }

    /**
     * Builds the printer command for one print scheme. Returns null when the order or its info is
     * missing or a gate rules printing out. Each gate skip is written to the task log.
     */
    fun convertBusinessDataToPrintData(
        orderBean: OrderBean?,
        printSchemeEntity: PrintSchemeEntity,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt,
        printTaskDataExt: PrintTaskDataExt,
        receiptGetMethod: ReceiptGetMethod? = null
    ): PrinterCommandModel? {
        if (orderBean == null) return null
        if (orderBean.orderInfoBean == null) return null

        val subScheme = PrinterCommandModel()
        setCommonPrinterCommand(subScheme, printSchemeEntity)
        subScheme.printScheme = printSchemeEntity
        val ticketConfig = printSchemeEntity.ticketConfig
        val extendJson = printSchemeEntity.extendJson
        val ticketConfigJson = JSON.parseObject(ticketConfig)
        val extendJsonObject = JSON.parseObject(extendJson)

        // The raw config strings are stored on the task before any gate, so they are set even when
        // null is returned.
        printTaskDataExt.ticketConfig = ticketConfig
        printTaskDataExt.extendJson = extendJson

        var returnOrder: Int? = extendJsonObject.getInteger("returnOrder")
        var returnOrderMenuPrint: Boolean?
        val forceVoidedOrderPrint = printBusinessDataExt.forceVoidedOrderPrint

        // forceVoidedOrderPrint overrides the "returnOrderMenuPrint" setting, so a forced void
        // always passes the next check. The chosen value is also stored on printBusinessDataExt
        // further down.
        if (forceVoidedOrderPrint) {
            returnOrderMenuPrint = true
        } else {
            returnOrderMenuPrint = extendJsonObject.getBoolean("returnOrderMenuPrint")
        }

        // Only an explicit false suppresses a void order. A missing setting still prints it.
        if (!printBusinessDataExt.isVoidOrder) {
        } else {
            // 设置不打印已退餐品，退单所有菜品都退，所以不打印订单
            if (returnOrderMenuPrint == false) {
                LocalLoggerManger.saveLog(printTaskDataExt, "Receipt print : 设置不打印已退餐品，退单所有菜品都退，所以不打印订单")
                return null
            }

        }

        if (!printBusinessDataExt.isVoidOrder) {

            // Manual prints of non-void orders bypass the printMoment gate here.
            if(printBusinessDataExt.isManualPrint){

            }
            else if(printSchemeEntity.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value) {
                var printMoment: Int?
                try {
                    printMoment = extendJsonObject.getInteger("printMoment")
                } catch (e: Exception) {
                    printMoment = null
                }

                // Pay-first orders and an unset printMoment always pass. printMoment 1 prints only
                // when the order is being sent, and 2 only when it is not.
                if (printBusinessDataExt.isPayFirstOrder || printMoment == null) {

                } else if (printMoment == 1) {
                    if (!printBusinessDataExt.isSendOrder) {
                        LocalLoggerManger.saveLog(
                            printTaskDataExt,
                            "Receipt print : 下单时打印 但是现在不是下单"
                        )
                        return null
                    }
                } else if (printMoment == 2) {
                    if (printBusinessDataExt.isSendOrder){
                        LocalLoggerManger.saveLog(
                            printTaskDataExt,
                            "Receipt print : 结账时打印 现在是下单"
                        )
                        return null
                    }
                }
            }
        }

        printBusinessDataExt.returnOrderMenuPrint = returnOrderMenuPrint

        // 打印速度
        subScheme.printSpeed = extendJsonObject.getString("printSpeed")
        // The extend config must contain "cueTone"; a missing object makes the next line throw.
        val cueTone = extendJsonObject.getJSONObject("cueTone")
        subScheme.cueTone = cueTone.getInteger("value")
        val order = ticketConfigJson.getJSONObject("order")
        val footer = ticketConfigJson.getJSONObject("footer")

        // 退单或退菜，打印数量为 returnOrder
        if (
            !printBusinessDataExt.isVoidOrder
            && !printBusinessDataExt.isVoidItem
        ) {
        } else {
            // Void orders and voided items take their count from "returnOrder", which stays null
            // when the key is missing.
            subScheme.copies = returnOrder
        }
        // 是否打印
        if (!printBusinessDataExt.isVoidOrder
            && !printBusinessDataExt.isVoidItem
        ) {
            var copies: Int
            // Manual prints always get exactly one copy and ignore the per-channel settings.
            if(printBusinessDataExt.isManualPrint){
                // 手动打印，打印数量为 1
                subScheme.copies = 1
            } else {
                try {
                    var copiesBean: JSONObject? = null
                    // Same copies rule as convertBusinessDataToHtmlBody; here the result also
                    // becomes subScheme.copies.
                    val printSettingArray = extendJsonObject.getJSONArray("printSetting")
                    if (printSettingArray != null) {

                        copies = 1
                        for (obj in printSettingArray) {
                            val orderChannel =
                                (obj as JSONObject).getInteger("orderChannel")
                            val curOrderChannel = printBusinessDataExt.orderSourceType.type
                            if (orderChannel != null && orderChannel == curOrderChannel) {
                                val type = obj.getInteger("type")
                                if (type != null && type == 1) {
                                    copies = 0
                                    break
                                }
                                copies = obj.getInteger("copies");
                                break
                            }
                        }
                    } else {
                        copiesBean = extendJsonObject.getJSONObject("copies")
                        copies = copiesBean?.getInteger("value") ?: 1
                    }
                } catch (e: Exception) {
                    copies = 1
                }
                if (copies == 0) {
                    LocalLoggerManger.saveLog(printTaskDataExt, "Receipt print end: copies is 0")
                    return null
                }

                subScheme.copies = copies
            }
        }

        val customerCopyList = ArrayList<String>()
        if (footer.getBoolean("merchantCopy") == true) {
            customerCopyList.add("Merchant Copy")
        }
        if (footer.getBoolean("customerCopy") == true) {
            customerCopyList.add("Customer Copy")
        }
        if (customerCopyList.isEmpty()) {
            customerCopyList.add("")
        }

        val printDataList = ArrayList<OrderTicketPrintModel>()
        for (copyInfo in customerCopyList) {
            val orderTicketPrintModel = OrderTicketPrintModel()
            orderTicketPrintModel.ticketConfig = JSON.parseObject(ticketConfig)
            if (printBusinessDataExt.isVoidOrder) {
                orderTicketPrintModel.headerInfo = fillVoidOrderInfo(printSchemeEntity, ticketConfigJson,printBusinessDataExt)
            }
            if (printBusinessDataExt.isRefundedOrder) {
                // This is assigned after the void header, so when both flags are set the refunded
                // header replaces it.
                orderTicketPrintModel.headerInfo = fillRefundedOrderInfo(printSchemeEntity, ticketConfigJson,printBusinessDataExt)
            }
            orderTicketPrintModel.merchantInfo = fillMerchantInfo(ticketConfigJson)

            // 售卖机设备名称
            if (orderBean.isKiosk) {
                val showPart = order.getBoolean("showPart")
                if (showPart) {
                    orderTicketPrintModel.deviceNameInfo =
                            fillDeviceNameInfo(ticketConfigJson, orderBean)
                }
            }

            // 售卖机取餐号
            if (orderBean.isKiosk) {
                val showPart = order.getBoolean("showPart")
                if (showPart) {
                    orderTicketPrintModel.orderLocatorInfo =
                            fillKioskNumberInfo(printSchemeEntity, ticketConfigJson, orderBean)
                }
            }

            orderTicketPrintModel.orderInfo =
                fillOrderInfo(orderBean, ticketConfigJson, printSchemeEntity)

            // 售卖机取餐号虚拟单号取消
            if (orderBean.isKiosk) {
                orderTicketPrintModel.orderInfo?.plate = null
            }

            orderTicketPrintModel.customerInfo =
                fillCustomerInfo(orderBean, ticketConfigJson, printSchemeEntity)

            // 下单商品小票配置项， Menu Item Info 菜品信息
            val totalQty = Ref.ObjectRef<String>()
            totalQty.element = "0"

            // 累加菜品数量
            val mealInfo = fillMealInfo(orderBean, ticketConfigJson, printSchemeEntity, languageDetailVO, printBusinessDataExt,
                    callback = { skuCount ->
                        totalQty.element = BigDecimal(totalQty.element)
                            .add(BigDecimal(skuCount))
                            .setScale(0, BigDecimal.ROUND_HALF_UP)
                            .toPlainString()
                    }
            )

            orderTicketPrintModel.mealInfo = mealInfo
            if(CollectionUtils.isNullOrEmpty(mealInfo.contentList)) {
                LocalLoggerManger.saveLog(printTaskDataExt, "Receipt print end: 打印菜品数量为空，不打印")
                continue
            }
            else {
                LocalLoggerManger.saveLog(printTaskDataExt, GsonUtil.jsonToString(mealInfo.contentList))
            }


            // 订单备注
            val orderNoteInfo = fillOrderNoteInfo(orderBean, ticketConfigJson)
            orderTicketPrintModel.orderNoteInfo = orderNoteInfo

            // 总计
            val totalItemsInfo = fillMealTotal(
                orderBean,
                ticketConfigJson,
                printSchemeEntity,
                totalQty.element,
                languageDetailVO,
                printBusinessDataExt
            )
            orderTicketPrintModel.totalItemsInfo = totalItemsInfo

            // 账单费用明细+总计 + 支付明细
            val orderAmountInfo = fillOrderAmountInfo(
                orderBean, ticketConfigJson, printSchemeEntity
            )
            orderTicketPrintModel.orderAmountInfo = orderAmountInfo

            val tradeInfo = fillTradeInfo(
                orderBean, ticketConfigJson, printSchemeEntity
            )
            orderTicketPrintModel.tradeInfo = tradeInfo

            // cashDiscount must be a numeric string, or the BigDecimal constructor throws. The
            // block is only added for amounts above zero.
            val cashDiscount = CommonUtil.checkNull(orderBean.cashDiscount, "0");
            val cashDiscountBigDecimal = BigDecimal(cashDiscount)
            if (cashDiscountBigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                orderTicketPrintModel.cashDiscountInfo = fillCashDiscountInfo(orderBean)
            }

            val tipInfo = fillTipInfo(
                orderBean, ticketConfigJson, printSchemeEntity
            )
            orderTicketPrintModel.tipInfo = tipInfo

            // 暂无
            orderTicketPrintModel.orderNumberInfo = null

            // 礼品卡余额
            val giftCardRemainInfo = fillGiftCardRemainInfo(
                orderBean, ticketConfigJson, printSchemeEntity
            )
            orderTicketPrintModel.giftCardRemainInfo = giftCardRemainInfo

            // 评论信息
            val reviewInfo = fillReviewInfo(orderBean, ticketConfigJson, printSchemeEntity,languageDetailVO)
            orderTicketPrintModel.reviewInfo = reviewInfo

            // 尾部信息 + footer_info
            val footerInfo = fillFooterInfo(
                orderBean, ticketConfigJson, printSchemeEntity, copyInfo, languageDetailVO
            )
            orderTicketPrintModel.footerInfo = footerInfo

            // 出单打印信息
            if (printSchemeEntity.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value) {
                val printerNameInfo = fillPrinterNameInfo(
                    ticketConfigJson, printSchemeEntity
                )
                orderTicketPrintModel.printerNameInfo = printerNameInfo
            }

            printDataList.add(orderTicketPrintModel)
        }

        // The command is still returned when printDataList is empty because every copy had no meal
        // lines.
        subScheme.printData = printDataList
        return subScheme
    }
}
