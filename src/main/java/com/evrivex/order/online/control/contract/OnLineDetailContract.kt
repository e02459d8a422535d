package com.evrivex.order.online.control.contract

/**
 * 线上订单详情
 */
interface OnLineDetailContract {

    /** 保存订单信息的种类 */
    enum class OnlineSaveType {
        /** 整单折扣 */
        ADJUST_ORDER_DISCOUNT,
    }
}
