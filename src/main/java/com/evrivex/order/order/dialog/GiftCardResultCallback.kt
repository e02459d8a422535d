/*
 * Writes a payment record for a gift card void or refund once the gift card service answers. It
 * copies the transaction id and last card digits from the original record and stores the returned
 * gift card balance in aId. There is no failure branch: every call writes a record.
 */
package com.evrivex.order.order.dialog

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.online.control.transfer.http.response.ResPayOrRefundByGiftCard

internal class GiftCardResultCallback constructor(
    private val originRecord: PaymentRecordEntity,
    private val pop: VoidRefundPop,
    private val isKeepClose: Boolean,
    private val isSplit: Boolean,
    private val isVoid: Boolean,
    private val amount: String,
    private val refundReason: String?,
    private val callBack: Function3<Boolean, String?, OrderInfoBean?, Unit>?
) : Function1<ResPayOrRefundByGiftCard?, Unit> {

    override fun invoke(resPayOrRefundByGiftCard: ResPayOrRefundByGiftCard?) {
        val cardResultBean = CardResultBean()
        cardResultBean.transId = originRecord.transId
        cardResultBean.cardLastNum = originRecord.cardLastNum
        // A null response leaves aId null but still writes the record.
        cardResultBean.aId = resPayOrRefundByGiftCard?.getGiftCardBalance()
        pop.addPaymentRecord(
            isKeepClose, isSplit, isVoid,
            originRecord, amount, cardResultBean, refundReason, callBack
        )
    }
}
