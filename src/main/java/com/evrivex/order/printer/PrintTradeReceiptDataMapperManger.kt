/*
 * Turns a card payment record and its order into receipt models for a trade ticket.
 * convertReceiptDataToHtmlBody renders those models to HTML strings through the TRADE_TICKET
 * template. convertReceiptDataToPrintData wraps the same models in a PrinterCommandModel together
 * with copies, print speed and beep settings. Both parse the scheme's ticketConfig and extendJson,
 * stop unless the scheme's paymentMethod value is 1 and the record is a card payment, and then
 * build one OrderTicketPrintModel per copy label. Merchant, device and order sections come from
 * PrintDataMapperManger, while the transaction, amount, card, tip, signature and footer sections
 * come from the fill methods below.
 */
package com.evrivex.order.printer

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.utils.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.util.PaymentRecordSignatureExt
import com.evrivex.order.utils.BitmapUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.telletro.print.enums.TemplateEnum
import com.telletro.print.util.TemplatePrintUtil

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Locale

/**
 * Keeps no state between calls, so each conversion parses the scheme JSON again and rebuilds every
 * section from its arguments.
 */
object PrintTradeReceiptDataMapperManger {

    /**
     * Builds one HTML string per copy label. It returns null when the order or its info is
     * missing, when the scheme or record fails the card-payment gate, or when the resolved copy
     * count is 0. A manual print always resolves to 0 copies here, so this path only yields HTML
     * for automatic prints.
     */
    fun convertReceiptDataToHtmlBody(
        orderBean: OrderBean?,paymentRecord: PaymentRecordEntity, printSchemeEntity: PrintSchemeEntity,
        printBusinessDataExt: PrintBusinessDataExt, languageDetailVO: LanguageDetailVO?
    ): List<String>? {
        // Both guards run before any JSON is parsed, so a missing order never touches the scheme.
        if (orderBean == null) {
            return null
        }

        if (orderBean.orderInfoBean == null) {
            return null
        }

        val ticketConfig = printSchemeEntity.ticketConfig
        val extendJsonStr = printSchemeEntity.extendJson
        // ticketConfig drives what each section shows and its font sizes. extendJson carries
        // device-level settings such as paymentMethod, copies and printSetting.
        val ticketConfigJson = JSON.parseObject(ticketConfig)

        val extendJson = JSON.parseObject(extendJsonStr)

        // Both conditions must hold to continue: paymentMethod.value must equal 1 and OrderBeanExt
        // must report the record as a card payment. Any other combination yields null.
        val vsPaymentMethod = extendJson.getJSONObject("paymentMethod").getIntValue("value")
        val isCarPayMethod = OrderBeanExt.payRecordIsCardPay(paymentRecord)
        if (vsPaymentMethod != 1 || false == isCarPayMethod) {
            return null
        }

        val footerText = ticketConfigJson.getJSONObject("footer")
        // The copy count is used here only as a go or no-go switch; it is not stored on any model.
        // An explicit copies object wins, otherwise the channel 2 entry of printSetting is used.
        val copies =  if (!printBusinessDataExt.isManualPrint) {
            try{
                val copiesJson = extendJson.getJSONObject("copies")
                if (copiesJson == null) {
                    // a channel 2 setting gives its copies, and settings for other channels are skipped
                    extendJson.getJSONArray("printSetting").run {
                        // Example: printSetting [{orderChannel 2, copies 3}, {orderChannel 1}]
                        // gives 3 in either order; an empty array gives 1.
                        var value = 1
                        for(content in this) {
                            if ((content as JSONObject).getInteger("orderChannel") == 2) {
                                value = content.getInteger("copies")
                            }
                        }
                        value
                    }
                } else {
                    // Example: extendJson {"copies":{"value":2}} gives 2, and the printSetting
                    // array is never read.
                    copiesJson.getInteger("value")
                }
            }catch (e : Exception){
                // Any exception while reading either key, such as a missing printSetting array,
                // ends in 0, which makes the method return null below.
                0
            }
        } else {
            0
        }

        // A count of 0 comes from a manual print, a parsing failure, or a configured value of 0.
        if(copies == 0){
            return null
        }

        var orderJsonConfig = ticketConfigJson.getJSONObject("order")
        val copiesText = ArrayList<String>()
        // For non-void records, customerCopy true gives one "Customer Copy" label. customerCopy
        // false with merchantCopy false gives one unlabeled copy. customerCopy false with
        // merchantCopy true leaves the list empty, so no model is built and an empty list is
        // returned.
        if (paymentRecord.type != PaymentRecordTypeEnum.VOID.type) {
            var showPart = footerText.getBoolean("customerCopy")
            if (true == showPart) {
                copiesText.add("Customer Copy")
            } else {
                // copiesText is always empty at this point, so the check only ever passes.
                if (copiesText.isEmpty()) {
                    showPart = footerText.getBoolean("merchantCopy")
                    if (!showPart) {
                        copiesText.add("")
                    }
                }
            }
        }else{
            // A void record always gets exactly one unlabeled copy, whatever the footer flags say.
            if (copiesText.isEmpty()) {
                copiesText.add("")
            }
        }

        val printModelList = ArrayList<OrderTicketPrintModel>()
        // Every section is rebuilt for each label, so copies differ only in the footer text passed
        // as oneCopiesText.
        for(oneCopiesText  in copiesText) {

            val printModel = OrderTicketPrintModel()
            printModel.ticketConfig = ticketConfigJson

            printModel.merchantInfo = PrintDataMapperManger.fillMerchantInfo(ticketConfigJson)
            // The device name appears only for kiosk orders whose order config has showPart set;
            // otherwise deviceNameInfo stays at its default.
            if (orderBean.isKiosk()) {
                var deviceNameShow = orderJsonConfig.getBoolean("showPart")
                if(deviceNameShow) {
                    printModel.deviceNameInfo = PrintDataMapperManger.fillDeviceNameInfo(ticketConfigJson, orderBean)
                }
            }
            printModel.orderInfo = PrintDataMapperManger.fillOrderInfo(orderBean, ticketConfigJson, printSchemeEntity)
            printModel.transInfo = fillTransInfo(
                orderBean,
                paymentRecord,
                ticketConfigJson,
                printSchemeEntity
            )
            printModel.amountInfo = fillAmountInfo(orderBean, paymentRecord, ticketConfigJson, printSchemeEntity)
            // isCarPayMethod is already known to be true here because of the gate above, so the
            // card detail is always filled on this path.
            if (true == isCarPayMethod) {
                printModel.cardDetail =
                    fillCardDetail(orderBean, paymentRecord, ticketConfigJson, printSchemeEntity)
            } else {
                printModel.cardDetail = null
            }
            // Tip suggestions and the agreement text apply only to PAYMENT records. Other types
            // get a null tipInfo and leave tipText untouched.
            if (paymentRecord.type == PaymentRecordTypeEnum.PAYMENT.type) {
                printModel.tipInfo = fillTipInfo(orderBean, paymentRecord, ticketConfigJson, printSchemeEntity)
                printModel.tipText = fillTipFixTextInfo(orderBean, paymentRecord, ticketConfigJson, printSchemeEntity)
            } else {
                printModel.tipInfo = null
            }

            // The copy label ends up in the footer, where an empty label is replaced by a blank
            // placeholder row.
            printModel.footerInfo =
                fillFooterInfo(
                    orderBean,
                    ticketConfigJson,
                    printSchemeEntity,
                    oneCopiesText,
                    paymentRecord,
                    languageDetailVO
                )

            printModelList.add(printModel)
        }

        val list = ArrayList<String>()

        val tempId = TemplateEnum.TRADE_TICKET
        val templateName = tempId.name
        // Each model is rendered on its own. A failure on one copy is logged and skipped, so the
        // returned list can be shorter than printModelList.
        printModelList.forEach { printModel ->
            if (null != templateName) {
                try {
                    val html = TemplatePrintUtil.getHtmlByTemplateFile(templateName, printModel)
                    list.add(html)
                } catch (e: Throwable) {
                    // The log entry records whether the print was manual, along with the exception
                    // message, through the local logger.
                    val logEntity = UploadLogEntity.PrintLog(
                        isManualPrint = printBusinessDataExt.isManualPrint,
                        logTime = LocalLoggerManger.getCurTimeStr(),
                        content = "html body error:${e.message}"
                    )
                    LocalLoggerManger.saveLog(logEntity.toJson())
                }
            }
        }
        // An empty list differs from null: it means the gate passed but nothing rendered or no
        // copy label was produced.
        return list
    }



