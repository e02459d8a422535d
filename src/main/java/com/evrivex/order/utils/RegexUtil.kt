/*
 * Checks strings against fixed regular expressions for phone, integer, decimal, email and script
 * content. It also pulls the first run of digits out of a card number. Every check returns false
 * for null.
 */
package com.evrivex.order.utils

import java.util.regex.Pattern

object RegexUtil {
    @JvmStatic
    fun telephone(mobile: String?): Boolean {
        return mobile?.let {
            // Input shorter than 10 characters is rejected before the regex. matches() then
            // requires the whole string to fit one branch.
            if (mobile.length < 10) {
                return false
            }
            // There are three branches: a leading digit 1-9, a 0 or 00 prefix, or a + prefix. Each
            // allows spaces, brackets, dots and dashes inside, and each must end in a digit. For
            // example, "+1 555-123-4567" passes through the + branch.
            Pattern.compile("((?:[1-9][0-9 ().-]{5,28}[0-9])|(?:(00|0)( ){0,1}[1-9][0-9 ().-]{3,26}[0-9])|(?:(\\+)( ){0,1}[1-9][0-9 ().-]{4,27}[0-9]))",
                Pattern.MULTILINE)
                .matcher(mobile).matches()
        } ?: false
    }

    fun number(value: String?): Boolean {
        return value?.let {
            val pattern = Pattern.compile("[0-9]+")
            val matches = pattern.matcher(value)
            return matches.matches()
        } ?: false
    }

    fun float(value: String?): Boolean {
        return value?.let {
            // Only unsigned decimals pass: "3" and "3.50" match, but "-1", ".5" and "3." do not.
            val pattern = Pattern.compile("[0-9]+(?:\\.[0-9]+)?")//非负浮点数
            val matches = pattern.matcher(value)
            return matches.matches()
        } ?: false
    }

    fun chineseInclude(text: String?): Boolean {
        return text?.let {
            val pattern = Pattern.compile("[\u4e00-\u9fa5]+")
            val m = pattern.matcher(text)
            // find() succeeds if any single character in the range appears anywhere, so "abc中"
            // returns true.
            return m.find()//true:包含汉字
        } ?: false
    }

    fun englishInclude(text: String?): Boolean {
        return text?.let {
            // A space is in the class, so a string of only spaces returns true.
            val pattern = Pattern.compile("[a-zA-Z ]+")
            val m = pattern.matcher(text)
            return m.find()//true:包含字母
        } ?: false
    }

    fun email(text: String?): Boolean {
        return text?.let {
            val pattern = Pattern.compile("((?!\\.)[\\w-_.]*[^.])(@\\w+)(\\.\\w+(\\.\\w+)?[^.\\W])")
            val matches = pattern.matcher(text)
            return matches.matches()
        } ?: false
    }

    /**
     * 提取卡号中第一段连续数字
     */
    fun validCardNumber(cardNumber: String): String{
        // This takes the first run of digits, so "**** 1234 5678" gives "1234". Input with no
        // digits gives "".
        val result = regNumber.find(cardNumber)
        return result?.value ?: ""
    }

    /**
     * The regex is compiled once, on first use, and then reused.
     */
    private val regNumber: Regex by lazy {
        Regex("[0-9]+")
    }
}
