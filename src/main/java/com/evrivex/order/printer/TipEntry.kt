/*
 * Holds one printable tip option. Tip type 2 gives an alias such as "$2.25"; any other type sets
 * name and gives "15% : $2.25" for the name 15.
 */
package com.evrivex.order.printer

import com.evrivex.order.bean.TipSettingsBean

import java.math.BigDecimal

class TipEntry(
    val tipPrice: BigDecimal,
    tipSettings: TipSettingsBean,
    formattedTipPrice: String,
    val totalPrice: String
) {
    val tipType: Int = tipSettings.tipType
    var name: String = ""
    val tipAlias: Any = if (tipSettings.tipType == 2) {
        "$$formattedTipPrice"
    } else {
        name = tipSettings.name
        "${tipSettings.name}% : $$formattedTipPrice"
    }
}
