/*
 * Keeps an in-memory registry of connected client devices keyed by keepCode, marking entries
 * connected or disconnected instead of removing them. Every public method is @Synchronized on this
 * object, so the record map and pending subscriptions are read and changed under one lock.
 * Disconnecting a client starts a 120-second coroutine that releases any order lock the device's
 * sn holds in LockOrderRecord. Reconnecting with the same sn cancels that job.
 */
package com.evrivex.enginelib.business

import android.text.TextUtils
import android.util.Log
import com.evrivex.enginelib.business.bean.ConnectRecordBean
import com.evrivex.enginelib.business.bean.ConnectRecordVO
import com.evrivex.enginelib.business.bean.MessageSubscribe
import com.evrivex.enginelib.kernel.bean.ClientInfo
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/**
 * Description :设备连接记录，主要区分连接/断开连接，
 */
object ConnectRecord {
    private const val TAG = "ConnectRecord"
    /**
     * Entries are never deleted here; a disconnect only flips isConnected and the timestamps.
     */
    private val recordMap: MutableMap<Int, ClientInfo> = mutableMapOf()
    /**
     * At most one pending lock-release job per sn, because each add cancels the previous one
     * first.
     */
    private val jobs: MutableMap<String, Job> = mutableMapOf()
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds subscriptions that arrive for a keepCode before its client is registered, keyed by
     * keepCode as a string.
     */
    private val cachedSubscribes = HashMap<String, List<MessageSubscribe>>()

    @Synchronized
    fun addRecordMap(keepCode: Int, info: ClientInfo) {
        //取消延时释放任务
        cancelDelayTask(info.sn)
        val addr = info.channel.remoteAddress().toString()
        val oldRecord = recordMap[keepCode]
        oldRecord?.copy(info)
        if (oldRecord == null) {
            info.startTime = CommonUtil.createMillisTime()
            info.offTime = 0L
            info.isConnected = true
            recordMap[keepCode] = info
            Log.d(TAG, "new client@${System.identityHashCode(info)} $keepCode")
        } else {
            // startTime is restarted only after a disconnect, which zeroed it, or when the remote
            // address changed. A plain re-registration from the same address keeps the original
            // connect time.
            if (oldRecord.startTime == 0L || oldRecord.channel.remoteAddress().toString() != addr) {
                oldRecord.startTime = CommonUtil.createMillisTime()
                oldRecord.offTime = 0L
                oldRecord.isConnected = true
            }
            oldRecord.channel = info.channel
            Log.d(
                TAG,
                "client@${System.identityHashCode(oldRecord)} $keepCode update"
            )
            recordMap[keepCode] = oldRecord
        }
        // Any subscriptions cached by updateSubscribe before this client existed are applied now
        // and removed from the cache.
        val pendingSub = cachedSubscribes.remove(keepCode.toString())
        pendingSub?.let { updateSubscribe(keepCode, it)}
    }

    @Synchronized
    fun updateClientAccountInfo(sn: String, accountId: String, accountName: String?) {
        if (recordMap.isEmpty()) return
        recordMap.values.firstOrNull {
            it.sn == sn
        }?.let {
            it.accountId = accountId
            if (TextUtils.isEmpty(accountName)) {
                // A null or empty account name falls back to the device sn.
                it.accountName = sn
            } else {
                it.accountName = accountName!!
            }
        }
    }

    @Synchronized
    fun removeRecordMap(keepCode: Int, clientInfo: ClientInfo?) {
        // Runs even when no record exists for keepCode, so the lock release is scheduled for any
        // non-empty sn.
        addDelayTask(clientInfo?.sn)
        // Cached subscriptions are dropped on disconnect, so they are never applied to a later
        // connection.
        cachedSubscribes.remove(keepCode.toString())
        if (recordMap.isEmpty()) return
        val oldRecord = recordMap[keepCode] ?: return
        oldRecord.isConnected = false
        oldRecord.startTime = 0L
        oldRecord.offTime = CommonUtil.createMillisTime()
        recordMap[keepCode] = oldRecord
    }

    @Synchronized
    fun getRecord(keepCode: Int): ClientInfo? {
        return recordMap[keepCode]
    }

    @Synchronized
    fun findRecord(sn: String, appId: String): ClientInfo? {
        return recordMap.values.firstOrNull {
            it.sn == sn && it.appId == appId
        }
    }

