/*
 * Two lock kinds, each mapped to a fixed integer type code.
 */
package com.evrivex.enginelib.business.bean

enum class LockTypeEnum(val type: Int) {

    LOCK_ORDER_PAY(1), //订单支付锁
    LOCK_QR_ORDER_SEND(2); //扫码订单送单锁

}
