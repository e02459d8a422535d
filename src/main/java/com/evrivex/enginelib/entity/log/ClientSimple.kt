/*
 * Takes a flat snapshot of a ClientInfo's identity fields when constructed, for use in connection
 * logs.
 */
package com.evrivex.enginelib.entity.log

import androidx.annotation.Keep
import com.evrivex.enginelib.kernel.bean.ClientInfo
import com.evrivex.enginelib.kernel.bean.enumtype.ClientType

@Keep
class ClientSimple constructor(client: ClientInfo) {
    val shopId: String? = client.shopId
    /**
     * Falls back to unknown when there is no channel or no remote address.
     */
    val ip: String = client.channel?.remoteAddress()?.toString() ?: "unknown"
    val msn: String? = client.sn
    val clientName: String? = client.clientName
    val type: ClientType? = client.type
    val appId: String? = client.appId
    val appVersion: String? = client.appVersion
}
