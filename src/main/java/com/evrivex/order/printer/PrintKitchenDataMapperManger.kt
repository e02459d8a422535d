/*
 * Turns an order plus one print scheme into a kitchen-ticket printer command, and renders
 * attribute and reference lines for those tickets. convertBusinessDataToPrintData reads copies,
 * speed, tone and print method from the scheme's JSON, asks prepareOrderInfoList to split the
 * order into order copies by print method, and fills one OrderTicketPrintModel per kept copy
 * through PrintDataMapperManger. The split helpers decide whether the dish replaced by a changed
 * item is printed alongside it as a return, and record that in isPrintKitchenHeaderInfo and
 * isPrintModifyBackFood. The remaining methods build attribute rows, reference lines and nested
 * special-attribute suffixes across the scheme's languages. Several methods write flags and ids
 * back into the beans they receive, so the order of calls against shared beans matters.
 */
package com.evrivex.order.printer

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderGoodsBeanExt
import com.evrivex.order.common.ext.getShopLanguages
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.utils.CollectionUtils
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Keeps no fields; all state lives in the beans and JSON passed to each call.
 */
object PrintKitchenDataMapperManger {

    /**
     * Marks each attribute of each goods with needSignalPrint: false when at least one kitchen
     * scheme links both the goods' skuId and the attribute's attrId, true otherwise. Example: with
     * kitchen schemes A (sku 10, attr 5) and B (sku 11), attribute 5 on sku 10 gets false and
     * attribute 7 on sku 10 gets true. Non-kitchen schemes play no part.
     */
    fun kitchenPrintGoodsPreprocess(
        schemeList: List<PrintSchemeEntity>,
        orderBean: OrderBean,
    ) {
        // 找出所有厨打单
        val kitchenSchemeList = schemeList.filter { it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value }
        // With no kitchen scheme the flags are left as they were rather than reset to true.
        if (kitchenSchemeList.isEmpty()) return
        orderBean.goodsList?.forEach { meal ->
            meal.attrEntityList?.forEach { modifier ->
                var needSignalPrint = true
                // Stops at the first scheme that links both ids; a scheme linking only the goods
                // or only the attribute does not count.
                for (scheme in kitchenSchemeList) {
                    val containsMeal = PrintDataMapperManger.printingSchemeContainsGoodsId(scheme, meal.skuId)
                    val containsMod = PrintDataMapperManger.printingSchemeContainsAttrId(scheme, modifier.attrId)
                    if (containsMeal && containsMod) {
                        needSignalPrint = false
                        break
                    }
                }
                modifier.needSignalPrint = needSignalPrint
            }
        }
    }

