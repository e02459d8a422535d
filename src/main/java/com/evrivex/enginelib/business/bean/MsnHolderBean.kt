/*
 * Nullable order, user, device and msn strings default to empty; isOrderPayLock stays outside
 * equals and copy.
 */
package com.evrivex.enginelib.business.bean

data class MsnHolderBean(
    var orderId: String? = "",
    var userName: String? = "",
    var userId: String? = "",
    var deviceName: String? = "",
    var msn: String? = ""
){
    var isOrderPayLock = false
}
