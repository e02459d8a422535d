package com.evrivex.order.printer

import android.annotation.SuppressLint
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal
import java.util.Locale
import java.util.regex.Pattern

/**
 * @Description 打印数据组装类，将订单数据——>打印json数据
 */
@SuppressLint("SuspiciousIndentation")
@SuppressWarnings("All")
object PrintDataMapperManger {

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

        // Modifier prices are only shown on kitchen schemes and default to shown when the key is
        // absent.
        val showPrice = if (firstPrintingScheme.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value) {
            mealConfigJson.getBoolean("modifierPrice") ?: true
        } else {
            false
        }

        val showQuantityT = mealConfigJson.getBoolean("quantity") ?: true

        val showCollection = mealConfigJson.getBoolean("mealPrice") ?: true
        val cartModifierQtyDisplayFull = GlobalDataManger.getShopInfoManger().isCartModifierQtyDisplayFull

        // The list is stored back on childContent, so rows built by one call are seen by the next
        // call for the same food.
        val attrContentList = childContent.child as MutableList<Content>? ?: mutableListOf<Content>().also {
            childContent.child = it
        }
        specialList.forEachIndexed { index, specialAttr ->
            val languageCode = langIdCodeMap[languageId]

            // Only "en" and "zh-hans" have a locale here; any other language code falls back to
            // English.
            val specialActionName = if ("en" == languageCode) {
                OrderBeanExt.getSpecialActionName(specialAttr, Locale.ENGLISH)
            } else if ("zh-hans" == languageCode) {
                OrderBeanExt.getSpecialActionName(specialAttr, Locale.CHINESE)
            } else {
                OrderBeanExt.getSpecialActionName(specialAttr, Locale.ENGLISH)
            }
            val foodAttrKey = PrintMutiLanguageManger.getFoodSpecialKey("$languageId", specialAttr.attrId)
            val attrName = getNameOfKey(languageDetailVO, foodAttrKey, specialAttr.name)

            var attrQty = specialAttr.num
            if (cartModifierQtyDisplayFull) {
                // With full quantity display the count covers every portion, for example num 2,
                // foodNumber 3, attrNumber 1 gives 6.
                attrQty *= (foodNumber * attrNumber)
            }

            // Split type 1 prints the fractional share from fractionEntity instead of the whole
            // count.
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
                // With specialRequirements 1 the quantity is written "+6", otherwise "6×".
                newAttrQty = if (specialRequirements == 1) "+$newAttrQty" else "$newAttrQty×"
            }
            // A modifier priced zero never shows a price, even where showPrice is on.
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

