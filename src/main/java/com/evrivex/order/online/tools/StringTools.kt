/*
 * Prefixes a string with a dollar sign, e.g. "12.50" becomes "$12.50".
 */
package com.evrivex.order.online.tools

/**
 * 给字符串前面添加$符号
 */
fun String.appendDollarSymbol(): String {
    return "\$" + this
}
