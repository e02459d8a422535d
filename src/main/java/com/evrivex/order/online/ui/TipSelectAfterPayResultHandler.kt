package com.evrivex.order.online.ui

import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.common.event.hideNormalLoading

/**
 * Final callback of the tip adjustment after pay: hides loading, then passes flowAfterSign to
 * displayTipAdjustResultAndDoFlowNext on both outcomes.
 */
internal class TipSelectAfterPayResultHandler(
    private val fragment: OnlinePayFragment,
    private val flowAfterSign: () -> Unit,
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, message: String?) {
        hideNormalLoading()
        if (!success) {
            LogUtils.d("SelectTipAfterPay", "doAdjustTipSimple failed after retries, continue flow")
            // On failure the message, which may be null, is passed along; on success no message is
            // passed.
            fragment.displayTipAdjustResultAndDoFlowNext(message, flowAfterSign)
        } else {
            LogUtils.d("SelectTipAfterPay", "doAdjustTipSimple success, doComplete")
            fragment.displayTipAdjustResultAndDoFlowNext(afterPayComplete = flowAfterSign)
        }
    }
}
