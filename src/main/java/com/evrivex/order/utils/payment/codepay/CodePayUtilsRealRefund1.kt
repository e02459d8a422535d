package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.utils.MainThreadExecutor

internal class CodePayUtilsRealRefund1(
    private val errorTransKey: String,
    private val callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
) : Function4<Boolean, kotlin.String?, kotlin.String?, CardResultBean?, Unit> {
    override fun invoke(
        p1: Boolean,
        p2: String?,
        p3: String?,
        p4: CardResultBean?
    ) {
        MainThreadExecutor.runOnMainThread {
            // The entry is kept only when the refund fails with code "109". Any other result
            // clears it.
            if (p1 || p2 != "109") {
                CodePayUtils.errorTransMap.remove(errorTransKey)
            }
            // callBack always runs on the main thread, after the map update.
            callBack(p1, p2, p3, p4)
        }
    }
}
