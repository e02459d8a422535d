package com.evrivex.order.printer

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.utils.ResourcesUtils
import java.util.Locale
import java.util.stream.Collectors
import java.util.stream.IntStream

/**
 * Builds the print blocks of a ticket, such as the meal name, order channel, order type,
 * creation time, order sort, meal quantity and merchant name sections.
 */
class PrintDataMapperManger {

    /**
     * Joins the special attributes with "/", each one listing its per-language names in the order
     * of languageIds; a null list yields "".
     */
    private fun getFoodLabelAttrSpecialAttr(languageIds:List<Int>, specialList:List<AttrEntity>? , languageDetailVO: LanguageDetailVO, firstPrintingScheme: PrintSchemeEntity): String {
        if (specialList == null) return ""
        val sb = StringBuilder()
        for ((index, entity) in specialList.withIndex()) {
            // The "/" goes before every attribute but the first, so nothing trails the last one.
            if (index != 0) {
                sb.append("/")
            }
            val contentList = arrayListOf<MutiLanguageMatchModel>()
            for (languageId in languageIds) {
                val languageCode = PrintMutiLanguageManger.getLangCodeOfId("" + languageId)
                // Only the "zh-hans" code gets the Chinese action name; "en", any other code and a
                // missing code all fall back to English.
                val content = if ("en" != languageCode && "zh-hans" == languageCode) {
                    OrderBeanExt.getSpecialActionName(entity, Locale.CHINESE)
                } else {
                    OrderBeanExt.getSpecialActionName(entity, Locale.ENGLISH)
                }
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
                // A language whose translated name is empty is dropped even if its action name is
                // not, and a name already printed for an earlier language is not repeated.
                if (!TextUtils.isEmpty(it.name2) && !nameSet.contains(it.name2)) {
                    // appended counts only the entries actually written, so a skipped first
                    // language leaves no leading comma.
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
            // The quantity prefix appears only for more than one; num 3 with "Less ice" gives
            // "3*Less ice".
            if (entity.num > 1) {
                str = "${entity.num}*$str"
            }
            sb.append(str)
        }
        return sb.toString()
    }

    /**
     * Builds the meal name section with one font-sized div per distinct localized name; showPart
     * must be exactly true, and null or false leaves the contents empty.
     */
    private fun fillMealNameInfo(goodsInfo: OrderInfoBean.OrderGoodsBean, ticketConfigJson: JSONObject,
                                 languageDetailVO: LanguageDetailVO, firstPrintingScheme: PrintSchemeEntity): CommonInfo {
        val mealNameJson = ticketConfigJson.getJSONObject("mealName")
        val ids = mealNameJson.getJSONArray("languageIds")
        // The order of the configured language ids decides the print order of the names.
        val languageIds = IntStream.range(0, ids.size).mapToObj { idx ->

            ids.getJSONObject(idx).getInteger("id")

        }.collect(Collectors.toList())
        val info = CommonInfo()
        val contentList = ArrayList<Content>()
        if (true == mealNameJson.getBoolean("showPart")) {
            // Goods outside the first printing scheme return before the block is set, so this info
            // has neither line spacing nor contents.
            if (!printingSchemeContainsGoodsIdV2(languageDetailVO, firstPrintingScheme, goodsInfo.goodsId, goodsInfo.skuId)) {
                return info
            }
            val resultSet = HashSet<String>()
            val list = ArrayList<String>()
            val content = Content()
            for (languageId in languageIds) {
                var mealName = getNameOfKey(languageDetailVO, PrintMutiLanguageManger.getFoodNameKey("$languageId", goodsInfo.goodsId), goodsInfo.name)
                val skuName = getNameOfKey(languageDetailVO, PrintMutiLanguageManger.getFoodSkuKey("$languageId", goodsInfo.skuId), goodsInfo.skuName)
                // A non-empty SKU name is appended in brackets, for example "Latte" and "Large"
                // give "Latte(Large)".
                if (!TextUtils.isEmpty(skuName)) {
                    mealName += "($skuName)"
                }
                // The check uses the full name with the SKU, so languages that share a translation
                // print it once.
                if (resultSet.contains(mealName)) {
                    continue
                }
                resultSet.add(mealName)
                // A language without its own size uses the default "size_1_0".
                val size = mealNameJson.getInteger("size_1_$languageId") ?: mealNameJson.getInteger("size_1_0")
                list.add("<div style=\"font-size:${wrapFontSize(size)}px\">$mealName</div>")
            }
            var mealName = ""
            if (list.isNotEmpty()) {
                // An empty list leaves the name as "", but a content entry is still added.
                mealName += list.joinToString(" ")
            }
            content.content = arrayListOf(mealName)
            val size = mealNameJson.getInteger("bold")
            content.bold = size
            // The divs carry their own sizes, and this size applies to the content as a whole.
            content.fontSize = wrapFontSize(mealNameJson.getInteger("size_1_0"))
            contentList.add(content)
        }
        info.block = Block(getLineSpace(mealNameJson))
        info.contentList = contentList
        return info
    }

    private fun fillOrderChannelInfo(orderInfoVO: OrderBean, ticketConfigJson: JSONObject, printSchemeEntity: PrintSchemeEntity): CommonInfo {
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
            // Third-party orders print their channel name in square brackets. Other orders still
            // add a content entry, holding "".
            val channelInfo = if(OrderBeanExt.orderIsThirdOrder(orderInfoVO)){
                "["+OrderBeanExt.orderChannelThirdName(orderInfoVO)+"]"
            }else{
                ""
            }
            content.content = arrayListOf(channelInfo)
            // The channel is always bold at 700 and ignores the configured "bold".
            content.bold = 700
            content.fontSize = wrapFontSize(orderChannelJson.getInteger("size_1_0"))
            contentList.add(content)
        }
        info.block = Block(getLineSpace(orderChannelJson))
        info.contentList = contentList
        return info
    }

    /**
     * Builds the order type section with one entry per distinct localized type, in the order of
     * the configured language ids.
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
            if(OrderBeanExt.orderIsThirdOrder(orderInfoVO)){
                for (languageId in languageIds) {
                    val languageCode = langIdCodeMap[languageId]
                    val orderTypeEnum = OrderBeanExt.orderChannelTypeEnum2(orderInfoVO)
                    val resId = ChannelMethod.parseResId2(OrderBeanExt.orderChannelTypeEnum2(orderInfoVO).type)
                    // Lookup order is the shop's configured text for this language, then the app
                    // resource in the chosen locale, then the channel name, then "".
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
                    if (TextUtils.isEmpty(orderType)) {
                        orderType = OrderBeanExt.orderChannelName(orderInfoVO)?:""
                    }
                    // Two languages that resolve to the same text print it once.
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

    private fun fillCreateTimeInfo(orderInfoVo: OrderBean, ticketConfigJson: JSONObject): CommonInfo? {
        val createTimeConfig = ticketConfigJson.getJSONObject("createTime")
        val info = CommonInfo()
        val contentList = ArrayList<Content>()
        if (true == createTimeConfig.getBoolean("showPart")) {
            val content = com.evrivex.order.printer.Content()
            // A missing creation time prints as an empty line rather than dropping the content.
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

    private fun fillOrderSortInfo(orderInfoVo: OrderBean, ticketConfigJson: JSONObject): CommonInfo? {
        val orderSort = ticketConfigJson.getJSONObject("orderSort")
        val info = CommonInfo()
        val contentList = ArrayList<Content>()
        if (true == orderSort.getBoolean("showPart")) {
            val content = com.evrivex.order.printer.Content()
            // Prints as "#" plus the number plus a trailing space, so order number 12 gives "#12
            // ".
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

    private fun fillMealQuantityInfo(orderMealSize: String, ticketConfigJson: JSONObject): CommonInfo? {
        val mealQuantityJson = ticketConfigJson.getJSONObject("mealQuantity")
        val info = CommonInfo()
        val contentList = ArrayList<Content>()
        if (true == mealQuantityJson.getBoolean("showPart")) {
            val content = com.evrivex.order.printer.Content()
            content.content = arrayListOf(orderMealSize)
            val size = mealQuantityJson.getInteger("bold")
            content.bold = size
            // The content gets the same line spacing as the whole section.
            content.block = Block(getLineSpace(mealQuantityJson))
            content.fontSize = wrapFontSize(mealQuantityJson.getInteger("size_1_0"))
            contentList.add(content)
        }
        info.block = Block(getLineSpace(mealQuantityJson))
        info.contentList = contentList
        return info
    }

    private fun fillMerchantNameInfo(ticketConfigJson: JSONObject): CommonInfo? {
        val merchantNameJson = ticketConfigJson.getJSONObject("merchantName")
        val info = CommonInfo()
        val contentList = ArrayList<Content>()
        if (true == merchantNameJson.getBoolean("showPart")) {
            val content = com.evrivex.order.printer.Content()
            // The merchant name comes from global shop data, not from the order.
            content.content = arrayListOf(GlobalDataManger.merchantName)
            val size = merchantNameJson.getInteger("bold")
            content.bold = size
            content.fontSize = wrapFontSize(merchantNameJson.getInteger("size_1_0"))
            contentList.add(content)
        }
        info.block = Block(getLineSpace(merchantNameJson))
        info.contentList = contentList
        return info
    }

}
