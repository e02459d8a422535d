/*
 * Carries a merchant's print-scheme request for one order channel, with the device serial number
 * filled in by default.
 */
package com.evrivex.order.online.control.transfer.http.request

import com.evrivex.order.utils.DeviceUtils

/**
 * Only merchantId and orderChannel have no defaults, so every caller must pass both;
 * DeviceUtils.getSN() runs each time serialNumber is omitted.
 */
data class ReqPrintSchemeBody(
    //商户id
    val merchantId: String,
    //门店id
    val dingStyleId: String = "0",
    //打印模板名称
    val name: String? = null,
    //打印模板类型
    val type: Int = 0,
    //是否自动过滤
    val autoFilter: Boolean = false,
    //设备的SN
    val serialNumber: String = DeviceUtils.getSN(),
    //自动过滤的IP，默认为false
    val autoFilterIp: Boolean = false,
    //渠道
    val orderChannel: String
)
