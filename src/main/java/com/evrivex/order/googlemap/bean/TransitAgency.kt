package com.evrivex.order.googlemap.bean

/**
 * 运营机构（未读取其字段）
 */
class TransitAgency
