/*
 * Holds a delivery order's client address, courier, status and timing fields, and derives an
 * estimated arrival time and a coordinate pair from them.
 */
package com.evrivex.enginelib.business.bean

import android.text.TextUtils

import java.math.BigDecimal
import java.time.Instant

class DeliveryOrderBean {
    /**
     * 订单ID
     */
    var orderId: String? = null

    /**
     * 客户电话号码
     */
    var clientPhoneNum:String = ""

    /**
     * 客户名
     */
    var clientName:String = ""

    /**
     * 客户地址，详细地址
     */
    var clientAddress:String = ""

    /**
     * 客户补充地址，包括楼栋或楼层
     */
    var clientSupplementAddress:String = ""

    /**
     * 客户地址，国家
     */
    var clientCountry:String = ""

    /**
     * 客户地址，城市
     */
    var clientCity:String = ""

    /**
     * 客户地址，州、省
     */
    var clientState:String = ""

    /**
     * 客户地址，邮编
     */
    var clientPostalCode:String = ""

    /**
     * 备注
     */
    var note:String? = null

    /**
     * 时间
     */
    var deliveryTime:String = ""

    /**
     * 外卖员ID
     */
    var deliveryPersonId:String? = null

    /**
     * 外卖员名称
     */
    var deliveryPersonName:String? = null

    /**
     * 预估外卖时长，分钟为单位
     */
    var deliveryEstimatedDurationMinutes:Int = 0

    /**
     * 外卖状态
     */
    var deliveryStatus:Int = 0

    /**
     * 外卖经纬度，格式为 "纬度,经度"
     */
    var deliveryLatLng:String? = null

    var deliveryRange:String = "0"

    /**
     * 下单时间
     */
    var orderCreateAt:Long = 0L

    /**
     * 外卖出发时间
     */
    var deliveryDepartureTime:Long = 0

    /**
     * 外卖已到达时间
     */
    var deliveryArrivedTime:Long = 0

    /**
     * 订单号
     */
    var orderNo: String? = null

    /**
     * Estimated arrival in epoch milliseconds, recomputed on each read from deliveryStatus and the
     * minute estimate.
     */
    val deliveryEstimatedTime:Long
        get() {
            // Any status other than 0 or 1 counts from deliveryDepartureTime, so while that is
            // still 0 the result is just the duration.
            return when(deliveryStatus) {
                // Status 0 counts from now: a 30-minute estimate adds 30*60*1000 = 1,800,000 ms.
                0-> Instant.now().plusMillis((deliveryEstimatedDurationMinutes * 60*1000).toLong()).toEpochMilli()
                1-> {
                    // Status 1 counts from deliveryTime, which Instant.parse reads as an ISO-8601
                    // instant; an empty string gives 0.
                    if (TextUtils.isEmpty(deliveryTime))
                        0
                    else
                        Instant.parse(deliveryTime).plusMillis((deliveryEstimatedDurationMinutes * 60*1000).toLong()).toEpochMilli()
                }
                else-> deliveryDepartureTime + deliveryEstimatedDurationMinutes * 60*1000
            }
        }

    // 提取外卖经纬度
    fun parseLatLng(): Pair<BigDecimal, BigDecimal>? {
        // Needs two signed decimals joined by a bare comma: "22.54,114.05" gives (22.54, 114.05),
        // but a space after the comma means no match.
        val regex = Regex("(-?\\d+(?:\\.\\d+)?),(-?\\d+(?:\\.\\d+)?)")
        // A null field is searched as an empty string, so the result is null.
        val matchResult = regex.find(deliveryLatLng ?: "")

        return matchResult?.let {
            if (it.groupValues.size > 2) {
                val latitude = BigDecimal(it.groupValues[1])
                val longitude = BigDecimal(it.groupValues[2])
                Pair(latitude, longitude)
            } else null
        }
    }
}
