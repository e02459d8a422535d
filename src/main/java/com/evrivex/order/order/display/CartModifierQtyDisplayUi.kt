/*
 * Formats cart modifier quantity and price text, choosing between whole-line totals and
 * per-portion values from the shop setting, which displayFull reads again on every call. Each
 * quantity formatter receives both values and returns one of them. The hide helpers can return
 * true only in per-portion mode. The two price formatters ignore the setting and return empty text
 * unless the amount is above zero.
 */
package com.evrivex.order.order.display

import com.evrivex.clientlib.entity.FractionEntity
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import java.math.BigDecimal

/**
 * 修饰项数量与金额展示：根据门店设置展示「整行合计」或「每一份」。
 */
object CartModifierQtyDisplayUi {

    /**
     * 门店设置为 true 时展示整行合计的数量与金额；
     * false 时展示每一份的数量与金额。
     */
    @JvmStatic
    fun displayFull(): Boolean {
        return GlobalDataManger.shopInfoManger.isCartModifierQtyDisplayFull()
    }

    /** 展示整行合计且合计为 0 时返回空字符串。 */
    @JvmStatic
    fun formatLongQty(fullLine: Long, perDish: Long): String {
        return if (displayFull()) {
            // In whole-line mode, a total of 0 gives "" and 3 gives "3". In per-portion mode,
            // perDish is returned as is, even 0.
            if (fullLine == 0L) "" else fullLine.toString()
        } else {
            perDish.toString()
        }
    }

    @JvmStatic
    fun formatFractionQty(fullLine: FractionEntity, perDish: FractionEntity): String {
        // Unlike the Long overload, a zero total is not turned into empty text; the result is
        // whatever FractionEntity.toString gives.
        return if (displayFull()) fullLine.toString() else perDish.toString()
    }

    /** 展示每一份且每份数量为 1 时，不展示数量。 */
    @JvmStatic
    fun hidePerDishQtyBecauseOne(perDish: Long): Boolean {
        return !displayFull() && perDish == 1L
    }

    @JvmStatic
    fun hidePerDishQtyBecauseOne(perDish: FractionEntity): Boolean {
        // A fraction counts as one only if isInteger holds and intValue is 1, so a non-integer
        // value is never hidden.
        return !displayFull() && perDish.isInteger && perDish.intValue == 1
    }

    /** 金额大于 0 时展示为「货币单位+两位小数金额」，否则为空。 */
    @JvmStatic
    fun formatModifierPriceDisplay(fullLinePrice: BigDecimal): String {
        // The comparison uses compareTo, so 0.00 counts as zero and gives empty text, as does any
        // negative amount.
        return if (fullLinePrice > BigDecimal.ZERO) {
            ResourcesUtils.getString(R.string.money_unit) +
                    PriceStringFormat.formatWithScale2(fullLinePrice.toString())
        } else {
            ""
        }
    }

    /** 商品名称旁的修饰价，金额大于 0 时展示为「(货币单位+两位小数金额)」，否则为空。 */
    @JvmStatic
    fun formatModifierPriceBesideName(perDishPrice: BigDecimal): String {
        return if (perDishPrice > BigDecimal.ZERO) {
            "(" + ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(perDishPrice.toString()) + ")"
        } else {
            ""
        }
    }
}