    /**
     * Builds the printer command for one scheme, or returns null when the order or its
     * orderInfoBean is null or the resolved copy count is 0. Copies, speed, cue tone and print
     * method come from the scheme's extendJson; section layout comes from ticketConfig. The order
     * is split by printMethod into order copies, copies with nothing to print are dropped, and
     * each remaining copy becomes one OrderTicketPrintModel in printData, in split order.
     */
    fun convertBusinessDataToPrintData(
        orderBean: OrderBean?,
        printSchemeEntity: PrintSchemeEntity,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt,
        printTaskDataExt: PrintTaskDataExt
    ): PrinterCommandModel? {

        if (orderBean == null) {
            return null
        }

        if (orderBean.orderInfoBean == null) return null
        val printerCommand = PrinterCommandModel()

        PrintDataMapperManger.setCommonPrinterCommand(printerCommand, printSchemeEntity)

        // ticketConfig drives every section filler below; extendJson holds the device-side
        // settings such as copies, returnMenu, printMethod, printSpeed and cueTone.
        val ticketConfig: String = printSchemeEntity.ticketConfig
        val extendJson: String = printSchemeEntity.extendJson
        val ticketConfigJson = JSON.parseObject(ticketConfig)
        val defaultExtJson = JSON.parseObject(extendJson)

        val printTaskData = printTaskDataExt
        // The raw config strings are stored on the task data before the copy checks below, so they
        // are recorded even when the call ends with null for zero copies.
        printTaskData.ticketConfig = ticketConfig
        printTaskData.extendJson = extendJson

        val printSpeed = defaultExtJson.getString("printSpeed")
        printerCommand.printSpeed = printSpeed

        val reminderTone = defaultExtJson.getJSONObject("cueTone")
        // The tone is the value field inside the cueTone object, not cueTone itself.
        printerCommand.cueTone = reminderTone.getInteger("value")

        var defaultCopies: Int
        var printMethod: Int
        // returnMenu is the copy count used for void items and void orders in place of copies.
        var refundQuantity = defaultExtJson.getInteger("returnMenu")
        // Normal tickets: a manual print always gets 1 copy; otherwise copies.value is used, with
        // 1 when the object or its value is absent or reading it throws. Example: copies {value:
        // 2} gives 2, no copies object gives 1.
        if (!printBusinessDataExt.isVoidItem && !printBusinessDataExt.isVoidOrder) {
            if (printBusinessDataExt.isManualPrint) {
                defaultCopies = 1
            } else {
                defaultCopies = try {
                    val copyConfig = defaultExtJson.getJSONObject("copies")
                    var copyValue = copyConfig?.getInteger("value") ?: 1
                    copyValue
                } catch (e: Exception) {
                    1
                }
            }
            // A configured copy count of 0 turns this scheme off for normal tickets; the log entry
            // records why nothing printed.
            if (defaultCopies == 0) {
                LocalLoggerManger.saveLog(printTaskData, "Receipt print end: copies is 0")
                return null
            }
            // printMethod defaults to 1, a single whole-order ticket, when the key is absent.
            printMethod = defaultExtJson.getInteger("printMethod") ?: 1
            printerCommand.copies = defaultCopies
        } else {
            // Void items and void orders print returnMenu copies instead; a value of 0 ends the
            // call with null, the same as zero copies above.
            if (refundQuantity == 0) {
                LocalLoggerManger.saveLog(printTaskData, "Receipt print end: 退菜单数量 is 0")
                return null
            }
            printMethod = defaultExtJson.getInteger("printMethod") ?: 1
            printerCommand.copies = refundQuantity
        }
        val printMethodType = printMethod
        // The order block's showPart flag gates both kiosk sections below.
        val orderConfig = ticketConfigJson.getJSONObject("order")

        // Each returned OrderBean becomes at most one ticket: methods 1 and 2 give one copy,
        // methods 3 and 4 give one per goods or per portion, plus return copies for replaced
        // dishes.
        val orderItems = prepareOrderInfoList(orderBean, printMethodType, printBusinessDataExt)
        // When drawGoodsList is non-empty every split copy is kept; otherwise a copy is kept only
        // if at least one of its goods still needs kitchen printing, or the print is manual.
        val itemsHasNeedPrintFood = orderItems.filter {
            if (!printBusinessDataExt.drawGoodsList.isNullOrEmpty()) {

                return@filter true
            }
            foodListHasNeedPrintFood(it, printBusinessDataExt)
        }.toList()
        val orderTicketPrintContent = mutableListOf<OrderTicketPrintModel>()
        itemsHasNeedPrintFood.forEach {
            var modifiedPrintBusinessDataExt = printBusinessDataExt  // 修改过后的业务数据
            // A copy flagged as the replaced dish of a change prints as a return. The business
            // data is cloned first so that switching isVoidItem on and isKitchenAddFood off
            // touches only this ticket's data and not the printBusinessDataExt shared by the other
            // copies.
            if (it.isPrintModifyBackFood && !printBusinessDataExt.isManualPrint) {
                // 改菜后的原菜品按退菜打印
                modifiedPrintBusinessDataExt = with(DeepCloneUtils) { printBusinessDataExt.deepClone() }
                modifiedPrintBusinessDataExt.isVoidItem = true
                modifiedPrintBusinessDataExt.isKitchenAddFood = false
            }

            // Manual prints set needPrintKitchen on every goods of this copy's list so later
            // needPrintKitchen checks treat all of them as pending.
            if (modifiedPrintBusinessDataExt.isManualPrint) {
                setFoodListNeedPrintStatus(it, true)
            }
            val orderTicketPrintData = OrderTicketPrintModel()
            // isPrinted adds the reprint label, resolved in the scheme's shop languages.
            if (modifiedPrintBusinessDataExt.isPrinted) {
                val languageInfo = LanguageUtil.getInstance()
                orderTicketPrintData.updateInfo = languageInfo.getShopLanguages(printSchemeEntity, R.string.reprinted)
            }
            // Each ticket gets its own freshly parsed config object, separate from the
            // ticketConfigJson passed to the fillers.
            orderTicketPrintData.ticketConfig = JSON.parseObject(ticketConfig)
            // Void tickets get the void header; for replaced-dish copies this follows from the
            // flags set on the clone above.
            if (modifiedPrintBusinessDataExt.isVoidItem || modifiedPrintBusinessDataExt.isVoidOrder) {
                orderTicketPrintData.headerInfo = PrintDataMapperManger.fillVoidOrderInfo(
                    printSchemeEntity,
                    ticketConfigJson,
                    modifiedPrintBusinessDataExt
                )
            }
            orderTicketPrintData.merchantInfo = PrintDataMapperManger.fillMerchantInfo(ticketConfigJson)
            // Kiosk orders with showPart enabled print the device name; the same flag also
            // controls the kiosk number section that follows.
            if (orderBean.isKiosk) {
                val machineNumberFlag =
                    orderConfig.getBoolean("showPart")
                if (machineNumberFlag) {
                    orderTicketPrintData.deviceNameInfo =
                        PrintDataMapperManger.fillDeviceNameInfo(
                            ticketConfigJson,
                            orderBean
                        )
                }
            }
            if (orderBean.isKiosk) { // kiosk vnumber只在kiosk订单打印出来
                val machineNumberFlag =
                    orderConfig.getBoolean("showPart")
                if (machineNumberFlag) {
                    orderTicketPrintData.orderLocatorInfo =
                        PrintDataMapperManger.fillKioskNumberInfo(
                            printSchemeEntity,
                            ticketConfigJson,
                            orderBean
                        )
                }
            }
            val orderInfo = PrintDataMapperManger.fillOrderInfo(it, ticketConfigJson, printSchemeEntity)
            if (orderBean.isKiosk) {
                // For kiosk orders the plate is cleared from the order section so the kiosk number
                // appears once, in orderLocatorInfo.
                orderInfo.plate = null // kiosk号在orderLocatorInfo字段显示
            }
            orderTicketPrintData.orderInfo = orderInfo
            orderTicketPrintData.customerInfo = PrintDataMapperManger.fillCustomerInfo(it, ticketConfigJson, printSchemeEntity)
            // The add/change-food banner appears only for add-food printing and only when the
            // split marked this copy with isPrintKitchenHeaderInfo true; a null flag counts as
            // false.
            if (modifiedPrintBusinessDataExt.isKitchenAddFood && it.isPrintKitchenHeaderInfo == true) {

                orderTicketPrintData.mealHeaderInfo = fillMealHeaderInfo(it, ticketConfigJson, printSchemeEntity)
            }
            // mealTotal is written by the callback handed to fillMealInfo, which is why
            // fillMealInfo runs before fillMealTotal even though its result is assigned later; if
            // the callback never fires the total stays "0".
            var mealTotal = "0"
            val mealInfo = PrintDataMapperManger.fillMealInfo(
                it, ticketConfigJson,
                printSchemeEntity,
                languageDetailVO,
                modifiedPrintBusinessDataExt,
                orderTicketPrintData,
                printTaskDataExt
            ) { singleMealTotalCount ->
                mealTotal = singleMealTotalCount.toString()
            }
            orderTicketPrintData.totalItemsInfo = PrintDataMapperManger.fillMealTotal(
                it,
                ticketConfigJson,
                printSchemeEntity,
                mealTotal,
                languageDetailVO,
                modifiedPrintBusinessDataExt
            )
            orderTicketPrintData.mealInfo = mealInfo
            // A copy whose meal section has no rows produces no ticket and the loop moves on, so
            // printData can end up empty while the command is still returned.
            if (CollectionUtils.isNullOrEmpty(mealInfo.contentList)) {
                LocalLoggerManger.saveLog(printTaskData, "Receipt print end: mealInfo.contentList is empty")
                return@forEach
            }
            orderTicketPrintData.orderNoteInfo = PrintDataMapperManger.fillOrderNoteInfo(it, ticketConfigJson)
            orderTicketPrintData.orderAmountInfo = PrintDataMapperManger.fillOrderAmountInfo(
                it,
                ticketConfigJson,
                printSchemeEntity
            )
            orderTicketPrintData.reviewInfo = PrintDataMapperManger.fillReviewInfo(
                orderBean,
                ticketConfigJson,
                printSchemeEntity, languageDetailVO
            )
            orderTicketPrintData.tradeInfo = PrintDataMapperManger.fillTradeInfo(it, ticketConfigJson, printSchemeEntity)
            orderTicketPrintData.tipInfo = PrintDataMapperManger.fillTipInfo(it, ticketConfigJson, printSchemeEntity)
            // The order number section is explicitly left out of these tickets.
            orderTicketPrintData.orderNumberInfo = null
            orderTicketPrintData.giftCardRemainInfo = PrintDataMapperManger.fillGiftCardRemainInfo(
                orderBean,
                ticketConfigJson,
                printSchemeEntity
            )
            orderTicketPrintData.footerInfo = PrintDataMapperManger.fillFooterInfo(
                it,
                ticketConfigJson,
                printSchemeEntity,
                null,
                languageDetailVO,
                modifiedPrintBusinessDataExt
            )

            // The printer name section is added only when the scheme itself is a kitchen scheme.
            if (printSchemeEntity.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value) {
                orderTicketPrintData.printerNameInfo =
                    PrintDataMapperManger.fillPrinterNameInfo(ticketConfigJson, printSchemeEntity)
            }
            orderTicketPrintContent.add(orderTicketPrintData)
        }

        // printData holds one model per kept copy, in the order prepareOrderInfoList produced
        // them.
        printerCommand.printData = orderTicketPrintContent

        return printerCommand
    }

