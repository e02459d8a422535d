/*
 * Handles the outcome of saving or finding a transaction record, always on the main thread. A null
 * info fails with a prompt to add a payment device first. A true result starts realPayAction with
 * the transaction id, and false fails with a save error. Every failure, including an exception
 * from realPayAction, goes to handlePaymentFailure along with paymentComplete.
 */
package com.evrivex.order.payment.paymentstrategy

import android.util.Log
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.R
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.payment.codepay.CodePayUtils

class ExistingTransactionResultAction(
    private val payment: CardPayment,
    private val paymentComplete: (CardResultBean?) -> Unit,
) : (PayTransactionUniqueInfo?, Boolean, String) -> Unit {
    override fun invoke(info: PayTransactionUniqueInfo?, result: Boolean, errorMessage: String) {
        MainThreadExecutor.runOnMainThread {
            if (info == null) {
                payment.handlePaymentFailure(R.string.please_add_payment_device_first, paymentComplete)
            } else if (result) {
                try {
                    // The flag is raised only around realPayAction; the finally block lowers it
                    // whether the call returns or throws.
                    CodePayUtils.isNeedDelayIfP5L = true
                    payment.realPayAction(info.transId, paymentComplete)
                } catch (e: Exception) {
                    Log.e("ExistingTransactionResultAction", "realPayAction failed", e)
                    // An exception without a message is reported with an empty string.
                    payment.handlePaymentFailure(e.message ?: "", null, paymentComplete)
                } finally {
                    CodePayUtils.isNeedDelayIfP5L = false
                }
            } else {
                payment.handlePaymentFailure(R.string.save_pay_trans_info_failed, paymentComplete)
            }
        }
    }
}