            // Without full quantity display and without a specialRequirements setting, the
            // bracketed price appears only for the last language, and only when it is non-zero and
            // the meal price column is enabled.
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
                // The first call for a food creates one row per modifier. Later calls for further
                // languages find the rows already there and append their translated text to the
                // row at the same index, so specialList must keep the same order across calls.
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
                    // This must match where the row was built above: when an empty quantity column
                    // "" was added first, the text sits at index 1, otherwise at index 0.
                    val idx = if ((isPrintFood.not() && showQuantityT) || (isPrintFood && firstPrintingScheme.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value && (showQuantityT.not() || showCollection.not())) && showQuantityT) {
                        1
                    } else {
                        0
                    }
                    // Text that an earlier language already added to this row is not added twice,
                    // for example when two languages share a name.
                    if ((contentList[idx].indexOf(attrStr)) < 0) {
                        if (specialShowPrice){
                            // The bracketed price is taken off the earlier text and added back
                            // after the new text, so the price is printed once, at the end of the
                            // row.
                            contentList[idx] = contentList[idx].replace(priceStr, "")
                        }
                        val fontSizeStr = "$attrStr${if (specialShowPrice) priceStr else ""}"
                        contentList[idx] = contentList[idx] + """<span style="font-size:${wrapFontSize(sizeM)}px">${fontSizeStr}</span> """
                        priceSb.append("/").append(newAttrQty).append(" ").append(attrName).append(priceStr)
                    }
                }
            } else {
                // Only this path writes to the returned string; with specialRequirements 1 the
                // output goes into childContent rows and the result stays empty.
                result.append("/").append(newAttrQty).append(" ").append(specialActionName).append(" ").append(attrName).append(priceStr)
                priceSb.append("/").append(newAttrQty).append(" ").append(attrName).append(priceStr)
            }
        }
        // markBlock gets a summary such as "/2× Name(price)" for every modifier, whichever path
        // built it.
        markBlock?.invoke(priceSb.toString())
        return result.toString()
    }

    // 规格+加料价格
    fun getFoodAttrPrice(attrEntity: AttrEntity): String {
        var price = OrderBeanExt.attrTotalPrice(attrEntity)
        return price
    }

    /**
     * Falls back to defaultName when there is no detail object, no entry for the key, or a null
     * entry.
     */
    fun getNameOfKey(languageDetailVO: LanguageDetailVO?, key: String, defaultName: String): String {
        languageDetailVO?.let {
            val foodNameKeyLanguage = languageDetailVO.keyLanguageMap[key] as String?
            if (foodNameKeyLanguage != null) {
                return foodNameKeyLanguage
            }
        }
        return defaultName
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
        val content = Content()
        val contentList = mutableListOf<String>()

        // 获取当前language

        val languageId = languageIds[index]

        //多语言套餐
        val mMealNamePrefix = mealConfigJson.getInteger("mealQuantityStyle") ?: 1
        val showNumMultiLanguage = mealConfigJson.getBoolean("showMealQuantityByLanguage") ?: false

        if (mealConfigJson.getBoolean("quantity") == true) {
            //判断是否打印份数
            var quantityValue: String?
            if (index == 0 || showNumMultiLanguage) {
                quantityValue = if (mOrderBean.customerEntity == null) {
                    "${mealInfoVO.quantity}"
                } else {
                    when (mOrderBean.splitType) {
                        // Proportional split prints the customer's share as a percentage, for
                        // example totalPrice 25 of price 100 gives 0.25, then "25%".
                        2 -> {
                            val div =
                                MathUtils.div(BigDecimal(mOrderBean.customerEntity.totalPrice), BigDecimal(mOrderBean.price)).toString()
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

            // Order schemes always use the food name; kitchen schemes fall back to it when the
            // kitchen name is empty.
            if (PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_ORDER.value == schemeType || TextUtils.isEmpty(foodName)) {
                val foodNameKey = PrintMutiLanguageManger.getFoodNameKey("$languageId", mealInfoVO.goodsId)
                foodName = getNameOfKey(languageDetailVO, foodNameKey, mealInfoVO.name)
            }

            val skuKey = PrintMutiLanguageManger.getFoodSkuKey("$languageId", mealInfoVO.skuId)
            val skuName = getNameOfKey(languageDetailVO, skuKey, mealInfoVO.skuName)
            var goodName = skuName
            // With a SKU name the line reads "Food(Sku)", otherwise just the food name.
            if (!TextUtils.isEmpty(goodName)) {
                goodName = "$foodName($goodName)"
            } else {
                goodName = foodName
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
            // The price goes on the first language row only; the other rows get "" to keep the
            // column count.
            if (index == 0) {
                if (mOrderBean.customerEntity == null) {
                    val price = if (GlobalDataManger.getShopInfoManger().isCartModifierQtyDisplayFull) {
                        OrderBeanExt.getFoodPriceNotContainAttr(mealInfoVO)
                    } else {
                        GoodsCalculator.getSumOfGoodsPriceWithAttr(mealInfoVO, mOrderBean.splitType == OrderSplitType.GOODS.ordinal).toString()
                    }
                    contentList.add(ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(price))
                } else {
                    when (mOrderBean.splitType) {
                        1 -> { // 按份数拆分
                            val goodsAmount = if(GlobalDataManger.getShopInfoManger().isCartModifierQtyDisplayFull) {
                                GoodsCalculator.getShoppingCartChildItemPriceOnPrintSplit(mealInfoVO, mOrderBean)
                            } else {
                                GoodsCalculator.getSumOfGoodsPriceWithAttr(mealInfoVO, mOrderBean.splitType == OrderSplitType.GOODS.ordinal).toString()
                            }
                            contentList.add(ResourcesUtils.getString(R.string.money_unit) + "${PriceStringFormat.formatWithScale2(goodsAmount)}")
                        }

                        // Proportional split leaves the price column empty.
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
        content.fontSize = wrapFontSize(set)
        //特殊内容类型
        if (mealInfoVO.dishType == 1 || printBusinessDataExt.isVoidOrder()) {
            // Content type 101 marks dishes with dishType 1 and every row of a void order.
            content.contentType = 101
        }
        return content
    }

    fun wrapFontSize(fontSize: Int?): Int {
        // A missing size defaults to 14, and every size is scaled by 1.5, so 14 becomes 21 and 15
        // becomes 22.
        return ((fontSize ?: 14) * 1.5).toInt()
    }

    fun formatMobileNumber(mobile: String): String {
        var phone = mobile
        if (!TextUtils.isEmpty(phone)) {
            // Only a string of exactly ten digits is reformatted, for example "1234567890" becomes
            // "123-456-7890"; anything else is returned unchanged.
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
        // A null object gives 1, but an object without "lineSpacing" gives null.
        if (jsonObject == null) return 1

        return jsonObject.getInteger("lineSpacing")
    }

}