    /**
     * Builds the printer command for a trade receipt. Unlike the HTML path, copies default to 1
     * for manual prints and for parsing failures. With isOnlyMerchantCopy set, only the merchant
     * copy is considered.
     */
    fun convertReceiptDataToPrintData(
        orderBean: OrderBean?,paymentRecord: PaymentRecordEntity, printSchemeEntity: PrintSchemeEntity,
        printBusinessDataExt: PrintBusinessDataExt, languageDetailVO: LanguageDetailVO?,
        isOnlyMerchantCopy : Boolean = false
    ): PrinterCommandModel? {
        if (orderBean == null) {
            return null
        }

        if (orderBean.orderInfoBean == null) {
            return null
        }

        val commandModel: PrinterCommandModel =
            PrinterCommandModel()
        // The common printer settings are applied before the JSON gate, so the command model is
        // filled even on calls that later return null.
        PrintDataMapperManger.setCommonPrinterCommand(commandModel, printSchemeEntity)

        val ticketConfig = printSchemeEntity.ticketConfig
        val extendJsonStr = printSchemeEntity.extendJson
        val ticketConfigJson = JSON.parseObject(ticketConfig)

        val extendJson = JSON.parseObject(extendJsonStr)

        val vsPaymentMethod = extendJson.getJSONObject("paymentMethod").getIntValue("value")
        val isCarPayMethod = OrderBeanExt.payRecordIsCardPay(paymentRecord)
        if (vsPaymentMethod != 1 || false == isCarPayMethod) {
            return null
        }

        // printSpeed is copied as a string. cueTone reads cueTone.value, so a missing cueTone
        // object makes this line throw rather than fall back.
        commandModel.printSpeed = extendJson.getString("printSpeed") //打印速度
        commandModel.cueTone = extendJson.getJSONObject("cueTone").getInteger("value") //蜂鸣

        val footerText = ticketConfigJson.getJSONObject("footer")
        // This is the same lookup as in the HTML path, but here the result goes into
        // commandModel.copies instead of deciding whether to continue.
        val copies =  if (!printBusinessDataExt.isManualPrint) {
            try{
                val copiesJson = extendJson.getJSONObject("copies")
                if (copiesJson == null) {
                    // a channel 2 setting gives its copies, and settings for other channels are skipped
                    extendJson.getJSONArray("printSetting").run {
                        var value = 1
                        for(content in this) {
                            if ((content as JSONObject).getInteger("orderChannel") == 2) {
                                value = content.getInteger("copies")
                            }
                        }
                        value
                    }
                } else {
                    copiesJson.getInteger("value")
                }
            }catch (e : Exception){
                // A failed lookup prints one copy instead of aborting; compare the HTML path,
                // which uses 0 and returns null.
                1
            }
        } else {
            1
        }
        commandModel.copies = copies

        var orderJsonConfig = ticketConfigJson.getJSONObject("order")
        val copiesText = ArrayList<String>()

        // In merchant-only mode a void record, or a disabled merchantCopy flag, leaves copiesText
        // empty, so printData becomes an empty list and no placeholder is added.
        if(isOnlyMerchantCopy){
            if (paymentRecord.type != PaymentRecordTypeEnum.VOID.type) {
                var showPart = footerText.getBoolean("merchantCopy")
                if (true == showPart) {
                    copiesText.add("Merchant Copy")
                }
            }
        }else{
            // Merchant comes before customer, so with both flags on, printData holds the merchant
            // copy first. For example, merchantCopy true and customerCopy true give ["Merchant
            // Copy", "Customer Copy"].
            if (paymentRecord.type != PaymentRecordTypeEnum.VOID.type) {
                var merchantCopyShowPart = footerText.getBoolean("merchantCopy")
                if(merchantCopyShowPart == true){
                    copiesText.add("Merchant Copy")
                }

                var customerCopyShowPart = footerText.getBoolean("customerCopy")
                if (!isOnlyMerchantCopy && customerCopyShowPart == true) {
                    copiesText.add("Customer Copy")
                }

            }

            // When the record is void or both flags are off, one unlabeled copy is still printed.
            if (copiesText.isEmpty()) {
                copiesText.add("")
            }
        }

        val printModelList = ArrayList<OrderTicketPrintModel>()
        // One model is built per label, exactly as in convertReceiptDataToHtmlBody; the two loops
        // must stay in step if either changes.
        for(oneCopiesText  in copiesText) {

            val printModel = OrderTicketPrintModel()
            printModel.ticketConfig = ticketConfigJson

            printModel.merchantInfo = PrintDataMapperManger.fillMerchantInfo(ticketConfigJson)
            if (orderBean.isKiosk()) {
                var deviceNameShow = orderJsonConfig.getBoolean("showPart")
                if(deviceNameShow) {
                    printModel.deviceNameInfo = PrintDataMapperManger.fillDeviceNameInfo(ticketConfigJson, orderBean)
                }
            }
            printModel.orderInfo = PrintDataMapperManger.fillOrderInfo(orderBean, ticketConfigJson, printSchemeEntity)
            printModel.transInfo = fillTransInfo(
                orderBean,
                paymentRecord,
                ticketConfigJson,
                printSchemeEntity
            )
            printModel.amountInfo = fillAmountInfo(orderBean, paymentRecord, ticketConfigJson, printSchemeEntity)
            if (true == isCarPayMethod) {
                printModel.cardDetail =
                    fillCardDetail(orderBean, paymentRecord, ticketConfigJson, printSchemeEntity)
            } else {
                printModel.cardDetail = null
            }
            if (paymentRecord.type == PaymentRecordTypeEnum.PAYMENT.type) {
                printModel.tipInfo = fillTipInfo(orderBean, paymentRecord, ticketConfigJson, printSchemeEntity)
                printModel.tipText = fillTipFixTextInfo(orderBean, paymentRecord, ticketConfigJson, printSchemeEntity)
            } else {
                printModel.tipInfo = null
            }

            printModel.footerInfo =
                fillFooterInfo(
                    orderBean,
                    ticketConfigJson,
                    printSchemeEntity,
                    oneCopiesText,
                    paymentRecord,
                    languageDetailVO
                )

            printModelList.add(printModel)
        }
        // printData holds the copy-label models. commandModel.copies, set above, is a separate
        // count carried alongside them.
        commandModel.printData = printModelList

        return commandModel
    }

