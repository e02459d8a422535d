/*
 * Builds the label shown for a goods tax. The record's own display name comes first. Failing that,
 * a localized string is used for a few known tax keys, and otherwise the record's raw name.
 */
package com.evrivex.order.utils

import android.text.TextUtils
import com.evrivex.clientlib.entity.GoodsTaxEntity
import com.evrivex.order.R
import java.util.Locale

object GoodsTaxUtils {
    @JvmOverloads
        /**
     * 获取税款显示名称
     */
    fun getTaxShowName(goodsTax: GoodsTaxEntity, locale: Locale? = null): String = when {
        !TextUtils.isEmpty(goodsTax.displayName) -> goodsTax.displayName
        else -> when (goodsTax.nameKey?.lowercase(Locale.getDefault())) {
            "salestax" -> ResourcesUtils.getStringWithLocal(R.string.consumption_tax_mark, locale)
            "winetax" -> ResourcesUtils.getStringWithLocal(R.string.red_wine_tax, locale)
            "alcoholtax" -> ResourcesUtils.getStringWithLocal(R.string.liquor_tax, locale)
            "taxexempt" -> ResourcesUtils.getStringWithLocal(R.string.tax_exempt_name, locale)
            "environmentaltax" -> ResourcesUtils.getStringWithLocal(R.string.green_tax, locale)
            else -> goodsTax.name
        } ?: ""
    }
}
