/*
 * Builds a card-reader charge request from the base and tip amounts and sends it through the
 * shared goSdk, giving each emitted state to a new PayCloverUtilsToPayCollector; if goSdk is null,
 * nothing is charged and callBack never runs.
 */
package com.evrivex.order.utils.payment

import com.calvotro.sdk.gosdk.model.PayRequest
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil
import kotlinx.coroutines.flow.collectLatest

class PayCloverUtilsToPay(
    private val tipAmount: Long,
    private val baseAmount: Long,
    private val callBack: (Boolean, String, String?, CardResultBean?) -> Unit
) {
    suspend operator fun invoke() {
        // A tip of zero or less leaves the tip flag false and data.tipAmount unset.
        val isSetTipAmount = tipAmount > 0
        val data = PayRequest(baseAmount, true, isSetTipAmount)
        if (isSetTipAmount) {
            data.tipAmount = tipAmount
        }
        LogUtil.d("PayCloverUtils", "toPay: $data")
        PayCloverUtils.goSdk?.chargeCardReader(data)
            ?.collectLatest { PayCloverUtilsToPayCollector(callBack)(it) }
    }
}
