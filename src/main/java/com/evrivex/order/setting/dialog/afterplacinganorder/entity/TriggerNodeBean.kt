/*
 * Wraps a numeric trigger-node code and maps it to a localized label: codes 0, 1 and 2 each have a
 * string resource, and any other code yields a fixed fallback text.
 */
package com.evrivex.order.setting.dialog.afterplacinganorder.entity

import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils

class TriggerNodeBean(val type: Int) {
    fun getTriggerNodeName(): String {
        return when (type) {
            0 -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_trigger_node_after_send)
            1 -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_trigger_node_after_pay)
            2 -> ResourcesUtils.getString(R.string.setting_mode_logout_after_order_trigger_node_after_send_pay)
            else -> "unknow"
        }
    }
}
