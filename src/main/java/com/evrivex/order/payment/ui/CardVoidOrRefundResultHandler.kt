/*
 * Routes a card result: success runs the optional callback, failure shows the message as a toast,
 * and the result bean is not read.
 */
package com.evrivex.order.payment.ui

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.utils.ToastUtil

internal class CardVoidOrRefundResultHandler(private val callBlock: (() -> Unit)?) : (Boolean, String?, CardResultBean?) -> Unit {
    override fun invoke(success: Boolean, msg: String?, bean: CardResultBean?) {
        if (success) {
            this.callBlock?.invoke()
        } else if (msg != null) {
            // An empty message becomes null here, so no blank toast appears.
            val message = msg.takeIf { it.length > 0 }
            if (message != null) {
                ToastUtil.showToast(message)
            }
        }
    }
}
