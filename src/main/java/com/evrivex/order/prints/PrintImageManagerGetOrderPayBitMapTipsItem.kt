/*
 * Pay tip row; tipType 2 labels "$3.00", others "15% - $3.00".
 */
package com.evrivex.order.prints

import com.evrivex.order.bean.TipSettingsBean

import java.math.BigDecimal

class PrintImageManagerGetOrderPayBitMapTipsItem(
        bean: TipSettingsBean, val tipPrice: BigDecimal, tipAmount: String, val totalPrice: String
) {
    val tipType = bean.tipType
    val tipAlias = if (bean.tipType == 2) "$$tipAmount" else "${bean.name}% - $$tipAmount"
}
