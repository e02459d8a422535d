/*
 * Adjusts the tip of an earlier card transaction through the shared goSdk and hands each resulting
 * state to the callback as an ADJUST_TIP CardResultBean tagged with the connected reader's serial
 * number. If goSdk is null, nothing is sent and the callback is never called.
 */
package com.evrivex.order.utils.payment

import com.calvotro.sdk.gosdk.model.TipAdjustRequest
import com.calvotro.sdk.gosdk.models.TipAdjustState
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.LogUtil
import kotlinx.coroutines.flow.collectLatest

internal suspend fun adjustTip(tipAmount: Long, origTransId: String, callBack: (Boolean, String?, String?, CardResultBean?) -> Unit) {
    val toAdjust = TipAdjustRequest(tipAmount, origTransId)
    LogUtil.d("PayCloverUtils", "toAdjust: $toAdjust")
    PayCloverUtils.goSdk?.tipAdjust(toAdjust)?.collectLatest { tipAdjustRes ->
        LogUtil.d("PayCloverUtils", "toAdjust:tipAdjustRes: $tipAdjustRes")
        val cardResultBean = CardResultBean(
            CardOperationTypeEnum.ADJUST_TIP,
            2,
            cardDeviceSN = PayCloverUtils.reader?.serialNo
        )
        // Only OnComplete and OnError reach the callback, and each emitted state gets its own new
        // bean.
        when (tipAdjustRes) {
            is TipAdjustState.OnComplete -> {
                cardResultBean.transId = tipAdjustRes.response.paymentId
                // The response amount is in minor units; convert it to a decimal amount
                cardResultBean.tipAmount = MathUtils.div((tipAdjustRes.response?.tipAmount ?: 0L).toString().toBigDecimal(), "100".toBigDecimal()).toString()
                cardResultBean.originReceiveData = GsonUtil.jsonToString(tipAdjustRes.response)
                // Success reports code "000000"; the error branch reports "ERROR" with the SDK's
                // message, and either way originReceiveData holds the serialized raw response or
                // error.
                callBack.invoke(true, "000000", "success", cardResultBean)
            }
            is TipAdjustState.OnError -> {
                cardResultBean.originReceiveData = GsonUtil.jsonToString(tipAdjustRes.error)
                callBack.invoke(false, "ERROR", tipAdjustRes.error.message, cardResultBean)
            }
        }
    }
}
