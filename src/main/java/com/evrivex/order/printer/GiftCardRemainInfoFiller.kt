/*
 * Each call adds one printable row to the shared content list: a label made from the gift card
 * number and the result text, and the remaining balance formatted to two decimal places.
 */
package com.evrivex.order.printer

import com.evrivex.common.utils.PriceStringFormat

class GiftCardRemainInfoFiller(
    private val result: String,
    private val contentVOList: MutableList<Content>
) : (String, String) -> Unit {
    override fun invoke(giftCardNum: String, remainPrice: String) {
        val content1 = Content()
        content1.content = mutableListOf("Gift($giftCardNum)$result", PriceStringFormat.formatWithScale2(remainPrice))
        content1.fontSize = 25
        content1.bold = 400
        contentVOList.add(content1)
    }
}
