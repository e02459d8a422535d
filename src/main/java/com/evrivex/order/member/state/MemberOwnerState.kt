/*
 * Two owner kinds, each with a numeric type and a fixed tag. getOwnerName turns each kind into a
 * display label read from string resources through ResourcesUtils.
 */
package com.evrivex.order.member.state

import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils

enum class MemberOwnerState(val type: Int, val desc: String) {

    OwnerHost(1, "HOST"),
    OwnerGuest(2, "GUEST");

    /**
     * OwnerHost and OwnerGuest each map to their own string resource.
     */
    fun getOwnerName(): String = when (this) {
        OwnerHost -> {
            ResourcesUtils.getString(R.string.member_action_switch_main)
        }
        OwnerGuest -> {
            ResourcesUtils.getString(R.string.member_action_switch_customer)
        }
        else -> {
            ""
        }
    }

}
