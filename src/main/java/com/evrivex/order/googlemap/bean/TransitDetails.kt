package com.evrivex.order.googlemap.bean

import com.google.gson.annotations.SerializedName

/**
 * 公共交通详细信息数据类
 *
 * @property arrivalStop 到达站点信息
 * @property arrivalTime 到达时间
 * @property departureStop 出发站点信息
 * @property departureTime 出发时间
 * @property line 线路信息
 * @property num_stops 经过的站点数量
 */
data class TransitDetails(

 @SerializedName("arrival_stop")
 val arrivalStop: TransitStop,

 @SerializedName("arrival_time")
 val arrivalTime: TransitTime,

 @SerializedName("departure_stop")
 val departureStop: TransitStop,

 @SerializedName("departure_time")
 val departureTime: TransitTime,

 val line: TransitLine,
 val num_stops: Int
)