    /**
     * Returns the card-agreement text block when the signatureArea config has showPart set.
     * Otherwise it returns a CommonInfo with no content list and no block. The text is fixed
     * English at size 24, weight 400, with a line space of 3.
     */
    private fun fillTipFixTextInfo(
        orderInfoVO: OrderBean, paymentRecord: PaymentRecordEntity, ticketConfigJson: JSONObject, firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo? {
        val signatureAreaConfigJson = ticketConfigJson.getJSONObject("signatureArea")
        val termsTextInfo = CommonInfo()
        if (signatureAreaConfigJson.getBoolean("showPart")) {
            val termsTextContentList = ArrayList<Content>()
            termsTextInfo.contentList = termsTextContentList

            val content = Content()
            content.content = mutableListOf("I AGREE TO PAY THE ABOVE TOTAL AMOUNT ACCORDING TO CARD ISSUER AGREEMENT.")
            content.fontSize = 24
            content.bold = 400
            content.block  = Block(3)
            termsTextContentList.add(content)
            termsTextInfo.block = Block(3)
        }
        return termsTextInfo
    }

    /**
     * Builds the transaction section with up to three rows: application id, payment time and
     * payment method. Each row pairs a bilingual title with its value, and each row appears only
     * when its config has showPart set.
     */
    private fun fillTransInfo(
        orderInfoVO: OrderBean,
        paymentRecord: PaymentRecordEntity,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo? {

        val languageIds = firstPrintingScheme.languageIds
        val languageIdJsonArray = arrayListOf<Int>()
        // languageIds is a JSON array string such as "[1,2]". Its order decides which language's
        // title comes first.
        languageIdJsonArray.addAll(JSONArray.parseArray(languageIds, Int::class.java))

        // Maps each language id to a code; only the code "zh-hans" selects Chinese resources, and
        // every other code, or a missing one, selects English.
        val languageIdCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)

        val tranTransInfo = CommonInfo()
        val tranTransContendList = ArrayList<Content>()
        tranTransInfo.contentList = tranTransContendList

        val tranAidJson = ticketConfigJson.getJSONObject("tranId")
        // The AID row also needs a non-empty AID on the record, so a record without one drops the
        // row even when the config enables it.
        if (true == tranAidJson.getBoolean("showPart") && !TextUtils.isEmpty(
                OrderBeanExt.payRecordAid(paymentRecord))
        ) {
            val content = Content()
            val contentStrList = arrayListOf<String>()
            var tranAidTitle = ""
            // limit caps the titles at the first two language ids. Example: ids [3,1] mapping to
            // zh-hans and en give the Chinese title followed by the English one; a third id is
            // ignored.
            var limit = 2
            for (langId in languageIdJsonArray) {
                if (limit <= 0) {
                    break
                }
                val langCode = languageIdCodeMap[langId]
                if ("zh-hans" != langCode) {
                    val stringContent = ResourcesUtils.getStringWithLocal(R.string.payment_aid, Locale.ENGLISH)
                    tranAidTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranAidJson, stringContent)
                } else {
                    val stringContent = ResourcesUtils.getStringWithLocal(R.string.payment_aid, Locale.CHINESE)
                    tranAidTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranAidJson, stringContent)
                }
                limit--
            }

            contentStrList.add(tranAidTitle)
            // The second list entry is the value column; a null value prints as an empty cell
            // rather than the word null.
            contentStrList.add(OrderBeanExt.payRecordAid(paymentRecord) ?: "")
            content.content = contentStrList
            content.bold = 700
            // Rows take their size from the size_1_0 key of their own config object, passed
            // through wrapFontSize.
            content.fontSize = PrintDataMapperManger.wrapFontSize(tranAidJson.getInteger("size_1_0"))
            content.block = Block(PrintDataMapperManger.getLineSpace(tranAidJson))
            tranTransContendList.add(content)
        }

