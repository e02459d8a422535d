package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

/**
 * 途经点信息数据类
 *
 * @property location 途经点位置
 * @property stepIndex 步骤索引
 * @property stepInterpolation 步骤插值
 */
data class ViaWaypoint(

    val location: Location,

    @SerializedName("step_index")
    val stepIndex: Int,

    @SerializedName("step_interpolation")
    val stepInterpolation: Double
)
