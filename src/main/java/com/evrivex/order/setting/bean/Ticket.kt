/*
 * Holds the two ticket kinds, front then back, each pairing a display name with tips text loaded
 * from string resources on first use.
 */
package com.evrivex.order.setting.bean

import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils

object Ticket {
    val TYPES = arrayOf(
        Type(
            ResourcesUtils.getString(R.string.setting_ticket_front),
            ResourcesUtils.getString(R.string.ticket_front_tips)
        ),
        Type(
            ResourcesUtils.getString(R.string.setting_ticket_back),
            ResourcesUtils.getString(R.string.ticket_back_tips)
        )
    )

    data class Type(val name: String, val tips: String)
}
