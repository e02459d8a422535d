package com.evrivex.order.printer

import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.payment.cal.GoodsCalculator
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils
import java.math.BigDecimal
import java.util.Locale

object PrintDataMapperManger {

    // 添加货币符号和括号
    private fun getPriceWithBracket(price: String): String {
        if (price.isEmpty()) return ""
        return "(${ResourcesUtils.getString(R.string.money_unit)}${price})"
    }

    // 添加货币符号方法
    private fun getDollarPrice(price: String): String {
        if (price.isEmpty()) return ""
        return ResourcesUtils.getString(R.string.money_unit) + price
    }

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
        languageDetailVO: LanguageDetailVO,
        printBusinessDataExt: PrintBusinessDataExt,
        splitType: Int,
    ) {
        val langIdCodeMap = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
        val childContentList: MutableList<Content> = ArrayList()
        val tagListContent = getTagListContent(languageIds, mealInfoVO, firstPrintingScheme, mealConfigJson)
        if (tagListContent != null) {
            childContentList.add(tagListContent)
        }
        val showModifierQuantity = mealConfigJson.getInteger("showModifierQuantity") ?: 1
        val modifierQuantityStyle = mealConfigJson.getInteger("modifierQuantityStyle") ?: 1

        val modifierPrice = when {
            firstPrintingScheme.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value -> {
                // 厨房单：默认显示，除非配置明确设置为false
                mealConfigJson.getBoolean("modifierPrice") ?: true
            }

            else -> {
                when {
                    GlobalDataManger.getShopInfoManger().isCartModifierQtyDisplayFull -> false
                    else -> {
                        mealConfigJson.getBoolean("mealPrice") == true
                    }
                }
            }
        }

        val specialRequirements = mealConfigJson.getInteger("specialRequirements")

        // 颜色配置，1：设置背景色
        val modifierStyles = mealConfigJson.getInteger("modifierStyles")

        // 处理称重菜品在打印中的逻辑
        if (mealInfoVO.isWeight) {
            val modifiedConTentContent = Content().apply {
                val modifiedContentList = java.util.ArrayList<String?>()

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
                val content1: MutableList<String?> = java.util.ArrayList()
                val showQuantity = mealConfigJson.getBoolean("quantity") ?: false
                if (showQuantity) {
                    content1.add("")
                }
                // 检查是否需要显示明细单价
                val shouldShowDetailedUnitPrice = GlobalDataManger.getShopInfoManger().isCartModifierQtyDisplayFull
                val set = HashSet<String>()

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
                if (mealInfoVO.dishType == 1 || printBusinessDataExt.isVoidOrder) {
                    contentType = 101
                }
                if (modifierStyles != null && modifierStyles == 1) {
                    // 设置背景色
                    backgroundColor = 1
                }
            }
            childContentList.add(optionContent)
        }
        // 备注配置已读取，但不生成备注行
        val isOpenNote = mealConfigJson.getBoolean("note") == true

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

        var resultStr = ""

        // 1. 处理堂食/外卖标签 (TOGO)
        var togoStr = ""
        
        // 使用 OrderListBean 的 isTogo 判断外卖状态
        val isTogo = OrderListBean().let {
            it.setOrderGoodsBean(mealInfoVO) // 包装成 OrderListBean
            it.isTogo
        }
        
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
        
        val isWeightGoods = mealInfoVO.isWeight

        if (isWeightGoods) {
            
            // 称重菜品从 extInfo.weightNo 取号码
            var extInfoWeightNo: String? = null
            if (!mealInfoVO.extInfo.isNullOrEmpty()) {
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
        val contentList = mutableListOf<String?>()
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

}
