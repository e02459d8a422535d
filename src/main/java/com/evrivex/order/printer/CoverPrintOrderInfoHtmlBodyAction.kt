/*
 * Builds HTML bodies for each print scheme other than label and kitchen ones, appends every
 * non-empty result to the caller-supplied list, then passes that list to the callback; the
 * description argument is unused.
 */
package com.evrivex.order.printer

import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.bean.order.OrderBean
import java.util.UUID

/**
 * 生成覆盖打印html内容回调
 */
class CoverPrintOrderInfoHtmlBodyAction(
    private val schemeList: List<PrintSchemeEntity>,
    private val orderBean: OrderBean,
    private val printBusinessDataExt: PrintBusinessDataExt,
    private val callBack: (List<String>) -> Unit,
    private val htmlBodyList: MutableList<String>
) : Function2<LanguageDetailVO?, String?, Unit> {
    override fun invoke(languageDetailVO: LanguageDetailVO?, desc: String?) {
        for (it in schemeList) {
            if (it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_LABEL.value ||
                it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_KITCHEN.value
            ) {
                continue
            }
            UUID.randomUUID().toString()
            PrintDataMapperManger.convertBusinessDataToHtmlBody(
                orderBean, it, languageDetailVO, printBusinessDataExt
            )?.let {
                if (it.isNotEmpty()) {
                    htmlBodyList.addAll(it)
                }
            }
        }
        // The callback fires once per call even when nothing was appended, and it receives the
        // same list object, including any entries it held beforehand.
        callBack(htmlBodyList)
    }
}
