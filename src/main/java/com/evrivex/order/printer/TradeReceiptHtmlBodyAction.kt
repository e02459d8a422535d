/*
 * Collects HTML bodies for trade-receipt schemes only, converting each with the order and payment
 * record, appending non-empty results to the caller's list and then passing that list to the
 * callback.
 */
package com.evrivex.order.printer

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.bean.order.OrderBean

class TradeReceiptHtmlBodyAction(
    private val schemeList: List<PrintSchemeEntity>,
    private val orderBean: OrderBean,
    private val paymentRecord: PaymentRecordEntity,
    private val printBusinessDataExt: PrintBusinessDataExt,
    private val callBack: (List<String>) -> Unit,
    private val htmlBodyList: MutableList<String>
) : Function2<LanguageDetailVO?, String?, Unit> {
    /**
     * The callback fires once per call even if no scheme matched, so an empty or unchanged list is
     * a valid result; the description argument is unused.
     */
    override fun invoke(vo: LanguageDetailVO?, desc: String?) {
        schemeList.forEach {
            if (it.type == PrintSchemeTypeEnum.PRINT_SCHEME_TYPE_TRADE_RECEIPT.value) {

                // 单据html
                PrintTradeReceiptDataMapperManger.convertReceiptDataToHtmlBody(
                    orderBean, paymentRecord, it, printBusinessDataExt, vo
                )?.let { htmlBodys ->
                    if (htmlBodys.isNotEmpty()) {
                        htmlBodyList.addAll(htmlBodys)
                    }
                }
            }
        }
        // 返回结果
        callBack(htmlBodyList)
    }
}
