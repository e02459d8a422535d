/*
 * Caches two per-device relations for order locking: the order each device serial holds and the
 * order it is requesting. Making a device a holder drops its pending request. Clearing its hold
 * also removes its entry from LockCheckManager's lock info cache. Every lookup returns an empty
 * string when nothing matches.
 */
package com.evrivex.enginelib.business

import com.evrivex.enginelib.business.bean.LockCheckManager

/**
 * 锁单功能
 * 为该锁单功能提供缓存
 * 缓存目前只有两种关系
 * 1、查单设备与订单的请求关系
 * 2、锁单设备与订单的持有关系
 */
object LockOrderRecord {

    //订单持有类型设备map
    private val deviceHolderMap = LinkedHashMap<String, String>()

    //订单请求类型设备map
    private val deviceRequestMap = LinkedHashMap<String, String>()


    /**
     * 更新订单持有类型的设备
     */
    @Synchronized
    fun updateHolderMap(sn: String?, orderId: String?) {
        // Null or empty serials are ignored, so neither map ever has an empty key.
        if(sn.isNullOrEmpty()) {
            return
        }
        //在请求订单表中删除该sn
        deviceRequestMap.remove(sn)
        //订单ID如果为空值
        if(orderId.isNullOrEmpty()) {
            //删除该sn对应id关系
            deviceHolderMap.remove(sn)
            //删除锁单缓存表中该sn缓存的信息
            LockCheckManager.removeLockInfoCacheMap(sn)
        } else {
            //建立该sn与订单id关系
            deviceHolderMap[sn] = orderId
        }
    }

    /**
     * 更新订单请求类型的设备
     */
    @Synchronized
    fun updateRequestMap(sn: String?, orderId: String?) {
        if(sn.isNullOrEmpty()) {
            return
        }
        // An empty order id means the device stopped requesting, so its entry is removed instead
        // of being stored.
        if(orderId.isNullOrEmpty()) {
            deviceRequestMap.remove(sn)
        } else {
            deviceRequestMap[sn] = orderId
        }
    }

    /**
     * 获取持有订单的设备
     * @param orderId 查询的订单号
     * @return msn
     */
    @Synchronized
    fun getHolderMsn(orderId: String?): String {
        if(orderId.isNullOrEmpty()) return ""
        // This scans entries in insertion order, and nothing stops two serials from holding the
        // same order. If the holder map is {A→1, B→1}, getHolderMsn("1") returns "A".
        return deviceHolderMap.entries.firstOrNull { it.value == orderId }?.key ?: ""
    }

    /**
     * 获取设备持有的订单id
     * @param msn 查询的设备SN
     * @return orderId
     */
    fun getHolderOrder(msn: String?): String {
        if(msn.isNullOrEmpty()) return ""
        return deviceHolderMap[msn] ?: ""
    }


    /**
     * 获取请求订单的设备sn
     * @param orderId 查询的订单id
     * @return msn
     */
    @Synchronized
    fun getRequestMsn(orderId: String?): String {
        if(orderId.isNullOrEmpty()) return ""
        // If several devices request the same order, the earliest inserted serial wins.
        return deviceRequestMap.entries.firstOrNull { it.value == orderId }?.key ?: ""
    }


    /**
     * 获取请求订单的id
     * @param msn 查询的设备SN
     * @return orderId
     */
    fun getRequestId(msn: String?): String {
        if(msn.isNullOrEmpty()) return ""
        return deviceRequestMap[msn] ?: ""
    }
}
