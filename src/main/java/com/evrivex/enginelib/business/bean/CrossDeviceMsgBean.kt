/*
 * Holds a cross-device message with its add time, optional Netty request channel and data, plus
 * responses gathered under string keys.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.enginelib.kernel.bean.ResponseProtocol

import io.netty.channel.Channel

data class CrossDeviceMsgBean(
    val isKeep: Boolean = false,
    val addTime: Long,
    val requestChannel: Channel? = null,
    val crossDataBean: CrossDeviceDataBean? = null,
    val resultMap: MutableMap<String, ResponseProtocol<String>> = mutableMapOf()
)
