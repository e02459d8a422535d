/*
 * Lists two modes, each pairing a mode string with a numeric value.
 */
package com.evrivex.order.setting.bean

enum class IDtechModeEnum(val mode: String, val value: Int) {
    HID("HID", 1),
    Keyboard("Keyboard", 2),
}