    /**
     * 获取连接情况
     */
    @Synchronized
    fun getCurrentRecordList(): ConnectRecordVO {
        val connectList: MutableList<ConnectRecordBean> = mutableListOf()
        val disConnectList: MutableList<ConnectRecordBean> = mutableListOf()
        if (recordMap.isEmpty()) return ConnectRecordVO(connectList, disConnectList)

        recordMap.forEach {
            val value = it.value
            val remoteAddress = value.channel.remoteAddress()
            val ip = getIp(remoteAddress.toString())
            val startTime = value.startTime
            val offTime = value.offTime
            // A record whose address yields no IP is left out of both the connected and
            // disconnected lists.
            if (ip.isEmpty()) {
                return@forEach
            }
            if (value.isConnected) {
                connectList.add(
                    ConnectRecordBean(value.sn, value.clientName, ip, startTime, offTime,
                        true, value.type, value.appVersion, value.printSchemeIds,
                        value.kdsDeviceGroupId)
                )
            } else {
                // Disconnected entries omit printSchemeIds and rely on the bean's default for it.
                disConnectList.add(
                    ConnectRecordBean(value.sn, value.clientName, ip, startTime, offTime,
                        false, value.type, value.appVersion, kdsDeviceGroupId = value.kdsDeviceGroupId))
            }
        }
        return ConnectRecordVO(connectList, disConnectList)
    }


    @Synchronized
    fun getConnectedClientMap() : Map<String, ClientInfo>{
        val map: MutableMap<String, ClientInfo> = mutableMapOf()
        if (recordMap.isEmpty()) return map
        recordMap.forEach {
            val value = it.value
            if (value.isConnected) {
                // Keyed by sn, so if two connected records share an sn, the one visited later
                // wins.
                map[value.sn] = value
            }
        }
        return map
    }

    @Synchronized
    fun getConnectedClients(): List<ClientInfo> {
        val connectClients: MutableList<ClientInfo> = mutableListOf()
        if (recordMap.isEmpty()) return connectClients

        recordMap.forEach {
            val value = it.value
            if (value.isConnected) {
                connectClients.add(value)
            }
        }
        return connectClients
    }


    @Synchronized
    fun updateSubscribe(keepCode: Int, subscribes: List<MessageSubscribe>):Boolean {
        val oldRecord = recordMap[keepCode]
        if (oldRecord == null) {
            Log.d(TAG, "cache sub ${subscribes.joinToString(",") { "${it.code}#${it.qos}" }}")
            // Returns true even when it only caches. The list is applied later by addRecordMap for
            // this keepCode.
            cachedSubscribes[keepCode.toString()] = subscribes
            return true
        }
        Log.d(TAG, "client@${System.identityHashCode(oldRecord)} sub ${subscribes.joinToString(",") { "${it.code}#${it.qos}" }}")
        // Replaces the whole subscription set instead of merging. Entries with the same code
        // collapse to the last one in the list.
        oldRecord.subscribes.clear()
        subscribes.forEach {
            oldRecord.subscribes[it.code.toString()] = it
        }
        return true
    }

    private fun getIp(str: String): String {
        if (str.isEmpty()) return ""
        val p = "/(.*?):"
        val pattern: Pattern = Pattern.compile(p)
        val matcher = pattern.matcher(str)
        return if (matcher.find()) {
            matcher.group(1)
        } else ""
    }

    /**
     * 添加定时任务，默认120秒后释放该设备持有的订单锁
     */
    private fun addDelayTask(msn: String?, delayTime: Long = 2 * 60 * 1000) {
        // Callers reach this only from the synchronized removeRecordMap.
        if (msn == null || msn.isEmpty()) return
        cancelDelayTask(msn)
        val job = coroutineScope.launch {
            try {
                // A reconnect cancels the job while it waits. That makes delay throw, and the job
                // exits without releasing the lock.
                delay(delayTime)
            } catch (e: Exception) {
                return@launch
            }
            try {
                val lastOrderId = LockOrderRecord.getHolderOrder(msn)
                if (!TextUtils.isEmpty(lastOrderId)) {
                    LogReport.w(
                        LogModuleEnum.ORDER.descriptionEn,
                        LogModuleEnum.ORDER.descriptionZh,
                        hashMapOf(
                            "note" to "断联释放锁",
                            "msn" to msn,
                            "orderid" to lastOrderId
                        ).toString(),
                        LogModuleEnum.ORDER
                    )
                }
                // Clears the holder with an empty string, whether or not an order was held. The
                // warning is logged only when one was held.
                LockOrderRecord.updateHolderMap(msn, "")
                // Removes this job's own entry from jobs once the release is done.
                cancelDelayTask(msn)
            } catch (e: Exception) {
            }
        }
        jobs[msn] = job
    }

    /**
     * 取消一个延时任务
     */
    @Synchronized
    private fun cancelDelayTask(msn: String?) {
        if (msn == null || msn.isEmpty()) return
        val job = jobs[msn] ?: return
        job.cancel()
        jobs.remove(msn)
    }
}
