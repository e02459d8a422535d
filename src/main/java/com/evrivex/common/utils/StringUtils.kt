package com.evrivex.common.utils

import android.text.TextUtils

import java.math.BigDecimal

object StringUtils {


    /**
     * 判断字符串是否为空
     * @param content 原数据
     * @param defStr 默认值
     */
    @JvmStatic
    fun checkNull(content: String?,defStr: String): String{
        // Whitespace-only input counts as empty, and kept content is trimmed.
        return when {
            null == content -> defStr
            TextUtils.isEmpty(content.trim()) -> defStr
            else -> content.trim()
        }
    }

    /**
     * 转成BigDecimal
     */
    fun String?.toBD(): BigDecimal{
        // Null or blank gives 0; other non-numeric text throws NumberFormatException.
        return BigDecimal(checkNull(this,"0"))
    }

    /**
     * Capitalises the first letter of each word ("john smith" gives "John Smith"); null gives "".
     */
    @JvmStatic
    fun toAbc(content: String?): String {
        if (content == null) return ""
        return content.split(" ").joinToString(" ") { word ->
            word.replaceFirstChar { it.uppercaseChar() }
        }
    }

    /**
     * Reads text as a whole number; blank or non-numeric text gives defValue.
     */
    @JvmStatic
    fun stringToInt(content: String?, defValue: Int): Int {
        return checkNull(content, "").toIntOrNull() ?: defValue
    }

    @JvmName("toBDOf")
    fun toBD(value: String?): BigDecimal = value.toBD()

    fun String?.orDefault(defStr: String): String{
        return checkNull(this,defStr)
    }

}
