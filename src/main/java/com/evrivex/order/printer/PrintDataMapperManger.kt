/*
 * Turns an order plus one print scheme's JSON configs into print models for label and ticket
 * printers. On the label path, each goods line is expanded into one entry per printed unit,
 * filtered by the scheme's print range, and turned into one OrderLabelPrintModel per unit, with an
 * optional QR code. On the ticket path, a request first passes gates for void orders, manual
 * prints, print moment and copies; then one OrderTicketPrintModel is built per copy label, either
 * returned in a command model or rendered to HTML. Shared helpers scale config font sizes, resolve
 * translated names and test the print range.
 */
package com.evrivex.order.printer

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.NiaChaJiSetInfo
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.calculator.CashDiscountCalculator
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.enums.LanguageTypeEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderStatusFilter
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.adapter.OrderServiceFeeUtil
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.printer.PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN
import com.evrivex.order.printer.PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER
import com.evrivex.order.prints.bean.PrintLeftRightBean
import com.evrivex.order.utils.BitmapUtils
import com.evrivex.order.utils.CollectionUtils
import com.evrivex.order.utils.GoodsTaxUtils
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.QRCodeUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.utils.TimeExtUtils
import com.evrivex.order.utils.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telletro.print.enums.TemplateEnum
import com.telletro.print.label.LabelCommandConfig
import com.telletro.print.util.TemplatePrintUtil
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.Optional
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.stream.Collectors
import java.util.stream.IntStream
import kotlin.jvm.internal.Ref

/**
 * @Description 打印数据组装类，将订单数据——>打印json数据
 *
 * Maps orders and print scheme settings into print models: label printer command models (one label
 * per unfolded goods unit), and ticket models built from one print scheme's JSON config, which are
 * either rendered to HTML bodies or wrapped in a printer command. The ticket sections it builds:
 * meal name, order channel, order type, creation time, order sort, meal quantity and merchant name;
 * order and customer information; the amount section from the "expense" config (each row is a
 * Content whose list holds label text followed by a money string); footer, gift-card balance and
 * cash-discount sections. Stateless.
 */
@SuppressLint("SuspiciousIndentation")
@SuppressWarnings("All")
object PrintDataMapperManger {

    // print config
    const val VALUE = "value"
    /**
     * Language codes as returned by PrintMutiLanguageManger for a language id; most comparisons
     * below repeat these as string literals, so a change to a code has to be made in both places.
     */
    const val EN = "en"
    const val ZH_HANS = "zh-hans"
    /**
     * Copy labels printed in the footer; the converters add the same literal strings when the
     * footer's merchantCopy and customerCopy flags are on.
     */
    const val CUSTOMER_COPY = "Customer Copy"
    const val MERCHANT_COPY = "Merchant Copy"

    /**
     * Keys for the default-language font sizes of a section; per-language keys follow the same
     * pattern with the language id in place of 0, and every value passes through wrapFontSize
     * before use.
     */
    const val SIZE_1_0 = "size_1_0"
    const val SIZE_2_0 = "size_2_0"
    const val SIZE_3_0 = "size_3_0"
    const val SIZE_4_0 = "size_4_0"
    /**
     * Numeric weight written to Content.bold for bold rows, while BOLD is the config key from
     * which a section's own weight is read.
     */
    const val BOLD_VALUE = 700
    const val BOLD = "bold"
    /**
     * Config key holding each section's on/off flag; a section whose flag is not true adds no
     * rows, though most fillers still return an object with a block.
     */
    const val SHOW_PART = "showPart"

    /**
     * 标签打印机配置
     */
    fun labelPrinterCommandConfig(extendJson: JSONObject, isManualPrint: Boolean): LabelCommandConfig {
        // The "copies" object must exist because its result is used without a null check; only a
        // missing "value" inside it falls back to 1.
        val copies = Optional.ofNullable(extendJson.getJSONObject("copies").getInteger(VALUE)).orElse(1)
        // A manual print always produces one copy, whatever the scheme configures.
        val ticketCopies = if (isManualPrint) 1 else copies
        // The cue tone is optional: with no "cueTone" object, or no value inside it, the sound
        // level is 0.
        val soundLevel = if (extendJson.getJSONObject("cueTone") != null) Optional.ofNullable(extendJson.getJSONObject("cueTone").getInteger(VALUE)).orElse(0) else 0
        // "printSize" is required; its millimetre and pixel sizes are copied into the config as
        // they are, with no checks or conversion.
        val printSizeObj = extendJson.getJSONObject("printSize")
        // The config is built fresh on each call, so nothing carries over from one print to the
        // next.
        val config = LabelCommandConfig()
        config.labelWidth = printSizeObj.getInteger("width")
        config.labelHeight = printSizeObj.getInteger("height")
        config.labelWidthPx = printSizeObj.getInteger("widthPX")
        config.labelHeightPx = printSizeObj.getInteger("heightPX")
        // Left and upper offsets come from the top level of extendJson, not from the printSize
        // object.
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
        // With no order, or an order with no info bean, there is nothing to map, and the caller
        // gets no command at all.
        if (orderBean == null || orderBean.orderInfoBean == null) {
            return null
        }
        val printerCommandModel = PrinterCommandModel()
        // Fills printer address, scheme id, type, name and printer id before any label-specific
        // fields are set.
        setCommonPrinterCommand(printerCommandModel, printSchemeEntity)
        val ticketConfig = printSchemeEntity.ticketConfig
        val extendJson = printSchemeEntity.extendJson
        val ticketConfigJsonObj = JSON.parseObject(ticketConfig)
        val extendJsonObj = JSON.parseObject(extendJson)
        // The raw config strings are stored on the task data so later logging for this task can
        // show the exact config used.
        printTaskDataExt.ticketConfig = ticketConfig
        printTaskDataExt.extendJson = extendJson
        printerCommandModel.printSpeed = extendJsonObj.getString("printSpeed")
        // The command itself is sent once; how many labels come out depends on the unfolded goods
        // list built below.
        printerCommandModel.copies = 1

        val orderGoodsList: List<OrderInfoBean.OrderGoodsBean>?
        val isSplit: Boolean
        // Both branches read the same goods list; the only difference is isSplit, which is true
        // when the order carries a customer entity with at least one goods entry, and which
        // changes how many labels each line produces.
        if (orderBean.customerEntity != null && orderBean.customerEntity.goodsList != null && orderBean.customerEntity.goodsList.isNotEmpty()) {
            orderGoodsList = OrderBeanExt.orderFoods(orderBean)
            isSplit = true
        } else {
            orderGoodsList = OrderBeanExt.orderFoods(orderBean)
            isSplit = false
        }

        // A non-empty drawGoodsList limits this print to the listed goods (matched by oPId); null
        // or empty means every goods line is eligible.
        val hasPrintGoodsList = printBusinessDataExt.drawGoodsList
        val unfoldGoodsList = ArrayList<OrderInfoBean.OrderGoodsBean>() // 拆份数后的菜品列表
        // Each goods line is repeated once per printed unit so that every label stands for one
        // item; refunded lines add no labels.
        orderGoodsList?.forEach { orderGoods ->
            if (orderGoods.isRefund()) {
                return@forEach
            }

            // 拆订单打印数量切换成拆份数量
            if (isSplit) {
                // For a split order, an integer fraction gives that many labels: a fraction of 2
                // yields two labels, while a non-integer fraction such as 1/2 yields a single
                // label.
                if (orderGoods.fractionNum != null && orderGoods.fractionNum.isInteger) {
                    val fractionNum = orderGoods.fractionNum.intValue
                    for (index in 0 until fractionNum) {
                        addUnfoldGoodsList(orderGoods, hasPrintGoodsList, unfoldGoodsList)
                    }
                } else {
                    addUnfoldGoodsList(orderGoods, hasPrintGoodsList, unfoldGoodsList)
                }
            } else {
                // For a normal order, quantity sets the label count: 3 gives three labels, and 0
                // gives none.
                for (index in 0L until orderGoods.quantity) {
                    addUnfoldGoodsList(orderGoods, hasPrintGoodsList, unfoldGoodsList)
                }
            }
        }

        // Collects the finished label models in print order; each unfolded unit adds at most one
        // entry.
        val templateList = arrayListOf<OrderLabelPrintModel>()
        // Running label number; it goes up only for units that pass the range and kitchen checks
        // below.
        var printIndex = 0
        // The total is counted with the same range and kitchen test as the loop below, so that
        // labels read "k/total"; if the two tests ever differ, the numbering no longer ends at the
        // total.
        val needPrintGoodsCount = needPrintGoodsCount(languageDetailVO, printSchemeEntity, unfoldGoodsList, printBusinessDataExt)
        // Example: three eligible units produce the labels "1/3", "2/3" and "3/3"; units that fail
        // the test use no number.
        unfoldGoodsList.forEach { orderGoods ->
            if (printingSchemeContainsGoodsIdV2(languageDetailVO, printSchemeEntity, orderGoods.goodsId, orderGoods.skuId) &&
                (printBusinessDataExt.isManualPrint || orderGoods.needPrintKitchen)
            ) {
                // Returns null for dishType 1 lines and for goods outside the scheme's range; such
                // units are skipped.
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
                // Labels whose meal name section has no content are dropped; this happens when the
                // mealName section is switched off, or when fillMealNameInfo returns early for
                // goods outside the range.
                if (template?.mealNameInfo != null && !template.mealNameInfo!!.contentList.isNullOrEmpty()) {
                    templateList.add(template)
                }
            }
        }

        // The command model holds the label list; an empty list is still returned rather than
        // null.
        printerCommandModel.printLabelData = templateList
        return printerCommandModel
    }

