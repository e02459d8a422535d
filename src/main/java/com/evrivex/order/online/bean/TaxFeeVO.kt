/*
 * Describes one tax line of an order and turns its name, rate and fee into display text.
 */
package com.evrivex.order.online.bean

import android.text.TextUtils
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.online.state.OnlineDictionary
import java.math.BigDecimal
import java.math.RoundingMode

data class TaxFeeVO(
    val taxId: Int,
    val isTaxExempt: Int, // 是否免税 0-否 1-是
    val taxName: String,
    val rate: String,
    val taxFee: Int,
    val displayName: String,
    val isDiy: Int?, // 非1-展示字典 1-使用taxName展示
    val nameKey: String?
) {

    /**
     * 判断是否免税费
     */
    val isFree: Boolean get() = isTaxExempt == 1

    /**
     * 根据逻辑判断，获得 真实显示 税费Name
     * @param isChinese 是否中文
     */
    fun getTaxNameText(isChinese: Boolean? = null): String {
        // The order of the checks matters: a non-empty displayName wins even when isDiy is 1.
        return when {
            !TextUtils.isEmpty(displayName) -> { // 1. displayName有值，一律用displayName显示
                displayName
            }
            (isDiy == null || isDiy != 1) -> { // 2. 如果不是1，说明用字典
                OnlineDictionary.getTaxName(nameKey, isChinese)
            }
            else -> { // 3. 如果是1-什么都不干，直接用taxName
                taxName
            }
        }
    }

    val taxPercent: String
        get() {
            return if (!TextUtils.isEmpty(this.rate)) {
                val rateBig = BigDecimal(this.rate)
                val multiplier = BigDecimal(100000)
                // Multiplying by 100000 and then dividing by 1000 scales rate by 100. The result
                // is rounded to two places and trailing zeros are dropped. For example, "0.0825"
                // gives "8.25%" and "0.1" gives "10%". A non-numeric rate throws
                // NumberFormatException.
                rateBig.multiply(multiplier).divide(BigDecimal(1000)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "%"
            } else "0.00%"
        }

    val taxAmount: String get() = "$" + taxFee.cents2dollar()
}
