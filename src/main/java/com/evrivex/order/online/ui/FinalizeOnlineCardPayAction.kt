package com.evrivex.order.online.ui

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.online.bean.OnlineOrderDetail

/** 调用 [OnlinePayFragment.finalizeOnlineCardPaySuccessFromCardResult] 完成刷卡支付。 */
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
    override fun invoke() {
        // payMethodTitle and onlineOrderDetail are nullable fields but are forced with !!, so
        // invoking with either one null throws NullPointerException. Build this action only when
        // both are set.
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
