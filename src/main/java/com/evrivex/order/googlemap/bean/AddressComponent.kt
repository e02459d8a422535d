package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

/**
 * 地址组件模型：解析地址的组成部分
 */
data class AddressComponent(
    @SerializedName("long_name") val longName: String,  // 完整名称
    @SerializedName("short_name") val shortName: String, // 简称
    val types: List<String>                             // 地址类型
)
