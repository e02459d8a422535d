/*
 * Statement channel types, each carrying an integer code and a fixed English description.
 */
package com.evrivex.order.bean.enums

import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils

enum class StatementChannelTypeEnum(
    val type: Int,
    val desc: String,
) {
    POS_KIOSK(0, "POS + KIOSK"),
    POS(1, "POS"),
    KIOSK(2, "KIOSK"),
    ;

    /**
     * Returns a localized label from string resources, while desc stays fixed text. Because the
     * when is exhaustive, any new constant needs its own branch here.
     */
    fun getName(): String = when(this) {
            POS_KIOSK -> ResourcesUtils.getString(R.string.pos_kiosk)
            POS -> ResourcesUtils.getString(R.string.order_pos)
            KIOSK -> ResourcesUtils.getString(R.string.kiosk)
        }
}
