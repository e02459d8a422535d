package com.evrivex.order.utils

/**
 * 字符串截取
 * @param maxLength 限制的最大长度
 * @return 处理后的字符串
 */
fun String.formatStr(maxLength: Int = 20): String {
    // Text longer than maxLength is cut and "..." is added, so the result can be maxLength + 3
    // characters long (23 with the default). Empty text stays empty.
    return takeIf { it.isNotEmpty() }?.let {
        if (it.length > maxLength) it.take(maxLength) + "..." else it
    }.orEmpty()
}
