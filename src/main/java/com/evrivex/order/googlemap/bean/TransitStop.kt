package com.evrivex.order.googlemap.bean

/**
 * 站点信息数据类
 *
 * @property location 站点位置
 * @property name 站点名称
 */
data class TransitStop(
 val location: Location,

 val name: String
)
