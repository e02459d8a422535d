/*
 * Holds a language id and code, defaulting to English.
 */
package com.evrivex.order.online.bean

data class LanguageVO(
    val lanId: String = "0",//语言id
    val language: String = "en",//zh-hans,en
) {
    /**
     * The comparison is exact and case-sensitive, so any other code makes both flags false.
     */
    val isChinese: Boolean
        get() = language == "zh-hans"

    val isEnglish: Boolean
        get() = language == "en"
}
