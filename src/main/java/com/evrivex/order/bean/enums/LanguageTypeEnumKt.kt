/*
 * Maps an integer code back to its language mode; a null or unknown code gives ENGLISH.
 */
@file:JvmName("LanguageTypeEnumKt")

package com.evrivex.order.bean.enums

fun getLanguageType(type: Int?): LanguageTypeEnum = LanguageTypeEnum.values().firstOrNull {
    type == it.type
} ?: LanguageTypeEnum.ENGLISH
