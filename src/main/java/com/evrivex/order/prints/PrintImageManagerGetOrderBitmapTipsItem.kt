/*
 * Tip row holding its price, the bean's tipType and a printable label.
 */
package com.evrivex.order.prints

import com.evrivex.order.bean.TipSettingsBean

import java.math.BigDecimal

class PrintImageManagerGetOrderBitmapTipsItem(val tipPrice: BigDecimal,
                              bean: TipSettingsBean, tipAmount: String, val totalPrice: String) {
    val tipType = bean.tipType

    /**
     * Type 2 prints "$3.00"; otherwise name "15" prints "15% - $3.00".
     */
    val tipAlias = if (bean.tipType == 2) "$$tipAmount" else "${bean.name}% - $$tipAmount"
}
