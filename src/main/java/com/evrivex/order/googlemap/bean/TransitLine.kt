package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

/**
 * 线路信息数据类
 *
 * @property agencies 运营机构列表
 * @property color 线路颜色
 * @property icon 线路图标
 * @property name 线路名称
 * @property shortName 线路简称
 * @property textColor 文字颜色
 * @property vehicle 交通工具信息
 * @property url 线路详情URL
 */
data class TransitLine(
 val agencies: List<TransitAgency>?,


 val color: String?,

 @SerializedName("icon")
 val icon: String?,


 val name: String?,

 @SerializedName("short_name")
 val shortName: String?,

 @SerializedName("text_color")
 val textColor: String?,

 val vehicle: TransitVehicle?,

 val url: String?
)
