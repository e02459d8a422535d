package com.evrivex.order.common.ext

/**
 * 检查字符串是否是JSON格式。
 *
 * 该扩展函数通过简单的检查来确定字符串是否包含 { 和 }，
 * 从而大致判断它是否为JSON对象。这种方法不是完全准确的，
 * 但适用于许多常见的情况。
 *
 * @return 如果字符串是JSON格式，则返回true；否则返回false。
 */
val String.isJson: Boolean
    get() = isNotEmpty()
        && contains("{")
        && contains("}")



/*
 * 格式化卡号，在前面加上 ****
 */
fun String.getFormatCardNum(): String {
    // Prefixes four asterisks without truncating, so "1234" becomes "****1234".
    return "****${this}"
}
