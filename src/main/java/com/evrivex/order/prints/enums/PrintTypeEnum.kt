/*
 * Maps print kinds to fixed integer codes zero through seven, each with a description.
 */
package com.evrivex.order.prints.enums

enum class PrintTypeEnum(val type: Int, val desc: String) {
    TEST(0, "打印测试"),
    ORDER_DISHES(1, "点菜单小票"),
    REFUND(2, "退款小票"),
    PAYMENT(3, "支付小票"),
    KITCHEN(4, "后厨小票"),
    ORDER(5, "订单小票"),
    REPORT(6, "报表小票"),
    LABEL(7, "标签小票");
}