        val tranTimeJson = ticketConfigJson.getJSONObject("tranTime")
        if (true == tranTimeJson.getBoolean("showPart")) {
            val content = Content()
            val contentList = arrayListOf<String>()
            var tranTimeTitle = ""
            var limit = 2
            for (langId in languageIdJsonArray) {
                if (limit <= 0) {
                    break
                }
                val langCode = languageIdCodeMap[langId]
                if ("zh-hans" != langCode) {
                    val stringContent = ResourcesUtils.getStringWithLocal(R.string.trans_time, Locale.ENGLISH)
                    tranTimeTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranTimeJson, stringContent)
                } else {
                    val stringContent = ResourcesUtils.getStringWithLocal(R.string.trans_time, Locale.CHINESE)
                    tranTimeTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranTimeJson, stringContent)
                }
                limit--
            }

            contentList.add(tranTimeTitle)
            contentList.add(OrderBeanExt.payRecordPayTime(paymentRecord) ?: "")
            content.content = contentList
            content.bold = 700
            content.fontSize = PrintDataMapperManger.wrapFontSize(tranTimeJson.getInteger("size_1_0"))
            content.block = Block(PrintDataMapperManger.getLineSpace(tranTimeJson))
            tranTransContendList.add(content)
        }

        val tranPayMethodJson = ticketConfigJson.getJSONObject("tranPayMethod")
        if (true == tranPayMethodJson.getBoolean("showPart")) {
            val content = Content()
            val contentList = arrayListOf<String>()
            var tranPayMethodTitle = ""
            var limit = 2
            for (langId in languageIdJsonArray) {
                if (limit <= 0) {
                    break
                }
                val langCode = languageIdCodeMap[langId]
                if ("zh-hans" != langCode) {
                    val stringContent = OrderBeanExt.payRecordPaymentTitle(paymentRecord, Locale.ENGLISH)
                    tranPayMethodTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranPayMethodJson, stringContent)
                } else {
                    val stringContent = OrderBeanExt.payRecordPaymentTitle(paymentRecord, Locale.CHINESE)
                    tranPayMethodTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranPayMethodJson, stringContent)
                }
                limit--
            }

            contentList.add(tranPayMethodTitle)
            contentList.add(OrderBeanExt.payRecordPayMethod(paymentRecord) ?: "")
            content.content = contentList
            content.bold = 700
            content.fontSize = PrintDataMapperManger.wrapFontSize(tranPayMethodJson.getInteger("size_1_0"))
            content.block = Block(PrintDataMapperManger.getLineSpace(tranPayMethodJson))
            tranTransContendList.add(content)
        }

        // The whole section uses the line space of the tranId config, even when the AID row itself
        // is hidden.
        tranTransInfo.block = Block(PrintDataMapperManger.getLineSpace(tranAidJson))

        return tranTransInfo
    }

    /**
     * Null and every code other than "zh-hans" fall back to English.
     */
    private fun getLocale(languageIdCode: String?) : Locale {
        return when(languageIdCode) {
            "zh-hans" -> Locale.CHINESE
            else -> Locale.ENGLISH
        }
    }

    /**
     * Builds the amount section. When tranAmount showPart is set, it can contain a tip row, then
     * either one purchase row or three partial-approval rows, and finally a change row. When
     * showPart is off, the section keeps an empty content list with only its block.
     */
    private fun fillAmountInfo(
        orderInfoVO: OrderBean,
        paymentRecord: PaymentRecordEntity,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo? {
        val languageIds = firstPrintingScheme.languageIds
        val languageIdJsonArray = arrayListOf<Int>()
        languageIdJsonArray.addAll(JSONArray.parseArray(languageIds, Int::class.java))

        val languageIdCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)

        val tranAmountInfo = CommonInfo()
        val tranAmountContentList = ArrayList<Content>()
        tranAmountInfo.contentList = tranAmountContentList
        val tranAmountJson = ticketConfigJson.getJSONObject("tranAmount")
        if (true == tranAmountJson.getBoolean("showPart")) {
            val content = Content()
            var contentList: ArrayList<String> = arrayListOf()
            var purchase = ""
            var partylyApproved = ""
            var totalAmount = ""
            var paidAmount = ""
            var amountDue = ""
            var limit = 2
            // A single pass builds five titles for the first two languages. Only purchase and
            // partylyApproved go through formatContentWithFontSize1.
            for (langId in languageIdJsonArray) {
                if (limit <= 0) {
                    break
                }
                val langCode = languageIdCodeMap[langId]
                val title = OrderBeanExt.payRecordPaymentAmountTitle(paymentRecord, getLocale(langCode))
                purchase += PrintDataMapperManger.formatContentWithFontSize1(langId, tranAmountJson, title)
                partylyApproved += PrintDataMapperManger.formatContentWithFontSize1(langId, tranAmountJson,
                    ResourcesUtils.getStringWithLocal(R.string.trade_partially_approvd_tip_amount, getLocale(langCode)))
                // The three partial-approval labels are joined as plain strings, with no
                // per-language formatting.
                totalAmount += ResourcesUtils.getStringWithLocal(R.string.trade_partially_approvd_total_amount, getLocale(langCode))
                paidAmount += ResourcesUtils.getStringWithLocal(R.string.trade_partially_approvd_paid_amount, getLocale(langCode))
                amountDue += ResourcesUtils.getStringWithLocal(R.string.trade_partially_approvd_amount_due, getLocale(langCode))
                limit--
            }
            // display tip amount
            if (paymentRecord.cashPrice.toBigDecimal() >= orderInfoVO.cashTotalPrice.toBigDecimal() &&
                (orderInfoVO.gTipPrice.toBigDecimal() > BigDecimal.ZERO || orderInfoVO.gtipPercentage.equals("-1"))
            ) {
                // The tip row needs the record's cash price to be at least the order's cash total,
                // plus either a positive gTipPrice or a gtipPercentage of "-1".
                val content1 = Content()
                val contentList = arrayListOf<String>()
                // The percent suffix appears only for a positive percent and a tip method of 0 or
                // 2. Example: percent "15" with method 0 makes the title end in "(15%)".
                partylyApproved += if (OrderBeanExt.orderGTipPercent(orderInfoVO)!!.toBigDecimal() > BigDecimal.ZERO
                    && arrayOf(0, 2).contains(OrderBeanExt.orderGTipMethod(orderInfoVO))
                ) {
                    "(${OrderBeanExt.orderGTipPercent(orderInfoVO)}%)"
                } else {
                    ""
                }
                contentList.add(partylyApproved)
                // The amount is printed as stored on the order, prefixed by the money_unit
                // resource, with no reformatting.
                contentList.add("${ResourcesUtils.getString(R.string.money_unit)}${orderInfoVO.gTipPrice}")
                content1.content = contentList
                content1.bold = 700
                content1.fontSize = PrintDataMapperManger.wrapFontSize(tranAmountJson.getInteger("size_1_0"))
                tranAmountContentList.add(content1)
            }
            // partially approved
            if (OrderBeanExt.payRecordAmount2(paymentRecord).orEmpty().toBigDecimal() != OrderBeanExt.payRecordRealPaidAmount(paymentRecord).orEmpty().toBigDecimal()) {
                // Reached when the record's amount2 differs from its real paid amount. It prints
                // total, paid and due rows; only the paid row is bold.
                val content1 = Content()
                val contentList = arrayListOf<String>()
                contentList.add(totalAmount)
                contentList.add("${ResourcesUtils.getString(R.string.money_unit)}${OrderBeanExt.payRecordAmount2(paymentRecord) ?: ""}")
                content1.content = contentList
                content1.fontSize = PrintDataMapperManger.wrapFontSize(tranAmountJson.getInteger("size_1_0"))
                tranAmountContentList.add(content1)

                val content2 = Content()
                val contentList2 = arrayListOf<String>()
                contentList2.add(paidAmount)
                contentList2.add("${ResourcesUtils.getString(R.string.money_unit)}${OrderBeanExt.payRecordRealPaidAmount(paymentRecord) ?: ""}")
                content2.content = contentList2
                content2.bold = 700
                // The paid and due rows print 4 units larger than the other amount rows.
                content2.fontSize = PrintDataMapperManger.wrapFontSize(tranAmountJson.getInteger("size_1_0")) + 4
                tranAmountContentList.add(content2)

                val content3 = Content()
                val contentList3 = arrayListOf<String>()
                contentList3.add(amountDue)
                contentList3.add("${ResourcesUtils.getString(R.string.money_unit)}${OrderBeanExt.payRecordDueAmount(paymentRecord) ?: ""}")
                content3.content = contentList3
                content3.fontSize = PrintDataMapperManger.wrapFontSize(tranAmountJson.getInteger("size_1_0")) + 4
                tranAmountContentList.add(content3)

            } else {
                // When the two amounts match, only the purchase row is printed; its title comes
                // from payRecordPaymentAmountTitle.
                contentList.add(purchase)
                contentList.add("${ResourcesUtils.getString(R.string.money_unit)}${OrderBeanExt.payRecordAmount(paymentRecord) ?: ""}")
                content.content = contentList
                content.bold = 700
                content.fontSize = PrintDataMapperManger.wrapFontSize(tranAmountJson.getInteger("size_1_0"))
                tranAmountContentList.add(content)
            }
            // 找零
            if (CommonUtil.checkNull(OrderBeanExt.payRecordGiveChange(paymentRecord), "0").toBigDecimal()
                > "0".toBigDecimal()
            ) {
                // A change row is added only for a positive change amount; a null amount counts as
                // "0" and adds no row.
                val content1 = Content()
                val contentList = arrayListOf<String>()
                var chargeTran = ""
                var limit = 2
                for (langId in languageIdJsonArray) {
                    if (limit <= 0) {
                        break
                    }
                    val langCode = languageIdCodeMap[langId]
                    if ("zh-hans" != langCode) {
                        val stringContent = ResourcesUtils.getStringWithLocal(R.string.trade_charge, Locale.ENGLISH)
                        chargeTran += PrintDataMapperManger.formatContentWithFontSize1(langId, tranAmountJson, stringContent)
                    } else {
                        val stringContent = ResourcesUtils.getStringWithLocal(R.string.trade_charge, Locale.CHINESE)
                        chargeTran += PrintDataMapperManger.formatContentWithFontSize1(langId, tranAmountJson, stringContent)
                    }
                    limit--
                }

                contentList.add(chargeTran)
                // Unlike the other amount rows, the change amount is passed through
                // formatWithScale2 before printing.
                contentList.add("${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(CommonUtil.checkNull(OrderBeanExt.payRecordGiveChange(paymentRecord), "0"))}")
                content1.content = contentList
                content1.bold = 700
                content1.fontSize = PrintDataMapperManger.wrapFontSize(tranAmountJson.getInteger("size_1_0"))
                tranAmountContentList.add(content1)
            }
        }

        // The block is set whether or not the section has rows.
        tranAmountInfo.block = Block(PrintDataMapperManger.getLineSpace(tranAmountJson))

        return tranAmountInfo
    }

    /**
     * Builds the card-details section: a heading row, the masked card number, the entry method
     * when it is known, and the auth code. Each of these rows puts its title and value in one
     * string instead of two columns.
     */
    private fun fillCardDetail(
        orderInfoVO: OrderBean,
        paymentRecord: PaymentRecordEntity,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo? {
        val languageIds = firstPrintingScheme.languageIds
        val languageIdJsonArray = arrayListOf<Int>()
        languageIdJsonArray.addAll(JSONArray.parseArray(languageIds, Int::class.java))

        val languageIdCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)

        //-- cardDetail --//
        val cardDetailInfo = CommonInfo()
        val cardDetailContentList = ArrayList<Content>()
        cardDetailInfo.contentList = cardDetailContentList
        // Visibility, size and line space all come from the tranAmount config rather than a
        // separate key, so hiding amounts also hides the card details.
        val tranDetailJson = ticketConfigJson.getJSONObject("tranAmount")
        if (true == tranDetailJson.getBoolean("showPart")) {
            val content1 = Content()
            var contentStrList1: ArrayList<String> = arrayListOf()
            var tranCardInfoMarkTitle = ""
            var limit = 2
            for (langId in languageIdJsonArray) {
                if (limit <= 0) {
                    break
                }
                val langCode = languageIdCodeMap[langId]
                if ("zh-hans" != langCode) {
                    val stringContent = ResourcesUtils.getStringWithLocal(R.string.trade_card_info_mark, Locale.ENGLISH)
                    tranCardInfoMarkTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranDetailJson, stringContent)
                } else {
                    val stringContent = ResourcesUtils.getStringWithLocal(R.string.trade_card_info_mark, Locale.CHINESE)
                    tranCardInfoMarkTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranDetailJson, stringContent)
                }
                limit--
            }

            contentStrList1.add(tranCardInfoMarkTitle)
            content1.content = contentStrList1
            content1.bold = 700
            content1.fontSize = PrintDataMapperManger.wrapFontSize(tranDetailJson.getInteger("size_1_0"))
            cardDetailContentList.add(content1)

            val content2 = Content()
            val contentStrList2: ArrayList<String> = arrayListOf()
            var tranCardNumberMarkTitle = ""
            limit = 2
            for (langId in languageIdJsonArray) {
                if (limit <= 0) {
                    break
                }
                val langCode = languageIdCodeMap[langId]
                if ("zh-hans" != langCode) {
                    val stringContent = ResourcesUtils.getStringWithLocal(R.string.trade_card_number_mark, Locale.ENGLISH)
                    tranCardNumberMarkTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranDetailJson, stringContent)
                } else {
                    val stringContent = ResourcesUtils.getStringWithLocal(R.string.trade_card_number_mark, Locale.CHINESE)
                    tranCardNumberMarkTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranDetailJson, stringContent)
                }
                limit--
            }
            // The title is joined directly to the last four digits of the card number, with no
            // separator added here.
            contentStrList2.add(tranCardNumberMarkTitle + OrderBeanExt.payRecordCardNumberLast4(paymentRecord))

            content2.content = contentStrList2
            content2.bold = 700
            content2.fontSize = PrintDataMapperManger.wrapFontSize(tranDetailJson.getInteger("size_1_0"))
            cardDetailContentList.add(content2)

            // The entry-method row is skipped when the record has no cardMethod.
            if (!paymentRecord.cardMethod.isNullOrEmpty()) {
                val content3 = Content()
                // Unlike the other rows, the titles for the first two languages are joined first,
                // and the result is formatted once, using the first language id's settings.
                content3.content = listOf(PrintDataMapperManger.formatContentWithFontSize1(languageId = languageIdJsonArray[0], configJson = tranDetailJson , content = languageIdJsonArray.take(2).map {
                    languageIdCodeMap[it] == "zh-hans"
                }.map {
                    if (it) {
                        Locale.CHINESE
                    } else {
                        Locale.ENGLISH
                    }
                }.map {
                    ResourcesUtils.getStringWithLocal(R.string.trade_card_entry, it)
                }.joinToString(separator = "")) + OrderBeanExt.payRecordCardMethod(paymentRecord))
                content3.bold = 700
                content3.fontSize = PrintDataMapperManger.wrapFontSize(tranDetailJson.getInteger("size_1_0"))
                cardDetailContentList.add(content3)
            }

            val content3 = Content()
            var contentStrList3: ArrayList<String> = arrayListOf()
            var tranAuthCodeTitle = ""
            limit = 2
            for (langId in languageIdJsonArray) {
                if (limit <= 0) {
                    break
                }
                val langCode = languageIdCodeMap[langId]
                if ("zh-hans" != langCode) {
                    val stringContent = ResourcesUtils.getStringWithLocal(R.string.trade_auth_code, Locale.ENGLISH)
                    tranAuthCodeTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranDetailJson, stringContent)
                } else {
                    val stringContent = ResourcesUtils.getStringWithLocal(R.string.trade_auth_code, Locale.CHINESE)
                    tranAuthCodeTitle += PrintDataMapperManger.formatContentWithFontSize1(langId, tranDetailJson, stringContent)
                }
                limit--
            }
            // The auth-code value is appended straight after the title in a single column.
            contentStrList3.add(tranAuthCodeTitle + OrderBeanExt.payRecordAuthCode(paymentRecord))
            content3.content = contentStrList3
            content3.bold = 700
            content3.fontSize = PrintDataMapperManger.wrapFontSize(tranDetailJson.getInteger("size_1_0"))
            cardDetailContentList.add(content3)
        }

        // The line space comes from the tranAmount config as well.
        cardDetailInfo.block = Block(PrintDataMapperManger.getLineSpace(tranDetailJson))
        return cardDetailInfo
    }

    /**
     * Builds the tip-suggestion and signature section. It holds a heading row, the preset rows for
     * fixed and percentage tips, and a custom-tip row. It also sets the signature image and a
     * tipType that tells the template how the tips are laid out.
     */
    private fun fillTipInfo(
        orderInfoVO: OrderBean,
        paymentRecord: PaymentRecordEntity,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo? {
        val languageIds = firstPrintingScheme.languageIds
        JSONArray.parseArray(languageIds, Int::class.java)

        PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)

        val tipInfo = CommonInfo()
        val tipConetentList = ArrayList<Content>()
        tipInfo.contentList = tipConetentList
        val tipAidJson = ticketConfigJson.getJSONObject("tipInfo")
        val exrraTipAidJson = ticketConfigJson.getJSONObject("extraTip")
        val signatureAreaConfigJson = ticketConfigJson.getJSONObject("signatureArea")

        // A positive gTipPrice on the order switches the section to extraTip visibility and the
        // "Extra tip" heading.
        val isExtraTip = orderInfoVO.gTipPrice.toBigDecimal() > BigDecimal.ZERO

        // Exactly one config decides visibility: tipInfo when there is no extra tip, extraTip
        // otherwise. Fonts and line space still come from tipInfo in both cases.
        val showTipInfo =
            (isExtraTip.not() && tipAidJson.getBoolean("showPart")) ||
            (isExtraTip && exrraTipAidJson.getBoolean("showPart"))


        if (showTipInfo) {
            val content2 = Content()
            val contentStrList2: ArrayList<String> = arrayListOf()
            val title = if (isExtraTip) {
                "Extra tip"
            } else {
                "Add tip"
            }
            // The heading row has contentType 1 and is never marked as selected.
            contentStrList2.add(if (false == OrderBeanExt.payRecordIsCardPay(paymentRecord)) {
                "Tip Suggestions"
            } else {
                title
            })
            content2.contentType = 1
            content2.content = contentStrList2
            content2.selected = 0
            content2.bold = 700
            content2.fontSize = PrintDataMapperManger.wrapFontSize(tipAidJson.getInteger("size_1_0"))
            tipConetentList.add(content2)

            var showBrithDay = false
            // Preset rows come only from the cached payment settings. Without a cached tipVO, only
            // the heading and the custom row are produced.
            val paymentSettingsBean = CacheModel.getPaymentSettingsBean()
            if (paymentSettingsBean?.tipVO != null) {
                // Card payments use cardPrice as the base for the Total column; all other methods
                // use cashPrice.
                val cashprice = CommonUtil.checkNull(
                    when (paymentRecord.payMethod) {
                        PayMethodEnum.CARD.type -> paymentRecord.cardPrice
                        else -> paymentRecord.cashPrice
                    }
                ).toBigDecimal()

                // Percentage tips are calculated on this total, not on the base price used for the
                // Total column.
                val totalPrice = OrderBeanExt.getRealTotalForCalTip(orderInfoVO.priceStr,
                    orderInfoVO.getTotalPriceStr(), paymentRecord.cardPrice, orderInfoVO.splitType).toBigDecimal()

                // Presets that are disabled, marked as no-tip or custom, or that have an empty
                // name are removed. The list comes from getRealTipList for the order's type.
                val tipList = paymentSettingsBean.tipVO!!.getRealTipList(orderInfoVO.orderInfoBean.type).orEmpty().filter {
                    !it.isNoTip && !it.isCustom && it.isEnable && it.name.isNotEmpty()
                }.map {
                    // Type 2 uses the stored amount. Any other type treats name as a percent.
                    // Example: a total of 50 and name "18" give 50 × 18 / 100 = 9 through
                    // MathUtils.div.
                    val tipPrice = if (it.tipType == 2) {
                        it.tipPrice.toBigDecimal()
                    }  else {
                        MathUtils.div(totalPrice.multiply(it.name.toBigDecimal()), "100".toBigDecimal())
                    }
                    // The Total column is the base price plus the tip. Example: a base of 50 and a
                    // tip of 9 pass 59 to formatWithScale2.
                    TipItem(it, tipPrice, PriceStringFormat.formatWithScale2(tipPrice.toString()), PriceStringFormat.formatWithScale2((cashprice + tipPrice).toString()))
                }

                // Fixed-amount presets come first, cheapest first, followed by the percentage
                // presets.
                tipList.filter {
                    it.tipType == 2
                }.sortedBy {
                    it.tipPrice
                }.forEach {
                    val content1 = Content()
                    val contentStrList1: ArrayList<String> = arrayListOf()
                    contentStrList1.add("Tip: " + it.tipAlias)
                    contentStrList1.add("Total: $" + it.totalPrice)
                    content1.contentType = 0
                    // A fixed row matching the paid tip is flagged, and it gets selected 1 only
                    // when that tip is positive. These rows do not check showBrithDay, so two
                    // fixed presets with the same amount would both be marked.
                    if (CommonUtil.checkNull(paymentRecord.tipPrice,"0").toBigDecimal() == it.tipPrice) {
                        content1.selected = 0
                        if (CommonUtil.checkNull(paymentRecord.tipPrice,"0").toBigDecimal() > BigDecimal(0)) {
                            content1.selected = 1
                        }
                        showBrithDay = true
                    } else {
                        content1.selected = 0
                    }
                    content1.content = contentStrList1
                    content1.bold = 700
                    content1.fontSize = PrintDataMapperManger.wrapFontSize(tipAidJson.getInteger("size_1_0"))
                    tipConetentList.add(content1)
                }

                // Percentage rows show the stored percent from name, such as "18% Tip:$9.00".
                tipList.filter {
                    it.tipType == 1
                }.sortedBy {
                    it.tipPrice
                }.forEach {
                    val content1 = Content()
                    val contentStrList1: ArrayList<String> = arrayListOf()
                    contentStrList1.add("${it.name}% Tip:$${it.tipPrice}")
                    contentStrList1.add("Total: $${it.totalPrice}")
                    content1.contentType = 0
                    content1.content = contentStrList1
                    // A percentage row can be marked only when no earlier row matched, so at most
                    // one percentage row is selected, and only if no fixed row already was.
                    if (CommonUtil.checkNull(paymentRecord.tipPrice,"0").toBigDecimal() == it.tipPrice && showBrithDay == false ) {
                        content1.selected = 0
                        if (CommonUtil.checkNull(paymentRecord.tipPrice,"0").toBigDecimal() > BigDecimal(0)) {
                            content1.selected = 1
                        }
                        showBrithDay = true
                    } else {
                        content1.selected = 0
                    }
                    content1.bold = 700
                    content1.fontSize = PrintDataMapperManger.wrapFontSize(tipAidJson.getInteger("size_1_0"))
                    tipConetentList.add(content1)
                }

            }

            // 添加自定义小费
            val content1 = Content()
            val contentStrList1: ArrayList<String> = arrayListOf()
            // The custom row shows the paid tip only when it is positive and no preset row
            // matched. Otherwise the row keeps two empty columns, so its position in the list
            // stays fixed.
            if (CommonUtil.checkNull(paymentRecord.tipPrice,"0").toBigDecimal() > BigDecimal("0") && showBrithDay == false) {
                contentStrList1.add("$" + PriceStringFormat.formatWithScale2(CommonUtil.checkNull(paymentRecord.tipPrice,"0")))
                // This total always adds the tip to cardPrice, whatever the payment method.
                val totalAmount =  CommonUtil.checkNull(paymentRecord.cardPrice,"0").toBigDecimal() + CommonUtil.checkNull(paymentRecord.tipPrice,"0").toBigDecimal()
                contentStrList1.add("$" + PriceStringFormat.formatWithScale2(totalAmount.toString()))
                content1.selected = 1
            } else {
                contentStrList1.add("")
                contentStrList1.add("")
                content1.selected = 0
            }
            content1.contentType = 2
            content1.content = contentStrList1
            content1.bold = 700
            content1.fontSize = PrintDataMapperManger.wrapFontSize(tipAidJson.getInteger("size_1_0"))
            tipConetentList.add(content1)
        }


        LogUtils.log("orderInfoVO=${orderInfoVO.displaySignatureViewBitMap != null} ${signatureAreaConfigJson.getBoolean("showPart")} ${orderInfoVO.displaySignatureViewBitMapPayId} ${PaymentRecordSignatureExt.getPaymentId(paymentRecord)}")
        // The signature is independent of the tip visibility flags. The on-screen bitmap wins when
        // it belongs to this payment; otherwise the stored signature image is used when one
        // exists.
        if (signatureAreaConfigJson.getBoolean("showPart")) {
            if (orderInfoVO.displaySignatureViewBitMap != null
                && orderInfoVO.displaySignatureViewBitMapPayId == PaymentRecordSignatureExt.getPaymentId(paymentRecord)
            ) {
                //显示界面签名
                tipInfo.signImg =
                    "data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(orderInfoVO.displaySignatureViewBitMap)
            } else {
                // When neither source yields an image, signImg keeps its default.
                PaymentRecordSignatureExt.getSignImage(paymentRecord)?.run {
                    tipInfo.signImg = this
                }
            }
            LogUtils.log("orderTransInfo.signImg len=${tipInfo.signImg?.length}")
        }

        // Only preset rows have contentType 0; the heading row is type 1 and the custom row is
        // type 2.
        val hasTipFixContent = tipConetentList.any {
            it.contentType == 0
        }

        // 0 marks a card payment and 1 any other method.
        tipInfo.tipType = if (OrderBeanExt.payRecordIsCardPay(paymentRecord) == true) {
            0
        } else {
            1
        }

        // With no preset rows, including when the whole tip area is hidden, tipType becomes 2
        // regardless of the payment method.
        if (hasTipFixContent.not()) {
            tipInfo.tipType = 2
        }

        val lineSpace = PrintDataMapperManger.getLineSpace(tipAidJson)
        tipInfo.block = Block(lineSpace)

        return tipInfo
    }

    /**
     * Builds the footer in a fixed order: bottom instructions, transaction type title, copy label
     * and print info. The copy label comes from the caller, and an empty or null label still takes
     * up a row.
     */
    fun fillFooterInfo(
        orderInfoVo: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity,
        merchantCustomerCopy: String? ,
        paymentRecord: PaymentRecordEntity,
        languageDetailVO: LanguageDetailVO? = null
    ): CommonInfo? {
        val languageIds = firstPrintingScheme.languageIds
        JSONArray.parseArray(languageIds, Int::class.java)

        val commonInfo = CommonInfo()
        val contentList = ArrayList<Content>()

        val type = firstPrintingScheme.type
        val footerConfigJson = ticketConfigJson.getJSONObject("footer")
        // A missing bottomTextInstructions prints as an empty row, not as null.
        val bottomInstructions = footerConfigJson.getString("bottomTextInstructions") ?: ""
        //底部instruction
        contentList.add( Content().apply {
            content = listOf(
                bottomInstructions
            )
            fontSize = PrintDataMapperManger.wrapFontSize(footerConfigJson.getInteger("size_1_0"))
        })

        //payment title
        contentList.add(Content().apply {
            content = listOf(
                OrderBeanExt.payRecordPaymentTransType(paymentRecord, Locale.ENGLISH) ?: ""
            )
            bold = 700
            fontSize = PrintDataMapperManger.wrapFontSize(footerConfigJson.getInteger("size_4_0"))
        })

        // The label row uses the footer's size_1_0 font size.
        if (false == TextUtils.isEmpty(merchantCustomerCopy)) {
            // merchant / customer copy
            contentList.add(Content().apply {
                content = listOf(merchantCustomerCopy!!)
                fontSize = PrintDataMapperManger.wrapFontSize(footerConfigJson.getInteger("size_1_0"))
            })
        } else {
            // The placeholder is two empty strings at font size 1, which keeps the footer row
            // count the same whether or not a copy label is printed.
            contentList.add(Content().apply {
                content = listOf("", "")
                fontSize = 1
            })
        }

        // Earlier prints are looked up in languageDetailVO.printInfo. A null VO, a missing key or
        // a non-Int value all end in 0.
        var printCount : Int? = null
        kotlin.run {
            printCount = try {
                // The key joins the payment transaction id and the scheme id. Example: transaction
                // "T1" and scheme 5 give the key "T1_5".
                languageDetailVO?.printInfo!!["${OrderBeanExt.getPaymentTransId(paymentRecord) ?: ""}_${firstPrintingScheme.id}"] as Int
            }catch (e : Exception){
                0
            }
        }

        // 打印时间和打印方案名称
        val printInfoContentList = ArrayList<String>()
        val usTime = TimeUtils.getUSTime(System.currentTimeMillis())
        // Any count above 0 prints "REPRINTED", otherwise "PRINTED"; both are followed by the
        // current US-formatted time and then the scheme name.
        printInfoContentList.add(if (printCount!! > 0) "REPRINTED ${usTime}" else "PRINTED ${usTime}")
        printInfoContentList.add(firstPrintingScheme.name)
        contentList.add(
            Content().apply {
                content = printInfoContentList
                fontSize = PrintDataMapperManger.wrapFontSize(footerConfigJson.getInteger("size_1_0"))
            }
        )
        commonInfo.apply {
            block = Block(PrintDataMapperManger.getLineSpace(footerConfigJson))
            // Falls back to a line space of 3 when the footer config gives none.
            if(block?.lineSpace==null)block?.lineSpace = 3
            this.contentList = contentList
        }
        return commonInfo
    }
}

/**
 * Pairs a tip preset with its computed amount and display strings for the rows in fillTipInfo.
 * tipType and tipPrice are used for sorting and for matching the paid tip.
 */
private class TipItem(tipItem: TipSettingsBean, tipPrice : BigDecimal, tipPriceStr :String, totalPriceStr : String) {
    var tipType : Int = tipItem.tipType
    var tipPrice : BigDecimal = tipPrice
    var name : String = ""
    // only fixed-amount tips get an alias; percentage tips keep their rate in name
    var tipAlias : Any = if (tipItem.tipType == 2) {
        "$${tipPriceStr}"
    } else {
        // A percentage preset's tipAlias ends up as Unit; fillTipInfo reads tipAlias only for type
        // 2 rows.
        name = tipItem.name
        Unit
    }
    /**
     * This property must stay below tipAlias, because name is only assigned while tipAlias is
     * initialized. Moving it higher would always leave it as "".
     */
    var tipPercent : String = name
    var totalPrice : String = totalPriceStr
}
