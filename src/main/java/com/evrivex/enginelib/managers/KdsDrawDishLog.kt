/*
 * Holds one draw-dish print log entry, with its print scheme id sets, serial numbers and skipped
 * scheme ids, and turns it into a JSON string.
 */
package com.evrivex.enginelib.managers

import com.evrivex.enginelib.kernel.util.GsonUtil
import com.evrivex.enginelib.util.DateUtil

import java.util.HashSet

/**
 * 厨房打印
 * 划菜打印日志
 */
data class KdsDrawDishLog(
    val orderId: String = "",
    val mealOpid: String = "",
    val printSchemeIds: HashSet<String>,
    val serialNumbers: HashSet<String>,
    val needSkipPrintSchemeIds: HashSet<String>,//需要过滤的id
    val logMsg: String = "",
    val type: String = "划菜打印日志",
    val time: String = DateUtil.getCurrentTime(),
    val kdsGroupId: String? = null
) {

        /**
         * Passes this whole instance to GsonUtil.jsonToString, so the time value comes from when
         * the object was built, not when it is serialized.
         */
        fun toJsonStr(): String {
          return  GsonUtil.jsonToString(this)
        }

}
