/*
 * Builds LockInfo objects for LockManager's lock, unlock and lock-check calls. All three share the
 * same guard (a null type or an empty order id gives null) and fill the shop id, device name,
 * device SN and account user from global state when called. They differ only in lockStatus and in
 * which timestamp is set: lock and check set lockStartTime, unlock sets lockEndTime. The time and
 * account are read at build time, so an object kept for later carries the time it was built.
 */
package com.evrivex.order.manager

import com.evrivex.enginelib.business.bean.LockInfo
import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.order.app.AppManager
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.DeviceUtils

/**
 * 构建锁定、解锁和检查锁定所用的对象
 */
object LockInfoBuilder {

    /**
     * 创建检查是否锁定的对象, 参数无效时返回null
     */
    @JvmStatic
    fun buildCheckLock(lockType: LockTypeEnum?, orderId: String?): LockInfo? {
        // A null lock type or a null or empty order id gives null. LockManager rejects that with
        // status -1, or with false for the check.
        return if (lockType == null || orderId.isNullOrEmpty()) {
            null
        } else {
            // The check and unlock objects use lockStatus 0. Only the lock object uses 1.
            val lockInfo = LockInfo(
                lockShopId = GlobalDataManger.getMerchantId(),
                lockType = lockType,
                lockStatus = 0,
                lockDeviceName = DeviceUtils.getDeviceName(AppManager.getAppContext()),
                lockDeviceSN = DeviceUtils.getSN(),
                lockUserName = CacheModel.getAccountInfo().username,
                lockUserid = CacheModel.getAccountInfo().userId,
            )
            // The order id and timestamp are set after construction rather than passed to the
            // constructor; the time is epoch milliseconds at build time.
            lockInfo.lockOrderId = orderId
            lockInfo.lockStartTime = System.currentTimeMillis()
            lockInfo
        }
    }

    /**
     * 创建锁定对象, 参数无效时返回null
     */
    @JvmStatic
    fun buildLockOrderPay(lockType: LockTypeEnum?, orderId: String?): LockInfo? {
        // Same guard as the check builder, so LockManager.onLock gets null and answers with status
        // -1.
        return if (lockType == null || orderId.isNullOrEmpty()) {
            null
        } else {
            // Built the same way as the check object, except that lockStatus is 1.
            val lockInfo = LockInfo(
                lockShopId = GlobalDataManger.getMerchantId(),
                lockType = lockType,
                lockStatus = 1,
                lockDeviceName = DeviceUtils.getDeviceName(AppManager.getAppContext()),
                lockDeviceSN = DeviceUtils.getSN(),
                lockUserName = CacheModel.getAccountInfo().username,
                lockUserid = CacheModel.getAccountInfo().userId
            )
            // lockStartTime records when this lock object was built.
            lockInfo.lockOrderId = orderId
            lockInfo.lockStartTime = System.currentTimeMillis()
            lockInfo
        }
    }

    /**
     * 创建解锁对象, 参数无效时返回null
     */
    @JvmStatic
    fun buildUnlockOrderPay(lockType: LockTypeEnum?, orderId: String?): LockInfo? {
        return if (lockType == null || orderId.isNullOrEmpty()) {
            null
        } else {
            // Unlock uses lockStatus 0, like the check object; it differs from the check object in
            // setting lockEndTime in place of lockStartTime.
            val lockInfo = LockInfo(
                lockShopId = GlobalDataManger.getMerchantId(),
                lockType = lockType,
                lockStatus = 0,
                lockDeviceName = DeviceUtils.getDeviceName(AppManager.getAppContext()),
                lockDeviceSN = DeviceUtils.getSN(),
                lockUserName = CacheModel.getAccountInfo().username,
                lockUserid = CacheModel.getAccountInfo().userId
            )
            lockInfo.lockOrderId = orderId
            lockInfo.lockEndTime = System.currentTimeMillis()
            lockInfo
        }
    }

}
