package com.evrivex.order.printer

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.NiaChaJiSetInfo
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.google.gson.reflect.TypeToken
import com.telletro.print.label.LabelCommandConfig
import java.util.Optional

/**
 * Maps orders and print scheme settings into label printer command models, one label per unfolded
 * goods unit.
 */
object PrintDataMapperManger {

    // print config
    const val VALUE = "value"
    const val EN = "en"
    const val ZH_HANS = "zh-hans"
    const val CUSTOMER_COPY = "Customer Copy"
    const val MERCHANT_COPY = "Merchant Copy"

    const val SIZE_1_0 = "size_1_0"
    const val SIZE_2_0 = "size_2_0"
    const val SIZE_3_0 = "size_3_0"
    const val SIZE_4_0 = "size_4_0"
    const val BOLD_VALUE = 700
    const val BOLD = "bold"
    const val SHOW_PART = "showPart"

    /**
     * 标签打印机配置
     */
    fun labelPrinterCommandConfig(extendJson: JSONObject, isManualPrint: Boolean): LabelCommandConfig {
        // A missing copies value defaults to 1. Manual printing always prints one copy, whatever
        // is configured.
        val copies = Optional.ofNullable(extendJson.getJSONObject("copies").getInteger(VALUE)).orElse(1)
        val ticketCopies = if (isManualPrint) 1 else copies
        // A missing cueTone object or value means sound level 0.
        val soundLevel = if (extendJson.getJSONObject("cueTone") != null) Optional.ofNullable(extendJson.getJSONObject("cueTone").getInteger(VALUE)).orElse(0) else 0
        val printSizeObj = extendJson.getJSONObject("printSize")
        val config = LabelCommandConfig()
        config.labelWidth = printSizeObj.getInteger("width")
        config.labelHeight = printSizeObj.getInteger("height")
        config.labelWidthPx = printSizeObj.getInteger("widthPX")
        config.labelHeightPx = printSizeObj.getInteger("heightPX")
        config.x = extendJson.getInteger("leftOffset")
        config.y = extendJson.getInteger("upperOffset")
        config.soundLevel = soundLevel
        config.copy = ticketCopies
        return config
    }

    fun convertLabelDataToPrintData(
        orderBean: OrderBean?,
        printSchemeEntity: PrintSchemeEntity,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt,
        printTaskDataExt: PrintTaskDataExt,
    ): PrinterCommandModel? {
        // Without an order or its order info there is nothing to print, so no command model is
        // built.
        if (orderBean == null || orderBean.orderInfoBean == null) {
            return null
        }
        val printerCommandModel = PrinterCommandModel()
        setCommonPrinterCommand(printerCommandModel, printSchemeEntity)
        val ticketConfig = printSchemeEntity.ticketConfig
        val extendJson = printSchemeEntity.extendJson
        val ticketConfigJsonObj = JSON.parseObject(ticketConfig)
        val extendJsonObj = JSON.parseObject(extendJson)
        // The raw config strings are kept on the task alongside the parsed objects used below.
        printTaskDataExt.ticketConfig = ticketConfig
        printTaskDataExt.extendJson = extendJson
        printerCommandModel.printSpeed = extendJsonObj.getString("printSpeed")
        printerCommandModel.copies = 1

        val orderGoodsList: List<OrderInfoBean.OrderGoodsBean>?
        val isSplit: Boolean
        // A customer entity with goods switches unfolding to split counts (fractionNum) instead of
        // quantity.
        if (orderBean.customerEntity != null && orderBean.customerEntity.goodsList != null && orderBean.customerEntity.goodsList.isNotEmpty()) {
            orderGoodsList = OrderBeanExt.orderFoods(orderBean)
            isSplit = true
        } else {
            orderGoodsList = OrderBeanExt.orderFoods(orderBean)
            isSplit = false
        }

        val hasPrintGoodsList = printBusinessDataExt.drawGoodsList
        val unfoldGoodsList = ArrayList<OrderInfoBean.OrderGoodsBean>() // 拆份数后的菜品列表
        orderGoodsList?.forEach { orderGoods ->
            if (orderGoods.isRefund) {
                return@forEach
            }

            // 拆订单打印数量切换成拆份数量
            if (isSplit) {
                // A whole fractionNum prints that many labels, e.g. 2 gives two. A non-whole
                // fractionNum prints a single label.
                if (orderGoods.fractionNum == null || orderGoods.fractionNum.isInteger) {
                    val fractionNum = orderGoods.fractionNum.intValue
                    for (index in 0 until fractionNum) {
                        addUnfoldGoodsList(orderGoods, hasPrintGoodsList, unfoldGoodsList)
                    }
                } else {
                    addUnfoldGoodsList(orderGoods, hasPrintGoodsList, unfoldGoodsList)
                }
            } else {
                // Without a split, each unit of quantity gets its own label, e.g. quantity 3 gives
                // three entries.
                for (index in 0L until orderGoods.quantity) {
                    addUnfoldGoodsList(orderGoods, hasPrintGoodsList, unfoldGoodsList)
                }
            }
        }

        val templateList = arrayListOf<OrderLabelPrintModel>()
        var printIndex = 0
        // Counts with the same scheme and kitchen filter as the loop below, so labels are numbered
        // "1/5" through "5/5". The prefix ++ makes the first label 1, not 0.
        val needPrintGoodsCount = needPrintGoodsCount(languageDetailVO, printSchemeEntity, unfoldGoodsList, printBusinessDataExt)
        unfoldGoodsList.forEach { orderGoods ->
            if (printingSchemeContainsGoodsIdV2(languageDetailVO, printSchemeEntity, orderGoods.goodsId, orderGoods.skuId) &&
                (printBusinessDataExt.isManualPrint || orderGoods.needPrintKitchen)
            ) {
                val template = createLabelTicketTemplateVO(
                    orderBean,
                    ticketConfigJsonObj,
                    extendJsonObj,
                    orderGoods,
                    languageDetailVO,
                    printSchemeEntity,
                    "${++printIndex}/$needPrintGoodsCount",
                    printTaskDataExt,
                )
                // Templates with no meal name content are dropped, so a label is never printed
                // without its item name.
                if (template?.mealNameInfo != null && !template.mealNameInfo!!.contentList.isNullOrEmpty()) {
                    templateList.add(template)
                }
            }
        }

        printerCommandModel.printLabelData = templateList
        return printerCommandModel
    }

