/*
 * Final step after a KDS process operation. It logs the shop, account, operator and op as JSON,
 * pushes the updated order bean to DataMapper listeners, and starts the meal print task only when
 * kdsPrintSetMode is 0.
 */
package com.evrivex.enginelib.business.model

import com.evrivex.enginelib.business.DataMapper
import com.evrivex.enginelib.business.bean.kds.KdsOrderBean
import com.evrivex.enginelib.business.bean.kds.KdsProcessOp
import com.evrivex.enginelib.entity.MerchantSetExtOfflineEntity
import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.managers.KdsProcessMealPrintManager
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

internal suspend fun processOrderStep(
    shopId: String,
    accountId: String,
    opId: String,
    op: KdsProcessOp,
    bean: KdsOrderBean,
    shopSetExtOffline: MerchantSetExtOfflineEntity
) {
    // 打印日志到本地
    LogReport.i(LogModuleEnum.KDS.descriptionZh, LogModuleEnum.KDS.descriptionEn, GsonUtil.jsonToString(hashMapOf(
        "action" to "process",
        "shopId" to shopId,
        "accountId" to accountId,
        "opId" to opId,
        "op" to op,
    )))
    // The notification is sent before the print check, so the screen updates whatever the print
    // mode is.
    DataMapper.getInstance().changeAll(Constant.INT_KDS_STATUS, bean)
    // Any mode other than 0, for example 1, skips starting the print task.
    if (shopSetExtOffline.kdsPrintSetMode == 0) {
        // 打印任务放进去
        KdsProcessMealPrintManager.startTask()
    }
}
