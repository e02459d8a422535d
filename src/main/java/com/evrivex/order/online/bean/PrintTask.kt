/*
 * Carries one print job as JSON strings and decodes them only when asked. Each getter throws when
 * parsing gives null, and Gson errors pass through unchanged.
 */
package com.evrivex.order.online.bean

import com.evrivex.order.common.data.JsonTools
import com.google.gson.reflect.TypeToken

/**
 * 打印任务
 */
data class PrintTask(val orderInfo: String? = null, val printInfo: String, val isLast: Boolean = false){

    /**
     * 获取订单详细信息对象
     */
    @Throws(Exception::class)
    fun getOrderInfoVO(): OnlineOrderDetail = JsonTools.getGson().fromJson(orderInfo, object : TypeToken<OnlineOrderDetail?>() {}.type)
        ?: throw Exception("PrintTask orderInfo结构不存在")

    @Throws(Exception::class)
    fun getPrintInfoVO(): PrintInfo = JsonTools.getGson().fromJson(printInfo, object : TypeToken<PrintInfo?>() {}.type)
        ?: throw Exception("PrintTask printInfo结构不存在")
}
