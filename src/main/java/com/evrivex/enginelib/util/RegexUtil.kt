/*
 * Checks strings against fixed regular expressions: phone number shape, digits only, presence of
 * CJK or Latin letters, and email shape. Each check returns false for null. The phone, digit and
 * email checks must match the whole string, while the two letter checks pass on any matching run
 * inside it.
 */
package com.evrivex.enginelib.util

import java.util.regex.Pattern

object RegexUtil {
    /**
     * 大陆号码或香港号码均可
     * 手机号码 验证
     * @param mobile
     * @return 验证成功：true
     */
    fun telephone(mobile: String?): Boolean {
        // Strings under 10 characters fail here, although the pattern alone would accept shorter
        // forms such as 7 digits.
        if (null == mobile || mobile.length < 10) {
            return false
        }
        //全球手机号
        val global = "((?:[1-9][0-9 ().-]{5,28}[0-9])|(?:(00|0)( ){0,1}[1-9][0-9 ().-]{3,26}[0-9])|(?:(\\+)( ){0,1}[1-9][0-9 ().-]{4,27}[0-9]))"
        val pGlobal =
            Pattern.compile(global, Pattern.MULTILINE)
        val mGlobal = pGlobal.matcher(mobile)
        return mGlobal.matches()
    }

    /**
     * 判断字符串是否为数字
     */
    fun number(value: String?): Boolean {
        var result = false
        if (value != null) {
            //全匹配
            val regExpAll = "[0-9]+"
            val p: Pattern = Pattern.compile(regExpAll)
            result = p.matcher(value).matches()
        }
        return result
    }

    /**
     * 是否包含中文字符
     */
    fun chineseInclude(text: String?): Boolean {
        var result = false
        if (text != null) {
            val regex = "[\u4E00-\u9FA5]+"
            val p: Pattern = Pattern.compile(regex)
            result = p.matcher(text).find()
        }
        return result
    }

    /**
     * 是否包含英文字符
     */
    fun englishInclude(text: String?): Boolean {
        var result = false
        if (text != null) {
            val regex = "[a-zA-Z ]+"
            val p: Pattern = Pattern.compile(regex)
            result = p.matcher(text).find()
        }
        return result
    }

    /**
     * 判断是否为邮箱
     */
    fun email(text: String?): Boolean {
        var result = false
        if (text != null) {
            // Requires at least one dot-separated part after the domain word, so text like a@b
            // fails.
            val regex = "((?!\\.)[\\w-_.]*[^.])(@\\w+)(\\.\\w+(\\.\\w+)?[^.\\W])"
            val p: Pattern = Pattern.compile(regex)
            result = p.matcher(text).matches()
        }
        return result
    }
}
