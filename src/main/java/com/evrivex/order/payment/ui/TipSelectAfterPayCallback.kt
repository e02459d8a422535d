package com.evrivex.order.payment.ui

import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.common.event.hideNormalLoading

private class TipSelectAfterPayCallback(private val fragment: GiftCardPayFragment, private val flowAfterSign: () -> Unit) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, err: String?) {
        // Loading is hidden first on both paths.
        hideNormalLoading()
        if (!success) {
            LogUtils.d("SelectTipAfterPay", "doAdjustTipSimple failed after retries, continue flow")
            // Failure does not stop the flow; the error is shown and the flow after signing still
            // runs.
            this.fragment.displayTipAdjustResultAndDoFlowNext(err, this.flowAfterSign)
            return
        }
        LogUtils.d("SelectTipAfterPay", "doAdjustTipSimple success, doComplete")
        // The pay list is refreshed before the result is shown, so the adjusted tip is reflected.
        this.fragment.refreshPayList()
        this.fragment.displayTipAdjustResultAndDoFlowNext { this.flowAfterSign() }
    }
}