    /**
     * Appends one unit to the unfold list unless a reprint filter is active and the goods' oPId is
     * not in it.
     */
    private fun addUnfoldGoodsList(orderGoods: OrderInfoBean.OrderGoodsBean, drawGoodsList: HashSet<String>?, unfoldGoodsList: MutableList<OrderInfoBean.OrderGoodsBean>) {
        // 二次打印过滤处理
        if (!drawGoodsList.isNullOrEmpty()) {
            // Only presence matters here, so duplicate ids in the set change nothing.
            drawGoodsList.firstOrNull {
                it == orderGoods.oPId
            }?.let {
                unfoldGoodsList.add(orderGoods)
            }
        } else {
            // With no filter, every unit is kept.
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
        // Counts one per unfolded unit that is in the scheme's range and is either manually
        // printed or flagged for the kitchen; this figure becomes the denominator in "k/total".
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
        // The range is checked again here, so this builder returns null on its own even when a
        // caller skips the outer check.
        if (!printingSchemeContainsGoodsIdV2(languageDetailVO, printSchemeEntity, goodsInfo.goodsId, goodsInfo.skuId)) {
            return null
        }
        // Lines with dishType 1 never get a label.
        if (goodsInfo.dishType == 1) {
            return null
        }

        // Every filler reads its own section from ticketConfig; most of them use the section
        // object without a null check, so the label config must contain merchantName,
        // mealQuantity, userInfo, orderSort, createTime, orderType, orderChannel, mealName and
        // modifier.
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

        // Machine settings come from shop settings as a JSON list; the first open entry with
        // machineType 1 or 2 picks the QR rules and stops the loop, while open entries of other
        // types are passed over.
        val shopSettingEntity = GlobalDataManger.getShopInfoManger().shopSettingEntity
        if (shopSettingEntity != null) {
            if (shopSettingEntity.bubbleTeaStatusList != null && !TextUtils.isEmpty(shopSettingEntity.bubbleTeaStatusList)) {
                val niaChaJiSetInfoList: List<NiaChaJiSetInfo> =
                    GsonUtil.fromJsonList(shopSettingEntity.bubbleTeaStatusList, object : TypeToken<List<NiaChaJiSetInfo>>() {}.type)
                // Entries with isOpen other than 1 are ignored even when their type matches.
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

        // If no machine rule gave a QR value (no open machine, or the rule returned null), shops
        // with isOpenBubbleTea set to 1 fall back to the type 1 rules with "|" as the delimiter.
        if (TextUtils.isEmpty(labelTicketTemplateVO.qrCode)) {
            if (GlobalDataManger.getShopInfoManger().shopSettingEntity?.isOpenBubbleTea == 1) {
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

        // Sections left empty by their fillers stay in the model; the template decides how empty
        // sections print.
        return labelTicketTemplateVO
    }

    /**
     * Builds one customer line from name and phone; the "rule" value chooses between the full
     * formatted number and its last four digits.
     */
    private fun fillLabelCustomerInfo(orderInfoVo: OrderBean, ticketConfigJson: JSONObject): CommonInfo {
        // 顾客信息
        val userInfoObj = ticketConfigJson.getJSONObject("userInfo")
        // showPart 显示模块、
        val commonInfo = CommonInfo()
        val contentList = mutableListOf<Content>()
        // Only an explicit true prints the line; the block is set even when the part is hidden.
        if (userInfoObj.getBoolean(SHOW_PART) == true) {
            val contentObj = Content()
            // Missing name or phone become empty strings, so the checks below only test for
            // emptiness.
            val userName = OrderBeanExt.orderCustomerName(orderInfoVo) ?: ""
            val phone = OrderBeanExt.orderCustomerMobile(orderInfoVo) ?: ""
            // Here hasPhone is true when a name exists and hasCustom is true when a phone exists;
            // the branches below build the text from these two flags.
            val hasPhone = !TextUtils.isEmpty(userName)
            val hasCustom = !TextUtils.isEmpty(phone)
            // The "rule" object is read without a null check, so userInfo must contain it whenever
            // showPart is true.
            val rule = userInfoObj.getJSONObject("rule").getInteger(VALUE)
            var content = ""
            // Examples: name NAME and phone 5551234567 with rule 0 give "NAME (555-123-4567)";
            // rule 1 gives "NAME (4567)"; with no name the result is "(555-123-4567)"; with
            // neither, an empty string is printed.
            if (hasPhone) {
                content += userName
                if (hasCustom) {
                    content += " "
                    content += "("
                    // Any rule other than 1, null included, prints the whole formatted number.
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
            // The line is a single string, with the section's bold value and its default-language
            // size.
            contentObj.content = arrayListOf(content)
            contentObj.bold = userInfoObj.getInteger(BOLD)
            contentObj.fontSize = wrapFontSize(userInfoObj.getInteger(SIZE_1_0))
            contentList.add(contentObj)
        }
        // A missing lineSpacing key yields a null line space, and a missing section makes
        // getLineSpace return 1.
        commonInfo.block = Block(getLineSpace(userInfoObj))
        commonInfo.contentList = contentList
        return commonInfo
    }

    /**
     * Strings shorter than four characters give an empty string rather than the whole value;
     * "12345" gives "2345".
     */
    private fun getLastFourDigits(mobile: String?): String {
        return if (mobile != null && mobile.length >= 4) {
            mobile.substring(mobile.length - 4)
        } else ""
    }

    /**
     * Always returns a model holding one Content; when the order has no note, that Content's list
     * is empty and no font size or block is set.
     */
    private fun fillLabelOrderNoteInfo(orderInfoVo: OrderBean, ticketConfigJson: JSONObject): CommonInfo? {
        // 订单备注
        val orderNoteObj = ticketConfigJson.getJSONObject("orderNote")
        val contentList = mutableListOf<Content>()
        val contentObj = Content()
        val commonInfo = CommonInfo()
        val noteList = arrayListOf<String>()
        // The list is attached before it is filled, so adding the note below changes the same
        // instance that the Content holds.
        contentObj.content = noteList
        contentList.add(contentObj)
        commonInfo.contentList = contentList
        // No showPart flag is read here; the note prints whenever the order has one.
        if (TextUtils.isEmpty(OrderBeanExt.orderNote(orderInfoVo))) return commonInfo
        // The prefix uses a full-width colon, matching fillOrderNoteInfo for tickets.
        noteList.add("Note：" + OrderBeanExt.orderNote(orderInfoVo))
        contentObj.fontSize = wrapFontSize(orderNoteObj.getInteger(SIZE_1_0))
        commonInfo.block = Block(getLineSpace(orderNoteObj))
        return commonInfo
    }

    /**
     * Table or number lines apply only to kiosk orders and dine-in orders; every other order type
     * gets null.
     */
    private fun fillTableNoInfo(orderInfoVo: OrderBean, ticketConfigJson: JSONObject): CommonInfo? {
        // 餐台号/序号
        if (!(orderInfoVo.isKiosk || orderInfoVo.type.type == OrderTypeEnum.DINE_IN.type)) {
            return null
        }
        val tableNoVO = ticketConfigJson.getJSONObject("tableNo")
        // The section's flag is read without a null default, so tableNo must contain showPart.
        if (!tableNoVO.getBoolean(SHOW_PART)) return null
        val tableNoContent = Content()
        tableNoContent.content = ArrayList()
        // The cast returns the list that was just attached, so adds below go straight into
        // tableNoContent.
        val contentList = (tableNoContent.content ?: ArrayList()) as MutableList<String>
        val contentArrayList: MutableList<Content> = ArrayList()
        contentArrayList.add(tableNoContent)
        val tableNoInfo = CommonInfo()
        tableNoInfo.contentList = contentArrayList
        // Kiosk orders print their number card and others print the table name, each empty when
        // absent.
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

    /**
     * 标签二维码
     */
    private fun fillLabelQrcode(
        goodsInfo: OrderInfoBean.OrderGoodsBean,
        ticketConfigJson: JSONObject,
        languageIdsArray: String,
        languageDetailVO: LanguageDetailVO?,
        printTaskDataExt: PrintTaskDataExt,
        qrDelimiter: String
    ): String? {
        // Builds the type 1 QR payload "sample, ice, sugar" joined by the delimiter. Missing
        // config or language data returns null, so no QR prints; a goods line that cannot be
        // mapped to exactly one ice and one sugar level returns a short error text in the QR field
        // instead.
        val qrCodeJson =
            ticketConfigJson!!.getJSONObject("qrCode")
        if (qrCodeJson == null) {
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: ticketConfigJson 读取 qrCode信息为空")
            return null
        }
        // When the qrCode part is switched off, no QR is produced and nothing is logged.
        val hasQrCode = qrCodeJson.getBoolean("showPart")
        if (!hasQrCode) {
            return null
        }
        if (languageDetailVO == null) {
            Log.e("标签二维码打印", "languageDetailVO 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: languageDetailVO 为空")
            return null
        }
        // milkTeaSkuMap maps a skuId to a sample id, and an empty map means nothing is configured.
        if (languageDetailVO!!.milkTeaSkuMap.isEmpty()) {
            Log.e("标签二维码打印", "奶茶机配置方案id 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: 奶茶机配置方案id 为空1")
            return null
        }
        val sampleId = languageDetailVO!!.milkTeaSkuMap.get(goodsInfo.skuId)
        // A missing sample id or one of 0 is treated as not configured for this sku.
        if (sampleId == null || sampleId!! == 0) {
            Log.e("标签二维码打印", "奶茶机配置方案id 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: 奶茶机配置方案id 为空2")
            return null
        }

        // Both level maps must have entries; otherwise the label carries the error hint instead of
        // a QR.
        if (languageDetailVO!!.milkTeaAttrIceLevelMap.isEmpty()) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        if (languageDetailVO!!.milkTeaAttrSugarLevelMap.isEmpty()) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }


        val iceIds = ArrayList<Int>()
        val sugarIds = ArrayList<Int>()
        // Each attribute is looked up in both the ice and the sugar maps, and a value of 0 or less
        // means the attribute is neither.
        for (goodsInfoAttr in goodsInfo.attrEntityList ?: emptyList()) {
            val iceId = languageDetailVO!!.milkTeaAttrIceLevelMap[goodsInfoAttr.attrId] ?: 0
            if (iceId > 0) {
                // A level attribute chosen more than once (num above 1) cannot be encoded, so the
                // whole QR becomes the error hint.
                if (goodsInfoAttr.num > 1) {
                    return getLabelQrcodeErrorHint(
                        languageIdsArray!!
                    )
                }
                iceIds.add(iceId)
            }
            val sugarId = languageDetailVO!!.milkTeaAttrSugarLevelMap[goodsInfoAttr.attrId] ?: 0
            if (sugarId > 0) {
                if (goodsInfoAttr.num > 1) {
                    return getLabelQrcodeErrorHint(
                        languageIdsArray!!
                    )
                }
                sugarIds.add(sugarId)
            }
        }
        // Exactly one ice and one sugar level are required: two ice attributes, or none, give the
        // error hint.
        if (iceIds.size != 1 || sugarIds.size != 1) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        // Example: sample 12, ice 3, sugar 5 and delimiter "|" give "12|3|5".
        val qrContent = sampleId.toString() + qrDelimiter + iceIds.get(0) + qrDelimiter + sugarIds.get(0)
        // The bitmap is 200 by 200 pixels; a failed bitmap or base64 step falls back to the error
        // hint.
        val qrBitmap = QRCodeUtil.createQRCodeBitmap(qrContent, 200, 200)
        if (qrBitmap == null) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        val qrCodeImg = BitmapUtils.bitmapToBase64(qrBitmap)
        if (qrCodeImg == null) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        // Returned as a data URI so the template can place it straight into an image element.
        return "data:image/jpeg;base64,$qrCodeImg"
    }

    /**
     * 标签二维码中文配置
     */
    private fun fillLabelQrcodeZW(
        goodsInfo: OrderInfoBean.OrderGoodsBean,
        ticketConfigJson: JSONObject,
        languageIdsArray: String,
        languageDetailVO: LanguageDetailVO?,
        printTaskDataExt: PrintTaskDataExt,
        qrDelimiter: String = "|"
    ): String? {
        // Follows the same flow as fillLabelQrcode but uses the ZW maps, whose values are strings,
        // takes a pair as the sample, and appends condiments after the levels.
        val qrCodeJson = ticketConfigJson!!.getJSONObject("qrCode")
        if (qrCodeJson == null) {
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: ticketConfigJson 读取 qrCode信息为空")
            return null
        }
        val hasQrCode = qrCodeJson.getBoolean("showPart")
        if (!hasQrCode) {
            return null
        }
        if (languageDetailVO == null) {
            Log.e("标签二维码打印", "languageDetailVO 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: languageDetailVO 为空")
            return null
        }
        if (languageDetailVO!!.milkTeaSkuZWMap.isEmpty()) {
            Log.e("标签二维码打印", "奶茶机配置方案id 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: 奶茶机配置方案id 为空1")
            return null
        }
        val sampleId = languageDetailVO!!.milkTeaSkuZWMap.get(goodsInfo.skuId)
        // An unknown sku gives null (no QR), while a pair with an empty member gives the error
        // hint.
        if (sampleId == null) {
            Log.e("标签二维码打印", "奶茶机配置方案id 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: 奶茶机配置方案id 为空2")
            return null
        }
        // Both halves of the pair are written into the payload, so both must be non-empty.
        if (sampleId.first.isEmpty() || sampleId.second.isEmpty()) {
            Log.e("标签二维码打印", "奶茶机配置方案id 为空")
            LocalLoggerManger.saveLog(printTaskDataExt, "标签二维码打印: 奶茶机配置方案id 为空2")
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }

        if (languageDetailVO!!.milkTeaAttrIceLevelZWMap.isEmpty()) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        if (languageDetailVO!!.milkTeaAttrSugarLevelZWMap.isEmpty()) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }

        val iceIds = ArrayList<String>() //冻度
        val sugarIds = ArrayList<String>() //甜度
        val condimentIds = ArrayList<String>() //加料

        // Ice and sugar follow the one-choice rule; condiments may repeat and are written as
        // "id*num".
        for (goodsInfoAttr in goodsInfo.attrEntityList ?: emptyList()) {
            val iceId = languageDetailVO!!.milkTeaAttrIceLevelZWMap[goodsInfoAttr.attrId] ?: ""
            if (!TextUtils.isEmpty(iceId)) {
                if (goodsInfoAttr.num > 1) {
                    return getLabelQrcodeErrorHint(languageIdsArray!!)
                }
                iceIds.add(iceId)
            }
            val sugarId = languageDetailVO!!.milkTeaAttrSugarLevelZWMap[goodsInfoAttr.attrId] ?: ""
            if (!TextUtils.isEmpty(sugarId)) {
                if (goodsInfoAttr.num > 1) {
                    return getLabelQrcodeErrorHint(languageIdsArray!!)
                }
                sugarIds.add(sugarId)
            }
            val condimentId = languageDetailVO!!.milkTeaAttrCondimentLevelZWMap[goodsInfoAttr.attrId] ?: ""
            if (!TextUtils.isEmpty(condimentId)) {
                if (goodsInfoAttr.num > 1) {
                    // Example: condiment "C3" chosen twice becomes "C3*2".
                    condimentIds.add("$condimentId*${goodsInfoAttr.num}")
                } else {
                    condimentIds.add(condimentId)
                }
            }
        }
        // As in the type 1 rule, exactly one ice and one sugar level must be found among the
        // attributes.
        if (iceIds.size != 1 || sugarIds.size != 1) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        // Example: pair ("A","B"), ice "I1", sugar "S2", condiment "C3" twice and delimiter "|"
        // give "A|B|I1|S2|C3*2".
        val qrContentLists = mutableListOf(sampleId.first, sampleId.second, iceIds[0], sugarIds[0])
        if (condimentIds.isNotEmpty()) {
            qrContentLists.addAll(condimentIds.filter { !TextUtils.isEmpty(it) })
        }
        // The delimiter defaults to "|" when a caller leaves it out; the machine entry normally
        // supplies it.
        val qrContent = qrContentLists.joinToString(separator = qrDelimiter)
        // The plain payload is logged before encoding, which helps compare it with what the
        // machine scans.
        LogUtil.d("标签二维码打印", qrContent)
        val qrBitmap = QRCodeUtil.createQRCodeBitmap(qrContent, 200, 200)
        if (qrBitmap == null) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        val qrCodeImg = BitmapUtils.bitmapToBase64(qrBitmap)
        if (qrCodeImg == null) {
            return getLabelQrcodeErrorHint(languageIdsArray!!)
        }
        return "data:image/jpeg;base64,$qrCodeImg"
    }

    /**
     * Picks the error text by the scheme's first language: zh-hans gives the Chinese text and
     * anything else gives "Error". An empty string or an empty array also gives "Error", and
     * malformed JSON throws from parseArray.
     */
    private fun getLabelQrcodeErrorHint(languageIdsArray: String): String {
        if (TextUtils.isEmpty(languageIdsArray)) {
            return "Error"
        }
        val languageIds = JSONArray.parseArray(languageIdsArray, Int::class.java)
        if (languageIds.size <= 0) {
            return "Error"
        }
        // Only the first id in the array counts; later languages have no effect on the hint.
        val defaultLangId = languageIds[0]
        val defaultLangCode = PrintMutiLanguageManger.getLangCodeOfId(defaultLangId.toString() + "")

        if ("zh-hans" == defaultLangCode) {
            return "配置错误"
        }
        return "Error"
    }

    /**
     * 打印 修饰符信息(多语言)
     * @param firstPrintingScheme 第一语言的配置信息
     */
    private fun fillModifierInfo(
        goodsInfo: OrderInfoBean.OrderGoodsBean,
        ticketConfigJson: JSONObject,
        languageDetailVO: LanguageDetailVO?,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo {

        // 修饰符：显示哪些语言
        val modifierJson = ticketConfigJson.getJSONObject("modifier")
        // languageIds holds objects with an "id" field, so only those ids are extracted; the
        // section must exist, because of the !! on it.
        val languageIdsArray = modifierJson!!.getJSONArray("languageIds")
        val languageIds = IntStream.range(0, languageIdsArray.size).mapToObj { index ->
            val langBean = languageIdsArray.getJSONObject(index)
            langBean.getInteger("id")
        }.collect(Collectors.toList())
        // isLineShow true puts each attribute in its own row ending in ";"; false joins all
        // attributes with ";" into one row.
        val isLineShow = modifierJson!!.getBoolean("isLineShow")

        val modifierInfo = CommonInfo()
        val modifierContentList = ArrayList<Content>()
        // Only an explicit true builds rows; otherwise an empty content list with a block is
        // returned.
        if (modifierJson!!.getBoolean("showPart") == true) {
            val modifierNameContent = Content()
            val specialList = goodsInfo.attrEntityList ?: ArrayList()
            var modifierNameContentText = ""
            val modifierNameContentArrayList = ArrayList<String>()
            var isFirst = true
            // Each attribute gets a label built across all of the section's languages: first the
            // attribute key, then the special key with the attribute's own name as default.
            for (goodsAttr in specialList) {
                val foodLabelMul = HashSet<String>()
                val foodLabelSpecialAttrMul = HashSet<String>()
                val foodLabel = StringBuffer()
                for (langId in languageIds) {
                    var foodLabelMulItem = getNameOfKey(languageDetailVO, PrintMutiLanguageManger.getFoodAttrKey(langId.toString() + "", goodsAttr.attrId), "")
                    if (TextUtils.isEmpty(foodLabelMulItem)) {
                        foodLabelMulItem = getNameOfKey(
                            languageDetailVO,
                            PrintMutiLanguageManger.getFoodSpecialKey(
                                langId.toString() + "",
                                goodsAttr.attrId
                            ),
                            goodsAttr.name
                        )
                    }
                    // Names that repeat across languages are printed once; if two languages both
                    // resolve to "Ice", only the first adds it.
                    if (foodLabelMul.contains(foodLabelMulItem)) {
                        continue
                    }
                    foodLabelMul.add(foodLabelMulItem)

                    val langCode = PrintMutiLanguageManger.getLangCodeOfId(langId.toString() + "")
                    var sepcialActionPrefix: String


                    // zh-hans uses the Chinese action name, and every other code, including one
                    // not found in the map, uses English.
                    if ("en" == langCode) {
                        sepcialActionPrefix = OrderBeanExt.getSpecialActionName(goodsAttr, Locale.ENGLISH)
                    } else if ("zh-hans" == langCode) {
                        sepcialActionPrefix = OrderBeanExt.getSpecialActionName(goodsAttr, Locale.CHINESE)
                    } else {
                        sepcialActionPrefix = OrderBeanExt.getSpecialActionName(goodsAttr, Locale.ENGLISH)
                    }
                    // A non-empty action name is separated from the name by one space, and an
                    // empty one adds no space.
                    if (!TextUtils.isEmpty(sepcialActionPrefix)) {
                        sepcialActionPrefix = "$sepcialActionPrefix "
                    }


                    // The set is a HashSet, so when two languages give different names, their
                    // order in the joined text need not follow language order.
                    foodLabelSpecialAttrMul.add("${sepcialActionPrefix}${foodLabelMulItem}")
                }
                // 拼接"加辣*mul/座台"
                if (goodsAttr.num > 1) {
                    foodLabel.append(goodsAttr.num).append("*")
                }
                foodLabel.append(foodLabelSpecialAttrMul.joinToString(separator = ","))

                // Nested sub-attributes follow after "/", for example "Less Ice/Pearl".
                val specialAttrStr = getFoodLabelAttrSpecialAttr(languageIds, goodsAttr.attrEntityList, languageDetailVO, firstPrintingScheme)
                if (!TextUtils.isEmpty(specialAttrStr)) {
                    foodLabel.append("/")
                }
                foodLabel.append(specialAttrStr)
                // " 单点;加辣/座台"
                if (!isFirst) {
                    modifierNameContentText += ";"
                }
                modifierNameContentText += foodLabel
                isFirst = false
                modifierNameContentArrayList.add(foodLabel.toString())

            }
            val fontSize = modifierJson!!.getInteger("size_1_0")
            if (!isLineShow) {
                // The font size goes into the HTML string as well as onto the Content, so the
                // template can use either.
                modifierNameContentText = "<div style=\"font-size:" + wrapFontSize(fontSize) + "px\">" + modifierNameContentText + "</div>"
                val modifierNameContentTextList = ArrayList<String>()
                modifierNameContentTextList.add(modifierNameContentText)
                modifierNameContent.content = modifierNameContentTextList
                modifierNameContent.bold = modifierJson!!.getInteger("bold")
                modifierNameContent.fontSize = wrapFontSize(modifierJson!!.getInteger("size_1_0"))
                modifierContentList.add(modifierNameContent)
            } else {
                // Each entry in the per-attribute list becomes its own Content wrapped in its own
                // sized div.
                for (modifierNameContentText in modifierNameContentArrayList) {
                    var modifierNameContentText = "<div style=\"font-size:" + wrapFontSize(fontSize) + "px\">" + modifierNameContentText + ";</div>"
                    val modifierNameContentTextList = ArrayList<String>()
                    modifierNameContentTextList.add(modifierNameContentText)
                    val modifierNameContent = Content()
                    modifierNameContent.content = modifierNameContentTextList
                    modifierNameContent.bold = modifierJson!!.getInteger("bold")
                    modifierNameContent.fontSize = wrapFontSize(modifierJson!!.getInteger("size_1_0"))
                    modifierContentList.add(modifierNameContent)
                }
            }
        }
        // The block is set whether or not any rows were made.
        modifierInfo.block = Block(getLineSpace(modifierJson!!))
        modifierInfo.contentList = modifierContentList
        return modifierInfo
    }

    /**
     * Renders nested attributes as text joined by "/". For each one, every language gives an
     * action name plus a translated name; names already printed for an earlier language are
     * skipped, and a count above 1 puts "num*" in front.
     */
    private fun getFoodLabelAttrSpecialAttr(languageIds:List<Int>, specialList:List<AttrEntity>? , languageDetailVO: LanguageDetailVO?, firstPrintingScheme: PrintSchemeEntity): String {
        if (specialList == null) return ""
        val sb = StringBuilder()
        for ((index, entity) in specialList.withIndex()) {
            if (index != 0) {
                sb.append("/")
            }
            val contentList = arrayListOf<MutiLanguageMatchModel>()
            for (languageId in languageIds) {
                val languageCode = PrintMutiLanguageManger.getLangCodeOfId("" + languageId)
                // Reduces to a zh-hans check: only that code gets the Chinese action name, and
                // everything else gets English.
                val content = if ("en" != languageCode && "zh-hans" == languageCode) {
                    OrderBeanExt.getSpecialActionName(entity, Locale.CHINESE)
                } else {
                    OrderBeanExt.getSpecialActionName(entity, Locale.ENGLISH)
                }
                // The entity's own name is the fallback when no translation exists for that
                // language.
                val name = getNameOfKey(languageDetailVO, PrintMutiLanguageManger.getFoodSpecialKey("$languageId", entity.attrId), entity.name)
                val model = MutiLanguageMatchModel()
                model.name1 = content
                model.name2 = name
                contentList.add(model)
            }
            // names already printed for another language are skipped
            val nameSet = mutableSetOf<String>()
            var str = ""
            var appended = 0
            contentList.forEach {
                // An entry with an empty translated name is dropped completely, action name
                // included.
                if (!TextUtils.isEmpty(it.name2) && !nameSet.contains(it.name2)) {
                    if (appended != 0) {
                        str += ","
                    }
                    str += it.name1
                    if (!TextUtils.isEmpty(it.name1)) {
                        str += " "
                    }
                    str += it.name2
                    it.name2?.let { name ->
                        nameSet.add(name)
                    }
                    appended++
                }
            }
            // Example: names "Pearl" and "Boba" from two languages with no action and num 2 give
            // "2*Pearl,Boba".
            if (entity.num > 1) {
                str = "${entity.num}*$str"
            }
            sb.append(str)
        }
        return sb.toString()
    }

    /**
     * Builds the label's meal name from every configured language as "Goods(Sku)", each in its own
     * sized div, with repeats skipped and the pieces joined by a space into one string.
     */
    private fun fillMealNameInfo(goodsInfo: OrderInfoBean.OrderGoodsBean, ticketConfigJson: JSONObject,
                                 languageDetailVO: LanguageDetailVO?, firstPrintingScheme: PrintSchemeEntity): CommonInfo {
        val mealNameJson = ticketConfigJson.getJSONObject("mealName")
        val ids = mealNameJson.getJSONArray("languageIds")
        // Ids come from the section's own languageIds objects, not from the scheme's language
        // list.
        val languageIds = IntStream.range(0, ids.size).mapToObj { idx ->

            ids.getJSONObject(idx).getInteger("id")

        }.collect(Collectors.toList())
        val info = CommonInfo()
        val contentList = ArrayList<Content>()
        // Only an explicit true prints; otherwise the info comes back with a block and an empty
        // list.
        if (true == mealNameJson.getBoolean("showPart")) {
            // The early return leaves both block and contentList unset, and
            // convertLabelDataToPrintData then drops the whole label because contentList is null.
            if (!printingSchemeContainsGoodsIdV2(languageDetailVO, firstPrintingScheme, goodsInfo.goodsId, goodsInfo.skuId)) {
                return info
            }
            val resultSet = HashSet<String>()
            val list = ArrayList<String>()
            val content = Content()
            for (languageId in languageIds) {
                // The goods name and the sku name are looked up separately, each falling back to
                // the untranslated value.
                var mealName = getNameOfKey(languageDetailVO, PrintMutiLanguageManger.getFoodNameKey("$languageId", goodsInfo.goodsId), goodsInfo.name)
                val skuName = getNameOfKey(languageDetailVO, PrintMutiLanguageManger.getFoodSkuKey("$languageId", goodsInfo.skuId), goodsInfo.skuName)
                if (!TextUtils.isEmpty(skuName)) {
                    mealName += "($skuName)"
                }
                // A language that gives the same "Name(Sku)" as an earlier one adds nothing.
                if (resultSet.contains(mealName)) {
                    continue
                }
                resultSet.add(mealName)
                // A per-language size key wins over the default; with size_1_0 at 20 and no
                // per-language key, the div is 30px.
                val size = mealNameJson.getInteger("size_1_$languageId") ?: mealNameJson.getInteger("size_1_0")
                list.add("<div style=\"font-size:${wrapFontSize(size)}px\">$mealName</div>")
            }
            var mealName = ""
            if (list.isNotEmpty()) {
                mealName += list.joinToString(" ")
            }
            content.content = arrayListOf(mealName)
            val size = mealNameJson.getInteger("bold")
            content.bold = size
            content.fontSize = wrapFontSize(mealNameJson.getInteger("size_1_0"))
            contentList.add(content)
        }
        info.block = Block(getLineSpace(mealNameJson))
        info.contentList = contentList
        return info
    }

    /**
     * Prints "[ThirdPartyName]" for third-party orders; other orders get one empty string, so the
     * row still takes its place when the part is shown.
     */
    private fun fillOrderChannelInfo(orderInfoVO: OrderBean, ticketConfigJson: JSONObject, printSchemeEntity: PrintSchemeEntity): CommonInfo {
        // The scheme's language list and its first language are resolved here, but the printed
        // text below does not depend on them.
        val languageIds: String = printSchemeEntity.getLanguageIds()
        val list = JSONArray.parseArray(languageIds, Int::class.java)
        val langIdCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(printSchemeEntity)
        val languageCode = if (list == null || list.isEmpty()) {
            null
        } else {
            langIdCodeMap[list[0]]
        }
        val orderChannelJson = ticketConfigJson.getJSONObject("orderChannel")
        val info = CommonInfo()
        val contentList = ArrayList<Content>()
        if (true == orderChannelJson.getBoolean("showPart")) {
            val content = com.evrivex.order.printer.Content()
            val channelInfo = if(OrderBeanExt.orderIsThirdOrder(orderInfoVO)){
                "["+OrderBeanExt.orderChannelThirdName(orderInfoVO)+"]"
            }else{
                ""
            }
            content.content = arrayListOf(channelInfo)
            // Weight is fixed at 700 here, whatever the section's bold value says.
            content.bold = 700
            content.fontSize = wrapFontSize(orderChannelJson.getInteger("size_1_0"))
            contentList.add(content)
        }
        info.block = Block(getLineSpace(orderChannelJson))
        info.contentList = contentList
        return info
    }

    /**
     * Builds the order type text from every configured language, with repeats skipped, and joins
     * the results into one string of sized spans.
     */
    private fun fillOrderTypeInfo(orderInfoVO: OrderBean, ticketConfigJson: JSONObject, printSchemeEntity: PrintSchemeEntity): CommonInfo {
        val langIdCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(printSchemeEntity)
        val shopInfoManger = GlobalDataManger.getShopInfoManger()
        val orderTypeJson = ticketConfigJson.getJSONObject("orderType")
        val info = CommonInfo()

        val language = orderTypeJson.getJSONArray("languageIds")
        val languageIds = IntStream.range(0, language.size).mapToObj { idx ->

            language.getJSONObject(idx).getInteger("id")

        }.collect(Collectors.toList())

        val contentList = ArrayList<Content>()
        if (true == orderTypeJson.getBoolean("showPart")) {
            val orderTypeSet = HashSet<String>()
            var content = ""
            // Third-party and other orders go through the same per-language lookup below.
            if(OrderBeanExt.orderIsThirdOrder(orderInfoVO)){
                for (languageId in languageIds) {
                    val languageCode = langIdCodeMap[languageId]
                    val orderTypeEnum = OrderBeanExt.orderChannelTypeEnum2(orderInfoVO)
                    val resId = ChannelMethod.parseResId2(OrderBeanExt.orderChannelTypeEnum2(orderInfoVO).type)
                    // zh-hans uses the Chinese locale, and every other code uses English; each
                    // looks first at the shop's own label for that language, then at the string
                    // resource.
                    var orderType = if ("en" != languageCode && "zh-hans" == languageCode) {
                        var  tempOrderType = shopInfoManger.getOrderTypeStrForPrint(orderTypeEnum, "$languageId", Locale.CHINESE)
                        if (TextUtils.isEmpty(tempOrderType)) {
                            tempOrderType = ResourcesUtils.getStringWithLocal(resId, Locale.CHINESE)
                        }
                        tempOrderType
                    } else {
                        var tempOrderType =  shopInfoManger.getOrderTypeStrForPrint(orderTypeEnum, "$languageId", Locale.ENGLISH)
                        if (TextUtils.isEmpty(tempOrderType)) {
                            tempOrderType = ResourcesUtils.getStringWithLocal(resId, Locale.ENGLISH)
                        }
                        tempOrderType
                    }
                    // When both lookups are empty, the order's channel name is used, or an empty
                    // string if that is missing too.
                    if (TextUtils.isEmpty(orderType)) {
                        orderType = OrderBeanExt.orderChannelName(orderInfoVO)?:""
                    }
                    // orderTypeSet keeps "Dine In" from being printed twice when two languages
                    // resolve to the same text.
                    if (!orderTypeSet.contains(orderType)) {
                        content += formatContentWithFontSize1(languageId, orderTypeJson, orderType)
                        orderTypeSet.add(orderType)
                    }
                }
            }else{
                for (languageId in languageIds) {
                    val languageCode = langIdCodeMap[languageId]
                    val orderTypeEnum = OrderBeanExt.orderChannelTypeEnum2(orderInfoVO)
                    val resId = ChannelMethod.parseResId2(OrderBeanExt.orderChannelTypeEnum2(orderInfoVO).type)
                    var orderType = if ("en" != languageCode && "zh-hans" == languageCode) {
                        var tempOrderType = shopInfoManger.getOrderTypeStrForPrint(orderTypeEnum, "$languageId", Locale.CHINESE)
                        if (TextUtils.isEmpty(tempOrderType)) {
                            tempOrderType = ResourcesUtils.getStringWithLocal(resId, Locale.CHINESE)
                        }
                        tempOrderType
                    } else {
                        var tempOrderType = shopInfoManger.getOrderTypeStrForPrint(orderTypeEnum, "$languageId", Locale.ENGLISH)
                        if (TextUtils.isEmpty(tempOrderType)) {
                            tempOrderType = ResourcesUtils.getStringWithLocal(resId, Locale.ENGLISH)
                        }
                        tempOrderType
                    }
                    if (TextUtils.isEmpty(orderType)) {
                        orderType =  OrderBeanExt.orderChannelName(orderInfoVO)?:""
                    }
                    if (!orderTypeSet.contains(orderType)) {
                        content += formatContentWithFontSize1(languageId, orderTypeJson, orderType)
                        orderTypeSet.add(orderType)
                    }
                }
            }

            val orderContent = com.evrivex.order.printer.Content()
            orderContent.content = arrayListOf(content)
            val size = orderTypeJson.getInteger("bold")
            orderContent.bold = size
            orderContent.fontSize = wrapFontSize(orderTypeJson.getInteger("size_1_0"))
            contentList.add(orderContent)
        }
        info.block = Block(getLineSpace(orderTypeJson))
        info.contentList = contentList
        return info
    }

    /**
     * Prints the order's creation time in its HM form, or an empty string when it is missing.
     */
    private fun fillCreateTimeInfo(orderInfoVo: OrderBean, ticketConfigJson: JSONObject): CommonInfo? {
        val createTimeConfig = ticketConfigJson.getJSONObject("createTime")
        val info = CommonInfo()
        val contentList = ArrayList<Content>()
        if (true == createTimeConfig.getBoolean("showPart")) {
            val content = com.evrivex.order.printer.Content()
            content.content = arrayListOf(OrderBeanExt.orderCreateTimeHM(orderInfoVo) ?: "")
            val size = createTimeConfig.getInteger("bold")
            content.bold = size
            content.fontSize = wrapFontSize(createTimeConfig.getInteger("size_1_0"))
            contentList.add(content)
        }
        info.block = Block(getLineSpace(createTimeConfig))
        info.contentList = contentList
        return info
    }

    /**
     * Prints "#<orderNo> " with a trailing space, which is kept for the template layout.
     */
    private fun fillOrderSortInfo(orderInfoVo: OrderBean, ticketConfigJson: JSONObject): CommonInfo? {
        val orderSort = ticketConfigJson.getJSONObject("orderSort")
        val info = CommonInfo()
        val contentList = ArrayList<Content>()
        if (true == orderSort.getBoolean("showPart")) {
            val content = com.evrivex.order.printer.Content()
            content.content = arrayListOf("#" + OrderBeanExt.orderNo(orderInfoVo) + " ")
            val size = orderSort.getInteger("bold")
            content.bold = size
            content.fontSize = wrapFontSize(orderSort.getInteger("size_1_0"))
            contentList.add(content)
        }
        info.block = Block(getLineSpace(orderSort))
        info.contentList = contentList
        return info
    }

    /**
     * orderMealSize is the "k/total" string from convertLabelDataToPrintData; the line space is
     * set on both the content and the section.
     */
    private fun fillMealQuantityInfo(orderMealSize: String, ticketConfigJson: JSONObject): CommonInfo? {
        val mealQuantityJson = ticketConfigJson.getJSONObject("mealQuantity")
        val info = CommonInfo()
        val contentList = ArrayList<Content>()
        if (true == mealQuantityJson.getBoolean("showPart")) {
            val content = com.evrivex.order.printer.Content()
            content.content = arrayListOf(orderMealSize)
            val size = mealQuantityJson.getInteger("bold")
            content.bold = size
            content.block = Block(getLineSpace(mealQuantityJson))
            content.fontSize = wrapFontSize(mealQuantityJson.getInteger("size_1_0"))
            contentList.add(content)
        }
        info.block = Block(getLineSpace(mealQuantityJson))
        info.contentList = contentList
        return info
    }

    /**
     * Prints the merchant name from global data as one line.
     */
    private fun fillMerchantNameInfo(ticketConfigJson: JSONObject): CommonInfo? {
        val merchantNameJson = ticketConfigJson.getJSONObject("merchantName")
        val info = CommonInfo()
        val contentList = ArrayList<Content>()
        if (true == merchantNameJson.getBoolean("showPart")) {
            val content = com.evrivex.order.printer.Content()
            content.content = arrayListOf(GlobalDataManger.getMerchantName())
            val size = merchantNameJson.getInteger("bold")
            content.bold = size
            content.fontSize = wrapFontSize(merchantNameJson.getInteger("size_1_0"))
            contentList.add(content)
        }
        info.block = Block(getLineSpace(merchantNameJson))
        info.contentList = contentList
        return info
    }

    fun convertBusinessDataToHtmlBody(
        orderBean: OrderBean?,
        printSchemeEntity: PrintSchemeEntity,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt
    ): List<String>? {
        // Returns null when nothing should print. Gates run in order: channel filter, void
        // settings, manual print, print moment, then copies.
        if (orderBean == null) return null
        if (orderBean.orderInfoBean == null) return null
        val ticketConfig = printSchemeEntity.ticketConfig
        val extendJson = printSchemeEntity.extendJson
        val ticketConfigJson = JSON.parseObject(ticketConfig)
        val extendJsonObject = JSON.parseObject(extendJson)

        // 打印渠道过滤
        try {
            // When "orderChannels" is missing, contains is called on null and the catch ignores
            // the exception, so a missing filter lets every channel through.
            val list = extendJsonObject.getJSONArray("orderChannels")
            if (!list.contains(printBusinessDataExt.orderSourceType.type)) {
                return null
            }
        } catch (_: Exception) {
        }
        // Only an explicit false stops void orders; a missing key lets them print.
        val returnOrderMenuPrint = extendJsonObject.getBoolean("returnOrderMenuPrint")
        if (!printBusinessDataExt.isVoidOrder) {
        } else {
            // 设置不打印已退餐品，退单所有菜品都退，所以不打印订单
            if (returnOrderMenuPrint == false)
                return null
        }

        if (!printBusinessDataExt.isVoidOrder) {

            // Manual prints never produce HTML bodies here; the same request through
            // convertBusinessDataToPrintData does print.
            if(printBusinessDataExt.isManualPrint){
                return null
            }

            // 此处增加配置开关判断，如果是单据，按照开关项类型进行判断
            // 自动打印—-单据
            if (printSchemeEntity.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value) {
                // The print moment gate applies only to order-type schemes and only when the order
                // is not pay-first.
                var printMoment: Int?
                try {
                    printMoment = extendJsonObject.getInteger("printMoment")
                } catch (e: Exception) {
                    printMoment = null
                }

                // With this check, printMoment 1 blocks every body, and printMoment 2 blocks
                // bodies for send-order events; any other value lets them through.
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
            // Copies come from the printSetting entry whose orderChannel matches the order source:
            // type 1 means 0, otherwise that entry's copies. No match gives 1, no array gives
            // copies.value or 1, and any exception gives 1.
            var copies: Int
            try {
                var copiesBean: JSONObject? = null
                val printSettingArray = extendJsonObject.getJSONArray("printSetting")
                if (printSettingArray != null) {

                    copies = 1
                    for (printSetting in printSettingArray) {
                        val orderChannel =
                            (printSetting as JSONObject).getInteger("orderChannel")
                        val curOrderChannel = printBusinessDataExt.orderSourceType.type
                        if (orderChannel != null && orderChannel == curOrderChannel) {
                            val type = printSetting.getInteger("type")
                            if (type != null && type == 1) {
                                copies = 0
                                break
                            }
                            // An entry without "copies" throws when the null is stored into the
                            // Int, and the catch turns that into 1.
                            copies = printSetting.getInteger("copies");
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
            // Only a result of 0 matters here; the count itself does not decide how many bodies
            // are produced.
            if (copies == 0) {
                return null
            }
        }

        // One ticket per copy label: both flags on give "Merchant Copy" first and then "Customer
        // Copy"; with neither on, one ticket with an empty label is made.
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
            // Each model parses its own config object, so the models do not share one JSONObject.
            orderTicketPrintModel.ticketConfig = JSON.parseObject(ticketConfig)
            // Void orders get a header line naming the void or void-item title.
            if (printBusinessDataExt.isVoidOrder) {
                orderTicketPrintModel.headerInfo = fillVoidOrderInfo(printSchemeEntity, ticketConfigJson,printBusinessDataExt)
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
                // Kiosk orders show the locator instead, so the plate built by fillOrderInfo is
                // removed.
                orderTicketPrintModel.orderInfo?.plate = null
            }

            orderTicketPrintModel.customerInfo =
                fillCustomerInfo(orderBean, ticketConfigJson, printSchemeEntity)

            // Running item total kept as a string; each count passed to the callback is added and
            // rounded to whole units, so "0" plus 2 gives "2" and then plus 3 gives "5".
            val totalQty = Ref.ObjectRef<String>()
            totalQty.element = "0"

            // 累加菜品数量
            val mealInfo = fillMealInfo(orderBean, ticketConfigJson, printSchemeEntity, languageDetailVO, printBusinessDataExt,
                    currentPrintFoodsCountBlock = { skuCount ->
                        totalQty.element = BigDecimal(totalQty.element)
                            .add(BigDecimal(skuCount))
                            .setScale(0, BigDecimal.ROUND_HALF_UP)
                            .toPlainString()
                    }
            )
            orderTicketPrintModel.mealInfo = mealInfo
            // A copy with no meal rows is skipped entirely; if every copy is skipped, an empty
            // body list is returned.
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
                orderBean, ticketConfigJson, printSchemeEntity, copyInfo, languageDetailVO, printBusinessDataExt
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
        // A copy whose template fails to render is logged and left out, so the body list can be
        // shorter than the number of copies.
        for (info in printDataList) {
            if (templateName != null) {
                try {
                    val htmlStr = TemplatePrintUtil.getHtmlByTemplateFile(templateName, info)
                    bodyList.add(htmlStr)
                } catch (saveHtmlError: Throwable) {
                    val errorLog = UploadLogEntity.PrintLog(
                        isManualPrint = printBusinessDataExt.isManualPrint,
                        logTime = LocalLoggerManger.getCurTimeStr(),
                        content = "html body error:" + saveHtmlError.message,
                    )
                    LocalLoggerManger.saveLog(errorLog.toJson())
                }
            }
        }
        return bodyList
    }

    fun convertBusinessDataToPrintData(
        orderBean: OrderBean?,
        printSchemeEntity: PrintSchemeEntity,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt,
        printTaskDataExt: PrintTaskDataExt,
        receiptGetMethod: ReceiptGetMethod? = null
    ): PrinterCommandModel? {
        // Returns null when nothing should print; otherwise returns a command model carrying the
        // copy count and one ticket per copy label.
        if (orderBean == null) return null
        if (orderBean.orderInfoBean == null) return null

        // subScheme is the command model returned to the caller; its printer fields come from the
        // scheme.
        val subScheme = PrinterCommandModel()
        setCommonPrinterCommand(subScheme, printSchemeEntity)
        subScheme.printScheme = printSchemeEntity
        val ticketConfig = printSchemeEntity.ticketConfig
        val extendJson = printSchemeEntity.extendJson
        val ticketConfigJson = JSON.parseObject(ticketConfig)
        val extendJsonObject = JSON.parseObject(extendJson)

        // The raw config strings are kept on the task data for later logging about this print.
        printTaskDataExt.ticketConfig = ticketConfig
        printTaskDataExt.extendJson = extendJson

        // "returnOrder" becomes the copy count for void prints; it stays null when the key is
        // absent.
        var returnOrder: Int? = extendJsonObject.getInteger("returnOrder")
        var returnOrderMenuPrint: Boolean?
        val forceVoidedOrderPrint = printBusinessDataExt.forceVoidedOrderPrint

        // A forced print of a voided order treats "print returned items" as on, whatever the
        // config says.
        if (forceVoidedOrderPrint) {
            returnOrderMenuPrint = true
        } else {
            returnOrderMenuPrint = extendJsonObject.getBoolean("returnOrderMenuPrint")
        }

        if (!printBusinessDataExt.isVoidOrder) {
        } else {
            // 设置不打印已退餐品，退单所有菜品都退，所以不打印订单
            if (returnOrderMenuPrint == false) {
                LocalLoggerManger.saveLog(printTaskDataExt, "Receipt print : 设置不打印已退餐品，退单所有菜品都退，所以不打印订单")
                return null
            }

        }

        if (!printBusinessDataExt.isVoidOrder) {

            // Manual prints skip the print moment gate completely.
            if(printBusinessDataExt.isManualPrint){

            }
            else if(printSchemeEntity.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value) {
                var printMoment: Int?
                try {
                    printMoment = extendJsonObject.getInteger("printMoment")
                } catch (e: Exception) {
                    printMoment = null
                }

                // Pay-first orders and a missing printMoment pass; printMoment 1 prints only on
                // send-order events, printMoment 2 only on other events, and any other value
                // always prints.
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

        // fillMealInfo reads this flag to skip dishType 1 lines on non-kitchen schemes, so it must
        // be stored before the tickets are built.
        printBusinessDataExt.returnOrderMenuPrint = returnOrderMenuPrint

        // 打印速度
        subScheme.printSpeed = extendJsonObject.getString("printSpeed")
        // cueTone is required here, because its object is used without a null check.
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
            // Void orders and void items take the returnOrder copy count, which is not checked for
            // null or 0.
            subScheme.copies = returnOrder
        }
        // 是否打印
        if (!printBusinessDataExt.isVoidOrder
            && !printBusinessDataExt.isVoidItem
        ) {
            var copies: Int
            // Manual prints always get one copy.
            if(printBusinessDataExt.isManualPrint){
                // 手动打印，打印数量为 1
                subScheme.copies = 1
            } else {
                try {
                    var copiesBean: JSONObject? = null
                    val printSettingArray = extendJsonObject.getJSONArray("printSetting")
                    if (printSettingArray != null) {

                        // Same resolution as in the HTML path: a matching printSetting entry with
                        // type 1 gives 0, its copies otherwise, no match gives 1, no array gives
                        // copies.value or 1, and any exception gives 1.
                        copies = 1
                        for (printSetting in printSettingArray) {
                            val orderChannel =
                                (printSetting as JSONObject).getInteger("orderChannel")
                            val curOrderChannel = printBusinessDataExt.orderSourceType.type
                            if (orderChannel != null && orderChannel == curOrderChannel) {
                                val type = printSetting.getInteger("type")
                                if (type != null && type == 1) {
                                    copies = 0
                                    break
                                }
                                copies = printSetting.getInteger("copies");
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
                // Zero copies ends the request with a log entry and no command.
                if (copies == 0) {
                    LocalLoggerManger.saveLog(printTaskDataExt, "Receipt print end: copies is 0")
                    return null
                }

                subScheme.copies = copies
            }
        }

        // Same copy label rule as in the HTML path, with one ticket built per label.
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
            // Both header checks run in turn, so when an order is both void and refunded, the
            // refunded header is the one kept.
            if (printBusinessDataExt.isVoidOrder) {
                orderTicketPrintModel.headerInfo = fillVoidOrderInfo(printSchemeEntity, ticketConfigJson,printBusinessDataExt)
            }
            if (printBusinessDataExt.isRefundedOrder) {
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
                // The plate is removed for kiosk orders because the locator section shows that
                // number instead.
                orderTicketPrintModel.orderInfo?.plate = null
            }

            orderTicketPrintModel.customerInfo =
                fillCustomerInfo(orderBean, ticketConfigJson, printSchemeEntity)

            // 下单商品小票配置项， Menu Item Info 菜品信息
            val totalQty = Ref.ObjectRef<String>()
            totalQty.element = "0"

            // 累加菜品数量
            val mealInfo = fillMealInfo(orderBean, ticketConfigJson, printSchemeEntity, languageDetailVO, printBusinessDataExt,
                    currentPrintFoodsCountBlock = { skuCount ->
                        totalQty.element = BigDecimal(totalQty.element)
                            .add(BigDecimal(skuCount))
                            .setScale(0, BigDecimal.ROUND_HALF_UP)
                            .toPlainString()
                    }
            )

            orderTicketPrintModel.mealInfo = mealInfo
            // A copy with no meal rows is skipped; otherwise the rows are logged as JSON for this
            // task.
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

            // A cash discount above zero adds the "You saved" line; a missing value counts as 0.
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
                orderBean, ticketConfigJson, printSchemeEntity, copyInfo, languageDetailVO, printBusinessDataExt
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

        // The model is returned even when every copy was skipped, so callers can receive an empty
        // printData list instead of null.
        subScheme.printData = printDataList
        return subScheme
    }

    /**
     * 小票顶部标题(打印机名称)
     */
    fun fillPrinterNameInfo(
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo? {
        // The "printName" section must exist; its showPart flag is not read here, so kitchen
        // tickets always carry the scheme name.
        val jsonObject = ticketConfigJson.getJSONObject("printName")
        val printName =
            CommonInfo()
        val contentList = ArrayList<Content>()
        val mainTitle = firstPrintingScheme.name
        val firstTitleList = ArrayList<String>()
        firstTitleList.add(mainTitle)
        val firstTitleContent =
            Content()
        firstTitleContent.content = firstTitleList
        firstTitleContent.fontSize = wrapFontSize(jsonObject.getInteger("size_1_0"))
        contentList.add(firstTitleContent)
        printName?.block = Block(getLineSpace(jsonObject))
        printName?.contentList = contentList
        return printName
    }

    /**
     * 评价
     */
    fun fillReviewInfo(
        orderInfoVo: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
        ,
        languageDetailVO: LanguageDetailVO? = null,
        printBusinessDataExt: PrintBusinessDataExt? = null,
        printTaskDataExt: PrintTaskDataExt? = null
    ): CommonInfo? {
        // Returns null when the rating config is missing, the QR type is 0, the plain QR is chosen
        // while the shop feature is off, a star image fails, or the QR bitmap fails. A section
        // switched off returns an empty model with no block.
        val reviewInfo =
            CommonInfo()
        val contentList = ArrayList<Content>()
        //评价部分配置
        val jsonObject = ticketConfigJson.getJSONObject("review")
        if (jsonObject == null) {
            return null
        }
        var isOpenGetReview = false //表示商户是否开启了完整版评价功能
        val shopSettingEntity = GlobalDataManger.getShopInfoManger().shopSettingEntity
        shopSettingEntity?.let {
            // The shop feature counts as on only when reviewfeatureEnabled is exactly "1".
            isOpenGetReview = TextUtils.equals(shopSettingEntity.reviewfeatureEnabled,"1")
        }


        //showPart：是否打印
        if (true == jsonObject.getBoolean("showPart")) {
            val qrcodeType =
                jsonObject.getIntValue("qrcodeType") // 当前打印二维码类型：  0不显示二维码 1 单纯打印评论二维码 2 打印评论赚好券
            if (qrcodeType == 0) {
                return null
            }
            // Type 2 prints even when the shop feature is off, while type 1 and other non-zero
            // types need the feature.
            if (qrcodeType != 2 && !isOpenGetReview) { //如果只是后台配置了打印单纯评论二维码 且商户是旧版本没有升级完整版评价功能那么评论部分不打印
                return null
            }
            // The block is set only once the section is sure to print.
            reviewInfo.block = Block(getLineSpace(jsonObject))
            //1.打印提示信息
            val starTitleContent =
                Content()
            starTitleContent.fontSize = wrapFontSize(
                jsonObject.getInteger("size_1_0")
            )
            starTitleContent.bold = 400 // 不加粗

            ///1.1 打印星级图片
            val imageList = ArrayList<String>()
            starTitleContent.content = imageList
            val starStyle = jsonObject.getInteger("starStyle")
            // starStyle 2 and 3 add one image each, 4 adds two, and anything else, null included,
            // adds the first image, loaded through the current activity rather than the
            // application.
            when (starStyle ?: 1) {
                2 -> {
                    val star_2 = BitmapUtils.getBitmapFromAssets(AppManager.getApplication(), "star_2.jpg")
                    if (star_2 != null) {
                        imageList.add("data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(star_2))
                    } else {
                        printTaskDataExt?.let {
                            LocalLoggerManger.saveLog(
                                it, "star_2.png 转bitmap 失败")
                        }

                    }
                }
                3 -> {
                    val star_3 =
                        BitmapUtils.getBitmapFromAssets(AppManager.getApplication(), "star_3.jpg")
                    if (star_3 != null) {
                        imageList.add("data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(star_3))
                    } else {
                        printTaskDataExt?.let { LocalLoggerManger.saveLog(it, "star_3.png 转bitmap 失败") }

                    }
                }
                4 -> {
                    val star_4_1 =
                        BitmapUtils.getBitmapFromAssets(AppManager.getApplication(), "star_4_1.jpg")
                    if (star_4_1 != null) {
                        imageList.add("data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(star_4_1))
                    } else {
                        printTaskDataExt?.let {LocalLoggerManger.saveLog(it, "star_4_1.png 转bitmap 失败")}

                    }

                    val star_4_2 =
                        BitmapUtils.getBitmapFromAssets(AppManager.getApplication(), "star_4_2.jpg")
                    if (star_4_2 != null) {
                        imageList.add("data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(star_4_2))
                    } else {
                        printTaskDataExt?.let {
                            LocalLoggerManger.saveLog(
                                it,
                                "star_4_2.png 转bitmap 失败"
                            )
                        }

                    }
                }
                else -> {
                    val activity = ActivtyInstance.getInstance().current()
                    val star_1 =
                        BitmapUtils.getBitmapFromAssets(activity, "star_1.jpg")
                    if (star_1 != null) {
                        imageList.add("data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(star_1))
                    } else {
                        printTaskDataExt?.let { LocalLoggerManger.saveLog(it, "star_1.png 转bitmap 失败") }

                    }
                }
            }
            // Without at least one star image, the whole section is dropped.
            if (imageList.isEmpty()) {
                return null
            }
            //1.2 添加星级图片
            contentList.add(starTitleContent)
            // 2.二维码
            val reviewUrl = StringBuilder()
            // Type 1 uses the plain rating URL, and every other type uses the rating-with-points
            // URL.
            when (qrcodeType) {
                1 -> {
                    reviewUrl.append(ApiConstants.getOrderReviewUrl())
                }
                else -> {
                    reviewUrl.append(ApiConstants.getOrderReviewAndPointsUrl())
                }
            }
            // Query order: mid, merchantId, orderId, customerId when known, qrcodeType, then
            // type=2.
            reviewUrl.append("?mid=" + CacheModel.getAccountInfo()?.mid)
            reviewUrl.append("&merchantId=" + CacheModel.getAccountInfo()?.shopId)
            reviewUrl.append("&orderId=" + orderInfoVo.orderInfoBean.orderId)
            //是否有客户信息
            val customerId = orderInfoVo.customerEntity?.customerId
            if (customerId != null) {
                reviewUrl.append("&customerId=$customerId")
            }
            reviewUrl.append("&qrcodeType=" + qrcodeType)
            reviewUrl.append("&type=2")
            val finUrl = reviewUrl.toString()

            // The QR is 300 by 300 pixels; if it fails, the section is dropped after the log.
            val qrBitmap =
                QRCodeUtil.createQRCodeBitmap(
                    finUrl,
                    300,
                    300
                )
            val qrContent =
                Content()
            val contentList2 = ArrayList<String>()
            qrContent.content = contentList2
            if (qrBitmap != null) {
                val qrBase64 = BitmapUtils.bitmapToBase64(qrBitmap)
                contentList2.add("data:image/jpeg;base64," + qrBase64)
            } else {
                printTaskDataExt?.let {
                    LocalLoggerManger.saveLog(
                        it,
                        "二维码生成bitmap 失败"
                    )
                }

                return null
            }
            qrContent.fontSize = wrapFontSize(jsonObject.getInteger("size_1_0"))
            qrContent.bold = 400 // 不加粗
            contentList.add(qrContent)
            // 3.文字
            var reviewtext = jsonObject.getString("text")
            reviewtext = reviewtext ?: ""
            val textContent = Content()
            val contentList3 = ArrayList<String>()
            textContent.content = contentList3
            contentList3.add(reviewtext)
            textContent.fontSize = wrapFontSize(jsonObject.getInteger("size_1_0"))
            textContent.bold = 600 //加粗
            contentList.add(textContent)
        }
        reviewInfo.contentList = contentList
        return reviewInfo
    }

    /**
     * 打印footer，以及 KITCHEN 打印 Order type: Dine in，以及打印方案名称
     */
    fun fillFooterInfo(
        orderInfoVo: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity,
        merchantCustomerCopy: String?,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt?
    ): CommonInfo {
        // Builds the footer rows in order: bottom text, order status name, a row that depends on
        // the scheme type, a checkout row or spacer, then the print time together with the scheme
        // name.
        val languageIds = firstPrintingScheme.languageIds
        val languageIdList =
            JSONArray.parseArray(languageIds, Int::class.java)
        val footerInfo = CommonInfo()
        val contentList: MutableList<Content> = ArrayList()
        val printSchemeType = firstPrintingScheme.type
        val footerObject = ticketConfigJson.getJSONObject("footer")
        val bottomTextInstructionsList: MutableList<String> = ArrayList()
        val footerContent =
            footerObject.getString("bottomTextInstructions")?:""
        // The bottom text row is always added, even when it is empty.
        bottomTextInstructionsList.add(footerContent)
        val bottomTextInstructionsContent = Content()
        bottomTextInstructionsContent.content = bottomTextInstructionsList
        bottomTextInstructionsContent.fontSize =
            wrapFontSize(footerObject.getInteger("size_2_0"))
        contentList.add(bottomTextInstructionsContent)
        val bottomThankYouList: MutableList<String> = ArrayList()
        // The order status filter name is printed bold at the largest footer size.
        val startFilterName = OrderBeanExt.orderStatusFilterName(orderInfoVo)
        bottomThankYouList.add(
            startFilterName?:"",
        )
        val bottomThankYouContent = Content()
        bottomThankYouContent.content = bottomThankYouList
        bottomThankYouContent.bold = 700
        bottomThankYouContent.fontSize =
            wrapFontSize(footerObject.getInteger("size_4_0"))
        contentList.add(bottomThankYouContent)
        //add merchantCustomerCopy
        if (PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value == printSchemeType
            ||
            PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER.value == printSchemeType
        ) {
            if (!TextUtils.isEmpty(
                    merchantCustomerCopy
                )
            ) {
                val bottomPME2List: MutableList<String> = ArrayList()
                bottomPME2List.add(merchantCustomerCopy!!)
                val bottomPMEContent = Content()
                bottomPMEContent.content = bottomPME2List
                bottomPMEContent.fontSize =
                    wrapFontSize(footerObject.getInteger("size_2_0"))
                contentList.add(bottomPMEContent)
            } else {
                val bottomPME2List: MutableList<String> = ArrayList()
                bottomPME2List.add("")
                bottomPME2List.add("")
                val bottomPME2Content = Content()
                bottomPME2Content.content = bottomPME2List
                bottomPME2Content.fontSize = 1
                contentList.add(bottomPME2Content)
            }
        } else if (PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value == printSchemeType) {
            // Kitchen schemes print the order type name once per distinct value across languages,
            // each in a span sized from size_4_<id> or the default; the LinkedHashSet keeps the
            // language order.
            val channelNameSet: MutableSet<String> = LinkedHashSet()
            val bottomKITCHENList: MutableList<String> = ArrayList()
            val sb = StringBuilder()
            val footerObject = ticketConfigJson.getJSONObject("footer")
            val languageIdCodeMap =
                PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
            for (
            languageId in languageIdList) {
                val languageCode = languageIdCodeMap[languageId]
                // A per-language size key wins over the scaled default.
                val footerKitcher4_FontSize = footerObject.getInteger("size_4_" + languageId)
                    ?: wrapFontSize( footerObject.getInteger("size_4_0"))

                val channelTypeEnum=OrderBeanExt.orderChannelTypeEnum2(orderInfoVo)
                val nameResId = ChannelMethod.parseResId2(OrderBeanExt.orderChannelTypeEnum2(orderInfoVo).type)

                // zh-hans uses the Chinese locale and every other code uses English; the shop
                // label comes first, then the resource, then the channel name.
                val channelName = if ("en" != languageCode) {
                    if (languageCode.equals("zh-hans")){
                        var result = GlobalDataManger.getShopInfoManger().
                                getOrderTypeStrForPrint(channelTypeEnum, "" + languageId,Locale.CHINESE)
                        if (TextUtils.isEmpty(result)) {
                            result = ResourcesUtils.getStringWithLocal(nameResId,Locale.CHINESE)
                        }
                        result
                    }

                    else{
                        var result = GlobalDataManger.getShopInfoManger().
                                getOrderTypeStrForPrint(channelTypeEnum, "" + languageId,Locale.ENGLISH)
                        if (TextUtils.isEmpty(result)) {
                            result = ResourcesUtils.getStringWithLocal(nameResId,Locale.ENGLISH)
                        }
                        result
                    }
                } else {
                    var result = GlobalDataManger.getShopInfoManger().
                            getOrderTypeStrForPrint(channelTypeEnum, "" + languageId,Locale.ENGLISH)
                    if (TextUtils.isEmpty(result)) {
                        result = ResourcesUtils.getStringWithLocal(nameResId,Locale.ENGLISH)
                    }
                    result
                }
                val resultFinal = if (TextUtils.isEmpty(channelName)) {
                    OrderBeanExt.orderChannelName(
                        orderInfoVo
                    )
                } else {
                    channelName
                }?:""

                if (!channelNameSet.contains(resultFinal)) {
                    sb.append("<span style=\"font-size:${wrapFontSize( footerKitcher4_FontSize)}px\">")
                        .append(
                            resultFinal
                        )
                        .append("</span>")
                    channelNameSet.add(resultFinal)
                }

            }
            bottomKITCHENList.add(sb.toString())
            val bottomKITCHENContent = Content()
            bottomKITCHENContent.content = bottomKITCHENList
            bottomKITCHENContent.bold = 700
            bottomKITCHENContent.fontSize =
                wrapFontSize(footerObject.getInteger("size_2_0"))
            contentList.add(bottomKITCHENContent)
        }

        val filter = OrderBeanExt.orderStatusFilter(orderInfoVo)
        // With checkOut on and a SUCCESS status, "CHECK OUT:" and the checkout time are printed;
        // otherwise a spacer row is added.
        if (footerObject.getBoolean("checkOut") == true) {
            if (OrderStatusFilter.SUCCESS == filter
            ) {
                val checkoutContentList: MutableList<String> = ArrayList()
                val checkoutTime =
                    OrderBeanExt.orderCheckoutTime(orderInfoVo)?:""

                checkoutContentList.add("CHECK OUT:")
                checkoutContentList.add(checkoutTime)
                val checkoutContent = Content()
                checkoutContent.content = checkoutContentList
                checkoutContent.fontSize =
                    wrapFontSize( footerObject.getInteger("size_2_0"))
                contentList.add(checkoutContent)
            } else {
                val bottomPME2List: MutableList<String> = ArrayList()
                bottomPME2List.add("")
                bottomPME2List.add("")
                val bottomPME2Content = Content()
                bottomPME2Content.content = bottomPME2List
                bottomPME2Content.fontSize = 1
                contentList.add(bottomPME2Content)
            }
        } else {
            val bottomPME2List: MutableList<String> = ArrayList()
            bottomPME2List.add("")
            bottomPME2List.add("")
            val bottomPME2Content = Content()
            bottomPME2Content.content = bottomPME2List
            bottomPME2Content.fontSize = 1
            contentList.add(bottomPME2Content)
        }

        //time: PRINTED/REPRINTED + time, then the scheme name
        var printCount = 0
        // REPRINTED
        val printInfoMap = languageDetailVO?.printInfo

        // printInfo is keyed "<orderPrintId>_<schemeId>"; a missing key makes !! throw, and the
        // catch leaves the count at 0.
        if (printInfoMap != null) {
            try {
                val field = OrderBeanExt.getOrderPrintId(
                    orderInfoVo
                )
                // Example: print id "P1" and scheme "9" give the key "P1_9"; a count of 2 there
                // prints "REPRINTED <time>".
                val versionInfoModel =
                    (field ?: "") + "_" + firstPrintingScheme.id
                printCount = printInfoMap[versionInfoModel]!!
            } catch (e: java.lang.Exception) {
            }
        }

        val timeList: MutableList<String> = ArrayList()
        val timeStrFinal = TimeUtils.getUSTime(System.currentTimeMillis())
        var printType = if (printCount > 0) {
            "REPRINTED $timeStrFinal"
        } else {
            "PRINTED " + timeStrFinal
        }
        // Kitchen add-food, void order and void item prints always read "PRINTED", even for an
        // order that printed before.
        if (printBusinessDataExt != null) {
            if (printBusinessDataExt.isKitchenAddFood) {
                printType =
                    "PRINTED " + timeStrFinal
            }
            if (printBusinessDataExt.isVoidOrder) {

                printType =
                    "PRINTED " + timeStrFinal
            }
            if (printBusinessDataExt.isVoidItem) {

                printType =
                    "PRINTED " + timeStrFinal
            }
        }
        // The time text and the scheme name share one row, at the size_3_0 size.
        timeList.add(printType)
        // 打印方案名称
        timeList.add(
            firstPrintingScheme.name
        )
        val timeContent = Content()
        timeContent.content = timeList
        timeContent.fontSize =
            wrapFontSize(footerObject.getInteger("size_3_0"))
        contentList.add(timeContent)
        val block =
            Block(getLineSpace(footerObject))
        footerInfo.block = block
        footerInfo.contentList = contentList
        return footerInfo
    }

    /**
     * 打印礼品卡余额
     */
    fun fillGiftCardRemainInfo(
        orderInfoVo: OrderBean,
        ticketConfigJson: JSONObject,
        printingScheme: PrintSchemeEntity
    ): CommonInfo? {
        // Runs only when the "trading" section's showPart is true; otherwise returns null, so the
        // gift card section follows the trading flag.
        val tradingJson = ticketConfigJson.getJSONObject("trading")
        val showPart = tradingJson.getBoolean("showPart")
        if (showPart != null && showPart) {
            val remainInfo = CommonInfo()
            // The block spacing is fixed at 3 here, not read from config.
            val block = Block(3)
            remainInfo.block = block

            val languageIdCodeMap =
                PrintMutiLanguageManger.getLangIdCodeMap(printingScheme)

            val contentList: MutableList<Content > = ArrayList()
            val languageIds = printingScheme.languageIds
            val languageIdList =
                JSONArray.parseArray(languageIds, Int::class.java)
            val giftCardRemainCnSet: MutableSet<String> = LinkedHashSet()
            // One label per distinct text: zh-hans gives the Chinese label, and every other code
            // gives the English one.
            languageIdList.forEach { languageId ->
                val languageCode = languageIdCodeMap[languageId]
                if ("en" != languageCode) {
                    if (languageCode.equals("zh-hans")){
                        val giftCardRemainStr = ResourcesUtils.getStringWithLocal(R.string.gift_card_remain_mark,
                            Locale.CHINESE)
                        if (giftCardRemainCnSet.contains(giftCardRemainStr)) {
                            return@forEach
                        }
                        giftCardRemainCnSet.add(giftCardRemainStr)
                    }
                    else{
                        val giftCardRemainstr =
                            ResourcesUtils.getStringWithLocal(R.string.gift_card_remain_mark,
                                Locale.ENGLISH)
                        if (giftCardRemainCnSet.contains(giftCardRemainstr)) {
                            return@forEach
                        }
                        giftCardRemainCnSet.add(giftCardRemainstr)
                    }
                } else {
                    val giftCardRemainstr =
                        ResourcesUtils.getStringWithLocal(R.string.gift_card_remain_mark,
                            Locale.ENGLISH)
                    if (giftCardRemainCnSet.contains(giftCardRemainstr)) {
                        return@forEach
                    }
                    giftCardRemainCnSet.add(giftCardRemainstr)
                }
            }

            // The labels are joined with no separator, in language order.
            val giftCardRemainJoinStr = giftCardRemainCnSet.joinToString("")

            // contentList is handed over together with the joined label; the rows in this section
            // come from that call.
            OrderBeanExt.getGiftCardRemainInfo(orderInfoVo, GiftCardRemainInfoFiller(
                giftCardRemainJoinStr,        contentList
            ))
            remainInfo.contentList = contentList
            return remainInfo
        } else {
            return null
        }
    }

    /**
     *  打印现金折扣： *** You saved $XXX ***
     */
    fun fillCashDiscountInfo(orderInfoVo: OrderBean): CommonInfo {
        // The amount is printed as stored, with no rounding: a cashDiscount of "1.5" prints "***
        // You saved $1.5 ***".
        val commonInfo = CommonInfo()
        val block =
            Block(3)
        commonInfo.block = block
        val cashDiscountList: MutableList<String> = ArrayList()
        cashDiscountList.add("*** You saved $" + orderInfoVo.cashDiscount + " ***")
        // Fixed size 32 and weight 700, not read from the ticket config.
        val cashDiscountContent = Content(content=cashDiscountList, fontSize = 32, bold = 700)
        commonInfo.contentList = mutableListOf(cashDiscountContent)
        return commonInfo
    }

    fun fillTipInfo(
        orderInfoVO: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo {
        // Tip text is always English on this ticket.
        val langType = LanguageTypeEnum.ENGLISH
        val commonInfoVO = CommonInfo()
        val contentVOList: MutableList<Content> = ArrayList()
        val tipJson = ticketConfigJson.getJSONObject("tipSuggestions")
        // 是否展示小费模块
        val isTipVisitable = tipJson.getBoolean("showPart")
        // Only an explicit true prints; otherwise an empty model with a block is returned.
        if (true == isTipVisitable) {
            val tipContentVO = Content()
            val tipContentVOChild: MutableList<String> = arrayListOf("Tip Suggestions")
            tipContentVO.content = tipContentVOChild
            tipContentVO.fontSize = wrapFontSize(tipJson.getInteger("size_2_0"))
            contentVOList.add(tipContentVO)

            val paymentSettingsBean = CacheModel.getPaymentSettingsBean()
            var tipProcessFormulaList: List<TipItem>? = null
            if (paymentSettingsBean != null) {
                // Tips are based on the pre-discount total when the tip settings' calculateType is
                // 1.
                val isTipBeforePreferential = paymentSettingsBean.tipVO?.calculateType?.let {
                    paymentSettingsBean.tipVO != null && (paymentSettingsBean.tipVO!!.calculateType == 1)
                } ?: false
                // Pre-check orders use the cash total when the card fee is 0 and cash discount is
                // off, and the card total otherwise; other orders use the payable-or-paid price.
                val priceStr =
                    if (OrderBeanExt.orderIsPreCheck(orderInfoVO)) {
                        val cardFeePrice = AtomicReference("")
                        val totalCashPrice = AtomicReference("")
                        val totalCardPrice = AtomicReference("")
                        val remainingCashPrice = AtomicReference("")
                        val remainingCardPrice = AtomicReference("")
                        // The callback fills the five holders in its parameter order: card fee,
                        // total cash, total card, remaining cash, remaining card.
                        orderInfoVO.updateRemainingAmount(orderInfoVO.customerEntity) { cardFeePrice1, totalCashPrice1, totalCardPrice1, remainingCashPrice1, remainingCardPrice1 ->
                            cardFeePrice.set(cardFeePrice1)
                            totalCashPrice.set(totalCashPrice1)
                            totalCardPrice.set(totalCardPrice1)
                            remainingCashPrice.set(remainingCashPrice1)
                            remainingCardPrice.set(remainingCardPrice1)
                        }
                        val cashDiscountEnable = CashDiscountCalculator.isCashDiscountEnable(
                            orderInfoVO.cashDiscountType,
                            orderInfoVO.serviceFeeList
                        )
                        // 无卡手续费且未开启现金折扣时使用现金总价
                        val isShowCashPriceDisplayed = BigDecimal(cardFeePrice.get()).compareTo(
                            BigDecimal.ZERO
                        ) == 0 && !cashDiscountEnable
                        val showTradingPrice = if (isShowCashPriceDisplayed) {
                            // 现金总价
                            totalCashPrice.get()
                        } else {
                            totalCardPrice.get()
                        }
                        PriceStringFormat.formatWithScale2(showTradingPrice)
                    } else {
                        PriceStringFormat.formatWithScale2(
                            BigDecimal(orderInfoVO.payableOrPaidPrice).toString()
                        )
                    }
                // 用于计算小费的订单价格
                val tippingPrice: BigDecimal = BigDecimal(
                    if (isTipBeforePreferential) orderInfoVO.totalPriceStr else priceStr
                )
                // Only enabled, named options that are neither "no tip" nor custom are kept, taken
                // from the order type's tip list.
                tipProcessFormulaList = paymentSettingsBean.tipVO?.getRealTipList(orderInfoVO.orderInfoBean.type)?.filter {
                    !it.isNoTip && !it.isCustom && it.isEnable && it.name.isNotEmpty()
                }?.map {
                    // tipType 2 is a fixed amount; other types read the option's name as a
                    // percent, so a base of 40.00 and name "15" give 6.00.
                    val tipPrice = if (it.tipType == 2) {
                        BigDecimal(it.tipPrice)
                    } else {
                        // 数字百分比小费
                        MathUtils.div(tippingPrice.multiply(BigDecimal(it.name)), BigDecimal("100"))
                    }
                    val tipPriceStr = PriceStringFormat.formatWithScale2(tipPrice.toString())
                    // The printed total always adds the tip to the price chosen above, even when
                    // the tip was based on the pre-discount total.
                    val totalTipPrice = BigDecimal(priceStr).add(tipPrice)
                    val tipTotal = PriceStringFormat.formatWithScale2(totalTipPrice.toString())
                    TipItem(tipPrice, it, tipPriceStr, tipTotal)
                }
            }
            // 固定金额小费
            tipProcessFormulaList
                ?.filter { it.tipType == 2 }
                ?.sortedBy { it.price }
                ?.forEach {
                    val tipContentSubVO = Content()
                    val subContentVOList = java.util.ArrayList<String>()
                    val tip1 = "Tip: ${it.tipAlias}"
                    subContentVOList.add(tip1)
                    val total2 = "Total: $${it.totalPrice}"
                    subContentVOList.add(total2)
                    tipContentSubVO.content = subContentVOList
                    tipContentSubVO.fontSize = wrapFontSize(tipJson.getInteger("size_1_0"))
                    contentVOList.add(tipContentSubVO)
                }
            // 百分比小费
            tipProcessFormulaList
                ?.filter { it.tipType == 1 }
                ?.sortedBy { it.price }
                ?.forEach {
                    val tipContentSubVO = Content()
                    val subContentVOList = java.util.ArrayList<String>()
                    val tip1 = "${it.name}% Tip:$${it.tipPrice}"
                    subContentVOList.add(tip1)
                    val total2 = "Total: $${it.totalPrice}"
                    subContentVOList.add(total2)
                    tipContentSubVO.content = subContentVOList
                    tipContentSubVO.fontSize = wrapFontSize(tipJson.getInteger("size_1_0"))
                    contentVOList.add(tipContentSubVO)
                }
        }
        commonInfoVO.block = Block(getLineSpace(tipJson))
        commonInfoVO.contentList = contentVOList
        return commonInfoVO
    }

    fun fillTradeInfo(
        orderInfoVo: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo {
        // Payment labels are always English on this ticket.
        val langType = LanguageTypeEnum.ENGLISH
        val commonInfoVO = CommonInfo()
        val contentVOList: MutableList<Content> = ArrayList()
        val tradingJson = ticketConfigJson.getJSONObject("trading")
        // 支付信息
        val realPayList = OrderBeanExt.orderPayList(orderInfoVo)
        // With no payment records, a single "pay mode" row prints the method name when there is
        // one.
        if (realPayList.isNullOrEmpty()) {
            val payMethodName = OrderBeanExt.orderPayMethodName(orderInfoVo)
            //支付方式
            if (!TextUtils.isEmpty(payMethodName)) {
                val paymentContentVO = Content()
                val paymentContentVOChild: MutableList<String> = arrayListOf(
                    PrintLanguageUtil.getStringType(R.string.pay_mode, langType)  ,
                    payMethodName!!
                )
                paymentContentVO.content = paymentContentVOChild
                paymentContentVO.fontSize = wrapFontSize(tradingJson.getInteger("size_1_0"))
                contentVOList.add(paymentContentVO)
            }
        } else {
            // With records, each one becomes a left/right pair: the method title and the amount.
            val curPayList: MutableList<PrintLeftRightBean> = java.util.ArrayList()
            val lastPositionIndex = realPayList.size - 1
            realPayList.forEachIndexed { index, paymentRecordEntity ->
                val isCardOrder =
                    PayMethodEnum.CARD.type == paymentRecordEntity.payMethod
                val isGiftCardOrder =
                    PayMethodEnum.GIFT_CARD.type == paymentRecordEntity.payMethod
                val isFactor4GiftCardOrder =
                    PayMethodEnum.GIFT_CARD_FACTOR4.type == paymentRecordEntity.payMethod
                // Card titles show "****last" or "first**" when known; gift cards show at most the
                // last four digits; factor4 cards show their number in brackets; other methods use
                // their custom title.
                val methodTitle = when {
                    isCardOrder -> {
                        when {
                            !TextUtils.isEmpty(paymentRecordEntity.cardLastNum) -> {
                                String.format(
                                    PrintLanguageUtil.getStringType(R.string.card_num,  langType),
                                    "****${paymentRecordEntity.cardLastNum}"
                                )
                            }
                            !TextUtils.isEmpty(paymentRecordEntity.cardFirstNum) -> {
                                String.format(
                                    PrintLanguageUtil.getStringType(R.string.card_num,  langType),
                                    "${paymentRecordEntity.cardFirstNum}**"
                                )
                            }
                            else -> {
                                PrintLanguageUtil.getStringType(R.string.bank_card,  langType)
                            }
                        }
                    }
                    isFactor4GiftCardOrder -> {
                        if (!TextUtils.isEmpty(paymentRecordEntity.cardLastNum)) {
                            "${PrintLanguageUtil.getStringType(R.string.factor4_card,  langType)} (${paymentRecordEntity.cardLastNum})"
                        } else {
                            PrintLanguageUtil.getStringType(R.string.factor4_card,  langType)
                        }
                    }
                    isGiftCardOrder -> {
                        if (!TextUtils.isEmpty(paymentRecordEntity.cardLastNum)) {
                            val cardNumber = paymentRecordEntity.cardLastNum?.takeLast(4)
                            "${PrintLanguageUtil.getStringType(R.string.gift_card,  langType)}(****${cardNumber})"
                        } else {
                            PrintLanguageUtil.getStringType(R.string.gift_card,  langType)
                        }
                    }
                    else -> {
                        PayMethodTitleUtils.getCustomMethodTitle(
                            paymentRecordEntity.payMethodTitle,
                            langType == LanguageTypeEnum.CHINESE
                        )
                    }
                }
                val price = StringBuilder("")
                // Records that are not payments (for example refunds) get a minus sign in front of
                // the amount.
                if (paymentRecordEntity.type != PaymentRecordTypeEnum.PAYMENT.type) {
                    price.append("-")
                }
                // When the last record is a cash payment with change, the amount tendered is
                // printed as cash plus change plus tip, followed by a change row; for example,
                // cash 20.00 and change 5.00 give "25.00" and "-5.00".
                if (index == lastPositionIndex && paymentRecordEntity.payMethod == PayMethodEnum.CASH.type
                    && paymentRecordEntity.type == PaymentRecordTypeEnum.PAYMENT.type
                ) {
                    val giveChange = CommonUtil.checkNull(paymentRecordEntity.giveChange, "0")
                    if (BigDecimal(giveChange).compareTo(BigDecimal.ZERO) > 0) {
                        val totalCashPrice =
                            BigDecimal(paymentRecordEntity.cashPrice).add(BigDecimal(paymentRecordEntity.giveChange))
                                .add(BigDecimal(CommonUtil.checkNull(paymentRecordEntity.tipPrice, "0")))

                        price.append(PriceStringFormat.formatWithScale2(totalCashPrice.toString()))
                        // 现金支付项
                        val curPayRecord =
                            PrintLeftRightBean(methodTitle, price.toString())
                        curPayList.add(curPayRecord)
                        // 找零项
                        val curPayChangeRecord = PrintLeftRightBean(
                            PrintLanguageUtil.getStringType(R.string.pay_change,  langType),
                            "-" + PriceStringFormat.formatWithScale2(paymentRecordEntity.giveChange)
                        )
                        curPayList.add(curPayChangeRecord)
                        // The cash record with change is finished here and does not also go
                        // through the normal row below.
                        return@forEachIndexed
                    }
                }
                // 请注意，只有现金有找零
                val price1 = if (isCardOrder) {
                    paymentRecordEntity.cardPrice
                } else {
                    paymentRecordEntity.cashPrice
                }
                val totalTipPrice = PriceStringFormat.formatWithScale2(
                    BigDecimal(price1).add(BigDecimal(CommonUtil.checkNull(paymentRecordEntity.tipPrice, "0")))
                        .toString()
                )
                price.append(totalTipPrice)
                // 支付记录项
                val curPayRecord =
                    PrintLeftRightBean(methodTitle, price.toString())
                curPayList.add(curPayRecord)
            }
            curPayList.forEach { nextTrading ->
                val nextTradingContentVO = Content()
                val subContentVOList: MutableList<String> = java.util.ArrayList()
                subContentVOList.add(nextTrading.leftContent)
                // The money unit goes before the amount string, so a negative amount prints as the
                // unit followed by "-".
                subContentVOList.add(ResourcesUtils.getString(R.string.money_unit) + nextTrading.rightContent)
                nextTradingContentVO.content = subContentVOList
                nextTradingContentVO.fontSize = wrapFontSize(tradingJson.getInteger("size_1_0"))
                contentVOList.add(nextTradingContentVO)
            }
        }
        commonInfoVO.block = Block(getLineSpace(tradingJson))
        commonInfoVO.contentList = contentVOList
        return commonInfoVO
    }

    /**
     * 服务费
     */
    private fun buildServiceFeeContent(
        orderInfoVO: OrderBean,
        expenseConfigJson: JSONObject,
        contentVOList: MutableList<Content>,
        level3: Boolean
    ) {
        // Fees come from the whole order when there is no customer entity, and from the customer's
        // own list for a goods split; other split types print no service fees.
        val serviceFeeText: String? =
            if (null == orderInfoVO.customerEntity) {
                orderInfoVO.orderInfoBean.serviceFeeList
            } else { // 分客的服务费
                when {
                    null != orderInfoVO.customerEntity && orderInfoVO.customerEntity.splitType == OrderSplitType.GOODS.ordinal.toShort() -> {
                        orderInfoVO.customerEntity.serviceFeeList
                    }
                    else -> null
                }
            }
        // level3 is passed through to the fee util; fillOrderAmountInfo calls this once with true
        // before the tax rows and once with false after them.
        val itemList = OrderServiceFeeUtil.toServiceFeeItemListTax(
            serviceFeeText,
            level3,
            orderInfoVO.cashDiscount
        )
        itemList.forEach { item ->
            val itemOne = Content()
            // Discount items show "(rate%)" after the name and a minus sign before the amount.
            itemOne.content = arrayListOf(
                item.serviceFeeName
                    .orEmpty() +
                    if (item.isDiscount) {
                        "(${with(OrderServiceFeeUtil) { item.rateForDisplay() }}%)"
                    } else {
                        ""
                    }
                ,
                (if (item.isDiscount) {
                    "-"
                } else {
                    ""
                }) +
                    ResourcesUtils.getString(R.string.money_unit) +
                    with(OrderServiceFeeUtil) { item.amountForDisplay() }
            )
            itemOne.fontSize = wrapFontSize(expenseConfigJson.getInteger("size_1_0"))
            contentVOList.add(itemOne)
        }
    }

    /**
     * 小费打印项
     */
    private class TipItem(
        val price: BigDecimal,
        bean: TipSettingsBean,
        val tipPrice: String,
        val totalPrice: String
    ) {
        /**
         * Copied from the settings bean so that sorting and text do not depend on the bean
         * afterwards.
         */
        val tipType = bean.tipType
        val name: String = bean.name
        /**
         * Fixed tips print as "$" followed by the formatted amount, for example "$5.00".
         */
        val tipAlias = "$$tipPrice"
    }

    /**
     * 构建订单金额信息
     */

    fun fillOrderAmountInfo(  orderInfoVO: OrderBean,ticketConfigJson: JSONObject,firstPrintingScheme:PrintSchemeEntity ):CommonInfo?{


        // Builds the amount rows in a fixed order: subtotal, points, coupon, overall discount,
        // service fees, tax, more service fees, G tip, tip, box fee, delivery fee, convenience
        // fee, then totals and remaining amounts.
        val languageIds = firstPrintingScheme.languageIds
        val languageIdList = JSONArray.parseArray(languageIds, Int::class.java)

        val langIdCodeMap= PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
        val expenseConfigJson1 = ticketConfigJson.getJSONObject("expense")

        val expenseCommoninfo= CommonInfo()
        val contentList=ArrayList<Content>()

        // Only an explicit false hides the section; a missing flag still prints it.
        if( false == expenseConfigJson1.getBoolean("showPart") ){
            return null
        }

        // 小计
        if (expenseConfigJson1.getBoolean("smallTotal") == true) {

            val strEN: String = ResourcesUtils.getStringWithLocal(R.string.print_total_money, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.print_total_money, Locale.CHINESE)
            // addContentVOIfNeeded checks the same key again and skips empty values.
            addContentVOIfNeeded(
                contentList, expenseConfigJson1,
                "smallTotal", strEN, strCN,
                PriceStringFormat.formatWithScale2(orderInfoVO.totalPriceStr)?:"0",
                languageIdList, langIdCodeMap
            )
        }

        // 积分抵扣
        if (expenseConfigJson1.getBoolean("discountAmount") == true && (BigDecimal(CommonUtil.checkNull(OrderBeanExt.orderPointsDeductPrice(orderInfoVO), "0")).compareTo(
                BigDecimal.ZERO)) > 0) {
            val strEN: String = ResourcesUtils.getStringWithLocal(R.string.points_deduction, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.points_deduction, Locale.CHINESE)
            // 显示优惠积分价格
            addContentVOIfNeeded(
                contentList, expenseConfigJson1, "discountAmount",
                strEN, strCN,
                CommonUtil.checkNull(OrderBeanExt.orderPointsDeductPrice(orderInfoVO),"0"),
                languageIdList, langIdCodeMap, true
            )
        }
        //优惠券抵扣
        if (expenseConfigJson1.getBoolean("couponDiscountPrice") == true && (BigDecimal(CommonUtil.checkNull(OrderBeanExt.orderCouponDeductPrice(orderInfoVO), "0")).compareTo(
                BigDecimal.ZERO)) > 0) {
            val strEN: String = ResourcesUtils.getStringWithLocal(R.string.print_coupon_code, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.print_coupon_code, Locale.CHINESE)
            //显示优惠券抵扣价格
            addContentVOIfNeeded(
                contentList, expenseConfigJson1, "couponDiscountPrice",
                strEN, strCN,
                CommonUtil.checkNull(OrderBeanExt.orderCouponDeductPrice(orderInfoVO),"0"),
                languageIdList, langIdCodeMap, true
            )
        }
        //总单折扣
        if (expenseConfigJson1.getBoolean("overallDiscount") == true && (BigDecimal(CommonUtil.checkNull(OrderBeanExt.orderDiscount(orderInfoVO), "0")).compareTo(
                BigDecimal.ZERO)) > 0) {
            var titleExtra = ""
            //拼接折扣百分比
            if (2 == orderInfoVO.orderInfoBean.discountMethod.toInt()) {
                titleExtra =
                    "(" + orderInfoVO.orderInfoBean.discountPercentage + "%)"
            }
            val strEN: String =
                ResourcesUtils.getStringWithLocal(R.string.print_discount_money, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.print_discount_money, Locale.CHINESE)
            //显示折扣价格
            // 名称 添加 折扣率
            addContentVOIfNeeded(
                contentList, expenseConfigJson1, "overallDiscount",
                strEN, strCN,
                CommonUtil.checkNull(OrderBeanExt.orderDiscount(orderInfoVO),"0"),
                languageIdList, langIdCodeMap, true, titleExtra
            )
        }

        if ( true == expenseConfigJson1.getBoolean("serviceFee") ) {
            buildServiceFeeContent(orderInfoVO, expenseConfigJson1, contentList, true)
        }
        //显示税费
        if (expenseConfigJson1.getBoolean("tax") == true) {
            // With per-goods taxes, one row prints per tax entry, using the rate for this order
            // type; otherwise one row prints the order's total tax.
            if (!orderInfoVO.getGoodsTaxList().isEmpty()) {
                //商品税费不为空，按订单类型取税率
                for (goodsTaxEntity in orderInfoVO.getGoodsTaxList()) {
                    val contentVO = Content()
                    val list: MutableList<String> = java.util.ArrayList()
                    val realTax = PriceStringFormat.formatWithPrice3(
                        goodsTaxEntity.getRealTax(
                            orderInfoVO.getOrderTypeEnum().type
                        ).multiply(BigDecimal("100")).toString()
                    )
                    var rate: String = ""
                    val taxRate = expenseConfigJson1.getInteger("taxRate")
                    // The rate is shown unless taxRate is exactly 0.
                    if (taxRate == null || 0 != taxRate) {
                        rate += " ($realTax%)"
                    }
                    val enTaxName: String =
                        GoodsTaxUtils.getTaxShowName(goodsTaxEntity, Locale.ENGLISH)
                    val chTaxName: String =
                        GoodsTaxUtils.getTaxShowName(goodsTaxEntity, Locale.CHINESE)
                    addContentString(
                        list,
                        enTaxName,
                        chTaxName,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1,
                        rate
                    )
                    //金额
                    list.add(ResourcesUtils.getString(R.string.money_unit) + CommonUtil.checkNull(goodsTaxEntity.taxPrice,"0"))
                    contentVO.content = list
                    contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    contentList.add(contentVO)
                }
            } else {
                val contentVO = Content()
                val list: MutableList<String> = java.util.ArrayList()
                //名称
                val strEN: String =
                    ResourcesUtils.getStringWithLocal(R.string.print_tax_amount, Locale.ENGLISH)
                val strCN: String =
                    ResourcesUtils.getStringWithLocal(R.string.print_tax_amount, Locale.CHINESE)
                addContentString(list, strEN, strCN, languageIdList, langIdCodeMap, expenseConfigJson1)
                //金额
                list.add(
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                        CommonUtil.checkNull(
                            OrderBeanExt.orderTax(orderInfoVO),
                            "0"
                        )
                    )
                )
                contentVO.content = list
                contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                contentList.add(contentVO)
            }
        }

        if ( true == expenseConfigJson1.getBoolean("serviceFee") ) {
            buildServiceFeeContent(orderInfoVO, expenseConfigJson1, contentList, false)
        }

        //显示Gtip
        if (expenseConfigJson1.getBoolean("tip") == true && (BigDecimal(CommonUtil.checkNull(OrderBeanExt.orderGTip(orderInfoVO), "0")).compareTo(BigDecimal.ZERO)) > 0) {
            val contentVO = Content()
            val list: MutableList<String> = java.util.ArrayList()
            //名称
            val strEN: String = ResourcesUtils.getStringWithLocal(R.string.g_tip, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.g_tip, Locale.CHINESE)
            addContentString(list, strEN, strCN, languageIdList, langIdCodeMap, expenseConfigJson1)
            //金额
            list.add(ResourcesUtils.getString(R.string.money_unit) + CommonUtil.checkNull(OrderBeanExt.orderGTip(orderInfoVO),"0"))
            contentVO.content = list
            contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
            contentList.add(contentVO)
        }

        //显示tip
        if (expenseConfigJson1.getBoolean("tip") == true && (BigDecimal(CommonUtil.checkNull(OrderBeanExt.orderTip(orderInfoVO), "0")).compareTo(
                BigDecimal.ZERO)) > 0) {
            val contentVO = Content()
            val list: MutableList<String> = java.util.ArrayList()
            //名称
            val strEN: String =
                ResourcesUtils.getStringWithLocal(R.string.print_tip_amount, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.print_tip_amount, Locale.CHINESE)
            addContentString(list, strEN, strCN, languageIdList, langIdCodeMap, expenseConfigJson1)
            //金额
            list.add(ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(CommonUtil.checkNull(OrderBeanExt.orderTip(orderInfoVO),"0")))
            contentVO.content = list
            contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
            contentList.add(contentVO)
        }

        //包装费
        if (expenseConfigJson1.getBoolean("boxFee") == true && (BigDecimal(
                CommonUtil.checkNull(
                    OrderBeanExt.orderPickFee(orderInfoVO),
                    "0"
                )
            )
                .compareTo(BigDecimal.ZERO)) > 0
        ) {
            val contentVO = Content()
            val list: MutableList<String> = java.util.ArrayList()
            //名称
            val strEN: String =
                ResourcesUtils.getStringWithLocal(R.string.open_table_form_package_fee2, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(
                R.string.open_table_form_package_fee2,
                Locale.CHINESE
            )
            addContentString(list, strEN, strCN, languageIdList, langIdCodeMap, expenseConfigJson1)
            //金额
            list.add(ResourcesUtils.getString(R.string.money_unit) + CommonUtil.checkNull(OrderBeanExt.orderPickFee(orderInfoVO) ,"0"))
            contentVO.content = list
            contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
            contentList.add(contentVO)
        }
        //配送费
        if (expenseConfigJson1.getBoolean("deliveryFee") == true && (BigDecimal(
                CommonUtil.checkNull(
                    OrderBeanExt.orderDeliveryFee(orderInfoVO),
                    "0"
                )
            ).compareTo(
                BigDecimal.ZERO
            )) > 0
        ) {
            //显示配送费 金额
            val strEN: String =
                ResourcesUtils.getStringWithLocal(R.string.open_table_form_delivery_fee2, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(
                R.string.open_table_form_delivery_fee2,
                Locale.CHINESE
            )
            addContentVOIfNeeded(
                contentList, expenseConfigJson1, "deliveryFee",
                strEN, strCN,
                CommonUtil.checkNull(OrderBeanExt.orderDeliveryFee(orderInfoVO), "0"),
                languageIdList, langIdCodeMap
            )
        }

        //便利费
        if (expenseConfigJson1.getBoolean("convFee") == true && (BigDecimal(
                CommonUtil.checkNull(
                    OrderBeanExt.orderConvFee(orderInfoVO),
                    "0"
                )
            ).compareTo(
                BigDecimal.ZERO
            )) > 0
        ) {
            //显示便利费 金额
            val strEN: String = ResourcesUtils.getStringWithLocal(R.string.convenience_fee, Locale.ENGLISH)
            val strCN: String = ResourcesUtils.getStringWithLocal(R.string.convenience_fee, Locale.CHINESE)
            addContentVOIfNeeded(
                contentList, expenseConfigJson1, "convFee",
                strEN, strCN,
                CommonUtil.checkNull(OrderBeanExt.orderConvFee(orderInfoVO), "0"),
                languageIdList, langIdCodeMap
            )
        }

        // Falls back to the older "cardCashPrice" flag when "cardPrice" is missing, and to false
        // when both are missing.
        var showCardPrice =
            expenseConfigJson1.getBoolean("cardPrice") ?: expenseConfigJson1.getBoolean("cardCashPrice")
            ?: false

        // Same fallback for the cash price flag.
        var showCashPrice =
            expenseConfigJson1.getBoolean("cashPrice") ?: expenseConfigJson1.getBoolean("cardCashPrice")
            ?: false

        // Pre-check orders take their totals and remaining amounts from the order's own
        // calculation; other orders print the card fee and the payable total.
        if(OrderBeanExt.orderIsPreCheck(orderInfoVO)){
            // 由回调填充各项金额
            val cardFee = AtomicReference("")
            val totalCashPrice = AtomicReference("")
            val totalCardPrice = AtomicReference("")
            val remainingCashPrice = AtomicReference("")
            val remainingCardPrice = AtomicReference("")
            // The lambda's parameters come in the same order as the holders above (card fee
            // first, remaining card last). Keep the mapping by name when editing.
            orderInfoVO.updateRemainingAmount(orderInfoVO.customerEntity) { newCardFee, newTotalCashPrice, newTotalCardPrice, newRemainingCashPrice, newRemainingCardPrice ->
                cardFee.set(newCardFee)
                totalCashPrice.set(newTotalCashPrice)
                totalCardPrice.set(newTotalCardPrice)
                remainingCashPrice.set(newRemainingCashPrice)
                remainingCardPrice.set(newRemainingCardPrice)
            }

            // Without a card fee, the total row prints the card total when subTotal is on, and
            // remaining rows follow if part has already been paid.
            if(BigDecimal(cardFee.get()).compareTo(BigDecimal.ZERO)==0){
                val totalCashPriceStr = PriceStringFormat.formatWithScale2(totalCashPrice.get())
                val totalCardPriceStr = PriceStringFormat.formatWithScale2(totalCardPrice.get())

                //总计
                val contentVORemainingTotal = Content()
                val remainingTotalList: MutableList<String> = java.util.ArrayList()
                val strRemainingTotalEN: String = ResourcesUtils.getStringWithLocal(
                    R.string.total, Locale.ENGLISH
                )
                val strRemainingTotalCN: String =
                    ResourcesUtils.getStringWithLocal(
                        R.string.total,
                        Locale.CHINESE
                    )
                addContentString2(
                    remainingTotalList,
                    strRemainingTotalEN, strRemainingTotalCN,
                    languageIdList, langIdCodeMap, expenseConfigJson1
                )
                remainingTotalList.add(
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(totalCardPriceStr)
                )

                contentVORemainingTotal.content = remainingTotalList
                contentVORemainingTotal.bold=700
                contentVORemainingTotal.fontSize =
                    wrapFontSize(expenseConfigJson1.getInteger("size_2_0"))
                if ( true == expenseConfigJson1.getBoolean("subTotal") ) {
                    contentList.add(contentVORemainingTotal)
                }

                val remainingCashPriceStr =  PriceStringFormat.formatWithScale2(remainingCashPrice.get())
                // A remaining cash amount below the cash total means part was paid, so the
                // remaining cash row is printed; for example, total 50.00 and remaining 20.00
                // print 20.00.
                if(BigDecimal(totalCashPriceStr).compareTo(BigDecimal(remainingCashPriceStr)) > 0){

                    val contentVORemainingCashPrice = Content()
                    val remainingCashPriceList: MutableList<String> = java.util.ArrayList()
                    val remainingCashPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_cash_price_total_mark,Locale.ENGLISH)
                    val remainingCashPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_cash_price_total_mark,Locale.CHINESE)
                    addContentString(
                        remainingCashPriceList,
                        remainingCashPriceEN,
                        remainingCashPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    remainingCashPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                            remainingCashPriceStr
                        )
                    )
                    contentVORemainingCashPrice.content = remainingCashPriceList
                    contentVORemainingCashPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    contentList.add(contentVORemainingCashPrice)

                    // With cash discount on, a remaining card row is added as well, shown only
                    // when showCardPrice is on.
                    if(CashDiscountCalculator.isCashDiscountEnable(orderInfoVO.cashDiscountType, orderInfoVO.serviceFeeList)){
                        //如果存在现金打折费
                        val contentVORemainingCardPrice = Content()
                        val remainingCardPriceList: MutableList<String> = java.util.ArrayList()
                        val remainingCardPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_card_price_total_mark,Locale.ENGLISH)
                        val remainingCardPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_card_price_total_mark,Locale.CHINESE)
                        addContentString(
                            remainingCardPriceList,
                            remainingCardPriceEN,
                            remainingCardPriceCN,
                            languageIdList,
                            langIdCodeMap,
                            expenseConfigJson1
                        )
                        remainingCardPriceList.add(
                            ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                                remainingCardPrice.get()
                            )
                        )
                        contentVORemainingCardPrice.content = remainingCardPriceList
                        contentVORemainingCardPrice.fontSize =
                            wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                        if(showCardPrice) contentList.add(contentVORemainingCardPrice)
                    }

                } else if(CashDiscountCalculator.isCashDiscountEnable(orderInfoVO.cashDiscountType, orderInfoVO.serviceFeeList)){

                    val contentCashPrice = Content()
                    val cashPriceList: MutableList<String> = java.util.ArrayList()
                    val cashPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.cash_price_total_mark,Locale.ENGLISH)
                    val cashPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.cash_price_total_mark,Locale.CHINESE)
                    addContentString(
                        cashPriceList,
                        cashPriceEN,
                        cashPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    cashPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                            orderInfoVO.cashDicountOrderTotal
                        )
                    )
                    contentCashPrice.content = cashPriceList
                    contentCashPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    if(showCashPrice) contentList.add(contentCashPrice)

                }

            } else {
                // With a card fee, the fee row (transactionFee), the total (subTotal), the card
                // and cash totals (their own flags), and remaining rows once part has been paid
                // are printed.
                val totalCardPriceStr = PriceStringFormat.formatWithScale2(totalCardPrice.get())

                //闪付费
                val contentVOFlushCardFee = Content()
                val flushCardFeeList: MutableList<String> = java.util.ArrayList()
                val flushCardFeeEN: String = ResourcesUtils.getStringWithLocal(R.string.flush_card_fee,Locale.ENGLISH)
                val flushCardFeeCN: String = ResourcesUtils.getStringWithLocal(R.string.flush_card_fee,Locale.CHINESE)
                addContentString(
                    flushCardFeeList,
                    flushCardFeeEN,
                    flushCardFeeCN,
                    languageIdList,
                    langIdCodeMap,
                    expenseConfigJson1
                )
                flushCardFeeList.add(
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cardFee.get())
                )
                contentVOFlushCardFee.content = flushCardFeeList
                contentVOFlushCardFee.fontSize =
                    wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                if ( true == expenseConfigJson1.getBoolean("transactionFee") ) {
                    contentList.add(contentVOFlushCardFee)
                }

                //总计
                val contentVOTotal = Content()
                val totalList: MutableList<String> = java.util.ArrayList()
                val strEN: String = ResourcesUtils.getStringWithLocal(
                    R.string.total, Locale.ENGLISH
                )
                val strCN: String =
                    ResourcesUtils.getStringWithLocal(
                        R.string.total,
                        Locale.CHINESE
                    )
                addContentString2(
                    totalList,
                    strEN, strCN,
                    languageIdList, langIdCodeMap, expenseConfigJson1
                )
                totalList.add(
                    ResourcesUtils.getString(R.string.money_unit) + totalCardPriceStr
                )
                contentVOTotal.content = totalList
                contentVOTotal.bold=700
                contentVOTotal.fontSize =
                    wrapFontSize(expenseConfigJson1.getInteger("size_2_0"))
                if ( true == expenseConfigJson1.getBoolean("subTotal") ) {
                    contentList.add(contentVOTotal)
                }

                // 卡付款
                if( showCardPrice ){
                    val contentVOCardPrice = Content()
                    val cardPriceList: MutableList<String> = java.util.ArrayList()
                    val cardPriceEN: String = ResourcesUtils.getStringWithLocal(
                        R.string.card_price_total_mark, Locale.ENGLISH
                    )
                    val cardPriceCN: String =
                        ResourcesUtils.getStringWithLocal(
                            R.string.card_price_total_mark,
                            Locale.CHINESE
                        )
                    addContentString(
                        cardPriceList,
                        cardPriceEN,
                        cardPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    cardPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                            totalCardPrice.get()
                        )
                    )
                    contentVOCardPrice.content = cardPriceList
                    contentVOCardPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    if(showCardPrice) contentList.add(contentVOCardPrice)
                }

                // 现金
                if( showCashPrice ){

                    val contentVOCashPrice = Content()
                    val cashPriceList: MutableList<String> = java.util.ArrayList()
                    val cashPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.cash_price_total_mark,Locale.ENGLISH)
                    val cashPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.cash_price_total_mark,Locale.CHINESE)
                    addContentString(
                        cashPriceList,
                        cashPriceEN,
                        cashPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    cashPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(totalCashPrice.get())
                    )
                    contentVOCashPrice.content = cashPriceList
                    contentVOCashPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    if( showCashPrice ) contentList.add(contentVOCashPrice)

                }
                // Remaining rows appear only when the remaining card amount is below the card
                // total, that is, after a partial payment.
                if(BigDecimal(totalCardPriceStr).compareTo(BigDecimal(remainingCardPrice.get())) > 0){

                    //剩余卡金额
                    val contentVORemainingCardPrice = Content()
                    val remainingCardPriceList: MutableList<String> = java.util.ArrayList()
                    val remainingCardPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_card_price_total_mark,Locale.ENGLISH)
                    val remainingCardPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_card_price_total_mark,Locale.CHINESE)
                    addContentString(
                        remainingCardPriceList,
                        remainingCardPriceEN,
                        remainingCardPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    remainingCardPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                            remainingCardPrice.get()
                        )
                    )
                    contentVORemainingCardPrice.content = remainingCardPriceList
                    contentVORemainingCardPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    if(showCardPrice) contentList.add(contentVORemainingCardPrice)

                    //剩余现金金额
                    val contentVORemainingCashPrice = Content()
                    val remainingCashPriceList: MutableList<String> = java.util.ArrayList()
                    val remainingCashPriceEN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_cash_price_total_mark,Locale.ENGLISH)
                    val remainingCashPriceCN: String = ResourcesUtils.getStringWithLocal(R.string.remaining_cash_price_total_mark,Locale.CHINESE)
                    addContentString(
                        remainingCashPriceList,
                        remainingCashPriceEN,
                        remainingCashPriceCN,
                        languageIdList,
                        langIdCodeMap,
                        expenseConfigJson1
                    )
                    remainingCashPriceList.add(
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                            remainingCashPrice.get()
                        )
                    )
                    contentVORemainingCashPrice.content = remainingCashPriceList
                    contentVORemainingCashPrice.fontSize =
                        wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                    if(showCashPrice) contentList.add(contentVORemainingCashPrice)

                }

            }

        }else {

            //闪付费
            val cardFee = OrderBeanExt.orderCardFee(orderInfoVO)
            if ( (BigDecimal(CommonUtil.checkNull(cardFee, "0")).compareTo(BigDecimal.ZERO)) > 0) {
                val contentVOFlushCardFee = Content()
                val flushCardFeeList: MutableList<String> = java.util.ArrayList()
                val flushCardFeeEN: String = ResourcesUtils.getStringWithLocal(R.string.flush_card_fee,Locale.ENGLISH)
                val flushCardFeeCN: String = ResourcesUtils.getStringWithLocal(R.string.flush_card_fee,Locale.CHINESE)
                addContentString(
                    flushCardFeeList,
                    flushCardFeeEN,
                    flushCardFeeCN,
                    languageIdList,
                    langIdCodeMap,
                    expenseConfigJson1
                )
                flushCardFeeList.add(
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cardFee)
                )
                contentVOFlushCardFee.content = flushCardFeeList
                contentVOFlushCardFee.fontSize =
                    wrapFontSize(expenseConfigJson1.getInteger("size_1_0"))
                if ( true == expenseConfigJson1.getBoolean("transactionFee") ) {
                    contentList.add(contentVOFlushCardFee)
                }
            }

            // The grand total is the payable-or-paid price, printed bold at the level 2 size when
            // subTotal is on.
            val finalPriceStr = PriceStringFormat.formatWithScale2(OrderBeanExt.orderPayableOrPaidPrice(orderInfoVO))
            //金额
            val contentVO = Content()
            val list: MutableList<String> = java.util.ArrayList()
            val strEN: String = ResourcesUtils.getStringWithLocal( R.string.total, Locale.ENGLISH )
            val strCN: String = ResourcesUtils.getStringWithLocal( R.string.total, Locale.CHINESE )
            addContentString2(list, strEN, strCN, languageIdList, langIdCodeMap, expenseConfigJson1)
            list.add(ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(finalPriceStr))
            contentVO.content = list
            contentVO.bold=700
            contentVO.fontSize = wrapFontSize(expenseConfigJson1.getInteger("size_2_0"))
            if ( true == expenseConfigJson1.getBoolean("subTotal") ) {
                contentList.add(contentVO)
            }
        }

        // Rows keep the order in which they were added; the block spacing comes from the expense
        // section.
        expenseCommoninfo.block= Block(getLineSpace(expenseConfigJson1))
        expenseCommoninfo.contentList=contentList

        return expenseCommoninfo;

    }

    /**
     * 设置 订单总和 的数据金额信息
     *
     * @param cardFeePriceRef         刷卡费
     * @param totalCashPriceRef       订单总现金金额
     * @param totalCardPriceRef       订单总刷卡金额
     * @param remainingCashPriceRef   订单剩余现金金额
     * @param remainingCardPriceRef   订单剩余刷卡金额
     */
    private fun setOrderAmountPrices(
        cardFeePriceRef: AtomicReference<String?>, totalCashPriceRef: AtomicReference<String?>,
        totalCardPriceRef: AtomicReference<String?>, remainingCashPriceRef: AtomicReference<String?>,
        remainingCardPriceRef: AtomicReference<String?>,
        cardFeePrice: String, totalCashPrice: String, totalCardPrice: String,
        remainingCashPrice: String, remainingCardPrice: String,
    ) {
        // Stores the five amounts into their holders in parameter order, card fee first and
        // remaining card last.
        cardFeePriceRef.set(cardFeePrice)
        totalCashPriceRef.set(totalCashPrice)
        totalCardPriceRef.set(totalCardPrice)
        remainingCashPriceRef.set(remainingCashPrice)
        remainingCardPriceRef.set(remainingCardPrice)
    }

    private fun addContentVOIfNeeded(
        contentVOList: MutableList<Content>,
        expenseConfigJson: JSONObject,
        key: String,
        defaultLabel: String,
        chineseLabel: String,
        value: String?,
        languageIds: List<Int>,
        langIdCodeMap: Map<Int, String>,
    ) {
        // Same as the full overload, with the amount printed without a minus sign and no extra
        // label text.
        addContentVOIfNeeded(
            contentVOList, expenseConfigJson, key, defaultLabel, chineseLabel, value,
            languageIds, langIdCodeMap, false
        )
    }

    /**
     * 将 Content 添加到 contentVOList 中，如果需要的话
     */
    private fun addContentVOIfNeeded(
        contentVOList: MutableList<Content>,
        expenseConfigJson: JSONObject,
        key: String,
        defaultLabel: String,
        chineseLabel: String,
        value: String?,
        languageIds: List<Int>,
        langIdCodeMap: Map<Int, String>,
        isNegative: Boolean,
        des: String? = null
    ) {
        // Adds a row only when the key's flag is true and the value is non-empty; the left cell
        // holds one span per language and the right cell the formatted amount.
        if (true == expenseConfigJson.getBoolean(key) && value != null && !TextUtils.isEmpty(value)) {
            val contentVO = Content()
            val contents: MutableList<String> = ArrayList()
            val contentString = StringBuilder()
            var fontSize = wrapFontSize(14)
            // English and other languages add the default label once; zh-hans adds the Chinese
            // label every time it appears in the list.
            for (languageId in languageIds) {
                val code = langIdCodeMap[languageId]
                var size = expenseConfigJson.getInteger("size_1_$languageId")
                if (size == null) {
                    size = wrapFontSize(expenseConfigJson.getInteger("size_1_0"))
                }
                // fontSize ends as the size of the last label added and is used for the extra
                // text.
                when (code) {
                    "en" -> if (!contentString.toString()
                            .contains(defaultLabel)
                    ) {
                        fontSize = wrapFontSize(size)
                        contentString.append("<span style=\"font-size:${wrapFontSize(size)}px\">")
                            .append(defaultLabel).append("</span>")
                    }

                    "zh-hans" -> {
                        fontSize = wrapFontSize(size)
                        contentString.append("<span style=\"font-size:${wrapFontSize(size)}px\">")
                            .append(chineseLabel).append("</span>")
                    }

                    else -> if (!contentString.toString()
                            .contains(defaultLabel)
                    ) {
                        fontSize = wrapFontSize(size)
                        contentString.append("<span style=\"font-size:${wrapFontSize(size)}px\">")
                            .append(defaultLabel).append("</span>")
                    }
                }
            }
            // The amount is formatted to two decimals after the money unit: "12.5" prints 12.50,
            // and with isNegative a minus goes before the unit.
            val valueString =
                ResourcesUtils.getPrintString(R.string.money_unit) + PriceStringFormat.formatWithScale2(value)
            // Extra text such as "(10%)" follows the labels in its own span.
            if (!TextUtils.isEmpty(des)) {
                contentString.append("<span style=\"font-size:${fontSize}px\">")
                    .append(des).append("</span>")
            }
            contents.add(contentString.toString())
            contents.add(if (isNegative) "-$valueString" else valueString)

            contentVO.content = contents
            contentVO.fontSize = wrapFontSize(expenseConfigJson.getInteger("size_1_0"))
            contentVOList.add(contentVO)
        }
    }

    /**
     * 填充Order Note 信息
     *
     * @param orderInfoVo          订单对象
     * @param ticketConfigJson     小票配置
     */
    fun fillOrderNoteInfo(
        orderInfoVo: OrderBean, ticketConfigJson: JSONObject
    ): CommonInfo? {
        // Returns null unless the "note" section's orderNote flag is true and the order has a
        // note.
        val noteConfig = ticketConfigJson.getJSONObject("note")

        if (noteConfig.getBoolean("orderNote") != true) {
            return null
        }

        if (TextUtils.isEmpty(OrderBeanExt.orderNote(orderInfoVo))) {
            return null
        }

        val commonInfo = CommonInfo()
        val contentVoList: MutableList<Content> = ArrayList()

        val content: MutableList<String> = ArrayList()
        // Uses the same full-width colon prefix as the label note.
        content.add("Note：" + OrderBeanExt.orderNote(orderInfoVo))
        val orderNoteContentVo = Content()
        orderNoteContentVo.content = content
        orderNoteContentVo.fontSize = wrapFontSize(noteConfig.getInteger("size_1_0"))
        contentVoList.add(orderNoteContentVo)

        commonInfo.block = Block(getLineSpace(noteConfig))
        commonInfo.contentList = contentVoList

        return commonInfo
    }

    fun fillVoidOrderInfo(
        firstPrintingScheme: PrintSchemeEntity,
        ticketConfigJson: JSONObject, printBusinessDataExt: PrintBusinessDataExt
    ): CommonInfo {
        // Builds a bold header title: void items use the void-item title at size 50, and other
        // void prints use the void order title at size 30.
        val commonInfo = CommonInfo()
        val contentVO = Content()
        var content: MutableList<String> = ArrayList()
        val languageIds = JSONArray.parseArray(firstPrintingScheme.getLanguageIds(), Int::class.java)
        val languageIdCodeMap: Map<Int, String> = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)

        val fSize: Int
        val resId: Int
        if (printBusinessDataExt.isVoidItem) {
            fSize = 50
            resId = R.string.ticket_dish_back
        } else {
            fSize = 30
            resId = R.string.ticket_void_order_title
        }
        val contentStr: MutableList<String> = ArrayList()
        // zh-hans gives the Chinese title and every other code gives English; repeats are skipped
        // and the results joined with a space, so English plus French prints one English title.
        for (languageId in languageIds) {
            val code = languageIdCodeMap[languageId]
            when (code) {
                "zh-hans" -> {
                    val contentChinese = ResourcesUtils.getStringWithLocal(resId, Locale.CHINESE)
                    if (contentStr.contains(contentChinese)) continue
                    contentStr.add(contentChinese)
                }

                else -> {
                    val contentEnglish = ResourcesUtils.getStringWithLocal(resId, Locale.ENGLISH)
                    if (contentStr.contains(contentEnglish)) continue
                    contentStr.add(contentEnglish)
                }
            }
        }
        content.add(contentStr.joinToString(" "))
        contentVO.content = content
        contentVO.bold = 700
        contentVO.fontSize = fSize

        // Block spacing is fixed at 3.
        val block = Block(3)
        commonInfo.contentList = mutableListOf(contentVO)
        commonInfo.block = block
        return commonInfo
    }

    fun fillRefundedOrderInfo(
        firstPrintingScheme: PrintSchemeEntity,
        ticketConfigJson: JSONObject, printBusinessDataExt: PrintBusinessDataExt
    ): CommonInfo {
        // Same as fillVoidOrderInfo, with the refund title always at size 30.
        val commonInfo = CommonInfo()
        val contentVO = Content()
        var content: MutableList<String> = ArrayList()
        val languageIds = JSONArray.parseArray(firstPrintingScheme.getLanguageIds(), Int::class.java)
        val languageIdCodeMap: Map<Int, String> = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)

        val resId: Int = R.string.ticket_refund_order_title
        val contentStr: MutableList<String> = ArrayList()
        for (languageId in languageIds) {
            val code = languageIdCodeMap[languageId]
            when (code) {
                "zh-hans" -> {
                    val contentChinese = ResourcesUtils.getStringWithLocal(resId, Locale.CHINESE)
                    if (contentStr.contains(contentChinese)) continue
                    contentStr.add(contentChinese)
                }

                else -> {
                    val contentEnglish = ResourcesUtils.getStringWithLocal(resId, Locale.ENGLISH)
                    if (contentStr.contains(contentEnglish)) continue
                    contentStr.add(contentEnglish)
                }
            }
        }
        content.add(contentStr.joinToString(" "))
        contentVO.content = content
        contentVO.bold = 700
        contentVO.fontSize = 30

        val block = Block(3)
        commonInfo.contentList = mutableListOf(contentVO)
        commonInfo.block = block
        return commonInfo
    }

    fun fillDeviceNameInfo(
        ticketConfigJson: JSONObject,
        orderBean: OrderBean,
    ): CommonInfo {
        // Returns an empty model when the section is missing or switched off; otherwise returns
        // one bold row with the order source name.
        val deviceNameConfig = ticketConfigJson.getJSONObject("deviceName")
        val commonInfo = CommonInfo()
        if (deviceNameConfig != null) {
            val showPart: Boolean = deviceNameConfig.getBoolean("showPart")
            if (showPart) {
                val contentVO = Content()
                val content: MutableList<String> = ArrayList()
                content.add(orderBean.orderInfoBean.orderSourceName)
                contentVO.content = content
                contentVO.bold = 700
                contentVO.fontSize = wrapFontSize(deviceNameConfig.getInteger("size_1_0"))
                commonInfo.contentList = mutableListOf(contentVO)
                commonInfo.block = Block(3)
            }
        }
        return commonInfo
    }

    /**
     * 填充kiosk 票号
     */
    fun fillKioskNumberInfo(
        printingScheme: PrintSchemeEntity,
        ticketConfigJson: JSONObject,
        orderBean: OrderBean,
    ): CommonInfo {
        // Prints a locator label and the number card, and only when showPart is on and the order
        // has a card number.
        val kioskOrderLocatorConfig = ticketConfigJson.getJSONObject("orderLocator")

        val languageIds =
            JSONArray.parseArray(printingScheme.getLanguageIds(), Int::class.java)
        val languageIdCodeMap: Map<Int, String> = PrintMutiLanguageManger.getLangIdCodeMap(printingScheme)

        val commonInfo = CommonInfo()
        // Starts with an empty list so that callers get a model even when nothing prints.
        commonInfo.contentList = ArrayList()

        if (kioskOrderLocatorConfig != null) {
            val showPartKiosk: Boolean = kioskOrderLocatorConfig.getBoolean("showPart")
            if (showPartKiosk && !TextUtils.isEmpty(orderBean.orderInfoBean.cardNum)) {
                // the locator label follows the first configured language only
                val languageIterator = languageIds.iterator()
                if (languageIterator.hasNext()) {
                    when (languageIdCodeMap[languageIterator.next()]) {
                        "en" -> {
                            val contentVOEnglish = Content()
                            contentVOEnglish.content = mutableListOf(
                                ResourcesUtils.getStringWithLocal(
                                    R.string.kiosk_order_locator,
                                    Locale.ENGLISH
                                )
                            )
                            contentVOEnglish.fontSize =
                                wrapFontSize(kioskOrderLocatorConfig.getInteger("size_1_0"))
                            commonInfo.contentList?.add(contentVOEnglish)
                        }

                        "zh-hans" -> {
                            val contentVOChinese = Content()
                            contentVOChinese.content = mutableListOf(
                                ResourcesUtils.getStringWithLocal(
                                    R.string.kiosk_order_locator,
                                    Locale.CHINESE
                                )
                            )
                            contentVOChinese.fontSize =
                                wrapFontSize(kioskOrderLocatorConfig.getInteger("size_1_0"))
                            commonInfo.contentList?.add(contentVOChinese)
                        }

                        else -> {
                            val contentVOOther = Content()
                            contentVOOther.content = mutableListOf(
                                ResourcesUtils.getStringWithLocal(
                                    R.string.kiosk_order_locator,
                                    Locale.ENGLISH
                                )
                            )
                            contentVOOther.fontSize =
                                wrapFontSize(kioskOrderLocatorConfig.getInteger("size_1_0"))
                            commonInfo.contentList?.add(contentVOOther)
                        }
                    }
                }
                // The number row is bold at the level 2 size, under the label.
                val kioskNumberVo = Content()
                kioskNumberVo.content = mutableListOf(orderBean.orderInfoBean.cardNum)
                kioskNumberVo.bold = 700
                kioskNumberVo.fontSize =
                    wrapFontSize(kioskOrderLocatorConfig.getInteger("size_2_0"))
                commonInfo.contentList?.add(kioskNumberVo)
                commonInfo.block = Block(getLineSpace(kioskOrderLocatorConfig))
            }
        }
        return commonInfo
    }

    /**
     * 填充店铺信息
     */
    fun fillMerchantInfo(ticketConfigJson: JSONObject): OrderTicketPrintModel.MerchantInfo {
        // Adds up to three rows, name, address and phone, each behind its own flag; the logo is
        // always attached.
        val merchantConfig = ticketConfigJson.getJSONObject("merchant")
        val merchantInfo = OrderTicketPrintModel.MerchantInfo()
        val contentVOList: MutableList<Content> = ArrayList()
        if (true == merchantConfig.getBoolean("name")) {
            val nameContentVO = Content()
            val content: MutableList<String> = ArrayList()
            content.add(GlobalDataManger.getMerchantName())
            nameContentVO.content = content
            nameContentVO.bold = 700
            nameContentVO.fontSize = wrapFontSize(merchantConfig.getInteger("size_2_0"))
            contentVOList.add(nameContentVO)
        }
        if (true == merchantConfig.getBoolean("address")) {
            val addressContentVO = Content()
            val content: MutableList<String> = ArrayList()
            val address: String = GlobalDataManger.getMerchantAddress()
            // long addresses are broken onto a new line at the first comma
            content.add(
                if (!TextUtils.isEmpty(address)
                    && address.length > 40 && address.contains(",")
                ) {
                    address.replaceFirst(",".toRegex(), "<br>")
                } else address
            )
            addressContentVO.content = content
            addressContentVO.fontSize = wrapFontSize(merchantConfig.getInteger("size_1_0"))
            contentVOList.add(addressContentVO)
        }
        if (true == merchantConfig.getBoolean("mobile")) {
            val mobileContentVO = Content()
            val content: MutableList<String> = ArrayList()
            // A ten-digit phone is shown as 555-123-4567; any other form prints as it is.
            content.add(formatMobileNumber(GlobalDataManger.getMerchantPhone()))
            mobileContentVO.content = content
            mobileContentVO.bold = 600
            mobileContentVO.fontSize = wrapFontSize(merchantConfig.getInteger("size_1_0"))
            contentVOList.add(mobileContentVO)
        }
        merchantInfo.block = Block(getLineSpace(merchantConfig))
        merchantInfo.logo = GlobalDataManger.getMerchantLogo()
        merchantInfo.contentList = contentVOList

        return merchantInfo
    }

    fun fillOrderInfo(
        orderInfoVO: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): OrderTicketPrintModel.OrderInfo {
        // Each of these sections feeds one part of the order block; most are used without null
        // checks, so a ticket config needs all of them except orderLocator.
        val orderJson = ticketConfigJson.getJSONObject("order")
        val orderSortJson = ticketConfigJson.getJSONObject("orderSort")
        val ticketNumJson = ticketConfigJson.getJSONObject("ticketNum")
        val orderTypeJson = ticketConfigJson.getJSONObject("orderType")
        val channelJson = ticketConfigJson.getJSONObject("channel")
        val createTimeJson = ticketConfigJson.getJSONObject("createTime")
        val serverJson = ticketConfigJson.getJSONObject("server")
        val tableInfoJson = ticketConfigJson.getJSONObject("tableInfo")
        val orderInfo1 = OrderTicketPrintModel.OrderInfo()
        // 语言明细
        val languageIdListString = firstPrintingScheme.languageIds
        val languages = JSONArray.parseArray(languageIdListString, Int::class.java)
        // Fixed values set for every ticket, not read from the order.
        orderInfo1.isPosPay = true
        orderInfo1.orderType = OrderBeanExt.orderPrintType(orderInfoVO)

        // 渠道
        orderInfo1.orderChannel = 55
        orderInfo1.payType = OrderBeanExt.orderPayType(orderInfoVO)?:0

        // 订单号码
        orderInfo1.orderNumber = Content().also { content ->
            content.content = arrayListOf<String>().also {
                val orderNo = OrderBeanExt.orderNo(orderInfoVO)
                it.add("#${orderNo}")
            }
            content.fontSize = wrapFontSize(orderSortJson.getInteger("size_2_0"))
            content.bold = 700
            content.lineSpace = getLineSpace(orderSortJson)
        }

        // 类型
        var typeString = ""
        val orderTypeSet = HashSet<String>()
        val langMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
        val orderTypeLocalInfo = GlobalDataManger.getShopInfoManger()
        var tableMarkStr = ""
        var dineInStr = ""
        // Builds the dining option text across languages: zh-hans uses Chinese and others English,
        // with the shop label first and the resource as fallback.
        languages.forEach { languageId ->
            val code = langMap.get(languageId)
            val channelTypeEnum = OrderBeanExt.orderChannelTypeEnum2(orderInfoVO)
            val resId = ChannelMethod.parseResId2(OrderBeanExt.orderChannelTypeEnum2(orderInfoVO).type)
            var orderTypeFormat: String
            var orderTypeStr = if (!code.equals("en") && code.equals("zh-hans")) {
                // 中文
                orderTypeFormat = orderTypeLocalInfo.getOrderTypeStrForPrint(
                    channelTypeEnum,
                    languageId.toString(),
                    Locale.CHINESE
                )
                if (TextUtils.isEmpty(orderTypeFormat)) {
                    orderTypeFormat = ResourcesUtils.getStringWithLocal(resId, Locale.CHINESE)
                }
                formatContentWithFontSize2(languageId, orderTypeJson, orderTypeFormat).also {
                    // The table and guest marks come from the first language processed and are not
                    // replaced later.
                    if (TextUtils.isEmpty(tableMarkStr)) {
                        tableMarkStr = ResourcesUtils.getStringWithLocal(
                            R.string.order_print_table_mark,
                            Locale.CHINESE
                        )
                    }
                    if (TextUtils.isEmpty(dineInStr)) {
                        dineInStr = ResourcesUtils.getStringWithLocal(
                            R.string.order_print_guests_mark,
                            Locale.CHINESE
                        )
                    }
                }
            } else {
                // 英文
                orderTypeFormat = orderTypeLocalInfo.getOrderTypeStrForPrint(
                    channelTypeEnum,
                    languageId.toString(),
                    Locale.ENGLISH
                )
                if (TextUtils.isEmpty(orderTypeFormat)) {
                    orderTypeFormat = ResourcesUtils.getStringWithLocal(resId, Locale.ENGLISH)
                }
                formatContentWithFontSize2(languageId, orderTypeJson, orderTypeFormat).also {
                    if (TextUtils.isEmpty(tableMarkStr)) {
                        tableMarkStr = ResourcesUtils.getStringWithLocal(
                            R.string.order_print_table_mark,
                            Locale.ENGLISH
                        )
                    }
                    if (TextUtils.isEmpty(dineInStr)) {
                        dineInStr = ResourcesUtils.getStringWithLocal(
                            R.string.order_print_guests_mark,
                            Locale.ENGLISH
                        )
                    }
                }
            }
            // 选择英文显示英文，反之亦然

            if (TextUtils.isEmpty(orderTypeStr)) {
                orderTypeStr = OrderBeanExt.orderChannelName(orderInfoVO) ?: ""
            }
            // Repeats are detected by the raw label, while the text added is the sized span.
            if (!orderTypeSet.contains(orderTypeFormat)) {
                typeString += orderTypeStr
                orderTypeSet.add(orderTypeFormat)
            }
        }

        var thirdChannelString = ""
        // Only orders with channelType 1 fill the third-party channel line; for all others it
        // prints an empty string.
        if (orderInfoVO.channelType == 1) {
            //第三方订单
            val thirdOriginNameSet = HashSet<String>()
            languages.forEach { languageId ->
                val thirdChannelStr = OrderBeanExt.orderChannelThirdName(orderInfoVO) ?: ""
                val channelThirdName =
                    formatContentWithFontSize1(languageId, channelJson, thirdChannelStr)
                if (!thirdOriginNameSet.contains(thirdChannelStr)) {
                    thirdChannelString += channelThirdName
                    thirdOriginNameSet.add(thirdChannelStr)
                }
            }
        }

        orderInfo1.orderingChannel = Content().also { content ->
            content.content = arrayListOf<String>().also {
                it.add(thirdChannelString)
            }
            content.fontSize = wrapFontSize(orderTypeJson.getInteger("size_2_0"))
            content.bold = 700
            content.lineSpace = getLineSpace(orderTypeJson)
        }

        orderInfo1.diningOption = Content().also { content ->
            content.content = arrayListOf<String>().also {
                it.add(typeString)
            }
            content.fontSize = wrapFontSize(channelJson.getInteger("size_2_0"))
            content.lineSpace = getLineSpace(channelJson)
            content.bold = 700
        }

        // 确认号码
        orderInfo1.confirmationNumber = Content().also { content ->
            content.content = arrayListOf<String>().also {
                it.add(OrderBeanExt.orderConfirmationNo(orderInfoVO) ?: "")
            }
            content.fontSize = wrapFontSize(ticketNumJson.getInteger("size_2_0"))
            content.bold = 700
            content.lineSpace = getLineSpace(ticketNumJson)
        }

        // 餐抬号 托盘号

        val orderType = OrderBeanExt.orderType(orderInfoVO)
        // Order type 2 shows the table; every other type shows the table name as the plate, an
        // empty list when there is none.
        orderInfo1.table = if (orderType == 2) {
            Content().also { content ->
                content.content = arrayListOf<String>().also {
                    it.add(OrderBeanExt.orderTableName(orderInfoVO) ?: "")
                }
                content.fontSize = wrapFontSize(tableInfoJson.getInteger("size_2_0"))
                content.bold = 700
                content.lineSpace = getLineSpace(tableInfoJson)
            }
        } else {
            null
        }
        orderInfo1.plate = if (orderType == 2) {
            null
        } else {
            Content().also { content ->
                content.content = arrayListOf<String>().also {
                    val tableName = OrderBeanExt.orderTableName(orderInfoVO) ?: ""
                    if (!tableName.isNullOrEmpty()) {
                        it.add(tableName)
                    }
                }
                content.fontSize = wrapFontSize(ticketNumJson.getInteger("size_2_0"))
                content.bold = 700
                content.lineSpace = getLineSpace(ticketNumJson)
            }
        }

        // 就餐人数  tableCount
        orderInfo1.guests = if (orderType == 2 || orderType == OrderTypeEnum.DINE_IN_NOTABLE.type) {
            val tableCount:String = OrderBeanExt.orderTableGuestNum(orderInfoVO) ?: ""
            if (tableCount.isNullOrEmpty() || "0" == tableCount) {
                null
            } else {
                Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        it.add(dineInStr+tableCount)
                    }
                    content.fontSize = wrapFontSize(tableInfoJson.getInteger("size_2_0"))
                    content.lineSpace = getLineSpace(tableInfoJson)
                    content.bold = 700
                }
            }
        } else {
            null
        }

        // 下单时间
           val timeStr = OrderBeanExt.orderCreateTime(orderInfoVO) ?: ""
            // Order time and server rows are always added, empty when no value exists.
            orderInfo1.orderTime = Content().also { content ->
                content.content = arrayListOf<String>().also {
                    it.add(timeStr)
                }
                content.fontSize = wrapFontSize(createTimeJson.getInteger("size_1_0"))
                content.lineSpace = getLineSpace(createTimeJson)
            }

            // 服务员
            orderInfo1.server = Content().also { content ->
                content.content = arrayListOf<String>().also {
                    it.add(OrderBeanExt.orderServerName(orderInfoVO) ?: "")
                }
                content.fontSize = wrapFontSize(serverJson.getInteger("size_1_0"))
                content.lineSpace = getLineSpace(serverJson)

            }


        // A ready time in the future makes a bold banner at 42px (28 scaled by 1.5).
        if(orderInfoVO.extInfo.readyTime >0){
            orderInfo1.futureOrder= Content().also { content ->
                content.content = arrayListOf<String>().also {
                    it.add("!!!!!!!! FUTURE ORDER !!!!!!!!")
                }
                content.fontSize = wrapFontSize(28)
                content.bold = 700
                content.lineSpace =3
            }
        }

        //餐牌号显示
        val orderLocator = ticketConfigJson.getJSONObject("orderLocator")
        // A missing orderLocator section or an explicit false removes the plate; a missing flag
        // keeps it.
        if (orderLocator == null || orderLocator.getBoolean("showPart") == false) {
            //不打印餐牌号
            orderInfo1.plate=null
        }

        // 内容模块间距
        orderInfo1.block = Block(getLineSpace(orderJson))
        return orderInfo1
    }

    fun fillCustomerInfo(
        orderInfoVO: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo? {
        // Returns null when no customer row is added. Rows print in order: ready time, name,
        // phone, address tag and address, delivery range.
        val userJson = ticketConfigJson.getJSONObject("user")
        val commonInfo = CommonInfo().also {
            it.block = Block(getLineSpace(userJson))
            val contentList = ArrayList<Content>()
            var showPart = false
            // readyTime，未配置时默认显示
            userJson.put("readyTime", userJson.getBoolean("readyTime") ?: true)
            // A positive readyTime prints the English ready-time label, then the time in
            // "MM/dd/yyyy hh:mm a" form.
            if (userJson.getBoolean("readyTime") == true &&
                0 < orderInfoVO.extInfo.readyTime
            ) {
                val readyTimeString = com.evrivex.order.utils.ResourcesUtils.getStringWithLocal(
                    R.string.order_ready_time,
                    Locale.ENGLISH
                )
                contentList.add(Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        it.add(readyTimeString)
                    }
                    content.bold = 700
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })
                contentList.add(Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        it.add(
                            TimeExtUtils.formatTime(
                                orderInfoVO.extInfo.readyTime,
                                "MM/dd/yyyy hh:mm a"
                            )
                        )
                    }
                    content.bold = 700
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })

                showPart = true
            }
            if (userJson.getBoolean("userName") == true &&
                !TextUtils.isEmpty(
                    OrderBeanExt.orderCustomerName(
                        orderInfoVO
                    )
                )
            ) {
                contentList.add(Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        it.add(OrderBeanExt.orderCustomerName(orderInfoVO) ?: "")
                    }
                    content.bold = 700
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })
                showPart = true
            }
            // 手机号
            if (userJson.getBoolean("mobile") == true &&
                !TextUtils.isEmpty(
                    OrderBeanExt.orderCustomerMobile(
                        orderInfoVO
                    )
                )
            ) {
                // The phone is formatted by the common util before printing.
                contentList.add(Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        it.add(
                            com.evrivex.order.utils.CommonUtil.formatPhoneNum(
                                OrderBeanExt.orderCustomerMobile(
                                    orderInfoVO
                                ) ?: ""
                            )
                        )
                    }
                    content.bold = 700
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })
                showPart = true
            }
            // 地址
            if (userJson.getBoolean("address") == true &&
                !TextUtils.isEmpty(
                    OrderBeanExt.orderCustomerAddress(
                        orderInfoVO
                    )
                )
            ) {
                // 解析地址中的()内容
                var addressTag: String? = null
                val addressStr: String
                // The first bracketed part is the tag and is removed from the address: "(Home) 12
                // Main St" gives the tag "Home" and the address "12 Main St".
                val p: Pattern = Pattern.compile("\\((.*?)\\)")
                val m: Matcher = p.matcher(OrderBeanExt.orderCustomerAddress(orderInfoVO))
                if (m.find()) {
                    // 地址标签
                    addressTag = m.group(1).trim { ch -> ch <= ' ' }
                    // 去掉()内容后的地址
                    addressStr = (OrderBeanExt.orderCustomerAddress(orderInfoVO) ?: "")
                        .replaceFirst(Regex("\\(.*?\\)"), "").trim()
                } else {
                    addressStr = OrderBeanExt.orderCustomerAddress(orderInfoVO) ?: ""
                }
                val addressTagFinal = addressTag
                val addressStrFinal = addressStr
                // 地址标签
                if (!TextUtils.isEmpty(addressTagFinal)) {
                    contentList.add(Content().also { content ->
                        content.content = arrayListOf<String>().also {
                            it.add(addressTagFinal!!)
                        }
                        content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                    })
                }
                contentList.add(Content().also { content ->
                    content.content = arrayListOf<String>().also {
                        it.add(addressStrFinal)
                    }
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })
                showPart = true
            }
            // 配送距离
            if (userJson.getBoolean("deliveryDistance") == true &&
                !TextUtils.isEmpty(
                    OrderBeanExt.orderCustomerDeliveryDistance(
                        orderInfoVO
                    )
                )
                && "0" != OrderBeanExt.orderCustomerDeliveryDistance(
                    orderInfoVO
                )
            ) {
                contentList.add(Content().also { content ->
                    content.content = mutableListOf("[ ${orderInfoVO.orderInfoBean.deliveryRange}mlie ]")
                    content.fontSize = wrapFontSize(userJson.getInteger("size_1_0"))
                })
                showPart = true
            }
            it.contentList = contentList
            // No printed row means no customer section at all.
            if (!showPart) {
                return null
            }
        }
        return commonInfo
    }

    //判断打印范围下是否包含商品品类
    fun printingSchemeContainsGoodsId(firstPrintingScheme: PrintSchemeEntity, goodId:String):Boolean{
        // A scheme without mealSpecIds includes every goods item; otherwise the id must be in that
        // set.
        if (null == firstPrintingScheme.mealSpecIds) {
            return true
        }
        return firstPrintingScheme.mealSpecIds.contains(goodId)
    }

    fun printingSchemeContainsGoodsIdV2(
        languageDetailVO: LanguageDetailVO?,
        firstPrintingScheme: PrintSchemeEntity,
        goodsId: String?,
        skuId: String?
    ): Boolean {
        // A null language detail, an empty scheme id, goods id or sku id all mean "not in range".
        if (languageDetailVO == null) {
            return false
        }
        if (firstPrintingScheme.id.isNullOrEmpty()) {
            return false
        }
        if (goodsId.isNullOrEmpty()) {
            return false
        }
        if (skuId.isNullOrEmpty()) {
            return false
        }
        // Range entries for this scheme come from modifierMap; when there are none, the older
        // mealSpecIds check runs with the sku id.
        val printRangeBeans = languageDetailVO.modifierMap.get(firstPrintingScheme.id)
        if (printRangeBeans.isNullOrEmpty()) {
            return printingSchemeContainsGoodsId(firstPrintingScheme, skuId)
        }
        // A match needs an entry whose mealId equals goodsId and whose mealSpecId equals skuId,
        // plus an item whose specId equals skuId as well.
        printRangeBeans.filter { it.mealId.toString() == goodsId }
            .forEach {
                if (it.mealSpecId.toString() == skuId) {
                    it.printRangeItem.forEach { item ->
                        if (item.specId.toString() == skuId) {
                            return true
                        }
                    }
                }
            }
        return false
    }

    //判断打印范围下是否包含商品属性
    fun printingSchemeContainsAttrId(firstPrintingScheme: PrintSchemeEntity, goodId:String):Boolean{
        // A scheme without materialIds includes every attribute.
        if (null == firstPrintingScheme.materialIds) {
            return true
        }
        return firstPrintingScheme.materialIds.contains(goodId)
    }

    fun printingSchemeContainsAttrIdV2(
        languageDetailVO: LanguageDetailVO?,
        firstPrintingScheme: PrintSchemeEntity,
        goodsId: String?,
        skuId: String?,
        attrId: String?
    ): Boolean {
        // Unlike the goods check, an empty skuId does not return false here; the match uses the
        // item's optionId against attrId.
        if (languageDetailVO == null) {
            return false
        }
        if (firstPrintingScheme.id.isNullOrEmpty()) {
            return false
        }

        if (goodsId.isNullOrEmpty()) {
            return false
        }
        if (attrId.isNullOrEmpty()) {
            return false
        }
        val printRangeBeans = languageDetailVO.modifierMap.get(firstPrintingScheme.id)
        if (printRangeBeans.isNullOrEmpty()) {
            return printingSchemeContainsAttrId(firstPrintingScheme, attrId)
        }
        printRangeBeans.filter { it.mealId.toString() == goodsId }
            .forEach {
                if (it.mealSpecId.toString() == skuId) {
                    it.printRangeItem.forEach { item ->
                        if (item.optionId.toString() == attrId) {
                            return true
                        }
                    }
                }
            }
        return false
    }

    /**
     * 需要打印的item总数
     */
    fun fillMealTotal(
        orderInfoVO: OrderBean,
        ticketConfigJson: JSONObject,
        printingScheme: PrintSchemeEntity,
        ticketFoodsCount: String,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt
    ): CommonInfo? {
        // Only kitchen and packer schemes print the total item count.
        if ((printingScheme.type != PRINT_SCHEME_TYPE_KITCHEN.value)
            && (printingScheme.type != PRINT_SCHEME_TYPE_PACKER.value)
        ) {
            return null
        }

        // A missing totalItems section or an explicit false on its flag gives null; a missing flag
        // still prints.
        val totalItemConfig = ticketConfigJson.getJSONObject("totalItems") ?: return null
        val langIdCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(printingScheme)
        // 显示描述
        val showPart = totalItemConfig.getBoolean("showPart")
        if (null != showPart && !showPart) {
            return null
        }
        val defaultFontSize =
            wrapFontSize(totalItemConfig.getInteger("size_1_0"))
        val lineSpace =
            getLineSpace(
                totalItemConfig
            )
        val childTextArray = ArrayList<String>()
        // 勾选的语言
        val languageIdStr = printingScheme.languageIds
        val languageIdArray = JSONArray.parseArray(languageIdStr, Int::class.java)

        val duplicateStringList = mutableSetOf<String>()
        // One label per distinct text: zh-hans is Chinese, and every other code is English.
        languageIdArray.forEach { id ->
            val langCode = langIdCodeMap[id]
            var itemString = ""
            val textSizeString = totalItemConfig.getInteger("size_1_$id")
            val textSize = textSizeString ?: wrapFontSize(
                totalItemConfig.getInteger("size_1_0")
            )
            val isEnglish = "en" == langCode
            // 非简体中文的语言都使用英文文案
            if (isEnglish || "zh-hans" != langCode) {
                val viewText = ResourcesUtils.getStringWithLocal(
                    R.string.print_total_items,
                    Locale.ENGLISH
                )
                if (!duplicateStringList.contains(viewText)) {
                    duplicateStringList.add(viewText)
                    if ("".contains(viewText)) {
                        itemString = "${viewText}"
                    } else {
                        val style = "style=\"font-size:${wrapFontSize(textSize)}px\""
                        itemString = "<span $style>${viewText}</span>"
                    }
                    childTextArray.add(itemString)
                }
            } else {
                val text = ResourcesUtils.getStringWithLocal(
                    R.string.print_total_items,
                    Locale.CHINESE
                )
                if (!duplicateStringList.contains(text)) {
                    duplicateStringList.add(text)
                    val style = "style=\"font-size:${wrapFontSize(textSize)}px\""
                    itemString = "<span $style>${text}</span>"
                    childTextArray.add(itemString)
                }
            }
        }
        val totalBlock = CommonInfo()
        totalBlock.block = Block(lineSpace)
        val content = Content()
        content.fontSize = defaultFontSize
        content.bold = 700
        // Labels are joined with "/" followed by the count, for example "<en>/<zh>: 5".
        val childText = childTextArray.joinToString("/") + ": $ticketFoodsCount"
        val contentArray = mutableListOf(childText)
        content.content = contentArray
        val contentBlockList = arrayListOf(content)
        totalBlock.contentList = contentBlockList

        return totalBlock
    }

    //显示餐品信息
    fun fillMealInfo(
        orderInfoVO: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt,
        orderTicketPrintModel: OrderTicketPrintModel? = null,
        printTaskDataExt: PrintTaskDataExt? = null,
        currentPrintFoodsCountBlock: ((Long) -> Unit)? = null
    ): CommonInfo {
        // Builds one row per printable goods line, plus child rows for modifiers, other languages
        // and discounts; the number of units printed is passed to the callback once at the end.
        var currentPrintFoodsCount = 0L

        val languageIdStr = firstPrintingScheme.languageIds
        val extendJsonStr = firstPrintingScheme.extendJson
        val extendJsonModel = JSON.parseObject(extendJsonStr)
        val printMethod = extendJsonModel.getInteger("printMethod")

        val languageIdArray = JSONArray.parseArray(languageIdStr, Int::class.java)
        val printingSchemeType = firstPrintingScheme.type

        val mealConfigJson = ticketConfigJson.getJSONObject("meal")
        val otherConfigJson = ticketConfigJson.getJSONObject("other")
        // showMealPrice0 comes from the "other" section and is read without a null default.
        val showMealPrice0 = otherConfigJson.getBoolean("showMealPrice0")
        val showMealDiscount = mealConfigJson.getBoolean("itemDiscount")

        val block = CommonInfo()

        val contentList = ArrayList<Content>()
        val orderFoods = OrderBeanExt.orderFoods(orderInfoVO)
        // Compared with the split type, this decides whether discount amounts are scaled by the
        // fraction.
        val orderSplitByPrice = orderInfoVO.splitType == OrderSplitType.GOODS.ordinal
        var foodDiscountModel: Content;
        var contentBlockItem: Content? = null
        if (orderFoods != null) {
            for ((index, item) in orderFoods.withIndex()) {
                // When the previous line asked for a divider, the last row added so far gets an
                // underline.
                val beforeOrderFood = orderFoods.getOrNull(index - 1)
                if (beforeOrderFood != null && beforeOrderFood.withDivider) {
                    val lastContent = contentList.lastOrNull()
                    lastContent?.let {
                        lastContent.underLine = 1
                    }
                }
                // A reprint filter keeps only lines whose oPId is in drawGoodsList.
                val goodsList = printBusinessDataExt.drawGoodsList
                if (!goodsList.isNullOrEmpty()) {
                    goodsList.find {
                        it == item.oPId
                    } ?: continue
                }
                //手动账单要全部打印，别的不需要打印的时候栽跳过
                if (!printBusinessDataExt.isManualPrint && printingSchemeType == PRINT_SCHEME_TYPE_KITCHEN.value && !item.needPrintKitchen) {
                    continue
                }
                // Non-kitchen schemes skip dishType 1 lines when convertBusinessDataToPrintData
                // stored false for returned items.
                if (printBusinessDataExt.returnOrderMenuPrint == false && printingSchemeType != PRINT_SCHEME_TYPE_KITCHEN.value && item.dishType == 1) {
                    continue
                }

                // Packer schemes with isToGo keep only to-go lines, and among those drop lines
                // that are not manual, not kitchen-flagged, not delayed and not void items; every
                // line must also be in range.
                if (printingSchemeType == PRINT_SCHEME_TYPE_PACKER.value) {
                    val printConfEntity = JSONObject.parseObject(firstPrintingScheme.extendJson)
                    val isToGo = printConfEntity.getBoolean("isToGo") ?: false
                    if (isToGo) {
                        val orderListBean = OrderListBean()
                        orderListBean.orderGoodsBean = item
                        if ((orderListBean.isTogo() == 0) || !printBusinessDataExt.isManualPrint && !item.needPrintKitchen && !item.isDelayed() && !printBusinessDataExt.isVoidItem) {
                            continue
                        }
                    }
                    if (!printingSchemeContainsGoodsIdV2(
                            languageDetailVO,
                            firstPrintingScheme,
                            item.goodsId,
                            item.skuId
                        )
                    ) {
                        continue
                    }
                } else if (printingSchemeType == PRINT_SCHEME_TYPE_KITCHEN.value) {
                    val printingSchemeContainsGoodsIdV2 =
                        printingSchemeContainsGoodsIdV2(
                            languageDetailVO,
                            firstPrintingScheme,
                            item.goodsId,
                            item.skuId
                        )
                    // For a kitchen line outside the range, the kitchen mapper may still print its
                    // in-range attributes and adds their count through the callback.
                    if (!printingSchemeContainsGoodsIdV2) {
                        //当前的商品在该打印范围下面找不到，看看子项是否存在
                        PrintKitchenDataMapperManger.setMealNotPrintButAttrPrint(
                            orderInfoVO,
                            contentList,
                            firstPrintingScheme,
                            mealConfigJson,
                            languageIdArray,
                            languageDetailVO,
                            item,
                            orderTicketPrintModel,
                            printBusinessDataExt
                        ) {
                            currentPrintFoodsCount += it
                        }

                        continue
                    }
                }
                //处理是否显示0价格
                if (!showMealPrice0) {
                    val foodPrice = OrderBeanExt.getFoodPrice(item)
                    if (BigDecimal(CommonUtil.checkNull(foodPrice, "0")) <= BigDecimal("0.0")) {
                        continue
                    }
                }
                val appendedLanguageIdStrArray = mutableSetOf<String>()
                val childContentList = mutableListOf<Content>()
                // The first language builds the main row and adds the unit count; later languages
                // build extra name rows, and the child list is rebuilt on each pass so that the
                // last pass holds them all.
                languageIdArray.forEachIndexed { index, languageId ->
                    if (index == 0) {
                        contentBlockItem = getMealContent(
                            languageIdArray,
                            mealConfigJson,
                            item,
                            index,
                            appendedLanguageIdStrArray,
                            printingSchemeType,
                            languageDetailVO,
                            printBusinessDataExt,
                            orderInfoVO
                        )
                        if (contentBlockItem != null) {
                            contentList.add(contentBlockItem!!)
                        }
                        //主计算
                        currentPrintFoodsCount += OrderBeanExt.quantity(orderInfoVO, item).toLong()
                    }
                    if (index > 0) {
                        val mealContent = getMealContent(
                            languageIdArray,
                            mealConfigJson,
                            item,
                            index,
                            appendedLanguageIdStrArray,
                            printingSchemeType,
                            languageDetailVO,
                            printBusinessDataExt,
                            orderInfoVO
                        )
                        if (mealContent != null) {
                            childContentList.add(mealContent)
                        }
                    }
                    contentBlockItem?.let {
                        setChildContentList(
                            firstPrintingScheme,
                            languageIdArray,
                            mealConfigJson,
                            it,
                            item,
                            childContentList,
                            printingSchemeType,
                            languageDetailVO,
                            printBusinessDataExt,
                            orderInfoVO.splitType
                        )
                    }
                }
                //餐品打折
                if ((showMealDiscount == true) && BigDecimal(
                        CommonUtil.checkNull(
                            item.foodDiscountPercent, "0"
                        )
                    ) > BigDecimal("0")
                ) {
                    foodDiscountModel = Content()
                    val otherContentList = mutableListOf<String>()
                    foodDiscountModel.content = otherContentList
                    // A blank first cell keeps the discount row aligned with the quantity column.
                    val showQuantity: Boolean = mealConfigJson.getBoolean("quantity")
                    if (showQuantity) {
                        otherContentList.add("")
                    }
                    if (item.dishType == 1 || printBusinessDataExt.isVoidOrder) {
                        foodDiscountModel.contentType = 101
                    }
                    var childText = item.foodDiscountPercent + "% off" + " "
                    //是否打印
                    if (!TextUtils.isEmpty(item.foodDiscountReason) && TextUtils.equals(
                            item.foodDiscountPrintReason,
                            "1"
                        )
                    ) {
                        val foodDiscountReason = item.foodDiscountReason;
                        childText += "/ $foodDiscountReason"
                    }


                    otherContentList.add(
                        childText
                    )
                    if (!TextUtils.isEmpty(item.foodDiscountPrice)) {
                        val priceDiscount: String
                        // Split orders scale the discount by the fraction (1.00 at 1/2 prints
                        // 0.50); other orders multiply it by quantity (1.00 times 3 prints 3.00).
                        if (orderSplitByPrice) {
                            BigDecimal(
                                CommonUtil.checkNull(item.foodDiscountPrice, "0")
                            ).multiply(BigDecimal(item.fractionNum.up)).let {
                                priceDiscount = MathUtils.div(
                                    it,
                                    BigDecimal(item.fractionNum.down)
                                ).toString()
                            }
                        } else {
                            priceDiscount = BigDecimal("${item.quantity}")
                                .multiply(BigDecimal(CommonUtil.checkNull(item.foodDiscountPrice, "0"))).toString()
                        }

                        otherContentList.add(
                            "-" + ResourcesUtils.getString(R.string.money_unit) +
                                    PriceStringFormat.formatWithScale2(
                                        priceDiscount
                                    )
                        )
                    }

                    foodDiscountModel.fontSize = wrapFontSize(
                        mealConfigJson.getInteger("size_1_0")
                    )
                    //remarkChild
                    val foodDiscountModelChild = ArrayList<Content>()
                    foodDiscountModelChild.add(foodDiscountModel)

                    contentBlockItem?.remarkChild = foodDiscountModelChild
                }

            }
        }
        // The callback receives the total units once, after every line has been handled.
        currentPrintFoodsCountBlock?.invoke(currentPrintFoodsCount)
        block.block = Block(getLineSpace(mealConfigJson))
        block.contentList = contentList
        // The last row never keeps an underline, even if its line asked for a divider.
        contentList.lastOrNull()?.underLine = 0

        // The whole block is logged as JSON for debugging.
        val content = Gson().toJson(block)
        LogUtil.e("PPPPPPPP", content)
        return block
    }

    // 添加货币符号和括号
    private fun getPriceWithBracket(price: String): String {
        // An empty price gives an empty string; "1.50" gives "(" plus the money unit, then
        // "1.50)".
        if (price.isEmpty()) return ""
        return "(${ResourcesUtils.getString(R.string.money_unit)}${price})"
    }

    // 添加货币符号方法
    private fun getDollarPrice(price: String): String {
        // An empty price stays empty; otherwise the money unit is put in front.
        if (price.isEmpty()) return ""
        return ResourcesUtils.getString(R.string.money_unit) + price
    }

    /**
     * One modifier's per-language result: the name, the nested attribute text, and that text
     * without action names, which is used for removing repeats.
     */
    private data class ModifierMultLangKV(
        var langId: Int,
        var modifierName: String?,
        var specialName: String?,
        var specialNameWithoutActionName: String?
    )

    private fun setChildContentList(
        firstPrintingScheme: PrintSchemeEntity,
        languageIds: List<Int>,
        mealConfigJson: JSONObject,
        contentVO: Content,
        mealInfoVO: OrderInfoBean.OrderGoodsBean,
        mealLangList: List<Content>,
        schemeType: Int,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt,
        splitType: Int,
    ) {
        /**
         * Rebuilds the main row's children: other-language name rows come first, then the tag row,
         * the weight row and one row per modifier.
         */
        val langIdCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
        val childContentList: MutableList<Content> = ArrayList()
        val tagListContent = getTagListContent(languageIds, mealInfoVO, firstPrintingScheme, mealConfigJson)
        if (tagListContent != null) {
            childContentList.add(tagListContent)
        }
        /**
         * Missing settings default to showing quantities in the "+n" style.
         */
        val showModifierQuantity = mealConfigJson.getInteger("showModifierQuantity") ?: 1
        val modifierQuantityStyle = mealConfigJson.getInteger("modifierQuantityStyle") ?: 1

        /**
         * Kitchen schemes show modifier prices unless "modifierPrice" is false; other schemes show
         * them only when mealPrice is on and the cart does not show full modifier quantities.
         */
        val modifierPrice = when {
            firstPrintingScheme.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value -> {
                // 厨房单：默认显示，除非配置明确设置为false
                mealConfigJson.getBoolean("modifierPrice") ?: true
            }

            else -> {
                when {
                    GlobalDataManger.getShopInfoManger().isCartModifierQtyDisplayFull() -> false
                    else -> {
                        mealConfigJson.getBoolean("mealPrice") == true
                    }
                }
            }
        }

        /**
         * specialRequirements 1 puts nested attributes on the modifier's own rows; other values
         * keep them inline in the text.
         */
        val specialRequirements = mealConfigJson.getInteger("specialRequirements")

        // 颜色配置，1：设置背景色
        val modifierStyles = mealConfigJson.getInteger("modifierStyles")

        // 处理称重菜品在打印中的逻辑
        if (mealInfoVO.isWeight) {
            val modifiedConTentContent = Content().apply {
                val modifiedContentList = java.util.ArrayList<String>()

                val weightUnit = StringUtils.getWeightUnit(mealInfoVO.weightUnit)
                val strBuilder = StringBuilder()
                strBuilder.append("* ").append(mealInfoVO.goodsWeight).append(" ").append(weightUnit)

                if (firstPrintingScheme.type != PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value) {
                    strBuilder.append("  $${mealInfoVO.realUnitPrice}/${weightUnit}")
                }

                if (mealInfoVO.dishType == 1 || printBusinessDataExt.isVoidOrder) {
                    contentType = 101
                }

                val showQuantity = mealConfigJson.getBoolean("quantity") ?: false
                if (showQuantity) {
                    modifiedContentList.add("")
                }
                modifiedContentList.add(strBuilder.toString())
                modifiedContentList.add("") // 价格列

                content = modifiedContentList
                fontSize = wrapFontSize(mealConfigJson.getInteger("size_1_0"))
                child = null
            }

            childContentList.add(modifiedConTentContent)
        }

        // 规格（modifier）行
        for (modifier in mealInfoVO.attrEntityList ?: listOf()) {
            // Special-requirement modifiers always print; on kitchen schemes, other modifiers must
            // be in the attribute range.
            if (modifier.isSpecialRequirement) {
                // 无需做处理
            } else {
                // 只有在厨房单的情况下才过滤
                if (firstPrintingScheme.type != PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value || printingSchemeContainsAttrIdV2(languageDetailVO, firstPrintingScheme, mealInfoVO.goodsId, mealInfoVO.skuId, modifier.attrId)) {
                    // 保留该规格
                } else {
                    continue
                }
            }
            val optionContent = Content().apply {
                val content1: MutableList<String> = java.util.ArrayList()
                val showQuantity = mealConfigJson.getBoolean("quantity") ?: false
                if (showQuantity) {
                    content1.add("")
                }
                // 检查是否需要显示明细单价
                val shouldShowDetailedUnitPrice = GlobalDataManger.getShopInfoManger().isCartModifierQtyDisplayFull()
                val set = HashSet<String>()

                // With full display, the modifier count is multiplied by the item quantity: num 2
                // and quantity 3 give 6.
                val unitNum = if (shouldShowDetailedUnitPrice) {
                    // 如果需要显示明细单价，使用明细单价计算逻辑
                    modifier.num * mealInfoVO.quantity
                } else {
                    // 非明细单价，直接使用总数量
                    modifier.num
                }

                // 数量计算逻辑
                var unitNumS = if (splitType == 1) {
                    // 分数模式：根据是否显示明细单价来计算
                    if (shouldShowDetailedUnitPrice) {
                        run {
                            mealInfoVO.fractionNum.multiply(modifier.num.toInt()).toString()
                        }
                    } else {
                        // 如果不显示明细单价，直接使用modifier.num
                        modifier.num.toInt().toString()
                    }
                } else {
                    unitNum.toString()
                }

                if (unitNumS.isNotEmpty()) {
                    // Styles: 2 gives "6 *", 3 gives "6 ×", 4 gives "+6 ×", and others give "+6",
                    // or just "+" when showModifierQuantity is 0 and the count is below 2.
                    unitNumS = when (modifierQuantityStyle) {
                        2 -> "$unitNumS *"  // X: 则改成 1 *
                        3 -> "$unitNumS ×" // ×: 则改成 1 ×
                        4 -> "+$unitNumS ×" // +×: 则改成 +1 ×
                        else -> { // showModifierQuantity 为 0 时，数量小于2只显示 +
                            var onlyChosen = showModifierQuantity == 0
                            if (onlyChosen && unitNum < 2) {
                                "+"
                            } else {
                                "+$unitNumS"
                            }
                        }
                    }
                }

                // Per language: kitchen schemes try the kitchen name first, then the attribute
                // key, then the special key with the modifier's own name as fallback.
                val modifierKVList = languageIds.mapIndexed { index, langId ->
                    var modifierName: String? = null
                    var specialNameWithoutActionName: String? = ""
                    // modifierContent
                    if (PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value == schemeType) {
                        modifierName = getNameOfKey(
                            languageDetailVO,
                            PrintMutiLanguageManger.getFoodAttrKitchenKey(langId.toString(), modifier.attrId),
                            modifier.kitchenName2
                        )
                    }
                    if (PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value == schemeType || TextUtils.isEmpty(modifierName)) {
                        modifierName = getNameOfKey(
                            languageDetailVO,
                            PrintMutiLanguageManger.getFoodAttrKey(langId.toString(), modifier.attrId),
                            ""
                        )
                    }
                    if (TextUtils.isEmpty(modifierName)) {
                        modifierName = getNameOfKey(
                            languageDetailVO,
                            PrintMutiLanguageManger.getFoodSpecialKey(langId.toString(), modifier.attrId),
                            modifier.name
                        )
                    }
                    // Passing this row lets single-line mode add nested attribute rows to it; the
                    // callback records the text without action names.
                    val specialNameV2 = getFoodAttrSpecialAttr(
                        langId,
                        index == languageIds.size - 1,
                        modifier.attrEntityList,
                        languageDetailVO,
                        firstPrintingScheme,
                        mealConfigJson,
                        mealInfoVO.quantity,
                        modifier.num,
                        this,
                        true,
                        splitType,
                        mealInfoVO.fractionNum,
                        mealInfoVO
                    ) { specialNameWithoutActionName = it }
                    ModifierMultLangKV(
                        langId,
                        modifierName,
                        specialNameV2,
                        specialNameWithoutActionName
                    )
                }

                // 按配置对多语言规格名去重
                val uniqueList = modifierKVList
                    .distinctBy {
                        if (specialRequirements != null && specialRequirements == 1) {
                            // 根据配置一行的时候，把modifier的name拼起来，考虑modifier的name有不同可能性
                            it.modifierName
                        } else {
                            // 特殊字段考虑多语言特殊字段相同而modifier的name不同场景
                            it.modifierName + it.specialNameWithoutActionName
                        }
                    }
                var modifierContent = ""
                // The quantity goes only before the first language's span, and each span uses that
                // language's size.
                uniqueList.forEachIndexed { index, item ->
                    val langCode = langIdCodeMap[item.langId]
                    var lastIndex = index == uniqueList.size - 1
                    // 字号
                    var optionFontSize = mealConfigJson.getInteger("size_1_${item.langId}") ?: mealConfigJson.getInteger("size_1_0")
                    // 规格名称
                    val modifierName = item.modifierName ?: ""
                    val specialName = item.specialName
                    val specialActionName: String?
                    // 规格价格
                    val modifierPriceStr = BigDecimal(CommonUtil.checkNull(modifier.price, "0"))
                    if ("en" == langCode) {
                        // 默认是英文
                        specialActionName = OrderBeanExt.getSpecialActionName(modifier, Locale.ENGLISH)
                    } else if ("zh-hans" == langCode) {
                        // 中文简体
                        specialActionName = OrderBeanExt.getSpecialActionName(modifier, Locale.CHINESE)
                    } else {
                        // 默认是英文
                        specialActionName = OrderBeanExt.getSpecialActionName(modifier, Locale.ENGLISH)
                    }

                    // 是否在规格名称旁边展示价格
                    val showModifierPrice = modifierPriceStr > BigDecimal.ZERO && modifierPrice
                    var modifierContentSum = "${specialActionName ?: ""} $modifierName"
                        .trim() + (if (showModifierPrice && specialRequirements != null && specialRequirements == 0) {
                        // 非一行模式，规格名称 规格价格
                        getPriceWithBracket(modifierPriceStr.toString())
                    } else {
                        ""
                    })
                    // With full display, nested text comes first, and single-line mode puts the
                    // price after the last language.
                    if (shouldShowDetailedUnitPrice) {
                        // 如果需要显示明细单价，先添加specialName
                        modifierContentSum += specialName
                        if (specialRequirements != null && specialRequirements == 1 && lastIndex) {
                            // 一行模式把价格显示在最后位置
                            modifierContentSum += if (showModifierPrice) {
                                getPriceWithBracket(modifierPriceStr.toString())
                            } else {
                                ""
                            }
                        }
                    } else {
                        // 不显示明细单价时，非 0 模式在最后一项后添加价格
                        if ((specialRequirements == null || specialRequirements != 0) && lastIndex) {
                            modifierContentSum += if (showModifierPrice) {
                                getPriceWithBracket(modifierPriceStr.toString())
                            } else {
                                ""
                            }
                        }
                        modifierContentSum += specialName
                    }
                    if (modifierContent.isNotEmpty()) {
                        // 继续追加
                        modifierContent += "<span style=\"font-size:${wrapFontSize(optionFontSize)}px\">${modifierContentSum}</span> "
                    } else {
                        // 第一项前加数量
                        modifierContent += "${unitNumS} <span style=\"font-size:${wrapFontSize(optionFontSize)}px\">${modifierContentSum}</span> "
                    }
                }
                content1.add(modifierContent)
                // The price column shows the modifier's computed price only with full display;
                // otherwise it holds an empty cell to keep columns aligned.
                if (mealConfigJson.getBoolean("mealPrice") == true) {
                    val isSeparatePrice = specialRequirements == null || specialRequirements != 1
                    val modifierPriceStr = GoodsCalculator.getAttrItemPrice(
                        mealInfoVO, modifier, splitType, isSeparatePrice
                    )
                    if (shouldShowDetailedUnitPrice) {
                        content1.add(getDollarPrice(modifierPriceStr))
                    } else {
                        // 不显示明细单价时，显示空字符串
                        content1.add("")
                    }
                }
                content = content1
                fontSize = wrapFontSize(mealConfigJson.getInteger("size_1_0"))
                // Lines with dishType 1 and void orders get contentType 101, as the main row does.
                if (mealInfoVO.dishType == 1 || printBusinessDataExt.isVoidOrder) {
                    contentType = 101
                }
                // modifierStyles 1 sets a background colour on the row.
                if (modifierStyles != null && modifierStyles == 1) {
                    // 设置背景色
                    backgroundColor = 1
                }
            }
            childContentList.add(optionContent)
        }
        // 备注配置已读取，但不生成备注行
        val isOpenNote = mealConfigJson.getBoolean("note") == true

        /**
         * Other-language name rows are moved in front of the rows built above.
         */
        if (mealLangList.isNotEmpty()) {
            val noteContentList = ArrayList<Content>(childContentList)
            childContentList.clear()
            childContentList.addAll(mealLangList)
            childContentList.addAll(noteContentList)
        }
        
        contentVO.child = childContentList
    }

    /**
     * 获取Tag List Content
     */
    fun getTagListContent(languageIds: List<Int>, mealInfoVO: OrderInfoBean.OrderGoodsBean, firstPrintingScheme: PrintSchemeEntity, mealConfigJson: JSONObject): Content? {
        // 如果有需要可以使用 langIdCodeMap 获取语言码
        val langIdCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)

        // Builds an optional tag row holding a black to-go badge and a weight number badge;
        // returns null when neither applies.
        var resultStr = ""

        // 1. 处理堂食/外卖标签 (TOGO)
        var togoStr = ""
        
        // 使用 OrderListBean 的 isTogo 判断外卖状态
        val isTogo = OrderListBean().let {
            it.setOrderGoodsBean(mealInfoVO) // 包装成 OrderListBean
            it.isTogo
        }
        
        // Labels from every language are made distinct, then the first is printed plain and the
        // rest in brackets: "To Go", "To Go", "Para Llevar" give "To Go(Para Llevar)".
        if (isTogo == 1) {
            // 字号取第一个 langID 的配置
            val firstLangId = languageIds.firstOrNull() ?: 0
            
            // 从语言包获取多语言标签，第一个之后的标签加括号
            val uniqueStr = languageIds.map { langID ->
                // 使用 getLabelToGo 获取多语言的外卖标签
                GlobalDataManger.getShopInfoManger().getLabelToGo(langID.toString(), true) ?: ""
            }.distinct().fold("") { acc, label -> acc + if (acc.isEmpty()) label else "($label)" }
            
            // 给出一行黑底白字标签效果
            val fontSizeConfig = mealConfigJson.getInteger("size_2_$firstLangId") 
                ?: mealConfigJson.getInteger("size_2_0")
            val fontSize = wrapFontSize(fontSizeConfig)
            
            // The badge's line height is 4px above its font size, so the black background fits
            // around the text.
            togoStr = """<span style="
  background-color: #000;
  color: #fff;
  font-weight: 700;
  font-size: ${fontSize}px;
  line-height: ${fontSize + 4}px;
  display: inline-flex;
  align-items: center;
  padding: 2px 4px;
  margin-bottom: 4px;
  margin-right: 10px;
  display: inline-block;
">
  $uniqueStr
</span>""".trimIndent()
        }

        // 2. 处理号码牌显示 (WEIGHT_NO)
        var weightNoStr = ""
        
        // Only weighed goods can carry a number badge.
        val isWeightGoods = mealInfoVO.isWeight

        if (isWeightGoods) {
            
            // 称重菜品从 extInfo.weightNo 取号码
            var extInfoWeightNo: String? = null
            if (!mealInfoVO.extInfo.isNullOrEmpty()) {
                // A parse failure is logged and no badge is printed.
                val extInfo = try {
                    GsonUtil.fromJson<OrderItemEntity.ItemExtInfo>(mealInfoVO.extInfo, OrderItemEntity.ItemExtInfo::class.java)
                } catch (e: Exception) {
                    Log.e("WeightGoods", e.message ?: "")
                    null
                }
                extInfoWeightNo = extInfo?.weightNo
            }

            if (!extInfoWeightNo.isNullOrEmpty()) {
                // 称重型的菜不分语言
                val langId = if (languageIds.isNotEmpty()) languageIds[0] else 0
                val fontSizeConfig = mealConfigJson.getInteger("size_2_$langId") 
                    ?: mealConfigJson.getInteger("size_2_0")
                val fontSize = wrapFontSize(fontSizeConfig)
                weightNoStr = """<span style="
  background-color: #000;
  color: #fff;
  font-weight: 700;
  font-size: ${fontSize}px;
  line-height: ${fontSize + 4}px;
  display: inline-flex;
  align-items: center;
  padding: 2px 4px;
  margin-bottom: 4px;
  display: inline-block;
">
  #${extInfoWeightNo}
</span>""".trimIndent()
            }
        }

        // 合并 togoStr 与 weightNoStr
        resultStr += togoStr
        resultStr += weightNoStr

        // 3. 包装成 Content（数量列、内容、价格列）
        val contentList = mutableListOf<String>()
        // Empty cells in front and behind line the tag up with the quantity and price columns.
        if (true == mealConfigJson.getBoolean("quantity")) {
            contentList.add("")
        }
        contentList.add(resultStr)
        // 价格列占位
        if (true == mealConfigJson.getBoolean("mealPrice")) {
            contentList.add("")
        }

        // 如果没有任何内容就直接返回 null
        if (resultStr.isEmpty()) {
            return null
        }

        // 生成一个 Content
        return Content().apply {
            content = contentList
        }
    }

    // 包括口味和做法
    fun getFoodAttrSpecialAttr(
        languageId: Int,
        isLastLanguage: Boolean,
        specialList: List<AttrEntity>?,
        languageDetailVO: LanguageDetailVO?,
        firstPrintingScheme: PrintSchemeEntity,
        mealConfigJson: JSONObject,
        foodNumber: Long,
        attrNumber: Long,
        childContent: Content,
        isPrintFood: Boolean,
        splitType: Int,
        fractionEntity: FractionEntity?,
        mealInfoVO: OrderGoodsBean,
        markBlock: ((String) -> Unit)? = null
    ): String {
        // Renders nested attributes for one language. In single-line mode it adds or extends rows
        // in the child list and returns an empty string; otherwise it returns "/qty action name
        // price" segments. Either way, markBlock receives the segments without action names.
        if (specialList.isNullOrEmpty()) {
            return ""
        }
        val sizeM = mealConfigJson.getInteger("size_1_${languageId}")
        val specialRequirements = mealConfigJson.getInteger("specialRequirements")
        val modifierStyles = mealConfigJson.getInteger("modifierStyles")
        val qtyMode = mealConfigJson.getInteger("modifierQuantityStyle")
        val showQuantity = mealConfigJson.getInteger("showModifierQuantity")
        val result = StringBuilder()

        val langIdCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)

        var priceSb = StringBuilder()

        // Only kitchen schemes can show nested attribute prices in brackets.
        val showPrice = if (firstPrintingScheme.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value) {
            mealConfigJson.getBoolean("modifierPrice") ?: true
        } else {
            false
        }

        val showQuantityT = mealConfigJson.getBoolean("quantity") ?: true

        val showCollection = mealConfigJson.getBoolean("mealPrice") ?: true
        val cartModifierQtyDisplayFull = GlobalDataManger.getShopInfoManger().isCartModifierQtyDisplayFull()

        // Reuses the passed row's child list, or attaches a new one, so calls for later languages
        // extend the same rows.
        val attrContentList = childContent.child as MutableList<Content>? ?: mutableListOf<Content>().also {
            childContent.child = it
        }
        specialList.forEachIndexed { index, specialAttr ->
            val languageCode = langIdCodeMap[languageId]

            val specialActionName = if ("en" == languageCode) {
                OrderBeanExt.getSpecialActionName(specialAttr, Locale.ENGLISH)
            } else if ("zh-hans" == languageCode) {
                OrderBeanExt.getSpecialActionName(specialAttr, Locale.CHINESE)
            } else {
                OrderBeanExt.getSpecialActionName(specialAttr, Locale.ENGLISH)
            }
            val foodAttrKey = PrintMutiLanguageManger.getFoodSpecialKey("$languageId", specialAttr.attrId)
            val attrName = getNameOfKey(languageDetailVO, foodAttrKey, specialAttr.name)

            // With full display, the count is multiplied by the item count and the modifier count:
            // num 1, food 2 and attribute 1 give 2.
            var attrQty = specialAttr.num
            if (cartModifierQtyDisplayFull) {
                attrQty *= (foodNumber * attrNumber)
            }

            var newAttrQty = if (splitType == 1) {
                if (cartModifierQtyDisplayFull) {
                    (fractionEntity?.multiply((specialAttr.num * attrNumber).toInt())).toString()
                } else {
                    specialAttr.num.toInt().toString()
                }
            } else {
                attrQty.toString()
            }
            if (newAttrQty.isNotEmpty()) {
                // Single-line mode prints "+2", and other modes print "2×".
                newAttrQty = if (specialRequirements == 1) "+$newAttrQty" else "$newAttrQty×"
            }
            val allowIsZero = BigDecimal(CommonUtil.checkNull(specialAttr.price, "0")).compareTo(BigDecimal(0)) == 0
            val specialShowPrice = if (allowIsZero) false else showPrice
            val attrPrice = CommonUtil.checkNull(specialAttr.price, "0")

            // 单位价格
            val perPrice =  GoodsCalculator.getAttrItemPrice(
                mealInfoVO ,
                specialAttr ,
                splitType ,
                false
            )

            // Without full display and with no mode set, the bracketed price shows only for the
            // last language, with mealPrice on and a non-zero price.
            val priceStr = if (!cartModifierQtyDisplayFull && specialRequirements == null) {
                val priceIsZero = BigDecimal(CommonUtil.checkNull(specialAttr.price, "0")).compareTo(BigDecimal(0)) == 0
                if (showCollection == true && isLastLanguage && !priceIsZero) {
                    getPriceWithBracket(attrPrice)
                } else {
                    ""
                }
            } else {
                if (specialShowPrice) getPriceWithBracket(attrPrice) else ""
            }

            if (specialRequirements != null && specialRequirements == 1) {
                val price = if (specialShowPrice && cartModifierQtyDisplayFull) {
                    getDollarPrice(perPrice)
                } else {
                    ""
                }
                // The first language to arrive creates one row per nested attribute, so rows line
                // up with specialList by index.
                if (attrContentList.size < specialList.size) {
                    val attrContent = Content()
                    if (modifierStyles != null && modifierStyles == 1) {
                        attrContent.backgroundColor = 1
                    }
                    //打印字符串格式化
                    val attrStr = "${newAttrQty} ${specialActionName} ${attrName}$priceStr"
                    val fontSizeStr = "<span style=\"font-size:${wrapFontSize(sizeM)}px\">${attrStr}</span> "
                    attrContent.fontSize = wrapFontSize(sizeM)

                    val contentList = if (isPrintFood) {
                        if (firstPrintingScheme.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value) {
                            mutableListOf<String>().apply {
                                if (showQuantityT && showCollection) {
                                    add(fontSizeStr)
                                    add(price)
                                } else {
                                    if (showQuantityT) {
                                        add("")
                                    }
                                    add(fontSizeStr)
                                    if (showCollection) {
                                        add(price)
                                    }
                                }
                            }
                        } else {
                            mutableListOf(fontSizeStr, price)
                        }
                    } else {
                        mutableListOf<String>().apply {
                            if (showQuantityT) {
                                add("")
                            }
                            add(fontSizeStr)
                            if (showCollection) {
                                add(price)
                            }
                        }
                    }
                    attrContent.content = contentList
                    attrContentList.add(attrContent)
                    priceSb.append("/").append(newAttrQty).append(" ").append(attrName).append(priceStr)
                } else {
                    val contentList = attrContentList[index].content as MutableList<String>
                    val space = " "
                    val attrStr = "$space${specialActionName} ${attrName}".trim()
                    // Chooses the text column: 1 when a blank quantity cell comes before it, 0
                    // otherwise.
                    val idx = if ((isPrintFood.not() && showQuantityT) || (isPrintFood && firstPrintingScheme.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value && (showQuantityT.not() || showCollection.not())) && showQuantityT) {
                        1
                    } else {
                        0
                    }
                    // Later languages add their name only when it is not already in the row, and
                    // the price is moved to the end of the row.
                    if ((contentList[idx].indexOf(attrStr)) < 0) {
                        if (specialShowPrice){
                            contentList[idx] = contentList[idx].replace(priceStr, "")
                        }
                        val fontSizeStr = "$attrStr${if (specialShowPrice) priceStr else ""}"
                        contentList[idx] = contentList[idx] + """<span style="font-size:${wrapFontSize(sizeM)}px">${fontSizeStr}</span> """
                        priceSb.append("/").append(newAttrQty).append(" ").append(attrName).append(priceStr)
                    }
                }
            } else {
                // Example: "/1× Add Pearl" followed by the bracketed price.
                result.append("/").append(newAttrQty).append(" ").append(specialActionName).append(" ").append(attrName).append(priceStr)
                priceSb.append("/").append(newAttrQty).append(" ").append(attrName).append(priceStr)
            }
        }
        markBlock?.invoke(priceSb.toString())
        return result.toString()
    }

    // 规格+加料价格
    fun getFoodAttrPrice(attrEntity: AttrEntity): String {
        // Returns the attribute's total price as worked out by OrderBeanExt.
        var price = OrderBeanExt.attrTotalPrice(attrEntity)
        return price
    }

    /**
     * Returns the translation for the key, then the default, then an empty string; a non-string
     * value in the map would fail the cast.
     */
    fun getNameOfKey(languageDetailVO: LanguageDetailVO?, key: String, defaultName: String?): String {
        languageDetailVO?.let {
            val foodNameKeyLanguage = languageDetailVO.keyLanguageMap[key] as String?
            if (foodNameKeyLanguage != null) {
                return foodNameKeyLanguage
            }
        }
        return defaultName ?: ""
    }

    private fun getMealContent(
        languageIds: List<Int>,
        mealConfigJson: JSONObject,
        mealInfoVO: OrderGoodsBean,
        index: Int,
        mealNameSet: MutableSet<String>,
        schemeType: Int,
        languageDetailVO: LanguageDetailVO?,
        printBusinessDataExt: PrintBusinessDataExt,
        mOrderBean: OrderBean
    ): Content? {
        // Builds one language's row: quantity, name and price cells, each behind its own flag;
        // returns null when this language's name was already printed.
        val content = Content()
        val contentList = mutableListOf<String>()

        // 获取当前language

        val languageId = languageIds[index]

        //多语言套餐
        val mMealNamePrefix = mealConfigJson.getInteger("mealQuantityStyle") ?: 1
        // Only the first language shows the quantity unless showMealQuantityByLanguage is on.
        val showNumMultiLanguage = mealConfigJson.getBoolean("showMealQuantityByLanguage") ?: false

        if (mealConfigJson.getBoolean("quantity") == true) {
            //判断是否打印份数
            var quantityValue: String?
            if (index == 0 || showNumMultiLanguage) {
                quantityValue = if (mOrderBean.customerEntity == null) {
                    "${mealInfoVO.quantity}"
                } else {
                    // For split orders, split type 2 shows the customer's share as a percent (25
                    // of 100 gives 25%), split type 1 shows the fraction, and other types show
                    // nothing.
                    when (mOrderBean.splitType) {
                        2 -> {
                            val div =
                                MathUtils.div(BigDecimal(mOrderBean.customerEntity.totalPrice), BigDecimal(mOrderBean.price.toDouble())).toString()
                            val formatD = PriceStringFormat.formatWithScale2(div)
                            val percent = MathUtils.mul(BigDecimal(formatD), BigDecimal("100")).toInt()
                            "$percent%"
                        }
                        1 -> {
                            mealInfoVO.fractionNum?.toString() ?: ""
                        }
                        else -> ""
                    }
                }
            } else {
                quantityValue = ""
            }
            quantityValue?.takeIf {
                it.isNotEmpty()
            }?.also {
                //套餐数量，后缀* x等
                quantityValue = when (mMealNamePrefix) {
                    2 -> {
                        "$it ×"
                    }

                    3 -> {
                        "$it *"
                    }

                    else -> {
                        it
                    }
                }
            }
            contentList.add(quantityValue ?: "")
        }

        if (mealConfigJson.getBoolean("mealName") == true) {
            var foodName: String? = null
            //获取翻译，厨房方案优先取厨房名称
            if (PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value == schemeType) {
                val kitchenNameKey = PrintMutiLanguageManger.getFoodKitchenKey("$languageId", mealInfoVO.goodsId)
                foodName = getNameOfKey(languageDetailVO, kitchenNameKey, mealInfoVO.kitchenName)
            }

            if (PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value == schemeType || TextUtils.isEmpty(foodName)) {
                val foodNameKey = PrintMutiLanguageManger.getFoodNameKey("$languageId", mealInfoVO.goodsId)
                foodName = getNameOfKey(languageDetailVO, foodNameKey, mealInfoVO.name)
            }

            val skuKey = PrintMutiLanguageManger.getFoodSkuKey("$languageId", mealInfoVO.skuId)
            val skuName = getNameOfKey(languageDetailVO, skuKey, mealInfoVO.skuName)
            var goodName = skuName
            if (!TextUtils.isEmpty(goodName)) {
                goodName = "$foodName($goodName)"
            } else {
                goodName = foodName ?: ""
            }
            //去重
            if (mealNameSet.contains(goodName)) {
                return null
            }
            goodName?.let {
                contentList.add(it)
            }
            goodName?.let {
                mealNameSet.add(it)
            }
        }

        if (mealConfigJson.getBoolean("mealPrice") == true) {
            // Only the first language gets a price. Split type 1 uses the split item price, split
            // type 2 prints a blank, and other split types add no price cell.
            if (index == 0) {
                if (mOrderBean.customerEntity == null) {
                    val price = if (GlobalDataManger.getShopInfoManger().isCartModifierQtyDisplayFull()) {
                        OrderBeanExt.getFoodPriceNotContainAttr(mealInfoVO)
                    } else {
                        GoodsCalculator.getSumOfGoodsPriceWithAttr(mealInfoVO, mOrderBean.splitType == OrderSplitType.GOODS.ordinal).toString()
                    }
                    contentList.add(ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(price))
                } else {
                    when (mOrderBean.splitType) {
                        1 -> { // 按份数拆分
                            val goodsAmount = if(GlobalDataManger.getShopInfoManger().isCartModifierQtyDisplayFull()) {
                                GoodsCalculator.getShoppingCartChildItemPriceOnPrintSplit(mealInfoVO, mOrderBean)
                            } else {
                                GoodsCalculator.getSumOfGoodsPriceWithAttr(mealInfoVO, mOrderBean.splitType == OrderSplitType.GOODS.ordinal).toString()
                            }
                            contentList.add(ResourcesUtils.getString(R.string.money_unit) + "${PriceStringFormat.formatWithScale2(goodsAmount)}")
                        }

                        2 -> { // 按比例拆分
                            contentList.add("")
                        }
                    }
                }
            } else {
                contentList.add("")
            }
        }
        content.content = contentList
        //套餐字体优先取当前语言的设置
        val set = mealConfigJson.getInteger("size_2_${languageId}")
            ?: mealConfigJson.getInteger("size_2_${0}")
        // The row uses this language's level 2 size, or the default level 2 size.
        content.fontSize = wrapFontSize(set)
        //特殊内容类型
        if (mealInfoVO.dishType == 1 || printBusinessDataExt.isVoidOrder) {
            content.contentType = 101
        }
        return content
    }

    fun wrapFontSize(fontSize: Int?): Int {
        // Scales config sizes by 1.5 and truncates, with null counting as 14: 14 gives 21 and 15
        // gives 22.
        return ((fontSize ?: 14) * 1.5).toInt()
    }

    fun formatMobileNumber(mobile: String): String {
        // Only exactly ten digits are formatted, 5551234567 becoming 555-123-4567; "+15551234567"
        // stays unchanged.
        var phone = mobile
        if (!TextUtils.isEmpty(phone)) {
            val regex = "(\\d{3})(\\d{3})(\\d{4})"
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(phone)
            if (matcher.matches()) {
                phone = matcher.replaceAll("$1-$2-$3")
            }
        }
        return phone
    }

    fun getLineSpace(jsonObject: JSONObject?): Int? {
        // A missing section gives 1, while a section without lineSpacing gives null.
        if (jsonObject == null) return 1

        return jsonObject.getInteger("lineSpacing")
    }

    /**
     * 拼接内容字符串, 中文语言使用中文内容, 其他语言使用默认内容, 同一内容只拼接一次
     *
     * @param strLists               最终转换后的文本列表
     * @param content1               文本内容1  内容本身
     * @param cnContent1             文本内容1  中文内容
     * @param languageList           当前语言列表
     * @param languageNames          当前语言名称缩写
     * @param printerInfoBean        小票配置
     * @param number                 末尾追加的文本 (为null则不追加), 字号取最后拼接内容的字号
     */
    private fun addContentString(
        strLists: MutableList<String>,
        content1: String,
        cnContent1: String,
        languageList: List<Int>,
        languageNames: Map<Int, String>,
        printerInfoBean: JSONObject,
        number: String? = null
    ) {
        // Builds one label cell across languages: zh-hans adds the Chinese text once, and every
        // other code adds the default text once, so English, Chinese and French give two spans.
        val nameForward = LinkedHashSet<String>()
        var retStr = ""
        var printerInfoFontSize: Int = wrapFontSize(printerInfoBean.getInteger("size_1_0"))
        for (currentLanguageId in languageList) {
            val currentLanguageCode = languageNames[currentLanguageId]
            val langFontSize: Int = printerInfoBean.getInteger("size_1_$currentLanguageId")
                ?: wrapFontSize(printerInfoBean.getInteger("size_1_0"))
            // 当前语言为中文时
            if ("zh-hans" == currentLanguageCode) {
                if (!nameForward.contains(cnContent1)) {
                    nameForward.add(cnContent1)
                    retStr += "<span style=\"font-size:" + wrapFontSize(langFontSize) + "px\">" + cnContent1 + "</span>"
                    printerInfoFontSize = langFontSize
                }
                continue
            }
            if (!nameForward.contains(content1)) {
                nameForward.add(content1)
                retStr += "<span style=\"font-size:" + wrapFontSize(langFontSize) + "px\">" + content1 + "</span>"
                printerInfoFontSize = langFontSize
            }
        }
        // The optional trailing text uses the size of the last label added.
        if (number != null) strLists.add(
            retStr + "<span style=\"font-size:" +
                    wrapFontSize(printerInfoFontSize) + "px\">$number</span>"
        )
        else strLists.add(retStr)
    }

    private fun addContentString2(
        strLists: MutableList<String>,
        content1: String,
        cnContent1: String,
        languageList: List<Int>,
        languageNames: Map<Int, String>,
        printerInfoBean: JSONObject
    ) {
        // Same as addContentString with level 2 sizes and no trailing text.
        val nameForward = LinkedHashSet<String>()

        var retStr = ""
        for (currentLanguageId in languageList) {
            val currentLanguageCode = languageNames[currentLanguageId]
            val printerInfoFontSize: Int = printerInfoBean.getInteger("size_2_$currentLanguageId")
                ?: wrapFontSize(printerInfoBean.getInteger("size_2_0"))
            // 当前语言为中文时
            if ("zh-hans" == currentLanguageCode) {
                if (!nameForward.contains(cnContent1)) {
                    nameForward.add(cnContent1)
                    retStr += "<span style=\"font-size:" + wrapFontSize(printerInfoFontSize) + "px\">" + cnContent1 + "</span>"
                }
                continue
            }

            if (!nameForward.contains(content1)) {
                nameForward.add(content1)
                if (!retStr.contains(content1)) {
                    retStr += "<span style=\"font-size:" + wrapFontSize(printerInfoFontSize) + "px\">" + content1 + "</span>"
                }
            }
        }
        strLists.add(retStr)
    }

    /**
     *  1级字号 font-size
     *
     * @param languageId      当前选中语言id
     * @param configJson      小票配置
     * @param content         文本内容
     * @return                返回 格式化后的文本内容 source: <span style="font-size:22px">content</span>
     */
    fun formatContentWithFontSize1(languageId: Int, configJson: JSONObject?, content: String?): String {
        // Empty content gives an empty string, so callers can append the result without checking.
        if (TextUtils.isEmpty(content)) {
            return ""
        }
        val key = "size_1_$languageId"
        var printInfoFontSize: Int? = configJson?.getInteger(key)
        printInfoFontSize = printInfoFontSize ?: (wrapFontSize(configJson?.getInteger("size_1_0")))
        return "<span style=\"font-size:" + wrapFontSize(printInfoFontSize) + "px\">" + content + "</span>"
    }

    /**
     * 格式化 字号 2
     *
     * @param languageId Int
     * @param configJson JSONObject
     * @param content String
     * @return String  格式化后的文本内容
     */
    fun formatContentWithFontSize2(languageId: Int, configJson: JSONObject?, content: String): String {
        // Unlike the level 1 form, empty content is still wrapped in a span.
        val key = "size_2_$languageId"
        var printInfoFontSize: Int? = configJson?.getInteger(key)
        printInfoFontSize = printInfoFontSize ?: (wrapFontSize(configJson?.getInteger("size_1_0")))
        return "<span style=\"font-size:" + wrapFontSize(printInfoFontSize) + "px\">" + content + "</span>"
    }

    /** 获取1级字号  */
    fun formatContentWithFontSize1(configJson: JSONObject?): Int {
        // Returns the scaled default level 1 size, or 21 when the key is missing.
        return wrapFontSize(configJson?.getInteger("size_1_0"))
    }

    fun setCommonPrinterCommand(
        printerCommandModel: PrinterCommandModel,
        printSchemeEntity: PrintSchemeEntity
    ): PrinterCommandModel {
        // Copies the printer identity fields and returns the same instance, so calls can be
        // chained.
        printerCommandModel.ipAddress = printSchemeEntity.printerIp
        printerCommandModel.schemeId = printSchemeEntity.id
        printerCommandModel.type = printSchemeEntity.type
        printerCommandModel.name = printSchemeEntity.name
        printerCommandModel.printScheme = printSchemeEntity
        printerCommandModel.printerId = printSchemeEntity.printerId
        return printerCommandModel
    }
}
