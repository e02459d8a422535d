package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.log.LogScene
import com.evrivex.order.payment.ui.PayInfoLogDataExt

/**
 * Settles a PAX sale whose answer was not a clear approval, from the terminal's local record of
 * its ECR ref num: found paid (step 0) reports success with the found transaction; not found
 * (211) reports the sale's own failure and forgets the pending entry; anything else (212) reports
 * the failure and keeps the entry, so the next sale for the order checks again.
 */
class RealPayCallback(
    private val errorTransKey: String?,
    private val payInfoLogDataExt: PayInfoLogDataExt?,
    private val ecrRefNum: String?,
    private val callBack: (Boolean, String?, String?, CardResultBean) -> Unit,
    private val code: String?,
    private val msg: String?,
    private val cardResult: CardResultBean
) : (Boolean?, String?, String?, CardResultBean?, Int?) -> Unit {
    override fun invoke(isSuccess: Boolean?, resultCode: String?, resultMsg: String?, data: CardResultBean?, errorCode: Int?) {
        LogUtil.d("PayPAXUtils", "local detail report of $ecrRefNum: $isSuccess $resultCode $resultMsg $errorCode")
        payInfoLogDataExt?.note = "支付结果查询: $isSuccess $resultCode $resultMsg"
        payInfoLogDataExt?.upload(LogScene.PAY_PROCESSING)
        if (isSuccess == true) {
            PayPAXUtils.errorTransMap.remove(errorTransKey)
            PayPAXUtils.isProcessing.set(false)
            callBack.invoke(true, resultCode, resultMsg, data ?: cardResult)
            return
        }
        if (errorCode == 211) {
            PayPAXUtils.errorTransMap.remove(errorTransKey)
        }
        PayPAXUtils.isProcessing.set(false)
        callBack.invoke(false, code, msg, cardResult)
    }
}
