/*
 * Describes one tip option; data-class equality and hashing use only the four constructor
 * properties, not the body fields.
 */
package com.evrivex.order.bean

data class TipSettingsBean(
    var isEnable: Boolean,
    val isCustom: Boolean,
    val isNoTip: Boolean,
    var name: String
) {
    var isDefault: Boolean = false

    var isSelect: Boolean = false

    var sortBy: Int = 0
    var tipType: Int = 1
    var tipPrice = ""
    var mark = ""
}
