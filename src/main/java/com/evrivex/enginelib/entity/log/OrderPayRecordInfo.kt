/*
 * Bundles an order's payment records with its order and customer ids and a description, and
 * reports them as an info-level log entry under the PAY module.
 */
package com.evrivex.enginelib.entity.log

import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

/**
 * @description   訂單支付記錄的上傳
 */

data class OrderPayRecordInfo(
    var orderId: String? = null,
    var customerId: String? = null,
    var recordList: List<OrderPayRecordEntity>? = null,
    var desc: String? = "Local server 添加支付记录"
){
    /**
     * Serializes this object with GsonUtil, naming originReceiveData as a field to leave out of
     * the JSON, and sends the result as the log content.
     */
    fun upload(){
        LogReport.i(
            LogModuleEnum.PAY.descriptionZh,
            LogModuleEnum.PAY.descriptionEn,
            content = GsonUtil.toJsonSkippingFields(this, setOf("originReceiveData")),
            moduleEnum = LogModuleEnum.PAY
        )
    }
}
