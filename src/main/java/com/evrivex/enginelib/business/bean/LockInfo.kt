package com.evrivex.enginelib.business.bean

/**
 * lockEndTime, lockStartTime and lockOrderId sit outside the constructor, so equals, hashCode and
 * copy ignore them.
 */
data class LockInfo(
    val lockShopId: String,// 商户id
    val lockType: LockTypeEnum,// 订单锁类型
    var lockStatus: Int,// 订单锁状态  -1未锁 0 自己已抢到锁 1其他终端已抢到锁
    val lockDeviceName: String,// 抢锁的设备名称
    val lockDeviceSN: String,// 抢锁的设备唯一标识
    val lockUserName: String,// 加锁者名称
    val lockUserid: String// 加锁人id，订单：对应服务员id
) {

    var lockEndTime = 0L//锁结束时间
    /**
     * Duration example: end 5000 minus start 2000 gives 3000; both stay 0 until set.
     */
    var lockStartTime = 0L //锁开始时间（lockEndTime - lockStartTime = 锁持续时间)
    var lockOrderId = ""
}
