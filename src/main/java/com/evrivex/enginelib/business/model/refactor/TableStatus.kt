package com.evrivex.enginelib.business.model.refactor

/**
 * 桌台状态枚举
 */
enum class TableStatus {
    /** 未知状态 */
    UNKNOWN,
    /** 空闲状态 */
    IDLE,
    /** 开台状态 */
    OPENED,
    /** 已下单状态 */
    ORDERED,
    /** 结账状态 */
    CHECKOUT,
}
