/*
 * Turns a gift card void reply into a CardResultBean and records the void: the trans ID and last
 * card digits come from the original record, and aId carries the gift card balance the reply
 * returns.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.online.control.transfer.http.response.ResPayOrRefundByGiftCard

internal class VoidGiftCardCallback(
    private val originRecord: PaymentRecordEntity,
    private val fragment: OptimizedPayFragment,
) : Function1<ResPayOrRefundByGiftCard?, Unit> {
    override fun invoke(pResult: ResPayOrRefundByGiftCard?) {
        val cardResult = CardResultBean()
        cardResult.transId = originRecord.transId
        cardResult.cardLastNum = originRecord.cardLastNum
        cardResult.aId = pResult!!.getGiftCardBalance()
        fragment.addVoidRecord(originRecord, cardResult)
    }
}