    /**
     * Builds the bold, size-40 banner for added or changed food. For each scheme language the
     * title is loaded in Chinese for "zh-hans" and in English for any other code, so the set holds
     * at most two titles, deduplicated in first-seen order. The changed-food title is used when
     * isPrintModifyFood is set, the added-food title otherwise. Example: languages [en, fr,
     * zh-hans] give the English title once, then the Chinese one, wrapped as "++ <English>
     * <Chinese>  ++".
     */
    private fun fillMealHeaderInfo(
        orderInfoVO: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo {
        val languages = JSONArray.parseArray(firstPrintingScheme.languageIds, Int::class.java)
        val idCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
        val user = ticketConfigJson.getJSONObject("user")
        // 加菜/改菜标题块
        val commonInfo = CommonInfo()
        val headerBlock = Block(3)
        val headerContents = mutableListOf<Content>()
        val headerContent = Content()
        val isModifyFoodMealHeaderTitle = mutableListOf<String>()
        val isModifyFoodMealHeader = LinkedHashSet<String>()
        languages.forEach { ln ->
            val langCode = idCodeMap[ln]
            val string = if (orderInfoVO.isPrintModifyFood) {
                R.string.kitchen_ticket_meal_header_modify_food
            } else {
                R.string.kitchen_ticket_meal_header_add_food
            }

            val title = when {
                "en" == langCode -> ResourcesUtils.getStringWithLocal(
                    string,
                    Locale.ENGLISH
                )

                "zh-hans" == langCode -> ResourcesUtils.getStringWithLocal(
                    string,
                    Locale.CHINESE
                )

                else -> ResourcesUtils.getStringWithLocal(
                    string,
                    Locale.ENGLISH
                )
            }

            if (!isModifyFoodMealHeader.contains(title)) {
                isModifyFoodMealHeader.add(title)
            }
        }

        // The whole banner is one string, so it is a single entry in the content list rather than
        // one entry per language.
        isModifyFoodMealHeaderTitle.add("++ " + isModifyFoodMealHeader.joinToString(" ") + "  ++")


        headerContent.content = isModifyFoodMealHeaderTitle
        headerContent.bold = 700
        headerContent.fontSize = 40
        headerContents.add(headerContent)

        commonInfo.block = headerBlock
        commonInfo.contentList = headerContents

        return commonInfo
    }

    /**
     * Returns true when the copy has at least one goods needing kitchen printing, or, for a manual
     * print, any goods at all in the checked list. A missing orderInfoBean or an empty
     * orderInfoBean.list gives false; for goods-split orders the check then runs over
     * customerEntity.goodsList instead of that list.
     */
    private fun foodListHasNeedPrintFood(
        order: OrderBean,
        printBusinessDataExt: PrintBusinessDataExt
    ): Boolean {
        if (order.orderInfoBean == null) return false
        if (CollectionUtils.isNullOrEmpty(order.orderInfoBean.list)) return false
        val list = if (order.splitType == OrderSplitType.GOODS.ordinal) {
            order.customerEntity.goodsList
        } else {
            order.orderInfoBean.list
        }
        list.forEach {
            if (it.needPrintKitchen || printBusinessDataExt.isManualPrint) return true
        }
        return false
    }

    /**
     * Writes needPrintKitchen onto every goods in orderInfoBean.list; customerEntity.goodsList is
     * not touched. A null bean or empty list does nothing.
     */
    private fun setFoodListNeedPrintStatus(order: OrderBean, printAble: Boolean) {
        if (order.orderInfoBean == null) return
        if (CollectionUtils.isNullOrEmpty(order.orderInfoBean.list)) return
        order.orderInfoBean.list.forEach {
            it.needPrintKitchen = printAble
        }
    }


    /**
     * 按打印方式整理要打印的订单列表
     *
     * printMethod：1 整单；2 整单，菜品按份拆开；3 每个菜品一单；4 每份菜品一单
     */
    private fun prepareOrderInfoList(
        orderInfoVo: OrderBean,
        printMethod: Int,
        printBusinessDataExt: PrintBusinessDataExt
    ): MutableList<OrderBean> {
        // Collects the order copies to print, one entry per ticket. A printMethod outside 1 to 4
        // matches no branch and yields an empty list, which leaves the caller with no tickets.
        val orderInfoList = mutableListOf<OrderBean>()

        when (printMethod) {
            1 -> {  // 整单
                // Works on a DeepCloneUtils clone, so the flags set below are written to the clone
                // and not to orderInfoVo.
                val orderInfo = DeepCloneUtils.clone(orderInfoVo, OrderBean::class.java)

                prepareOrderModifiedInfoMethod1(printBusinessDataExt, orderInfo, orderInfoList, orderInfoVo)

                orderInfoList.add(orderInfo)
            }
            2 -> {  // 整单，菜品按份拆开
                val orderInfo = DeepCloneUtils.clone(orderInfoVo, OrderBean::class.java)
                // changeMealList collects single-portion rows: for each new goods from a change,
                // the replaced dish's portions first, then the goods' own portions. It replaces
                // the clone's goods list once the loop ends. Example: a new dish of quantity 2
                // replacing a dish of quantity 1 yields three rows: origin, new, new.
                val changeMealList = mutableListOf<OrderInfoBean.OrderGoodsBean>()
                val orderGoodsList = OrderBeanExt.orderFoods(orderInfo)
                orderGoodsList?.forEach {
                    // 过滤refund
                    if (it.isRefund()) {
                        if (hasRefundModifyMatch(orderGoodsList, it)) {
                            return@forEach
                        }
                    }

                    // 处理商品底的数据打印结构
                    if (!it.isRefund()) {
                        prepareOrderModifiedInfoMethod2(
                            printBusinessDataExt,
                            it,
                            orderInfo,
                            changeMealList,
                            orderInfoList,
                            orderInfoVo
                        )
                    } else {
                        // A refund that was itself produced by a change marks the whole copy as a
                        // return ticket.
                        val originOrderItemId = with(OrderGoodsBeanExt) { it.modifyOriginOrderedId }
                        if (originOrderItemId != null) {
                            //  退单商品底
                            orderInfo.isPrintModifyBackFood = true
                        }
                    }

                    // Every goods not skipped above, refund or not, is split into single portions
                    // with a divider only after its last portion.
                    prepareOrderItemInfoRowNum1(it, orderInfo, printMethod, null) { temp ->
                        changeMealList.add(temp)
                    }
                }

                // 重置商品底标示
                if (printBusinessDataExt.isKitchenAddFood) {
                    orderInfo.isPrintKitchenHeaderInfo = !orderInfo.getGoodsList().any { it.needPrintKitchen && it.isRefund() }
                }
                if (orderInfo.isPrintModifyBackFood == true) {
                    orderInfo.isPrintModifyBackFood = !orderInfo.getGoodsList().any { it.needPrintKitchen && !it.isRefund() }
                }
                orderInfo.setGoodsList(changeMealList)


                // The final flags are computed over the split rows: the banner shows only when no
                // pending row is a refund, and the copy prints as a return only when no pending
                // row is a non-refund. Example: pending rows [refund, non-refund] give false and
                // false; only non-refund pending rows give true and false.
                orderInfo.isPrintKitchenHeaderInfo = !orderInfo.getGoodsList().any { it.needPrintKitchen && it.isRefund() }
                orderInfo.isPrintModifyBackFood = !orderInfo.getGoodsList().any { it.needPrintKitchen && !it.isRefund() }

                orderInfoList.add(orderInfo)
            }
            3 -> {  // 每个菜品一单
                // One ticket per goods: each goods that is not a matched refund gets a Gson
                // round-trip copy of the whole order whose goods list holds just that goods.
                val orderGoodsList = OrderBeanExt.orderFoods(orderInfoVo)
                orderGoodsList?.forEach {

                    // 过滤refund
                    if (it.isRefund()) {
                        if (hasRefundModifyMatch(orderGoodsList, it)) {
                            return@forEach
                        }
                    }
                    // 只打印单个餐品
                    val orderItemTemp =
                        AppManager.getGson()
                            .fromJson(AppManager.getGson().toJson(orderInfoVo), OrderBean::class.java)
                    orderItemTemp.setGoodsList(mutableListOf(it))


                    // 处理商品底的数据打印结构
                    if (!it.isRefund()) {
                        // For a pending goods created by a change, this first appends a separate
                        // return ticket for the replaced dish, so it lands in the list ahead of
                        // the new goods' ticket.
                        prepareOrderModifiedInfoMethod3(printBusinessDataExt, it, orderInfoVo, orderItemTemp, orderInfoList)
                    } else {
                        val originOrderItemId = with(OrderGoodsBeanExt) { it.modifyOriginOrderedId }
                        if (originOrderItemId != null) {
                            //  退单商品底
                            orderItemTemp.isPrintModifyBackFood = true
                        }
                    }

                    // Per-ticket flags from its single goods: a pending refund gives no banner and
                    // a return ticket; a pending non-refund gives a banner and a normal ticket; a
                    // goods not pending gives a banner and a return ticket.
                    orderItemTemp.isPrintKitchenHeaderInfo = orderItemTemp.getGoodsList().none { item -> item.needPrintKitchen && item.isRefund() }
                    orderItemTemp.isPrintModifyBackFood = orderItemTemp.getGoodsList().none { item -> item.needPrintKitchen && !item.isRefund() }

                    orderInfoList.add(orderItemTemp)
                }
            }
            // One ticket per portion. For a pending non-refund goods during add-food printing, the
            // dish it replaced is looked up by goodsUniqueId in the caller's order, and each of
            // its portions becomes its own ticket before the new goods' portions are handled.
            4 -> {  // 每份菜品一单
                val orderGoodsList = OrderBeanExt.orderFoods(orderInfoVo)
                orderGoodsList?.forEach {

                    // 过滤refund
                    if (it.isRefund()) {
                        if (hasRefundModifyMatch(orderGoodsList, it)) {
                            return@forEach
                        }
                    }
                    val originOrderItemId = with(OrderGoodsBeanExt) { it.modifyOriginOrderedId }

                    var originOrderItem: OrderInfoBean.OrderGoodsBean? = null
                    if (printBusinessDataExt.isKitchenAddFood && it.needPrintKitchen && !it.isRefund()) {
                        if (!originOrderItemId.isNullOrEmpty()) {
                            originOrderItem = orderInfoVo.getGoodsList().firstOrNull { product ->
                                product.goodsUniqueId() == originOrderItemId
                            }
                        }
                    }

                    originOrderItem?.let { item ->
                        //  退单商品底
                        prepareOrderItemInfoRowNum1(item, orderInfoVo, printMethod, null) { temp ->
                            val orderItemTemp = prepareReferenceOrderBean(orderInfoVo, temp)
                            orderInfoList.add(orderItemTemp)
                        }
                        originOrderItem = null
                    }

                    // Each portion of the goods is then passed to KitchenModifyRowHandler along
                    // with orderInfoList and printMethod; anything it adds to orderInfoList
                    // follows the return tickets added above.
                    prepareOrderItemInfoRowNum1(it, orderInfoVo, printMethod, null,
                        KitchenModifyRowHandler(orderInfoVo, Ref.ObjectRef<OrderInfoBean.OrderGoodsBean?>().apply { element = originOrderItem }, printMethod, it, orderInfoList))
                }
            }
        }

        return orderInfoList
    }

    // 退菜是否已有对应的改菜新菜品待打印
    private fun hasRefundModifyMatch(
        orderGoodsList: List<OrderInfoBean.OrderGoodsBean>,
        refundGoods: OrderInfoBean.OrderGoodsBean
    ): Boolean {
        // True when a goods that is pending kitchen print and not itself a refund has
        // modifyOriginOrderedId equal to this refund's goodsUniqueId. Example: refund A and
        // pending new B with origin id A give true; if B no longer needs kitchen printing, A is
        // printed on its own.
        return orderGoodsList.any {
            it.needPrintKitchen && !it.isRefund() && with(OrderGoodsBeanExt) { it.modifyOriginOrderedId } == refundGoods.goodsUniqueId()
        }
    }

    /**
     * Makes a full order copy by Gson serialization and deserialization, then sets its goods list
     * to the single given row, so each portion ticket carries the order's header data.
     */
    private fun prepareReferenceOrderBean(
        orderInfoVo: OrderBean,
        temp: OrderInfoBean.OrderGoodsBean
    ): OrderBean {
        val orderItemTemp =
            AppManager.getGson().fromJson(AppManager.getGson().toJson(orderInfoVo), OrderBean::class.java)

        orderItemTemp.setGoodsList(mutableListOf(temp))
        return orderItemTemp
    }

    // 按数量把菜品拆成单份，逐份回调
    fun prepareOrderItemInfoRowNum1(
        meal: OrderInfoBean.OrderGoodsBean,
        orderBean: OrderBean,
        printMethod: Int,
        limitCount: Int? = null,
        prepared: (OrderInfoBean.OrderGoodsBean) -> Unit
    ) {
        // Portion count: the integer quantity, or for splitType 1 the fraction's string form when
        // the fraction is whole and that string parses as an Int, and 1 otherwise. Example:
        // splitType 1 with a non-whole fraction prints one row.
        var quantity = meal.quantity.toInt()
        if (orderBean.splitType == 1) {
            val fractionNum = meal.getFractionNum()
            if (fractionNum?.isInteger() == true) {
                quantity = fractionNum.toString().toIntOrNull() ?: 1
            } else {
                quantity = 1
            }
        }
        // limitCount, when given, caps the number of rows; a quantity of 0 or less produces no
        // callbacks.
        limitCount?.let {
            quantity = quantity.coerceAtMost(it)
        }
        repeat(quantity) {
            // Each row starts as a DeepCloneUtils.clone of the source goods, and every edit below
            // is made on that clone.
            val clonedMeal: OrderInfoBean.OrderGoodsBean = DeepCloneUtils.clone(meal, OrderInfoBean.OrderGoodsBean::class.java)
            // For printMethod 2 only the last portion keeps its divider, so the portions of one
            // goods print as a block. Example: quantity 3 gives rows 0 and 1 with withDivider
            // false and row 2 unchanged.
            if (printMethod == 2 && it != quantity - 1) {
                // 只有最后一份保留分隔线
                clonedMeal.withDivider = false
            }
            // The row price is taken from the clone before its quantity is set to 1.
            clonedMeal.sumPrice = OrderBeanExt.getOneFoodPrice(clonedMeal)
            clonedMeal.quantity = 1
            if (orderBean.splitType == 1) {
                val fractionNum = clonedMeal.fractionNum
                // A whole-number fraction becomes 1/1 to match the single portion; other fractions
                // are left as they were.
                if (fractionNum != null && fractionNum.isInteger()) {
                    clonedMeal.fractionNum = FractionEntity(1, 1)
                }
            }
            val attrList = mutableListOf<AttrEntity>()
            // Attributes are replaced with clones of the one-portion attribute list; when that
            // list is null the row keeps the attributes it was cloned with.
            val list = OrderBeanExt.getOneFoodAttr(clonedMeal)
            list?.let { oneFoodAttr ->
                oneFoodAttr.forEach { item ->
                    val clone = DeepCloneUtils.clone(item, AttrEntity::class.java)
                    attrList.add(clone)
                }
                clonedMeal.attrEntityList = attrList
            }
            // The callback runs once per portion, in order, before the next portion is built.
            prepared.invoke(clonedMeal)
        }
    }

    /**
     * 整单打印时，标记是否打印加菜标题以及是否按退菜打印
     */
    private fun prepareOrderModifiedInfoMethod1(
        printBusinessDataExt: PrintBusinessDataExt,
        orderBean: OrderBean,
        orderInfoList: MutableList<OrderBean>,
        orderInfoVo: OrderBean
    ) {
        // Only add-food printing sets these flags; otherwise the copy keeps the values it was
        // cloned with. The banner shows when no pending goods is a refund; the copy prints as a
        // return when no pending goods is a non-refund.
        if (!printBusinessDataExt.isKitchenAddFood) return
        val goodsList = orderBean.getGoodsList()
        orderBean.isPrintKitchenHeaderInfo = goodsList.none { it.needPrintKitchen && it.isRefund() }
        orderBean.isPrintModifyBackFood = goodsList.none { it.needPrintKitchen && !it.isRefund() }
    }

    /**
     * 改菜时，把被修改的原菜品按份加入 changeMealList
     */
    private fun prepareOrderModifiedInfoMethod2(
        printBusinessDataExt: PrintBusinessDataExt,
        meal: OrderInfoBean.OrderGoodsBean,
        orderBean: OrderBean,
        changeMealList: MutableList<OrderInfoBean.OrderGoodsBean>,
        orderInfoList: MutableList<OrderBean>,
        orderInfoVo: OrderBean
    ) {
        // Only runs for add-food printing. When a pending goods carries a modifyOriginOrderedId,
        // the replaced dish is looked up in this copy's goods and its portions are appended to
        // changeMealList with dividers as for printMethod 2; a missing id or an unmatched dish
        // adds nothing.
        if (!printBusinessDataExt.isKitchenAddFood) return

        val originOrderItemId = with(OrderGoodsBeanExt) { meal.modifyOriginOrderedId }

        if (meal.needPrintKitchen) {  // 待打印的菜品
            if (!originOrderItemId.isNullOrEmpty()) { // 由改菜产生
                val originOrderItem = orderBean.getGoodsList().firstOrNull { product ->
                    product.goodsUniqueId() == originOrderItemId
                }
                //  退商品底
                originOrderItem?.let { item ->
                    prepareOrderItemInfoRowNum1(item, orderBean, 2, null) { temp ->
                        changeMealList.add(temp)
                    }
                }
            }
        }
    }


    /**
     * 改菜时，为被修改的原菜品单独生成一单，按退菜打印
     */
    private fun prepareOrderModifiedInfoMethod3(
        printBusinessDataExt: PrintBusinessDataExt,
        meal: OrderInfoBean.OrderGoodsBean,
        orderInfoVo: OrderBean,
        orderBean: OrderBean,
        orderInfoList: MutableList<OrderBean>
    ) {
        // 处理商品底的数据打印结构
        if (!printBusinessDataExt.isKitchenAddFood || !meal.needPrintKitchen) return
        // Only a pending goods whose modifyOriginOrderedId is non-empty and matches a goods in the
        // caller's order produces a return ticket; anything else returns without adding.
        val originOrderItemId = with(OrderGoodsBeanExt) { meal.modifyOriginOrderedId }
        if (originOrderItemId.isNullOrEmpty()) return
        val originOrderItem = orderInfoVo.getGoodsList().firstOrNull { product ->
            product.goodsUniqueId() == originOrderItemId
        }

        originOrderItem?.let { item ->
            val clone = with(DeepCloneUtils) { item.deepClone() }
            clone?.let { copy ->
                copy.needPrintKitchen = true
                val orderItemTemp =
                    AppManager.getGson().fromJson(AppManager.getGson().toJson(orderInfoVo), OrderBean::class.java)

                orderItemTemp.setGoodsList(listOf(copy))
                // This ticket is added directly, so its isPrintKitchenHeaderInfo stays whatever
                // the order copy carried.
                orderItemTemp.isPrintModifyBackFood = true  //  退商品底
                orderInfoList.add(orderItemTemp)
            }
        }
    }


    /**
     * Builds reference lines of the form (quantity x meal name: attribute list). Only goods whose
     * sku the scheme does not link contribute, each through the non-special attributes the scheme
     * does link; on kitchen schemes goods no longer pending are skipped unless the print is
     * manual, and dishType 1 goods are always skipped. One line is produced per linked attribute,
     * with that attribute moved to the front. Example: Burger quantity 2 with linked Bacon (num 2)
     * and unlinked Cheese (num 1) gives (2xBurger: Bacon*2, Cheese*1), plus any special suffixes.
     */
    fun fillReferenceInfo(
        orderInfoVO: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt
    ): CommonInfo {
        val languages = JSONArray.parseArray(firstPrintingScheme.languageIds, Int::class.java)
        val idCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)

        val mealConfigJson = ticketConfigJson.getJSONObject("meal")
        val commonInfo = CommonInfo()
        val amountContents = mutableListOf<Content>()

        val mealList = OrderBeanExt.orderFoods(orderInfoVO)
        mealList?.let {
            // Keyed by attribute itemId so each linked attribute yields one line; a repeated
            // itemId keeps its first position but maps to the last meal seen.
            val map = LinkedHashMap<String, OrderInfoBean.OrderGoodsBean>()
            for (meal in it) {
                if (!printBusinessDataExt.isManualPrint && firstPrintingScheme.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value && !meal.needPrintKitchen) {
                    continue
                }
                if (meal.dishType == 1) {
                    continue
                }
                //  商品存在关联打印不打印附加，不存在则打印附加
                if (!PrintDataMapperManger.printingSchemeContainsGoodsId(firstPrintingScheme, meal.skuId)) {
                    val attrList = meal.attrEntityList ?: ArrayList()
                    for (modifier in attrList) {
                        if (modifier.isSpecialRequirement()) continue
                        //  属性存在关联打印则打印，不存在则不打印
                        if (!PrintDataMapperManger.printingSchemeContainsAttrId(firstPrintingScheme, modifier.attrId))
                            continue

                        // Attributes without an itemId get a random UUID written back onto the
                        // attribute itself, which makes the key unique and keeps it for later
                        // calls on the same bean.
                        if (TextUtils.isEmpty(modifier.itemId)) {
                            val randomUUID = UUID.randomUUID().toString()
                            modifier.itemId = randomUUID
                        }
                        map[modifier.itemId] = meal
                    }
                }
            }
            if (map.isNotEmpty())
                for ((key, value) in map) {
                    // Reorders so the attribute this line is about comes first; the rest keep
                    // their order.
                    var attrList: List<AttrEntity> = value.attrEntityList ?: ArrayList()
                    val exactly = attrList.firstOrNull { entry ->
                        entry.itemId == key
                    }

                    // 把当前属性排到最前
                    exactly?.let { selectAttr ->
                        attrList = listOf(selectAttr) + attrList.filter { removeAttr ->
                            removeAttr.itemId != key
                        }
                    }

                    val mealNameList = mutableListOf<String>()
                    val mealName = kotlin.run {

                        val names = LinkedHashSet<String?>()

                        // The loop body breaks after its first pass, so the meal name comes from
                        // the first scheme language only, trying the kitchen name before the
                        // regular name; with no languages the name is empty.
                        for (language in languages) {
                            var mealNameOfKey = PrintMutiLanguageManger.getFoodKitchenKey(
                                "$language",
                                value.goodsId
                            )
                            var foodKitchenName = PrintDataMapperManger.getNameOfKey(
                                languageDetailVO,
                                mealNameOfKey,
                                value.kitchenName
                            )

                            if (TextUtils.isEmpty(foodKitchenName)) {
                                mealNameOfKey = PrintMutiLanguageManger.getFoodNameKey(
                                    "$language",
                                    value.goodsId
                                )
                                foodKitchenName = PrintDataMapperManger.getNameOfKey(
                                    languageDetailVO,
                                    mealNameOfKey,
                                    value.name
                                )
                            }
                            names.add(foodKitchenName)
                            break
                        }

                        names.joinToString(" ")
                    }

                    var attrNameList = ""
                    // Every attribute of the meal is listed, linked or not, separated by ", ".
                    for ((index, modifier) in attrList.withIndex()) {
                        if (index != 0) {
                            attrNameList += ", "

                        }

                        val modifierName = kotlin.run {

                            val names = LinkedHashSet<String>()

                            // Name lookup falls back from kitchen name to attribute name to
                            // special-requirement name, the last defaulting to the attribute's own
                            // name; the first language that adds a name ends the loop.
                            for (language in languages) {
                                var modifierNameOfKey = PrintMutiLanguageManger.getFoodAttrKitchenKey(
                                    "$language",
                                    modifier.attrId
                                )
                                var foodAttrKitchenName = PrintDataMapperManger.getNameOfKey(
                                    languageDetailVO,
                                    modifierNameOfKey,
                                    modifier.getKitchenName2()
                                )

                                if (TextUtils.isEmpty(foodAttrKitchenName)) {
                                    modifierNameOfKey = PrintMutiLanguageManger.getFoodAttrKey(
                                        "$language",
                                        modifier.attrId
                                    )
                                    foodAttrKitchenName =
                                        PrintDataMapperManger.getNameOfKey(languageDetailVO, modifierNameOfKey, "")

                                    if (TextUtils.isEmpty(foodAttrKitchenName)) {
                                        modifierNameOfKey = PrintMutiLanguageManger.getFoodSpecialKey(
                                            "$language",
                                            modifier.attrId
                                        )
                                        foodAttrKitchenName =
                                            PrintDataMapperManger.getNameOfKey(
                                                languageDetailVO,
                                                modifierNameOfKey,
                                                modifier.name
                                            )
                                    }
                                }

                                //--是否展示属性动作--beg
                                var actionName: String? = when (idCodeMap[language]) {
                                    "en" -> {
                                        OrderBeanExt.getSpecialActionName(modifier, Locale.ENGLISH)
                                    }

                                    "zh-hans" -> {
                                        OrderBeanExt.getSpecialActionName(modifier, Locale.CHINESE)
                                    }

                                    else -> {
                                        OrderBeanExt.getSpecialActionName(modifier, Locale.ENGLISH)
                                    }
                                }
                                //--是否展示属性动作--end

                                var modifierNum =
                                    getFoodAttrSpecialAttr(
                                        language,
                                        modifier.attrEntityList,
                                        languageDetailVO,
                                        firstPrintingScheme,
                                        value.quantity,
                                        modifier.num
                                    )

                                if (names.contains("$foodAttrKitchenName$modifierNum")) { //去重
                                    continue
                                }

                                // The count shown is the attribute's own num, not multiplied by
                                // the meal quantity; the special-attribute suffix from
                                // getFoodAttrSpecialAttr follows it.
                                val modifierNameWithNum = foodAttrKitchenName + "*" + modifier.num
                                names.add(modifierNameWithNum + modifierNum)

                                mealNameList.add("${actionName ?: ""} $modifierNameWithNum".trim() + modifierNum)
                                break
                            }

                            names.joinToString(" ")
                        }

                        attrNameList += modifierName

                    }

                    mealNameList.clear()

                    // This is the row's only text; the quantity is the meal's raw quantity.
                    mealNameList.add("(${value.quantity}x${mealName}: $attrNameList)")


                    val amountContent = Content()
                    amountContent.content = mealNameList
                    // Reference rows use fixed size 20 and weight 400.
                    amountContent.fontSize = 20
                    amountContent.bold = 400
                    amountContents.add(amountContent)
                }
        }


        // Line spacing for the reference block comes from the meal config.
        commonInfo.block = Block(PrintDataMapperManger.getLineSpace(mealConfigJson))
        commonInfo.contentList = amountContents

        return commonInfo
    }

