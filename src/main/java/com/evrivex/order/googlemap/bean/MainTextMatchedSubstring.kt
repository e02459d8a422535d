/*
 * Marks a matched span of main text by offset and length.
 */
package com.evrivex.order.googlemap.bean

data class MainTextMatchedSubstring(
    val offset: Int, // 匹配起始位置
    val length: Int  // 匹配长度
)