    private fun addUnfoldGoodsList(orderGoods: OrderInfoBean.OrderGoodsBean, drawGoodsList: HashSet<String>?, unfoldGoodsList: MutableList<OrderInfoBean.OrderGoodsBean>) {
        // 二次打印过滤处理
        if (!drawGoodsList.isNullOrEmpty()) {
            drawGoodsList.firstOrNull {
                it == orderGoods.oPId
            }?.let {
                unfoldGoodsList.add(orderGoods)
            }
        } else {
            unfoldGoodsList.add(orderGoods)
        }
    }

    /**
     * 需要打印的菜品总数
     */
    private fun needPrintGoodsCount(
        languageDetailVO: LanguageDetailVO?,
        printSchemeEntity: PrintSchemeEntity,
        goods: List<OrderInfoBean.OrderGoodsBean>,
        printBusinessDataExt: PrintBusinessDataExt,
    ): Int {
        var printTotal = 0
        goods.forEach {
            if (printingSchemeContainsGoodsIdV2(languageDetailVO, printSchemeEntity, it.goodsId, it.skuId)) {
                if (printBusinessDataExt.isManualPrint || it.needPrintKitchen) {
                    printTotal += 1
                }
            }
        }
        return printTotal
    }

    /**
     * 生成标签打印模板数据
     */
    private fun createLabelTicketTemplateVO(
        orderBean: OrderBean,
        ticketConfigJson: JSONObject,
        extendJson: JSONObject,
        goodsInfo: OrderInfoBean.OrderGoodsBean,
        languageDetailVO: LanguageDetailVO?,
        printSchemeEntity: PrintSchemeEntity,
        orderMealSize: String,
        printTaskDataExt: PrintTaskDataExt,
    ): OrderLabelPrintModel? {
        if (!printingSchemeContainsGoodsIdV2(languageDetailVO, printSchemeEntity, goodsInfo.goodsId, goodsInfo.skuId)) {
            return null
        }
        // Goods with dishType 1 never get a label.
        if (goodsInfo.dishType == 1) {
            return null
        }

        val labelTicketTemplateVO = OrderLabelPrintModel()
        labelTicketTemplateVO.ticketConfig = ticketConfigJson
        labelTicketTemplateVO.extendJson = extendJson
        labelTicketTemplateVO.merchantNameInfo = fillMerchantNameInfo(ticketConfigJson)
        labelTicketTemplateVO.mealQuantityInfo = fillMealQuantityInfo(orderMealSize, ticketConfigJson)
        labelTicketTemplateVO.userInfo = fillLabelCustomerInfo(orderBean, ticketConfigJson)
        labelTicketTemplateVO.orderSortInfo = fillOrderSortInfo(orderBean, ticketConfigJson)
        labelTicketTemplateVO.createTimeInfo = fillCreateTimeInfo(orderBean, ticketConfigJson)
        labelTicketTemplateVO.orderTypeInfo = fillOrderTypeInfo(orderBean, ticketConfigJson, printSchemeEntity)
        labelTicketTemplateVO.orderChannelInfo = fillOrderChannelInfo(orderBean, ticketConfigJson, printSchemeEntity)
        labelTicketTemplateVO.mealNameInfo = fillMealNameInfo(goodsInfo, ticketConfigJson, languageDetailVO, printSchemeEntity)
        labelTicketTemplateVO.modifierInfo = fillModifierInfo(goodsInfo, ticketConfigJson, languageDetailVO, printSchemeEntity)
        labelTicketTemplateVO.orderNoteInfo = fillLabelOrderNoteInfo(orderBean, ticketConfigJson)
        labelTicketTemplateVO.tableNoInfo = fillTableNoInfo(orderBean, ticketConfigJson)

        // Machine settings are stored as a JSON list of NiaChaJiSetInfo. A blank setting leaves
        // the QR code unset here.
        val shopSettingEntity = GlobalDataManger.getShopInfoManger().shopSettingEntity
        if (shopSettingEntity != null) {
            if (shopSettingEntity.bubbleTeaStatusList != null && !TextUtils.isEmpty(shopSettingEntity.bubbleTeaStatusList)) {
                val niaChaJiSetInfoList: List<NiaChaJiSetInfo> =
                    GsonUtil.fromJsonList(shopSettingEntity.bubbleTeaStatusList, object : TypeToken<List<NiaChaJiSetInfo>>() {}.type)
                // The first open machine entry of type 1 or 2 sets the QR code, and the break ends
                // the whole loop, so later entries are ignored. Open entries of any other type are
                // skipped.
                for (niaChaJiSetInfo in niaChaJiSetInfoList) {
                    if (niaChaJiSetInfo.isOpen == 1) {
                        when (niaChaJiSetInfo.machineType) {
                            1 -> {
                                // 奶茶机类型 1
                                labelTicketTemplateVO.qrCode = fillLabelQrcode(
                                    goodsInfo,
                                    ticketConfigJson,
                                    printSchemeEntity.languageIds,
                                    languageDetailVO,
                                    printTaskDataExt,
                                    niaChaJiSetInfo.qrDelimiter,
                                )
                                break
                            }

                            2 -> {
                                // 奶茶机类型 2（ZW 规则）
                                labelTicketTemplateVO.qrCode = fillLabelQrcodeZW(
                                    goodsInfo,
                                    ticketConfigJson,
                                    printSchemeEntity.languageIds,
                                    languageDetailVO,
                                    printTaskDataExt,
                                    niaChaJiSetInfo.qrDelimiter,
                                )
                                break
                            }

                            else -> {}
                        }
                    }
                }
            }
        }

        // Fallback: no open machine entry produced a QR code, but bubble tea mode is on, so the
        // type 1 rule is used with "|" as the delimiter.
        if (TextUtils.isEmpty(labelTicketTemplateVO.qrCode)) {
            if (GlobalDataManger.getShopInfoManger().getShopSettingEntity()?.isOpenBubbleTea == 1) {
                // 开启了奶茶模式（默认使用类型 1 的规则）
                labelTicketTemplateVO.qrCode = fillLabelQrcode(
                    goodsInfo,
                    ticketConfigJson,
                    printSchemeEntity.languageIds,
                    languageDetailVO,
                    printTaskDataExt,
                    "|",
                )
            }
        }

        return labelTicketTemplateVO
    }

