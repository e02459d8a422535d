/*
 * Pairs an internationalization key id with its default English label.
 */
package com.evrivex.enginelib.business.bean.enumtype

/**
 * 语言国际化标签枚举
 */
enum class LanguageKeyIdLabelEnum(val keyId:Int,val desc:String) {

    TOGO(1000,"TO GO")

}
