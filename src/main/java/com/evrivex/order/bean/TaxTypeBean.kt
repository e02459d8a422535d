/*
 * Holds one tax's amount, rate and name, and maps recognised tax names in Chinese or English to
 * localized string resources.
 */
package com.evrivex.order.bean

import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils

import java.math.BigDecimal

/**
 * 税
 * assTaxAmount：税额
 * taxRate：税率
 * taxName：税名
 * ************************************
 */
class TaxTypeBean(
    var assTaxAmount: BigDecimal,
    var taxRate: BigDecimal,
    var taxName: String,
    var nameKey: String
) {
    /**
     * Not set by the constructor; they start as empty strings.
     */
    var taxPrice: String? = ""
    var surCharge: String? = ""


    /**
     * English names match case-insensitively, so "Wine Tax" lowercases to "wine tax" and returns
     * red_wine_tax; any unmatched name comes back unchanged.
     */
    fun getFormattedTaxName(): String {
        return when {
            taxName == "消费税" || taxName?.toLowerCase() == "sales tax" -> ResourcesUtils.getString(R.string.consumption_tax_mark)
            taxName == "红酒税" || taxName?.toLowerCase() == "wine tax" -> ResourcesUtils.getString(R.string.red_wine_tax)
            taxName == "酒水税" || taxName?.toLowerCase() == "alcohol tax" -> ResourcesUtils.getString(R.string.liquor_tax)
            taxName == "环保税" || taxName?.toLowerCase() == "environmental tax" -> ResourcesUtils.getString(R.string.green_tax)
            else -> taxName ?: ""
        }
    }
}
