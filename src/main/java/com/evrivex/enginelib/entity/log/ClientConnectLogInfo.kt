/*
 * Records a client connect or disconnect event with a timestamp and reports it as JSON to the
 * connect log module.
 */
package com.evrivex.enginelib.entity.log

import androidx.annotation.Keep
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import java.time.LocalDateTime

@Keep
data class ClientConnectLogInfo(
    val client: ClientSimple,
    val isConnect: Boolean,
) {
    /**
     * Stamped at construction, not at upload; being outside the constructor, it and extra are left
     * out of equals and copy.
     */
    val time: String = LocalDateTime.now().toString()
    var extra: String = ""

    fun upload() {
        LogUtil.d("ClientConnectLogInfo", "upload: $this")
        LogReport.i(LogModuleEnum.CONNECT.descriptionZh, LogModuleEnum.CONNECT.descriptionEn, GsonUtil.jsonToString(this), LogModuleEnum.CONNECT)
    }

    override fun toString(): String {
        return GsonUtil.jsonToString(this)
    }

}
