/*
 * Tip history entry for a multi-item list; getItemType always returns 1, even when subTitleFlag is
 * set.
 */
package com.evrivex.enginelib.business.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class TipHistoryBean : MultiItemEntity {
    var payTime: Long = 0

    var orderId: String = ""
    var orderNo: String = ""
    var tipPrice: String? = "0"

    var grandTotal: String? = "0"
    var subTitleFlag: Boolean = false

    override fun getItemType(): Int {
        return 1
    }

}
