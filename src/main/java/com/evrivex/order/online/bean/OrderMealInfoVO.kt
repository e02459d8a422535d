/*
 * Holds one meal line of an order, with amounts kept as integers, and derives display strings from
 * it. totalFee formats the total, nameAndSpec gives the name with a bracketed specification, and
 * getPrintNameAndSpec builds one line per language for printing.
 */
package com.evrivex.order.online.bean

import android.text.TextUtils
import com.evrivex.order.common.data.StringFilter
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.isEmptyOrElse
import java.math.BigDecimal

data class OrderMealInfoVO(
    val image: String?,
    val materialPriceHideEnable: Int,
    val mealId: String,
    val mealKitchenName: String,
    val mealKitchenNameLanguages: Map<String, String>,
    val mealMenuId: Int,
    val mealName: String,
    val mealNameLanguages: Map<String, String>,
    val mealPrintingSchemeIds: List<String>,
    val mealSpecification: MealSpecificationX?,
    val menuId: Int,
    val menuParentId: String,
    val menuType:Int,
    val merchantId: Int,
    val modifierAmount: Int,
    val note: String,
    val orderId: Int,
    val orderMealId: String,
    val orderModifierInfoVOList: List<OrderModifierVO>,
    var quantity: Int,
    val specificationId: Int,
    val specificationName: String,
    val specificationNameLanguages: Map<String, String>,
    val taxFee: Int,
    val totalAmount: Int,
    val unitPrice: Int,
    val dishType: Int,
    val foodDiscountPercent: String = "0", //折扣
    val foodDiscountPrice: String = "0.00", //折扣
    val foodDiscountReason: String, //折扣
    val foodDiscountSumPrice: BigDecimal,
    val paymentCurrency: Int,
    val point:Int,
    val pointToMealId: Long,
    val bogoDiscountType: Int?,
    val bogoDiscountValue: String?,
    val bogoQuantity: Int?,
    val bogoSettingId: Long?,
    val happyHourSettingId: Long?,
    val happyHourSceneType: Int?,
    val happyHourDiscountRate: String?,
    val priceBeforeHappyHour: Int?,
    val spendRewardId: Int?,
    val spendRewardCrowd: Int?,
    val minimumSpendAmount: Int?,
) {
    // totalAmount is formatted through cents2dollar on every read, and nothing is cached.
    val totalFee: String get() {
        return cents2dollar(totalAmount)
    }

    // For example, "Rice" with spec "Large" gives "Rice\t(Large)", a spec already written
    // "(Large)" is kept as is, and an empty spec gives just "Rice".
    val nameAndSpec: String
        get() {
            var spec = ""
            if (!TextUtils.isEmpty(specificationName)) {
                if (specificationName.startsWith("(") && specificationName.endsWith(")")) {
                    spec = specificationName
                } else {
                    spec = "($specificationName)"
                }
            }
            return if (TextUtils.isEmpty(spec)) {
                "$mealName"
            } else {
                "$mealName\t$spec"
            }
        }

    fun getPrintNameAndSpec(isKitchenPrint: Boolean, lanList: List<LanguageVO>): String {
        val nameList  = ArrayList<String>()
        val list = ArrayList<String>()
        lanList.forEach {
            // A kitchen print takes the language's kitchen name first, then mealKitchenName
            // through isEmptyOrElse, with the translated or plain meal name as the alternative;
            // other prints use the translated meal name or mealName.
            var name = if (isKitchenPrint) mealKitchenNameLanguages[it.lanId] ?:  "$mealKitchenName".isEmptyOrElse(mealNameLanguages[it.lanId] ?: mealName)
                            else mealNameLanguages[it.lanId] ?: mealName
            // Base names are deduplicated before the spec is added, so if two languages both yield
            // "Rice", only the first language's spec is appended.
            if (!nameList.contains(name)) {
                nameList.add(name)
                val spec: String = specificationNameLanguages[it.lanId] ?: specificationName
                if (!TextUtils.isEmpty(spec)) {
                    name += if (spec.startsWith("(") && spec.endsWith(")")) {
                        spec
                    } else {
                        "($spec)"
                    }
                }
                // A second check on the full name with spec keeps each printed line distinct.
                if(!list.contains(name))
                    list.add(name)
            }
        }

        // This is reached when lanList is empty; StringFilter.getOrElse chooses the kitchen or
        // meal name by the flag, and no spec is added.
        if (list.isEmpty()) {
            list.add(StringFilter.getOrElse(isKitchenPrint, mealKitchenName, mealName))
        }

        // one line per distinct name
        return list.reduceOrNull { acc, s -> acc + "\n" + s } ?: ""
    }

}
