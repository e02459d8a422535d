/*
 * Builds a label for a print scheme by resolving one string resource in each configured language
 * and joining the distinct results with spaces.
 */
package com.evrivex.order.common.ext

import com.alibaba.fastjson.JSONArray
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.golobal.PrintMutiLanguageManger
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import java.util.Locale

fun LanguageUtil.getShopLanguages(firstPrintingScheme: PrintSchemeEntity, strId: Int): String {
    // languageIds holds a JSON array of integer ids, turned into language codes through the
    // scheme's id-to-code map.
    val ids = JSONArray.parseArray(firstPrintingScheme.languageIds, Int::class.java)
    val map = PrintMutiLanguageManger.getLangIdCodeMap(firstPrintingScheme)
    // A LinkedHashSet keeps first-seen order and drops repeats, so codes [en, zh-hans, fr] give
    // the English text, then Chinese.
    val result = mutableSetOf<String>()
    for (id in ids) {
        val key = map[id]
        // Only zh-hans selects Chinese; en, other codes and ids missing from the map all use
        // English.
        val strings = if ("en" == key) {
            ResourcesUtils.getStringWithLocal(strId, Locale.ENGLISH)
        }
        else if("zh-hans" == key){
            ResourcesUtils.getStringWithLocal(strId, Locale.CHINESE)
        }
        else {
            ResourcesUtils.getStringWithLocal(strId, Locale.ENGLISH)
        }
        result.add(strings)
    }
    return result.joinToString(" ")
}
