/*
 * Turns the orders that may be called into two request lists and returns them as a pair, without
 * sending anything. Every order gets a pickup-status request marked WAIT_PICKUP with a true flag.
 * An order also gets an SMS template map, but only if the view model says SMS is on and the order
 * has a phone number. The caller sends the two lists separately.
 */
package com.evrivex.order.order.viewmodel

import android.text.TextUtils

import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderPickupReqBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.GlobalDataManger

import java.util.ArrayList
import java.util.HashMap

/**
 * 构建请求参数的函数
 *
 * @param enableCallNumList 可呼叫的订单列表
 * @return 包含请求参数的 Pair 对象
 */
suspend fun buildReqParamRequests(enableCallNumList: List<OrderBean>, model: PickUpManagerViewModel): Pair<List<OrderPickupReqBean>, ArrayList<HashMap<String, String>>> {
    val reqCallParamList = mutableListOf<OrderPickupReqBean>()
    val reqSmsParamList = arrayListOf<HashMap<String, String>>()

    // 遍历订单列表，构建请求参数
    for (orderBean in enableCallNumList.sortedWith(CreateTimeComparator())) {
        reqCallParamList.add(
            OrderPickupReqBean(
                orderBean.orderId,
                orderBean.orderNo,
                OrderExtPickupStatus.WAIT_PICKUP,
                true
            )
        )
        // 如果需要发送短信通知，并且手机号不为空，则构建短信模板参数
        if (model.isPickupSmsEnable() && !TextUtils.isEmpty(orderBean.clientPhone)) {
            // A missing shop info, or a missing field, becomes an empty string. This way every map
            // has the same five keys.
            val smsTemplateParam = HashMap<String, String>().apply {
                put(
                    "merchantId",
                    GlobalDataManger.shopInfoManger.shopInfo?.merchantId ?: ""
                )
                put(
                    "merchantName",
                    GlobalDataManger.shopInfoManger.shopInfo?.merchantName ?: ""
                )
                // The tableNo key holds the order number.
                put("tableNo", orderBean.orderNo ?: "")
                put("customerName", orderBean.clientName ?: "")
                put("mobile", orderBean.clientPhone ?: "")
            }
            reqSmsParamList += smsTemplateParam
        }
    }

    return Pair(reqCallParamList, reqSmsParamList)
}
