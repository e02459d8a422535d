/*
 * Adapts a four-argument result callback to a six-argument call and posts that call onto the main
 * thread through MainThreadExecutor.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.utils.MainThreadExecutor

/**
 * 主线程回调
 */
internal class MainThreadCallback(
    private val callBack: (
        isSuccess: Boolean,
        transId: String,
        errorMsg: String,
        cardResultBean: CardResultBean?,
    ) -> Unit,
) {
    operator fun invoke(
        isSuccess: Boolean,
        transId: String,
        errorMsg: String,
        cardResultBean: CardResultBean?,
        payRecordJson: String,
        serverDeviceId: String?,
    ) {
        MainThreadExecutor.runOnMainThread {
            // Only the first four arguments reach the wrapped callback, in the same order.
            this.callBack.invoke(
                isSuccess,
                transId,
                errorMsg,
                cardResultBean,
            )
        }
    }
}