    /**
     * Builds the customer line as name plus bracketed phone. When showPart is off, the content
     * list is empty but block spacing is still set.
     */
    private fun fillLabelCustomerInfo(orderInfoVo: OrderBean, ticketConfigJson: JSONObject): CommonInfo {
        // 顾客信息
        val userInfoObj = ticketConfigJson.getJSONObject("userInfo")
        // showPart 显示模块、
        val commonInfo = CommonInfo()
        val contentList = mutableListOf<Content>()
        // getBoolean can return null, and comparing with true treats a missing flag as hidden.
        if (userInfoObj.getBoolean(SHOW_PART) == true) {
            val contentObj = Content()
            val userName = OrderBeanExt.orderCustomerName(orderInfoVo) ?: ""
            val phone = OrderBeanExt.orderCustomerMobile(orderInfoVo) ?: ""
            // hasPhone is true when the name is non-empty. The name is written first and the phone
            // follows in brackets.
            val hasPhone = !TextUtils.isEmpty(userName)
            val hasCustom = !TextUtils.isEmpty(phone)
            val rule = userInfoObj.getJSONObject("rule").getInteger(VALUE)
            var content = ""
            if (hasPhone) {
                content += userName
                if (hasCustom) {
                    content += " "
                    content += "("
                    // Rule 1 shows only the last four digits. Any other value, or a missing rule,
                    // shows the formatted number. For example "13812345678" with rule 1 prints as
                    // "Name (5678)", or "(5678)" when the name is empty.
                    if (rule == null || rule != 1) {
                        content += formatMobileNumber(phone)
                    } else {
                        content += getLastFourDigits(phone)
                    }
                    content += ")"
                }
            } else {
                if (hasCustom) {
                    content += "("
                    if (rule == null || rule != 1) {
                        content += formatMobileNumber(phone)
                    } else {
                        content += getLastFourDigits(phone)
                    }
                    content += ")"
                }
            }
            contentObj.content = arrayListOf(content)
            contentObj.bold = userInfoObj.getInteger(BOLD)
            contentObj.fontSize = wrapFontSize(userInfoObj.getInteger(SIZE_1_0))
            contentList.add(contentObj)
        }
        commonInfo.block = Block(getLineSpace(userInfoObj))
        commonInfo.contentList = contentList
        return commonInfo
    }

