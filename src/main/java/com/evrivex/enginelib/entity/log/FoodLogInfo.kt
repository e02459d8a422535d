/*
 * Holds menu log content and details and reports them as JSON to the menu log module through
 * LogReport.i.
 */
package com.evrivex.enginelib.entity.log

import androidx.annotation.Keep
import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum

@Keep
data class FoodLogInfo(
    val content: String? = null,
    var details: String? = null
) {
    fun upload() {
        LogReport.i(
            LogModuleEnum.MENU.descriptionZh,
            LogModuleEnum.MENU.descriptionEn,
            GsonUtil.jsonToString(this),
            LogModuleEnum.MENU
        )
    }

}
