/*
 * Stateless static helpers that turn nullable numbers and strings into non-null values with
 * fallbacks, read a string resource through the EngineHelper instance's context, and check text
 * for CJK ideographs or full-width characters.
 */
package com.evrivex.enginelib.util

import android.text.TextUtils

import com.evrivex.enginelib.EngineHelper

/**
 * 字符串工具类
 * 提供安全的字符串和类型转换方法，避免空指针异常
 */
object StringUtils {

    /**
     * 安全转换 Integer 为 int，如果为 null 返回 0
     */
    @JvmStatic
    fun getInt(value: Int? = 0): Int {
        return value ?: 0
    }

    /**
     * 转换 String 为 int，如果为 null 返回 0
     */
    @JvmStatic
    fun getInt(value: String? = "0"): Int {
        // A null string gives 0, but a non-numeric string such as "abc" makes toInt throw
        // NumberFormatException.
        return value?.toInt() ?: 0
    }

    /**
     * Same rules as getInt(String), giving 0L for null.
     */
    @JvmStatic
    fun getLong(value: String?="0"): Long {
        return value?.toLong() ?: 0L
    }

    /**
     * 安全获取字符串，如果为空或 null 返回默认值
     */
    @JvmStatic
    fun getString(value: String?, default: String = ""): String {
        // TextUtils.isEmpty is true for both null and "", so either one returns the default.
        return if (TextUtils.isEmpty(value)) default else value ?: ""
    }

    /**
     * 安全获取字符串资源
     */
    @JvmStatic
    fun getString(stringId: Int): String {
        // Returns "" when there is no EngineHelper instance or no context.
        return EngineHelper.getInstance()?.context?.getString(stringId) ?: ""
    }

    /**
     * 判断字符串是否包含中文字符
     */
    @JvmStatic
    fun containsChinese(str: String): Boolean {
        // Only the basic CJK Unified Ideographs block counts; an empty string gives false.
        return str.any { it in '\u4E00'..'\u9FFF' }
    }

    /**
     * 判断字符串是否包含中文或全角字符
     */
    @JvmStatic
    fun containsChineseRelated(str: String): Boolean {
        // Also counts CJK punctuation such as "。" and full-width forms such as "，" (U+FF0C).
        return str.any { it in '\u4E00'..'\u9FFF' || it in '\u3000'..'\u303F' || it in '\uFF00'..'\uFFEF' }
    }
}
