/*
 * Fixed set of main menu entries, each pairing a numeric type code with its display label.
 */
package com.evrivex.order.ui.fragment.main

enum class MenuListFragmentEnum(val type: Int, val des: String) {
    MENU_LIST_FRAGMENT_ORDER(1, "点单"),
    MENU_LIST_FRAGMENT_ORDER_MANAGEMENT(2, "订单"),
    MENU_LIST_FRAGMENT_REPORT(3, "报表"),
    MENU_LIST_FRAGMENT_SETTING(4, "设置"),
    MENU_LIST_FRAGMENT_MEMBER(5, "会员")
}
