/*
 * A no-argument callback that takes the context from the ActivtyInstance singleton and passes it
 * to PayCardCommonUtils.cancelPay.
 */
package com.evrivex.order.online.ui

import android.content.Context
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.utils.payment.PayCardCommonUtils
import kotlin.Unit

internal object CancelPayLambda : Function0<Unit>{
    override fun invoke() {
        val context: Context = ActivtyInstance.getInstance().context()
        PayCardCommonUtils.cancelPay(context)
    }
}
