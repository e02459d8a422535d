/*
 * Language display modes; each pairs an integer code with a string resource id for its label.
 */
package com.evrivex.order.bean.enums

import com.evrivex.order.R

enum class LanguageTypeEnum(val type: Int, val strId: Int) {
    ENGLISH(0, R.string.english),
    CHINESE(1, R.string.chinese),
    ENGLISH_CHINESE(2, R.string.english_chinese),
    CHINESE_ENGLISH(3, R.string.chinese_english)
}
