package com.evrivex.common.utils

import android.text.TextUtils

import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.charset.Charset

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

    fun String?.orDefault(defStr: String): String{
        return checkNull(this,defStr)
    }

    /** Same as toBD for callers that pass the text as an argument. */
    @JvmName("toBigDecimal")
    fun toBD(value: String?): BigDecimal = value.toBD()

    /** First letter upper case: "custom" gives "Custom". */
    @JvmStatic
    fun toAbc(content: String?): String {
        val text = content ?: ""
        return if (text.isEmpty()) text else text.substring(0, 1).uppercase() + text.substring(1)
    }

    /** Display length: a Chinese character counts 2, any other character 1. */
    @JvmStatic
    fun getStrLength(content: String?): Int {
        return content?.fold(0) { length, ch -> length + if (containsChinese(ch)) 2 else 1 } ?: 0
    }

    private fun containsChinese(ch: Char): Boolean = ch in '\u4e00'..'\u9fa5'

    /** The weighing unit to show; a dish without one is weighed in pounds. */
    @JvmStatic
    fun getWeightUnit(unit: String?): String = checkNull(unit, "lb")

    /** The amount of a price text ("$12.5" gives "12.50"). */
    @JvmStatic
    fun getMoneyStr(price: String?): String {
        val number = price?.replace(Regex("[^0-9.\\-]"), "")
        return checkNull(number, "0").toBD().setScale(2, RoundingMode.HALF_UP).toPlainString()
    }

    /** English ordinal: 1st, 2nd, 3rd, 4th ... 11th, 12th, 13th, 21st. */
    @JvmStatic
    fun getOrdinal(number: Int): String {
        val suffix = if (number % 100 in 11..13) "th" else when (number % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
        return number.toString() + suffix
    }

    /** Chinese ordinal for 0..99: 1 gives 第一, 12 gives 第十二, 20 gives 第二十. */
    @JvmStatic
    fun numberToChineseOrdinal(number: Int): String {
        val digits = "零一二三四五六七八九"
        val tens = number / 10
        val ones = number % 10
        val text = when {
            number < 10 -> digits[number].toString()
            else -> (if (tens > 1) digits[tens].toString() else "") + "十" + (if (ones > 0) digits[ones].toString() else "")
        }
        return "第$text"
    }

    /** First character of a name, lower case, spaces skipped. */
    @JvmStatic
    fun getFirstCharacter(name: String): Char {
        return name.lowercase().replace(" ", "").firstOrNull() ?: ' '
    }

    /** Sort group of a character: digits 1, letters 2, Chinese 3, anything else 4. */
    @JvmStatic
    fun getCharSortType(ch: Char): Int {
        return when {
            ch in '0'..'9' -> 1
            ch in 'a'..'z' || ch in 'A'..'Z' -> 2
            containsChinese(ch) -> 3
            else -> 4
        }
    }

    @JvmStatic
    fun stringToInt(content: String?, defValue: Int): Int {
        return checkNull(content, "").toIntOrNull() ?: defValue
    }

    /** Bytes of a hex text ("1B40" gives 0x1B 0x40). */
    @JvmStatic
    fun hexToByte(hex: String): ByteArray {
        val clean = hex.replace(" ", "")
        return ByteArray(clean.length / 2) { clean.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    /** Re-encodes hex of UTF-8 text as hex of the same text in GBK, the printer's character set. */
    @JvmStatic
    fun UtfHexToGBKHex(utfHex: String): String {
        val text = String(hexToByte(utfHex), Charsets.UTF_8)
        return text.toByteArray(Charset.forName("GBK")).joinToString("") { "%02X".format(it) }
    }

}
