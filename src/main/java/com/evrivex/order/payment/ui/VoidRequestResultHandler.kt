/*
 * Turns a gift card void response into a CardResultBean built from the original payment record. It
 * then passes that bean to the fragment's void processing, using the record's cash price as the
 * amount.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.online.control.transfer.http.response.ResPayOrRefundByGiftCard

class VoidRequestResultHandler(
    private val originRecord: PaymentRecordEntity,
    private val fragment: ZBSSplitOrderByFoodFragment,
    private val order: OrderSplitCustomerEntity,
    private val originPayMethod: PayMethodEnum
) : Function1<ResPayOrRefundByGiftCard?, Unit> {

    override fun invoke(it: ResPayOrRefundByGiftCard?) {
        val bean = CardResultBean()
        bean.transId = originRecord.transId
        bean.cardLastNum = originRecord.cardLastNum
        // The response must not be null, or the !! throws a NullPointerException here; the gift
        // card balance is stored in aId.
        bean.aId = it!!.getGiftCardBalance()
        fragment.processVoidResult(
            order, originRecord.cashPrice, originPayMethod, originRecord, bean
        )
    }
}
