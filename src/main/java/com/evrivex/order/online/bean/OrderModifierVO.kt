/*
 * Holds one modifier option applied to an order meal, with amounts kept as integer cents, and
 * builds display text from its per-language name maps. The fee property converts the cents total
 * with cents2dollar on each read, and getModifierName picks kitchen or standard names for each
 * requested language, drops duplicates and joins them with tabs.
 */
package com.evrivex.order.online.bean

import com.evrivex.order.common.data.StringFilter
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.isEmptyOrElse

/**
@description: 単一修飾子項目
 **/

data class OrderModifierVO(val modifierGroupId: Int,
                           val modifierGroupKitchenName: String,
                           val modifierGroupKitchenNameLanguages: Map<String, String>,
                           val modifierGroupNameLanguages: Map<String, String>,
                           val modifierGroupPrintingSchemeIds: Any?,
                           val modifierName: String,
                           val modifierOptionId: Int,
                           val modifierOptionKitchenName: String,
                           val modifierOptionKitchenNameLanguages: Map<String, String>,
                           val modifierOptionNameLanguages: Map<String, String>,
                           val modifierOptionPrintingSchemeIds: List<Int>,
                           val orderId: Int,
                           val orderMealId: Int,
                           val orderMealModifierId: Int,
                           val quantity: Int,
                           val totalAmount: Int,
                           val unitAmount: Int
) {
    val totalFee: String get() {
        return cents2dollar(totalAmount)
    }
    // ===== 多语言支持函数 =====
    /**
     * 动态获取修饰项名称的多语言支持
     * @param isKitchenPrint 是否为厨房打印（true=使用kitchenNameLanguages, false=使用nameLanguages）
     * @param lanList 语言列表
     * @return 按指定语言顺序返回的多语言名称（去重），用制表符分隔；语言列表为空时返回默认名称
     */
    fun getModifierName(isKitchenPrint: Boolean, lanList: List<LanguageVO>): String {
        // Yields one name per lanList entry, in list order; for example, two languages with no map
        // entries both yield modifierName, so distinct leaves one name and the result has no tab.
        return lanList.map { lang ->
            if (isKitchenPrint) {
                // On the kitchen path a kitchen translation for this lanId wins; otherwise
                // isEmptyOrElse on modifierOptionKitchenName is given the standard translation, or
                // modifierName, as its alternative.
                modifierOptionKitchenNameLanguages[lang.lanId]
                    ?: modifierOptionKitchenName.isEmptyOrElse(modifierOptionNameLanguages[lang.lanId] ?: modifierName)
            } else {
                // Falls back to modifierName when the language has no entry.
                modifierOptionNameLanguages[lang.lanId] ?: modifierName
            }
        }
            .distinct()
            .ifEmpty {
                // Reached only when lanList is empty, because distinct never empties a non-empty
                // list; a single name from StringFilter.getOrElse is then used.
                listOf(
                    StringFilter.getOrElse(
                        isKitchenPrint,
                        this.modifierOptionKitchenName, // 首选：厨房打印名称
                        modifierName                    // 后备：标准名称
                    )
                )
            }
            .joinToString("\t")
    }

}
