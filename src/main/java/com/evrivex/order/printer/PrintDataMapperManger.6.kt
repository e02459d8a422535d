package com.evrivex.order.printer

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderStatusFilter
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import java.util.Locale

/**
 * Builds the footer, gift-card balance and cash-discount sections of a ticket from the ticket
 * config JSON and the order.
 */
class PrintDataMapperManger {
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
        // The scheme's languageIds is a JSON array of ints. Its order sets the order of the
        // kitchen channel names.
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
        bottomTextInstructionsList.add(footerContent)
        val bottomTextInstructionsContent = Content()
        bottomTextInstructionsContent.content = bottomTextInstructionsList
        bottomTextInstructionsContent.fontSize =
            wrapFontSize(footerObject.getInteger("size_2_0"))
        contentList.add(bottomTextInstructionsContent)
        val bottomThankYouList: MutableList<String> = ArrayList()
        // The order's status filter name is printed in bold. Null prints as an empty line.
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
                // With no customer-copy text, a two-line empty entry at font size 1 takes this
                // slot, so the footer still has an entry here.
                val bottomPME2List: MutableList<String> = ArrayList()
                bottomPME2List.add("")
                bottomPME2List.add("")
                val bottomPME2Content = Content()
                bottomPME2Content.content = bottomPME2List
                bottomPME2Content.fontSize = 1
                contentList.add(bottomPME2Content)
            }
        } else if (PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value == printSchemeType) {
            val channelNameSet: MutableSet<String> = LinkedHashSet()
            val bottomKITCHENList: MutableList<String> = ArrayList()
            val sb = StringBuilder()
            val footerObject = ticketConfigJson.getJSONObject("footer")
            val languageIdCodeMap =
                PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
            for (
            languageId in languageIdList) {
                val languageCode = languageIdCodeMap[languageId]
                // A per-language size key "size_4_<languageId>" overrides the shared "size_4_0".
                // For example, languageId 3 reads "size_4_3" first.
                val footerKitcher4_FontSize = footerObject.getInteger("size_4_" + languageId)
                    ?: wrapFontSize( footerObject.getInteger("size_4_0"))

                val channelTypeEnum=OrderBeanExt.orderChannelTypeEnum2(orderInfoVo)
                val nameResId = ChannelMethod.parseResId2(OrderBeanExt.orderChannelTypeEnum2(orderInfoVo).type)

                // Only "zh-hans" uses the Chinese locale. Every other code, including null for an
                // id missing from the map, uses English. Shop-configured text comes first, and the
                // string resource is used when that text is empty.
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
                // If both the shop text and the resource are empty, the order's own channel name
                // is used. Null becomes "".
                val resultFinal = if (TextUtils.isEmpty(channelName)) {
                    OrderBeanExt.orderChannelName(
                        orderInfoVo
                    )
                } else {
                    channelName
                }?:""

                // Languages that resolve to the same text print it once. For example, two
                // non-Chinese languages that both fall back to the English resource give a single
                // span.
                if (!channelNameSet.contains(resultFinal)) {
                    sb.append("<span style=\"font-size:${wrapFontSize( footerKitcher4_FontSize)}px\">")
                        .append(
                            resultFinal
                        )
                        .append("</span>")
                    channelNameSet.add(resultFinal)
                }

            }
            // All per-language spans are joined into one HTML string, which becomes a single line
            // of the kitchen entry.
            bottomKITCHENList.add(sb.toString())
            val bottomKITCHENContent = Content()
            bottomKITCHENContent.content = bottomKITCHENList
            bottomKITCHENContent.bold = 700
            bottomKITCHENContent.fontSize =
                wrapFontSize(footerObject.getInteger("size_2_0"))
            contentList.add(bottomKITCHENContent)
        }

        val filter = OrderBeanExt.orderStatusFilter(orderInfoVo)
        // getBoolean returns null for a missing key, and "== true" treats that as false.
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
                // Checkout is on but the order is not SUCCESS, so the same empty font-size-1 entry
                // fills the slot.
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

        // The print count is keyed by "<printId>_<schemeId>". A null print id gives "_<schemeId>".
        // A missing key makes the "!!" throw, the catch swallows it, and printCount stays 0, so
        // the ticket reads PRINTED.
        if (printInfoMap != null) {
            try {
                val field = OrderBeanExt.getOrderPrintId(
                    orderInfoVo
                )
                val versionInfoModel =
                    (field ?: "") + "_" + firstPrintingScheme.id
                printCount = printInfoMap[versionInfoModel]!!
            } catch (e: java.lang.Exception) {
            }
        }

        val timeList: MutableList<String> = ArrayList()
        val timeStrFinal = TimeUtils.getUSTime(System.currentTimeMillis())
        // Any count above 0 marks the ticket as REPRINTED.
        var printType = if (printCount > 0) {
            "REPRINTED $timeStrFinal"
        } else {
            "PRINTED " + timeStrFinal
        }
        // Kitchen add-food, void-order and void-item tickets always read PRINTED, even when the
        // count says reprint.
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
        // The footer always ends with two lines: status plus current time, then the scheme name.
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
        // Line spacing for the whole footer comes from the footer config.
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
        val tradingJson = ticketConfigJson.getJSONObject("trading")
        // A missing or false showPart returns null, so no gift-card section is printed.
        val showPart = tradingJson.getBoolean("showPart")
        if (showPart != null && showPart) {
            val remainInfo = CommonInfo()
            val block = Block(3)
            remainInfo.block = block

            val languageIdCodeMap =
                PrintMutiLanguageManger.getLangIdCodeMap(printingScheme)

            val contentList: MutableList<Content > = ArrayList()
            val languageIds = printingScheme.languageIds
            val languageIdList =
                JSONArray.parseArray(languageIds, Int::class.java)
            val giftCardRemainCnSet: MutableSet<String> = LinkedHashSet()
            // One localized label is collected per language, without duplicates. Order follows
            // languageIds. For example, [en, zh-hans, fr] gives the English label and then the
            // Chinese one.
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

            // Labels are concatenated with no separator between them.
            val giftCardRemainJoinStr = giftCardRemainCnSet.joinToString("")

            // contentList goes to the callback. remainInfo takes the list as it stands once this
            // call returns.
            OrderBeanExt.getGiftCardRemainInfo(orderInfoVo, GiftCardRemainCallback(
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
        val commonInfo = CommonInfo()
        val block =
            Block(3)
        commonInfo.block = block
        val cashDiscountList: MutableList<String> = ArrayList()
        // cashDiscount is appended in its string form, with no currency formatting here. A value
        // of 2.5 prints "*** You saved $2.5 ***".
        cashDiscountList.add("*** You saved $" + orderInfoVo.cashDiscount + " ***")
        val cashDiscountContent = Content(content=cashDiscountList, fontScale = 32, bold = 700)
        commonInfo.contentList = mutableListOf(cashDiscountContent)
        return commonInfo
    }
}
