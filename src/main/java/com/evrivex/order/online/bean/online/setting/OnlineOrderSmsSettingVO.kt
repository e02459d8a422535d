/*
 * Holds one merchant's SMS settings; both message texts are nullable, but their enable flags are
 * not.
 */
package com.evrivex.order.online.bean.online.setting

data class OnlineOrderSmsSettingVO(
    val confirmSmsContent: String?,
    val confirmSmsEnable: Int,
    val merchantId: Int,
    val pickupReadySmsContent: String?,
    val pickupReadySmsEnable: Int
)
