/*
 * Receipt-method callback that ignores its argument. It clears the dialog's saveSignInfoBlock,
 * then resets the fragment's pay input view.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.state.ReceiptGetMethod

/** 清除签名保存回调并重置支付输入视图。 */
internal class ResetPayInputAfterFlowSign(
    private val dialog: PayPresentationDialog,
    private val fragment: OnlinePayFragment,
) : (ReceiptGetMethod?) -> Unit {
    override fun invoke(method: ReceiptGetMethod?) {
        dialog.saveSignInfoBlock = null
        fragment.resetPayInputView()
    }
}
