/*
 * Holds an order's id and cash figures as strings and reports them as JSON to the pay log module.
 */
package com.evrivex.enginelib.entity.log

import androidx.annotation.Keep
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

@Keep
data class OrderLogInfo(
    var orderId: String? = null,
    var payableCash: String? = null,
    var totalCash: String? = null,
    var total: String? = null,
    var hasRefundRecord: String? = null,
) {

    /**
     * Serializes the current field values, so set any mutable fields before calling.
     */
    fun upload() {
        LogReport.i(
            LogModuleEnum.PAY.descriptionZh,
            LogModuleEnum.PAY.descriptionEn,
            GsonUtil.jsonToString(this),
            LogModuleEnum.PAY
        )
    }

}