    /**
     * 把属性的关联信息追加到 referencesInfo
     */
    private fun prepareReferenceOfAttr(
        firstPrintingScheme: PrintSchemeEntity,
        modifierInfoVO: AttrEntity,
        mealInfoVO: OrderInfoBean.OrderGoodsBean,
        languageDetailVO: LanguageDetailVO?,
        orderTicketPrintModel: OrderTicketPrintModel? = null
    ) {
        // Appends one reference line for a single attribute to the ticket's referencesInfo, in the
        // same format as fillReferenceInfo but with attribute counts multiplied by the meal
        // quantity and action names prefixed. Nothing happens without a ticket model or when
        // extendJson's isPrintReferences is not true.
        if (orderTicketPrintModel == null) return

        val languages = JSONArray.parseArray(firstPrintingScheme.languageIds, Int::class.java)
        // 系统配置
        val ticketConfig: String = firstPrintingScheme.ticketConfig
        val extendJson: String = firstPrintingScheme.extendJson
        val defaultExtJson = JSON.parseObject(extendJson)

        // A missing isPrintReferences counts as off.
        val isPrintReferences = defaultExtJson.getBoolean("isPrintReferences") ?: false
        // 配置文件
        if (isPrintReferences != true) {
            // 不打印关联信息
            return
        }
        val ticketConfigJson = JSON.parseObject(ticketConfig)
        val mealConfigJson = ticketConfigJson.getJSONObject("meal")
        val idCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
        // 关联信息
        val map = LinkedHashMap<String, OrderInfoBean.OrderGoodsBean>()
        // Same itemId handling as fillReferenceInfo: a missing id is filled with a random UUID on
        // the attribute itself.
        if (TextUtils.isEmpty(modifierInfoVO.itemId)) {
            val randomUUID = UUID.randomUUID().toString()
            modifierInfoVO.itemId = randomUUID
        }
        // The map holds exactly this one entry, so the loop below runs once.
        map[modifierInfoVO.itemId] = mealInfoVO
        if (map.isNotEmpty())
            for ((key, value) in map) {
                var attrList: List<AttrEntity> = value.attrEntityList ?: ArrayList()
                val exactly = attrList.firstOrNull { entry ->
                    entry.itemId == key
                }

                // 把当前属性排到最前
                exactly?.let { selectAttr ->
                    attrList = listOf(selectAttr) + attrList.filter { removeAttr ->
                        removeAttr.itemId != key
                    }
                }

                val mealNameList = mutableListOf<String>()
                val mealName = kotlin.run {

                    val names = LinkedHashSet<String?>()

                    for (language in languages) {
                        var mealNameOfKey = PrintMutiLanguageManger.getFoodKitchenKey(
                            "$language",
                            value.goodsId
                        )
                        var foodKitchenName = PrintDataMapperManger.getNameOfKey(
                            languageDetailVO,
                            mealNameOfKey,
                            value.kitchenName
                        )

                        if (TextUtils.isEmpty(foodKitchenName)) {
                            mealNameOfKey = PrintMutiLanguageManger.getFoodNameKey(
                                "$language",
                                value.goodsId
                            )
                            foodKitchenName = PrintDataMapperManger.getNameOfKey(languageDetailVO, mealNameOfKey, value.name)
                        }
                        names.add(foodKitchenName)
                        break
                    }

                    names.joinToString(" ")
                }

                var attrNameList = ""
                for ((index, modifier) in attrList.withIndex()) {
                    if (index != 0) {
                        attrNameList += ", "

                    }

                    val modifierName = kotlin.run {

                        val names = LinkedHashSet<String>()
                        val actionNames = mutableListOf<String>()

                        for (language in languages) {
                            var modifierNameOfKey = PrintMutiLanguageManger.getFoodAttrKitchenKey(
                                "$language",
                                modifier.attrId
                            )
                            var foodAttrKitchenName = PrintDataMapperManger.getNameOfKey(
                                languageDetailVO,
                                modifierNameOfKey,
                                modifier.getKitchenName2()
                            )

                            if (TextUtils.isEmpty(foodAttrKitchenName)) {
                                modifierNameOfKey = PrintMutiLanguageManger.getFoodAttrKey(
                                    "$language",
                                    modifier.attrId
                                )
                                foodAttrKitchenName = PrintDataMapperManger.getNameOfKey(languageDetailVO, modifierNameOfKey, "")

                                if (TextUtils.isEmpty(foodAttrKitchenName)) {
                                    modifierNameOfKey = PrintMutiLanguageManger.getFoodSpecialKey(
                                        "$language",
                                        modifier.attrId
                                    )
                                    foodAttrKitchenName = PrintDataMapperManger.getNameOfKey(languageDetailVO, modifierNameOfKey, modifier.name)
                                }
                            }

                            //--是否展示属性动作--beg
                            var actionName: String? = when (idCodeMap[language]) {
                                "en" -> {
                                    OrderBeanExt.getSpecialActionName(modifier, Locale.ENGLISH)
                                }

                                "zh-hans" -> {
                                    OrderBeanExt.getSpecialActionName(modifier, Locale.CHINESE)
                                }

                                else -> {
                                    OrderBeanExt.getSpecialActionName(modifier, Locale.ENGLISH)
                                }
                            }
                            //--是否展示属性动作--end
                            var modifierNum =
                                getFoodAttrSpecialAttr(
                                    language,
                                    modifier.attrEntityList,
                                    languageDetailVO,
                                    firstPrintingScheme,
                                    value.quantity,
                                    modifier.num
                                )

                            if (names.contains("$foodAttrKitchenName$modifierNum")) { //去重
                                continue
                            }

                            // Example: attribute num 1 on a meal of quantity 3 prints name*3 here,
                            // where fillReferenceInfo would print name*1.
                            val modifierNameWithNum = foodAttrKitchenName + "*" + (modifier.num * value.quantity)
                            names.add(modifierNameWithNum + modifierNum)

                            actionNames.add("${actionName ?: ""} $modifierNameWithNum".trim() + modifierNum)
                            break
                        }

                        // Unlike fillReferenceInfo, the joined text here includes the action name
                        // prefix.
                        actionNames.joinToString(" ")
                    }
                    attrNameList += modifierName

                }

                mealNameList.add("(${value.quantity}x${mealName}: $attrNameList)")


                val amountContent = Content()
                amountContent.content = mealNameList
                amountContent.fontSize = 20
                amountContent.bold = 400
                // referencesInfo is created on the first attribute, with an empty list and meal
                // line spacing; later calls for the same ticket append to it.
                var reference = orderTicketPrintModel.referencesInfo

                if (reference == null) {
                    val commonInfo = CommonInfo()
                    val amountContents = mutableListOf<Content>()
                    commonInfo.block = Block(PrintDataMapperManger.getLineSpace(mealConfigJson))
                    commonInfo.contentList = amountContents
                    orderTicketPrintModel.referencesInfo = commonInfo
                    reference = orderTicketPrintModel.referencesInfo
                }
                reference?.contentList?.add(amountContent)
            }
    }

