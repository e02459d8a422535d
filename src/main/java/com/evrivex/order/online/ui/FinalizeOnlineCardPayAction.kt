/*
 * Deferred action that holds every argument of a successful card payment and, when invoked, passes
 * them to OnlinePayFragment.finalizeOnlineCardPaySuccessFromCardResult. OnlineCardPayCallback
 * builds one through the primary constructor and hands it to runOnlineCardPartialApprovalGateThen,
 * which decides when it runs. The secondary constructor reads code and msg from a QueryPayResult
 * instead of taking them directly.
 */
package com.evrivex.order.online.ui

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.utils.payment.QueryPayResult

/**
 * 调用 [OnlinePayFragment.finalizeOnlineCardPaySuccessFromCardResult] 完成刷卡支付。
 * Holds the arguments so a successful card payment can be finalized later.
 */
internal class FinalizeOnlineCardPayAction(
    private val fragment: OnlinePayFragment,
    private val cardResult: CardResultBean,
    private val totalAmount: String,
    private val payMethod: PayMethodEnum,
    private val payMethodTitle: String?,
    private val tipAmount: Long,
    private val tipPercent: String,
    private val onlineOrderDetail: OnlineOrderDetail?,
    private val code: String?,
    private val msg: String?,
    private val needCustomerSign: Boolean,
) : () -> Unit {
    /** Takes the code and message from the card query result. */
    constructor(
        fragment: OnlinePayFragment,
        cardResult: CardResultBean,
        totalAmount: String,
        payMethod: PayMethodEnum,
        payMethodTitle: String?,
        tipLongCents: Long,
        logTipStr: String,
        odForEvent: OnlineOrderDetail,
        queryResult: QueryPayResult,
        needCustomerSign: Boolean,
    ) : this(
        fragment, cardResult, totalAmount, payMethod, payMethodTitle.orEmpty(), tipLongCents, logTipStr,
        odForEvent, queryResult.code, queryResult.msg, needCustomerSign,
    )

    /**
     * The secondary constructor turns a null title into an empty string, so only the primary
     * constructor can leave payMethodTitle null. Both payMethodTitle and onlineOrderDetail must be
     * non-null by the time this runs, because the !! assertions throw otherwise.
     */
    override fun invoke() {
        fragment.finalizeOnlineCardPaySuccessFromCardResult(
            cardResult,
            totalAmount,
            payMethod,
            payMethodTitle!!,
            tipAmount,
            tipPercent,
            onlineOrderDetail!!,
            code,
            msg,
            needCustomerSign,
        )
    }
}
