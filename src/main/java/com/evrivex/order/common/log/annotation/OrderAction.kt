package com.evrivex.order.common.log.annotation

/**
 * 订单Action记录
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class OrderAction
