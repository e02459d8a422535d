/*
 * Maps each order source to a numeric type code and a display title; the declaration order differs
 * from the order of the codes.
 */
package com.evrivex.order.printer

enum class PrintSchemeSourceEnum(val type: Int, val title: String) {

    PRINT_SCHEME_SOURCE_STATION(2, "Station 订单"),
    PRINT_SCHEME_SOURCE_KIOSK(3, "Kiosk 订单"),
    PRINT_SCHEME_SOURCE_ONLINE(1, "Online 订单"),
    PRINT_SCHEME_SOURCE_THIRD(8, "三方外卖 订单");


}
