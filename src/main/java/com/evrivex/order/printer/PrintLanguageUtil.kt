/*
 * Builds the printer text for a string resource in one or two languages, depending on the language
 * type.
 */
package com.evrivex.order.printer

import com.evrivex.order.bean.enums.LanguageTypeEnum
import com.evrivex.order.utils.ResourcesUtils.getString

/**
 * 打印语言处理工具类
 */
object PrintLanguageUtil {

    fun getStringType(id: Int, languageType: LanguageTypeEnum?): String {
        val stringBuilder = StringBuilder()
        // CHINESE uses getString with true, so true selects the Chinese text. The bilingual types
        // join both texts with one space, in the order their names give. A null or any other type
        // yields only the false-variant text.
        when (languageType) {
            LanguageTypeEnum.CHINESE -> stringBuilder.append(getString(id, true))
            LanguageTypeEnum.ENGLISH_CHINESE ->
                stringBuilder.append(getString(id, false)).append(" ").append(getString(id, true))
            LanguageTypeEnum.CHINESE_ENGLISH ->
                stringBuilder.append(getString(id, true)).append(" ").append(getString(id, false))
            else
            -> stringBuilder.append(getString(id, false))
        }
        return stringBuilder.toString()
    }

}
