/*
 * Keeps a process-wide map of lock records keyed by shop, lock type and order, builds those keys,
 * checks lock status and drops the records tied to a device serial.
 */
package com.evrivex.enginelib.business.bean

object LockCheckManager {

    @JvmStatic
    var lockInfoCacheMap: MutableMap<String, LockInfo> = mutableMapOf()

    @JvmStatic
    fun getKey(lockShopId: String?, lockType: LockTypeEnum?, lockOrderId: String?): String {
        if (lockShopId.isNullOrEmpty() || lockType == null || lockOrderId.isNullOrEmpty()) return ""
        when (lockType) {
            LockTypeEnum.LOCK_ORDER_PAY -> {
                return "${lockShopId}_${lockType.type}_$lockOrderId"
            }

            // QR-order sends reuse the order-pay type, so shop "s1" with order "o9" maps to one
            // key for both lock types.
            LockTypeEnum.LOCK_QR_ORDER_SEND -> {
                return "${lockShopId}_${LockTypeEnum.LOCK_ORDER_PAY.type}_$lockOrderId"
            }
            else -> {}
        }
        // Other lock types, like any missing part, get an empty key.
        return ""
    }

    fun isLock(lockInfoApple: LockInfo?): Boolean {
        lockInfoApple ?: return false
        return lockInfoApple.lockStatus == 1
    }

    fun removeLockInfoCacheMap(sn: String) {
        val it = lockInfoCacheMap.keys.iterator()
        while (it.hasNext()) {
            val key = it.next()
            if (lockInfoCacheMap[key]?.lockDeviceSN == sn) {
                // Removing through the iterator keeps the scan valid while entries are deleted.
                it.remove()
            }
        }
    }
}
