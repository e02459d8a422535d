/*
 * Holds a shop id and message and reports them as JSON to the connect log module, under that
 * module's Chinese and English descriptions.
 */
package com.evrivex.enginelib.entity.log

import androidx.annotation.Keep
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

@Keep
data class ConnectLogInfo(
    var shopId: String? = null,
    var msg: String? = null,
) {
    fun upload() {
        LogReport.i(
            LogModuleEnum.CONNECT.descriptionZh,
            LogModuleEnum.CONNECT.descriptionEn,
            GsonUtil.jsonToString(this),
            LogModuleEnum.CONNECT
        )
    }

}
