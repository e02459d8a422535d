/*
 * Lists third-party courier progress as integer codes 1 to 7. Codes 1 to 6 follow delivery order
 * from accepting the order to arrival, and Abnormality comes last for delivery problems.
 */
package com.evrivex.order.online.state

/**
 * Codes are Int rather than the String codes of the order and pay enums, and with no toString
 * override the text must be read from text directly.
 */
enum class ThirdOrderCourierStatus(val status: Int, val text: MultiText) {

    /**
     * 1、骑手已接单
     */
    Received(1, MultiText("骑手已接单", "Order received")),

    /**
     * 2、正在赶往商家
     */
    RushToMerchant(2, MultiText("正在赶往商家", "Rush to the merchant")),

    /**
     * 3、已到达商家
     */
    ArrivedMerchant(3, MultiText("已到达商家", "Arrived at merchant")),

    /**
     * 4、正在配送
     */
    Shipping(4, MultiText("正在配送", "Shipping")),

    /**
     * 5、已到达配送地点
     */
    ArrivedDeliveryLocation(5, MultiText("已到达配送地点", "Arrive at delivery location")),

    /**
     * 6、已送达
     */
    Arrived(6, MultiText("已送达", "arrived")),

    /**
     * 7、配送异常
     */
    Abnormality(7, MultiText("配送异常", "Delivery abnormality"))

}