    /**
     * Numbers shorter than four characters print as an empty string.
     */
    private fun getLastFourDigits(mobile: String?): String {
        return if (mobile != null && mobile.length >= 4) {
            mobile.substring(mobile.length - 4)
        } else ""
    }

    private fun fillLabelOrderNoteInfo(orderInfoVo: OrderBean, ticketConfigJson: JSONObject): CommonInfo? {
        // 订单备注
        val orderNoteObj = ticketConfigJson.getJSONObject("orderNote")
        val contentList = mutableListOf<Content>()
        val contentObj = Content()
        val commonInfo = CommonInfo()
        val noteList = arrayListOf<String>()
        contentObj.content = noteList
        contentList.add(contentObj)
        commonInfo.contentList = contentList
        // An empty note still returns a block holding one empty content list, with no font size or
        // block spacing set.
        if (TextUtils.isEmpty(OrderBeanExt.orderNote(orderInfoVo))) return commonInfo
        noteList.add("Note：" + OrderBeanExt.orderNote(orderInfoVo))
        contentObj.fontSize = wrapFontSize(orderNoteObj.getInteger(SIZE_1_0))
        commonInfo.block = Block(getLineSpace(orderNoteObj))
        return commonInfo
    }

    private fun fillTableNoInfo(orderInfoVo: OrderBean, ticketConfigJson: JSONObject): CommonInfo? {
        // 餐台号/序号
        if (!(orderInfoVo.isKiosk || orderInfoVo.type.type == OrderTypeEnum.DINE_IN.type)) {
            return null
        }
        val tableNoVO = ticketConfigJson.getJSONObject("tableNo")
        if (!tableNoVO.getBoolean(SHOW_PART)) return null
        val tableNoContent = Content()
        tableNoContent.content = ArrayList()
        val contentList = (tableNoContent.content ?: ArrayList()) as MutableList<String>
        val contentArrayList: MutableList<Content> = ArrayList()
        contentArrayList.add(tableNoContent)
        val tableNoInfo = CommonInfo()
        tableNoInfo.contentList = contentArrayList
        if (orderInfoVo.isKiosk) {
            contentList.add(orderInfoVo.numCard ?: "")
        } else {
            contentList.add(orderInfoVo.tableName ?: "")
        }
        tableNoContent.fontSize = wrapFontSize(tableNoVO.getInteger(SIZE_1_0))
        tableNoContent.bold = tableNoVO.getInteger(BOLD)
        tableNoInfo.block = Block(getLineSpace(tableNoVO))
        return tableNoInfo
    }

}
