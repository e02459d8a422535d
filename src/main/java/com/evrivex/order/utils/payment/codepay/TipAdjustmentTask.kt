/*
 * Sends a tip adjustment for an earlier transaction to CodePay. When no terminal is found, the
 * callback gets the no-terminal failure on the main dispatcher. Otherwise a TipAdjustmentRequest
 * is built and passed to CodePayCloudSdk.toAdjust, with the callback wrapped for the main thread.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.http.Result2
import com.evrivex.order.utils.payment.PlatformType
import com.evrivex.order.utils.payment.codepay.openapi.TipAdjustmentRequest
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 同步加小费任务
 */
internal class TipAdjustmentTask(
    private val callBack: (
        isSuccess: Boolean,
        transId: String,
        errorMsg: String,
        cardResultBean: CardResultBean?,
    ) -> Unit,
    private val origTransId: String,
    private val tipAmount: Long,
) {
    suspend operator fun invoke() {
        val devices = CodePayUtils.getCodePayDevices()
        val errorResponse = Result2<CardResultBean>().apply {
            this.success = false
            this.code = "-1"
            this.msg = "There are no CodePay terminal devices"
            this.data = CardResultBean(CardOperationTypeEnum.BATCH, PlatformType.CODE_PAY.value)
        }
        if (devices.isEmpty()) {
            withContext(Dispatchers.Main) {
                NoTerminalDeviceCallback(callBack).invoke()
            }
        } else {
            val codePayApiRequest = TipAdjustmentRequest()
            // Uses the merchant number of the first device entry in the map's iteration order, so
            // when there are several merchants the others are not used.
            codePayApiRequest.merchant_no = devices.values.firstOrNull() ?: ""
            codePayApiRequest.merchant_order_no = origTransId
            codePayApiRequest.tip_adjustment_amount =
                BigDecimal(CodePayUtils.cent2Dollar(tipAmount)).toDouble()

            CodePayCloudSdk.toAdjust(codePayApiRequest, MainThreadCallback(callBack)::invoke)
        }
    }
}
