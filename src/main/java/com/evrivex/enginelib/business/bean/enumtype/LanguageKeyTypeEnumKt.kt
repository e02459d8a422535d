/*
 * Looks up a LanguageKeyTypeEnum by its type with a linear scan, returning NO_DEFINE when type is
 * null or unmatched.
 */
@file:JvmName("LanguageKeyTypeEnumKt")

package com.evrivex.enginelib.business.bean.enumtype

/**
 * 根据type获取对应枚举值
 *
 * @param type Int?
 * @return LanguageKeyTypeEnum
 */
fun getLanguageKeyType(type: Int?): LanguageKeyTypeEnum {
    for (lkte in LanguageKeyTypeEnum.values()) {
        if (type != null && lkte.type == type) {
            return lkte
        }
    }
    return LanguageKeyTypeEnum.NO_DEFINE
}
