/*
 * Handles the reply to a query made for a transaction that failed earlier, tracked under
 * errorTransKey in the shared PayPAXUtils.errorTransMap. On each invocation it clears the shared
 * isProcessing flag and logs the reply. It removes the map entry on success or on a NOT FOUND
 * reply and uploads a PAY_PROCESSING log in those cases. callBack gets the query's values only on
 * success; otherwise it gets the original code, msg and cardResult given at construction.
 */
package com.evrivex.order.utils.payment

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.log.LogScene
import com.evrivex.order.payment.ui.PayInfoLogDataExt

internal class RealPayResultCallback(
    private val errorTransKey: String,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val ecrRefNum: String,
    private val callBack: (Boolean, String?, String?, CardResultBean?) -> Unit,
    private val code: String,
    private val msg: String,
    private val cardResult: CardResultBean
) : (Boolean, String?, String?, CardResultBean?, Int) -> Unit {
    override fun invoke(
        success: Boolean,
        resultCode: String?,
        resultMsg: String?,
        cardResult1: CardResultBean?,
        extra: Int
    ) {
        LogUtil.d(
            "PayPAXUtils",
            "code1:$resultCode, msg1:$resultMsg,success1:$success, cardResult1: ${
                GsonUtil.jsonToString(cardResult1)
            }"
        )
        if (success) {
            PayPAXUtils.errorTransMap.remove(errorTransKey)
        }
        // This is reset before either branch below, so both return paths leave isProcessing false.
        PayPAXUtils.isProcessing.set(false)
        // The queried transaction does not exist on the terminal: report the original failure
        if ("$resultCode: $resultMsg" == "100023: NOT FOUND") {
            PayPAXUtils.errorTransMap.remove(errorTransKey)
            payInfoLogDataExt?.run {
                requestContent = ""
                responseContent = ""
                note = "查询的交易不存在-$ecrRefNum"
                // extMap gets the shared map itself, after the entry has been removed.
                extMap = PayPAXUtils.errorTransMap
                upload(LogScene.PAY_PROCESSING)
            }
            // The original failure is reported even though the query reply was used to decide.
            callBack.invoke(false, code, msg, cardResult)
            return
        }
        if (success) {
            payInfoLogDataExt?.run {
                requestContent = ""
                responseContent = ""
                note = "支付完成后自动兜底成功"
                extMap = PayPAXUtils.errorTransMap
                upload(LogScene.PAY_PROCESSING)
            }
            // On success the query's own code, message and card result replace the original
            // failure.
            callBack.invoke(
                true,
                resultCode,
                resultMsg,
                cardResult1
            )
        } else {
            // The errorTransMap entry is kept here, since neither removal ran.
            callBack.invoke(false, code, msg, cardResult)
        }
    }
}
