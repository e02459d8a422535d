/*
 * Turns a Factor4 refund or void result into a payment record. A failure only shows a toast. A
 * success builds a CardResultBean from the original record and hands it to addPaymentRecord with
 * the caller's callBack.
 */
package com.evrivex.order.order.dialog

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.R
import com.evrivex.order.golobal.Factor4.Factor4PayResult
import com.evrivex.order.utils.ToastUtil

internal class Factor4ResultCallback constructor(
    private val pop: VoidRefundPop,
    private val originRecord: PaymentRecordEntity,
    private val isKeepClose: Boolean,
    private val isSplit: Boolean,
    private val isVoid: Boolean,
    private val amount: String,
    private val refundReason: String?,
    private val callBack: Function3<Boolean, String?, OrderInfoBean?, Unit>?
) :
    Function3<Boolean, String?, Factor4PayResult?, Unit> {
    override fun invoke(
        isSuccess: Boolean,
        bankCode: String?,
        factor4PayResult: Factor4PayResult?
    ) {
        if (!isSuccess) {
            // Uses the localized failed text when no bank message is given; callBack is not
            // invoked on failure.
            ToastUtil.showToast(bankCode ?: pop.context.getString(R.string.failed))
        } else {
            // The transaction id and card digits come from the original record, not from the
            // Factor4 result.
            val cardResultBean = CardResultBean()
            cardResultBean.transId = originRecord.transId
            cardResultBean.cardLastNum = originRecord.cardLastNum
            // 余额取第一条
            cardResultBean.aId = factor4PayResult?.balances?.balance?.firstOrNull()?.amount
            // Unlike the card path, no LogCallback wraps callBack here, so the write result goes
            // straight to the caller.
            pop.addPaymentRecord(
                isKeepClose, isSplit, isVoid,
                originRecord, amount, cardResultBean, refundReason, callBack
            )
        }

    }

}
