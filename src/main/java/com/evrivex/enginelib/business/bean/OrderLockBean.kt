package com.evrivex.enginelib.business.bean

/**
 * Desc   :订单锁对象
 */
data class OrderLockBean(var orderBean: OrderInfoBean? = null, var msnHolderBean: MsnHolderBean? = null)
