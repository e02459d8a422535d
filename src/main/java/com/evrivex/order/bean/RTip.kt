/*
 * Holds an account's rtip both as an integer and as editable text, converting between the two.
 */
package com.evrivex.order.bean

import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.dollar2cents

data class RTip(
        val accountId: Int,
        val accountName: String,
        var rtip: Int,
        var rtipContent: String,
        var isEdit: Boolean //是否可以编辑
) {
    /**
     * Returns nothing; it overwrites rtipContent from rtip.
     */
    fun getRtipPrice() {
        this.rtipContent = cents2dollar(rtip)
    }

    fun getRtipCent() : Int {
        return dollar2cents(this.rtipContent)
    }
}
