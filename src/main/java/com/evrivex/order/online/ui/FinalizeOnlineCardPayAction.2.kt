package com.evrivex.order.online.ui

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.utils.payment.QueryPayResult

/**
 * Holds the arguments so a successful card payment can be finalized later.
 */
internal class FinalizeOnlineCardPayAction(
    private val fragment: OnlinePayFragment,
    private val cardResult: CardResultBean,
    private val totalAmount: String,
    private val payMethod: PayMethodEnum,
    private val payMethodTitle: String?,
    private val tipLongCents: Long,
    private val logTipStr: String,
    private val odForEvent: OnlineOrderDetail,
    private val queryResult: QueryPayResult,
    private val needCustomerSign: Boolean,
) : () -> Unit {
    override fun invoke() {
        fragment.finalizeOnlineCardPaySuccessFromCardResult(
            cardResult,
            totalAmount,
            payMethod,
            payMethodTitle.orEmpty(),
            tipLongCents,
            logTipStr,
            odForEvent,
            queryResult.code,
            queryResult.msg,
            needCustomerSign
        )
    }
}
