package com.evrivex.order.googlemap.bean

/**
 * 一段行程中的一步（未读取其字段）
 */
class Step
