/*
 * Carries one client's connection record as plain values. type defaults to ClientType.STATION,
 * printSchemeIds to a new empty set, and most nullable fields to empty, zero or false.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.enginelib.kernel.bean.enumtype.ClientType

import java.util.HashSet

data class ConnectRecordBean(
    val sn: String,
    val name: String,
    val ip: String? = "",
    val startTime: Long? = 0L,
    val offTime: Long? = 0L,
    val isConnected: Boolean? = false,
    val type: ClientType = ClientType.STATION,
    val appVersion: String = "",
    val printSchemeIds: HashSet<String> = hashSetOf(),
    val kdsDeviceGroupId: String? = null
)
