/*
 * Handles the outcome of a real card payment. On success it logs, then on the main thread drops
 * errorTransKey from errorTransMap and forwards the result. On failure it launches a coroutine on
 * CodePayUtils.mainScope, waits 5 seconds on P5L devices, and queries the transaction by
 * ecrRefNum. A confirmed success is reported with the queried fields, and anything else forwards
 * the original failure fields. This path never removes errorTransKey itself; the query handler
 * removes only entries whose value equals ecrRefNum.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.log.LogScene
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.payment.QueryPayResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CodePayUtilsRealPay1(
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val errorTransKey: String,
    private val callBack: (Boolean, String?, String?, CardResultBean?) -> Unit,
    private val ecrRefNum: String
) : Function4<Boolean, String?, String?, CardResultBean?, Unit> {
    override fun invoke(
        isSuccess: Boolean,
        resultCode: String?,
        resultMessage: String?,
        cardResult: CardResultBean?
    ) {
        if (isSuccess) {
            payInfoLogDataExt?.note = payInfoLogDataExt?.note + "移除支付id:$errorTransKey;"
            // The upload runs before the main-thread hop, on whichever thread invoked this.
            payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)

            MainThreadExecutor.runOnMainThread {
                CodePayUtils.errorTransMap.remove(errorTransKey)
                callBack(isSuccess, resultCode, resultMessage,cardResult)
            }
        } else {
            // If mainScope is null the launch is skipped and callBack is never called.
            CodePayUtils.mainScope?.launch {
                if (CodePayUnionSdk.isP5L()) {
                    delay(5000)
                }

                CodePayUtils.queryPayTransactionResult(ecrRefNum) { queried: Boolean, confirmed: Boolean, success: Boolean, result: QueryPayResult? ->
                    if (queried && confirmed) {
                        // queried && confirmed means the query settled the transaction either way,
                        // so the note records a removal.
                        payInfoLogDataExt?.note =
                            payInfoLogDataExt?.note + "支付后查询,移除支付id:$errorTransKey;"
                    } else {
                        payInfoLogDataExt?.note =
                            payInfoLogDataExt?.note + "支付后查询,真实支付链接失败不移除;"
                    }
                    payInfoLogDataExt?.cardResultBean = result?.cardResult
                    payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)

                    if (success) {
                        // Overwrites the accumulated note and uploads a second time for the
                        // success case.
                        payInfoLogDataExt?.note = "支付完成后自动兜底成功"
                        payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
                        callBack(true, result?.code, result?.msg, result?.cardResult)
                    } else {
                        // Falls back to the original payment failure fields, not the query's
                        // fields, whenever the query did not confirm success.
                        callBack(false, resultCode, resultMessage, cardResult)
                    }
                }
            }
        }
    }
}
