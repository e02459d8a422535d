/*
 * Integer codes written into the ImReceiveType JSON field; request and response codes never share
 * a value, so one type field can tell them apart.
 */
package com.evrivex.order.online.control

/**
 * 在线消息类型码。
 */
object OnlineConstants {

    /** 请求消息类型 */
    object CodeRequest {
        const val TYPE_CONNECTED = 1

        /**
         * RequestCreator sends this with ImUnifiedTicket set to 1.
         */
        const val TYPE_GET_PRINT_TASK = 2

        const val TYPE_PRINT_FINISH = 3

        const val TYPE_HEARTBEAT = 4

        const val TYPE_PRINT_EXTEND = 5

        /**
         * getOrderList sends this with time fixed at 0.
         */
        const val TYPE_GET_ORDER_LIST = 100

        const val TYPE_GET_ORDER_DETAIL = 110
    }

    /** 响应消息类型 */
    object CodeResponse {
        const val TYPE_ORDER_TAKEN = 6

        const val TYPE_CONNECT_PRINTER = 8

        const val TYPE_NEW_ORDER = 9

        const val TYPE_PRINT_TEXT = 12

        const val TYPE_ORDER_QR = 16

        const val TYPE_AUTO_ORDER_TO_POS = 17

        const val TYPE_GOODS_STOCK_SYNC = 18

        const val TYPE_ORDER_DETAIL = 101
    }
}
