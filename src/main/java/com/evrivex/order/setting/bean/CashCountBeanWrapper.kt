/*
 * Stores a saved cash count with its owner fields and the count as JSON text, which getCashBean
 * parses into a CashCountBean.
 */
package com.evrivex.order.setting.bean

import com.evrivex.clientlib.util.GsonUtil

data class CashCountBeanWrapper(
    val id:Int? = null,
    val merchantId:String?,
    val deviceId:String?,
    val operatorId:String?,
    val operatorUsername:String?,
    val cashCountJson:String?,
    val createTime: Long? = null,
) {
    fun getCashBean(): CashCountBean?{
        return try {
            GsonUtil.fromJson(cashCountJson,CashCountBean::class.java)

        }catch (e: Exception){
            null
        }
    }
}