    /**
     * Builds the suffix for an attribute's nested special attributes: for each entry, ", ", the
     * action name and a space when present, the localized name, "*", and detail.num × foodNumber ×
     * attrNumber. Example: detail num 1, foodNumber 2, attrNumber 3 appends ", <name>*6". A null
     * or empty list gives an empty string. Action names use the Chinese locale for "zh-hans" and
     * English for any other code.
     */
    fun getFoodAttrSpecialAttr(
        languageId: Int, specialList: List<AttrEntity>?,
        languageDetailVO: LanguageDetailVO?,
        firstPrintingScheme: PrintSchemeEntity,
        foodNumber: Long,
        attrNumber: Long
    ): String {
        if (null == specialList) return ""
        val builder = StringBuilder()
        val idCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
        for (detail in specialList) {
            var actionName: String? = when (idCodeMap[languageId]) {
                "en" -> {
                    OrderBeanExt.getSpecialActionName(detail, Locale.ENGLISH)
                }

                "zh-hans" -> {
                    OrderBeanExt.getSpecialActionName(detail, Locale.CHINESE)
                }

                else -> {
                    OrderBeanExt.getSpecialActionName(detail, Locale.ENGLISH)
                }
            }

            // The lookup passes detail.name as the default name.
            val foodSpecialKey = PrintMutiLanguageManger.getFoodSpecialKey(
                "$languageId",
                detail.attrId
            )
            val specialName =
                PrintDataMapperManger.getNameOfKey(languageDetailVO, foodSpecialKey, detail.name)

            val num = detail.num * foodNumber * attrNumber
            builder.append(", ").append(if (actionName == null) "" else "$actionName ").append(specialName)
                .append("*").append(num)
        }
        return builder.toString()
    }

