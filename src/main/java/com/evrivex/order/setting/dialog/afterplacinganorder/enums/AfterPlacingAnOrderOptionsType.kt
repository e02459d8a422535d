/*
 * Lists the post-order options, each tied to a stored integer code, and turns a code back into its
 * constant.
 */
package com.evrivex.order.setting.dialog.afterplacinganorder.enums

import kotlin.jvm.JvmStatic

enum class AfterPlacingAnOrderOptionsType(val type: Int) {
    STAY_ON_THE_CURRENT_ORDER_PAGE(1),
    AUTO_LOGOUT(2),
    RETURN_TO_TABLE_PAGE(3),
    CREATE_A_NEW_ORDER(4);

    companion object {
        @JvmStatic
        fun getEnum(type: Int): AfterPlacingAnOrderOptionsType {
            // Unknown codes, such as 0 or 5, fall back to STAY_ON_THE_CURRENT_ORDER_PAGE instead
            // of throwing.
            return when (type) {
                STAY_ON_THE_CURRENT_ORDER_PAGE.type -> STAY_ON_THE_CURRENT_ORDER_PAGE
                AUTO_LOGOUT.type -> AUTO_LOGOUT
                RETURN_TO_TABLE_PAGE.type -> RETURN_TO_TABLE_PAGE
                CREATE_A_NEW_ORDER.type -> CREATE_A_NEW_ORDER
                else -> STAY_ON_THE_CURRENT_ORDER_PAGE
            }
        }
    }
}
