/*
 * Names order states by integer code, and getOrderStatus maps a possibly null code back to its
 * state.
 */
package com.evrivex.enginelib.business.bean.enumtype

enum class OrderStatusEnum(val status: Int, val desc: String) {

    NO_DEFINE(-1, "noDefine"),
    COMPLETED(1, "completed"),
    UNCOMPLETED(4, "uncompleted"),
    TABLE_OPENED(5, "tableOpened"),
    CANCELED(10, "canceled");

}

/**
 * The codes have gaps, so null and values such as 2, 3 or 6 to 9 match nothing and resolve to
 * NO_DEFINE.
 */
fun getOrderStatus(status: Int?): OrderStatusEnum {
    for (ose in OrderStatusEnum.values()) {
        if (status == ose.status) {
            return ose
        }
    }
    return OrderStatusEnum.NO_DEFINE
}
