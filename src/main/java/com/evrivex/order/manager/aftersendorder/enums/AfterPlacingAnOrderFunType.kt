/*
 * Maps the stored integer setting, 1 to 4, to the step taken after an order is placed.
 */
package com.evrivex.order.manager.aftersendorder.enums

enum class AfterPlacingAnOrderFunType(pType: Int) {
    STAY_ON_ORDER_PAGE(1), //停留在点单页
    AUTO_LOGOUT(2), //自动登出
    RETURN_TO_PREVIOUS_PAGE(3), //回到前页
    CREATE_A_NEW_ORDER(4), //创建新订单
    ;

    companion object {
        /**
         * A null or unknown code, such as 0 or 5, falls back to STAY_ON_ORDER_PAGE.
         */
        fun getEnumType(type: Int?): AfterPlacingAnOrderFunType {
            when (type) {
                1 -> return STAY_ON_ORDER_PAGE
                2 -> return AUTO_LOGOUT
                3 -> return RETURN_TO_PREVIOUS_PAGE
                4 -> return CREATE_A_NEW_ORDER
            }
            return STAY_ON_ORDER_PAGE
        }
    }
}
