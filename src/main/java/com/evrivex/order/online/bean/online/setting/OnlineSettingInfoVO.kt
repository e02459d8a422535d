/*
 * Bundles business-time, base and SMS settings in one value; each part defaults to null, so any
 * subset can be built.
 */
package com.evrivex.order.online.bean.online.setting

data class OnlineSettingInfoVO(
    val businessTimeSettingVO: BusinessTimeSettingVO? = null,
    val onlineOrderBaseSettingVO: OnlineOrderBaseSettingVO? = null,
    val onlineOrderSmsSettingVO: OnlineOrderSmsSettingVO? = null
)