    /**
     * 只打印菜品的附加项（不含特殊要求）
     */
    fun setMealNotPrintButAttrPrint(
        orderBean: OrderBean,
        contentVOList: MutableList<Content>,
        firstPrintingScheme: PrintSchemeEntity,
        mealConfigJson: JSONObject,
        languageIds: List<Int>,
        languageDetailVO: LanguageDetailVO?,
        mealInfoVO: OrderInfoBean.OrderGoodsBean,
        orderTicketPrintModel: OrderTicketPrintModel? = null,
        printBusinessDataExt: PrintBusinessDataExt,
        printTaskDataExt: PrintTaskDataExt? = null,
        currentPrintFoodsCountBlock: ((Long) -> Unit)? = null
    ) {
        // Config defaults: quantity style 1 prints the bare number, attribute prices are shown,
        // and special requirements and attribute styles default to 1.
        val mealQuantityStyle = mealConfigJson.getInteger("mealQuantityStyle") ?: 1  // 数量样式：2 为“×”，3 为“*”
        val isAttrsPrice = mealConfigJson.getBoolean("modifierPrice") ?: true
        val specialRequirements = mealConfigJson.getInteger("specialRequirements") ?: 1
        val modifierStyles = mealConfigJson.getInteger("modifierStyles") ?: 1
        // 附加项
        val modifierList: MutableList<AttrEntity> = mealInfoVO.attrEntityList ?: ArrayList()
        val idCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
        // One Content row per kept attribute: special requirements are dropped and, on kitchen
        // schemes, so are attributes the scheme does not link for this goods and sku.
        for (modifier in modifierList) {
            //  去除特殊要求
            if (modifier.isSpecialRequirement()) continue

            //  厨打只打印已关联的属性
            if (firstPrintingScheme.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value) {
                if (!PrintDataMapperManger.printingSchemeContainsAttrIdV2(
                        languageDetailVO,
                        firstPrintingScheme,
                        mealInfoVO.goodsId,
                        mealInfoVO.skuId,
                        modifier.attrId
                    )
                ) continue
            }

            // Reports this attribute's count, num times the meal's order quantity, to the caller's
            // running total.
            currentPrintFoodsCountBlock?.invoke(modifier.num * OrderBeanExt.quantity(orderBean, mealInfoVO))
            // Also records a reference line on the ticket when one is passed and references are
            // enabled.
            prepareReferenceOfAttr(
                firstPrintingScheme,
                modifier,
                mealInfoVO,
                languageDetailVO,
                orderTicketPrintModel
            )

            val modifierContent = Content()
            // contentType 101 marks the row as an attribute row for dishType 1 goods and void
            // orders; other rows keep the default type.
            if (mealInfoVO.dishType == 1 || printBusinessDataExt.isVoidOrder) {
                modifierContent.contentType = 101 //标识附加
            }
            val modifierContentList: MutableList<String> = ArrayList()
            //-----附加数量---begin
            val isAttrQuantity = mealConfigJson.getBoolean("quantity") // 数量
            // 开启后属性数量乘以商品数量
            val cartModifierQtyDisplayFull = GlobalDataManger.getShopInfoManger().isCartModifierQtyDisplayFull()
            // Quantity column only when the meal config's quantity flag is true. Its number is num
            // × meal quantity when the shop shows full cart quantities, otherwise num alone.
            // Example: num 2, meal quantity 3, full display and style 2 give "6 ×"; without full
            // display "2 ×".
            if (true == isAttrQuantity) {
                val mealQuantity = if (cartModifierQtyDisplayFull)
                    OrderBeanExt.quantity(orderBean, mealInfoVO)
                else
                    1
                val modifierQuantity = modifier.num * mealQuantity

                when (mealQuantityStyle) {
                    2 -> modifierContentList.add("$modifierQuantity ×")
                    3 -> modifierContentList.add("$modifierQuantity *")
                    else -> modifierContentList.add("$modifierQuantity")
                }
            }
            //-----附加数量---end
            val modifierNameLanguages = mutableListOf<Pair<Int, String?>>()
            // Names per language: kitchen schemes try the attribute's kitchen name first; then the
            // attribute name with no default; then the special-requirement name, defaulting to the
            // attribute's own name.
            for (language in languageIds) {
                val modifierNameOfKey: String? =
                    //  厨打只打名称
                    if (PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value == firstPrintingScheme.type) {
                        PrintDataMapperManger.getNameOfKey(
                            languageDetailVO,
                            PrintMutiLanguageManger.getFoodAttrKitchenKey("$language", modifier.attrId),
                            modifier.getKitchenName2()
                        )
                    } else null
                var modifierNameOfKey2 = modifierNameOfKey

                //  没有厨房名称时依次取属性名、特殊要求名
                if (TextUtils.isEmpty(modifierNameOfKey2)) {
                    modifierNameOfKey2 =
                        PrintDataMapperManger.getNameOfKey(
                            languageDetailVO,
                            PrintMutiLanguageManger.getFoodAttrKey(
                                "$language",
                                modifier.attrId
                            ),
                            ""
                        )


                    if (TextUtils.isEmpty(modifierNameOfKey2)) {
                        modifierNameOfKey2 = PrintDataMapperManger.getNameOfKey(
                            languageDetailVO,
                            PrintMutiLanguageManger.getFoodSpecialKey("$language", modifier.attrId),
                            modifier.name
                        )
                    }
                }

                modifierNameLanguages.add(Pair(language, modifierNameOfKey2))
            }

            // Empty names are dropped and languages sharing a name keep only the first, so
            // identical translations print once.
            val modifierNames = modifierNameLanguages.filter {
                !it.second.isNullOrEmpty()
            }.distinctBy {
                it.second
            }
            var modifierContentString = ""
            modifierNames.forEachIndexed { index, pair ->
                val language = pair.first
                val idCode = idCodeMap[language]

                // 获取对应语言的字体大小
                var modFontSize = mealConfigJson.getInteger("size_2_${language}")
                if (modFontSize == null) {
                    modFontSize = mealConfigJson.getInteger("size_2_0")
                }

                // The last remaining name is the one that gets the price and is flagged to
                // getFoodAttrSpecialAttr as the last language.
                val hasModifierContentToBeAdded =
                    index == modifierNames.size - 1

                val specialAttr = PrintDataMapperManger.getFoodAttrSpecialAttr(
                    language,
                    hasModifierContentToBeAdded,
                    modifier.attrEntityList,
                    languageDetailVO,
                    firstPrintingScheme,
                    mealConfigJson,
                    OrderBeanExt.quantity(orderBean, mealInfoVO).toLong(),
                    modifier.num,
                    modifierContent,
                    false,
                    orderBean.splitType,
                    mealInfoVO.getFractionNum(),
                    mealInfoVO
                )
                //--是否展示属性动作--beg
                val specialActionName: String? = when (idCode) {
                    "en" -> {
                        OrderBeanExt.getSpecialActionName(modifier, Locale.ENGLISH)
                    }

                    "zh-hans" -> {
                        OrderBeanExt.getSpecialActionName(modifier, Locale.CHINESE)
                    }

                    else -> {
                        OrderBeanExt.getSpecialActionName(modifier, Locale.ENGLISH)
                    }
                }
                //--是否展示属性动作--end

                //  最后一种语言后面增加属性价格
                val modifierName = (if (hasModifierContentToBeAdded && isAttrsPrice) {
                    "${pair.second}(${ResourcesUtils.getString(R.string.money_unit)}${modifier.price})"
                } else {
                    pair.second
                }) + specialAttr

                // Each language name becomes its own div with its font size, prefixed by the
                // action name; trim drops the space when the action name is empty. All divs go
                // into one column string.
                modifierContentString += "<div style=\"font-size:${
                    PrintDataMapperManger.wrapFontSize(
                        modFontSize
                    )
                }px\">${"$specialActionName $modifierName".trim()}</div>"
            }
            modifierContentList.add(modifierContentString)

            //-----附加价格---begin
            val isAttrPrice = mealConfigJson.getBoolean("mealPrice") // 价格
            // Price column only when mealPrice is true: the attribute price, defaulted to "0"
            // through checkNull, times the meal's raw quantity, formatted to two decimals.
            // Example: price 1.5 and quantity 2 give the money unit followed by 3.00.
            if (true == isAttrPrice) {
                val attrPrice = PrintDataMapperManger.getFoodAttrPrice(modifier)

                val modPrice =
                    MathUtils.mul(
                        BigDecimal(CommonUtil.checkNull(attrPrice, "0")),
                        BigDecimal(mealInfoVO.quantity)
                    )
                modifierContentList.add("${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(modPrice.toString())}") // 附加的价格
            }
            //-----附加价格---end
            modifierContent.content = modifierContentList
            // The row's base font size comes from size_2_0 for every language; per-language sizes
            // live inside the div markup.
            val fontSize = mealConfigJson.getInteger("size_2_0")
            modifierContent.fontSize = PrintDataMapperManger.wrapFontSize(fontSize)
            modifierContent.backgroundColor = 0x000000
            contentVOList.add(modifierContent)
        }
    }
}
