/*
 * Follows the same steps as ResetPayInputAfterFlowSign: the receipt method is ignored, the
 * dialog's saveSignInfoBlock is set to null, and the fragment's pay input view is reset.
 */
package com.evrivex.order.online.ui

import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.state.ReceiptGetMethod

/** 清除签名保存回调并重置支付输入视图。 */
internal class ResetPayInputAfterSign(
    private val payDialog: PayPresentationDialog,
    private val fragment: OnlinePayFragment,
) : (ReceiptGetMethod?) -> Unit {
    override fun invoke(method: ReceiptGetMethod?) {
        payDialog.saveSignInfoBlock = null
        fragment.resetPayInputView()
    }
}
