/*
 * Completion callback for a tip change made after payment. It first hides the loading indicator,
 * then always continues through displayTipAdjustResultAndDoFlowNext with flowAfterSign. A failure
 * forwards errorMsg, and success passes null in its place.
 */
package com.evrivex.order.payment.ui

import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.common.event.hideNormalLoading

/**
 * Action: SelectTip 支付后 modifyOrderTipInfo 回调处理
 */
internal class TipSelectAfterPayAction(
    private val fragment: OptimizedPayFragment,
    private val flowAfterSign: () -> Unit
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, errorMsg: String?) {
        hideNormalLoading()
        if (!success) {
            LogUtils.d("SelectTipAfterPay", "modifyOrderTipInfo failed after retries, continue flow")
            fragment.displayTipAdjustResultAndDoFlowNext(errorMsg, flowAfterSign)
            return
        }

        LogUtils.d("SelectTipAfterPay", "modifyOrderTipInfo success, doComplete")
        fragment.displayTipAdjustResultAndDoFlowNext(null, flowAfterSign)
    }
}
