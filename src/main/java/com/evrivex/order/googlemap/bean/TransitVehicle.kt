package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

/**
 * 交通工具信息数据类
 *
 * @property icon 图标URL
 * @property localIcon 本地图标URL
 * @property name 交通工具名称
 * @property type 交通工具类型
 */
data class TransitVehicle(

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("local_icon")
    val localIcon: String?,

    val name: String,
    val type: String
)
