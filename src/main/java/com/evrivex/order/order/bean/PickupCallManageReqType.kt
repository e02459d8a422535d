/*
 * Kinds of pickup-call request, each with a numeric code and a display title.
 */
package com.evrivex.order.order.bean

    enum class PickupCallManageReqType(val type:Int,val title:String) {
        LOADING(0,"加载"),   // 加载
        ONCE_PICKUP_CALL(1,"单次叫号"),     // 单次
        BATCH_PICKUP_CALL(2,"批量叫号")     // 批量
    }
