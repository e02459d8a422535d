/*
 * Order shortcut kinds, each with a fixed integer value; some values are negative and some
 * positive.
 */
package com.evrivex.order.bean.enums

enum class OrderShortcutEnum(val value: Int) {
    ALL(-10),
    QR_CODE(-11),
    ONLINE(-12),
    KIOSK(-13),
    CURBSIDE(-14),
    DINE_IN(2),
    PICK_UP(10),
    WALK_IN(11),
    DELIVERY(12),
    DINE_IN_NO_TABLE(13);
}
