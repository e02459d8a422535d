package com.evrivex.order.common.state

/**
 * 订单级别调整类型
 */
enum class GTipType { PERCENTAGE, AMOUNT }
