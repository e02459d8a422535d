/*
 * Holds the state kept for one client connected on a Netty channel: shop, account, app id, client
 * type and version, print schemes, KDS device group and message subscriptions. copy takes over the
 * identity fields from another instance, while update refreshes only the print schemes and KDS
 * device group. Neither method touches the channel, startTime, offTime, isConnected or the
 * subscription map, so those stay with this instance.
 */
package com.evrivex.enginelib.kernel.bean

import com.evrivex.enginelib.business.bean.MessageSubscribe
import com.evrivex.enginelib.kernel.bean.enumtype.ClientType
import io.netty.channel.Channel
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.Transient

class ClientInfo (
    @JvmField
    var channel: Channel
){
    @JvmField
    var shopId: String? = null
    @JvmField
    var time: Long = 0
    @JvmField
    var sn: String = ""
    @JvmField
    var clientName: String = ""
    @JvmField
    var accountId : String? = null
    @JvmField
    var accountName : String = ""
    @JvmField
    var appId: String = ""
    var kdsDeviceGroupId: String? = null //設定 KDS DeviceGroup id
    @JvmField
    var type: ClientType = ClientType.STATION
    @JvmField
    var appVersion = ""

    var startTime : Long = 0
    var offTime : Long = 0  //斷开連接時間

    var isConnected : Boolean = false

    @JvmField
    var printSchemeIds: HashSet<String> = HashSet()

    @Transient
    val subscribes = ConcurrentHashMap<String, MessageSubscribe>()

    /**
     * Does nothing when info is null.
     */
    fun update( info: ClientInfo?){
        if (info == null) return
        // Assigns the same set object as info, so later changes made through either instance are
        // seen by both.
        printSchemeIds = info.printSchemeIds
        // An empty group id is stored as null, so "" and null both mean no group; for example ""
        // becomes null and "g1" stays "g1".
        kdsDeviceGroupId = info.kdsDeviceGroupId?.ifEmpty { null }
    }

    fun copy( info: ClientInfo?){
        if (info == null) return
        shopId = info.shopId
        time = info.time
        sn = info.sn
        clientName = info.clientName
        accountId = info.accountId
        accountName = info.accountName
        appId = info.appId
        type = info.type
        appVersion = info.appVersion
        printSchemeIds = info.printSchemeIds
        kdsDeviceGroupId = info.kdsDeviceGroupId?.ifEmpty { null }
    }
}
