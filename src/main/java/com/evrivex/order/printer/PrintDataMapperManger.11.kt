package com.evrivex.order.printer

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.printer.PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN
import com.evrivex.order.printer.PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_PACKER
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.google.gson.Gson
import java.math.BigDecimal
import java.util.Locale

object PrintDataMapperManger {
    //判断打印范围下是否包含商品品类
    fun printingSchemeContainsGoodsId(firstPrintingScheme: PrintSchemeEntity, goodId:String):Boolean{
        // A null mealSpecIds means no restriction, so every id matches.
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
        // Any missing input means the item is treated as outside the range.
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
        // Ranges are keyed by the print scheme id.
        val printRangeBeans = languageDetailVO.modifierMap.get(firstPrintingScheme.id)
        if (printRangeBeans.isNullOrEmpty()) {
            // With no modifier range for this scheme, the fallback checks the skuId, not the
            // goodsId, against mealSpecIds.
            return printingSchemeContainsGoodsId(firstPrintingScheme, skuId)
        }
        // A match needs all three: mealId equals goodsId, mealSpecId equals skuId, and some
        // printRangeItem has specId equal to skuId.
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
        // A null materialIds means no restriction, so every attribute matches.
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
            // The fallback checks attrId against materialIds.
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
        // Only kitchen and packer schemes get a total-items line.
        if ((printingScheme.type != PRINT_SCHEME_TYPE_KITCHEN.value)
            && (printingScheme.type != PRINT_SCHEME_TYPE_PACKER.value)
        ) {
            return null
        }

        val totalItemConfig = ticketConfigJson.getJSONObject("totalItems") ?: return null
        val langIdCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(printingScheme)
        // 显示描述
        val showPart = totalItemConfig.getBoolean("showPart")
        // A missing showPart counts as shown. Only an explicit false hides the line.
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
        // languageIds is a JSON array of ints, and its order sets the label order.
        val languageIdArray = JSONArray.parseArray(languageIdStr, Int::class.java)

        // Every language except "zh-hans" resolves to the same English label. Deduplicating by
        // text means, for example, languages [en, fr, zh-hans] give two labels, not three.
        val duplicateStringList = mutableSetOf<String>()
        languageIdArray.forEach { id ->
            val langCode = langIdCodeMap[id]
            var itemString = ""
            // The per-language key is "size_1_<id>", which falls back to "size_1_0".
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
                    // "".contains(x) is true only for an empty x, so an empty label is added
                    // without a span.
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
        // Labels are joined with "/" and the count is appended. For example, labels A and B with a
        // count of "5" give "A/B: 5".
        val childText = childTextArray.joinToString("/") + ": $ticketFoodsCount"
        val contentArray = listOf(childText)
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
        // This sums printed quantities, including those reported by the attribute-only path. It is
        // passed to the callback even when there are no foods, with a value of 0.
        var currentPrintFoodsCount = 0L

        val languageIdStr = firstPrintingScheme.languageIds
        val extendJsonStr = firstPrintingScheme.extendJson
        val extendJsonModel = JSON.parseObject(extendJsonStr)
        val printMethod = extendJsonModel.getInteger("printMethod")

        val languageIdArray = JSONArray.parseArray(languageIdStr, Int::class.java)
        val printingSchemeType = firstPrintingScheme.type

        val mealConfigJson = ticketConfigJson.getJSONObject("meal")
        val otherConfigJson = ticketConfigJson.getJSONObject("other")
        val showMealPrice0 = otherConfigJson.getBoolean("showMealPrice0")
        val showMealDiscount = mealConfigJson.getBoolean("itemDiscount")

        val block = CommonInfo()

        val contentList = ArrayList<Content>()
        val orderFoods = OrderBeanExt.orderFoods(orderInfoVO)
        // GOODS splitting means each food carries a fraction up/down of its price.
        val orderSplitByPrice = orderInfoVO.splitType == OrderSplitType.GOODS.ordinal
        var foodDiscountModel: Content;
        var contentBlockItem: Content? = null
        if (orderFoods != null) {
            for ((index, item) in orderFoods.withIndex()) {
                // For index 0, getOrNull(-1) is null. A divider after the previous food is drawn
                // as an underline on the last content added so far.
                val beforeOrderFood = orderFoods.getOrNull(index - 1)
                if (beforeOrderFood != null && beforeOrderFood.withDivider) {
                    val lastContent = contentList.lastOrNull()
                    lastContent?.let {
                        lastContent.underLine = 1
                    }
                }
                val goodsList = printBusinessDataExt.drawGoodsList
                // A non-empty drawGoodsList limits drawing to foods whose oPId is in it. A null or
                // empty list draws all foods.
                if (!goodsList.isNullOrEmpty()) {
                    goodsList.find {
                        it == item.oPId
                    } ?: continue
                }
                //手动账单要全部打印，别的不需要打印的时候栽跳过
                if (!printBusinessDataExt.isManualPrint() && printingSchemeType == PRINT_SCHEME_TYPE_KITCHEN.value && !item.needPrintKitchen) {
                    continue
                }
                // dishType 1 foods are dropped on non-kitchen schemes only when
                // returnOrderMenuPrint is explicitly false, not when it is null.
                if (printBusinessDataExt.returnOrderMenuPrint == false && printingSchemeType != PRINT_SCHEME_TYPE_KITCHEN.value && item.dishType == 1) {
                    continue
                }

                if (printingSchemeType == PRINT_SCHEME_TYPE_PACKER.value) {
                    val printConfEntity = JSONObject.parseObject(firstPrintingScheme.extendJson)
                    // A missing isToGo counts as false.
                    val isToGo = printConfEntity.getBoolean("isToGo") ?: false
                    if (isToGo) {
                        val orderListBean = OrderListBean()
                        orderListBean.orderGoodsBean = item
                        // && binds tighter than ||, so a to-go print skips the food when it is not
                        // to-go, or when the print is automatic and the food is not
                        // kitchen-flagged, not delayed and not a void-item print.
                        if ((orderListBean.isTogo() == 0) || !printBusinessDataExt.isManualPrint() && !item.needPrintKitchen && !item.isDelayed() && !printBusinessDataExt.isVoidItem()) {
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
                    // The food itself is out of range, but its attributes may be in range. The
                    // helper adds its own lines and count, and continue keeps the food's main line
                    // from being drawn.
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
                    // A null price counts as "0", so zero and negative prices are hidden when
                    // showMealPrice0 is off.
                    if (BigDecimal(CommonUtil.checkNull(foodPrice, "0")) <= BigDecimal("0.0")) {
                        continue
                    }
                }
                // This is shared by all languages of one food and starts empty for each food.
                val appendedLanguageIdStrArray = mutableSetOf<String>()
                val childContentList = mutableListOf<Content>()
                // Index 0 builds the main line. Later languages only add child lines, which
                // setChildContentList attaches to the main line on every iteration with the list
                // collected so far.
                languageIdArray.forEachIndexed { index, languageId ->
                    if (index == 0) {
                        // This is reassigned for every food, including to null, so an earlier
                        // food's line is never reused.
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
                    val showQuantity: Boolean = mealConfigJson.getBoolean("quantity")
                    if (showQuantity) {
                        // An empty first cell keeps the discount text aligned past the quantity
                        // column.
                        otherContentList.add("")
                    }
                    if (item.dishType == 1 || printBusinessDataExt.isVoidOrder()) {
                        // contentType 101 is set for dishType 1 foods and for void orders.
                        foodDiscountModel.contentType = 101
                    }
                    // This gives, for example, "10% off " and then "/ reason" when a reason exists
                    // and foodDiscountPrintReason is "1".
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
                        // With a goods split, the discount is scaled by the fraction up/down. For
                        // example, 3.00 with up=1 and down=3 gives 1.00. Otherwise it is quantity
                        // × price, so 2 × 3.00 gives 6.00.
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

                        // The amount is shown negative, with the currency unit and two decimals.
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

                    // This replaces any earlier remarkChild on the main line.
                    contentBlockItem?.remarkChild = foodDiscountModelChild
                }

            }
        }
        currentPrintFoodsCountBlock?.invoke(currentPrintFoodsCount)
        block.block = Block(getLineSpace(mealConfigJson))
        block.contentList = contentList
        // The block never ends with an underline, even if the last food had a divider.
        contentList.lastOrNull()?.underLine = 0

        val content = Gson().toJson(block)
        LogUtil.e("PPPPPPPP", content)
        return block
    }



}
