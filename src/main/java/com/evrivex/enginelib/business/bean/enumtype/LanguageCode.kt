/*
 * Language codes with Chinese labels; withCode() maps an integer back to a constant, falling back
 * to None.
 */
package com.evrivex.enginelib.business.bean.enumtype

/**
 * 语言编码
 *
 * | 语言编码 | 语言     |
 * | ---   | ---      |
 * | 0     | Default  |
 * | 1     | English  |
 * | 2     | Chinese  |
 * | 3     | Spanish  |
 * | 4     | Japanese |
 * | 5     | Korean   |
 * | 6     | Vietnamese |
 *
 */
enum class LanguageCode(val code :Int, val desc: String) {
    None(0, "无"),
    English(1, "英语"),
    Chinese(2, "中文"),
    Spanish(3, "西班牙语"),
    Japanese(4, "日语"),
    Korean(5, "韩语"),
    Vietnamese(6, "越南语"),
    ;

    companion object{
        /**
         * Called with no argument the code is null and the result is None; 0 and codes outside
         * 1..6, such as 7, also give None.
         */
        @JvmStatic
        fun withCode(code: Int? = null): LanguageCode {
            return when(code){
                English.code -> English
                Chinese.code -> Chinese
                Spanish.code -> Spanish
                Japanese.code -> Japanese
                Korean.code -> Korean
                Vietnamese.code -> Vietnamese
                else -> None
            }
        }
    }
}
