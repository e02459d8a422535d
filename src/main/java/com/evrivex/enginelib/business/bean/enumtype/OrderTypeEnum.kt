/*
 * Maps integer order type codes to constants and parses them from text, either one code or a comma
 * separated list. Unknown or null codes fall back to NO_DEFINE.
 */
package com.evrivex.enginelib.business.bean.enumtype

enum class OrderTypeEnum(val type: Int, val desc: String) {

    NO_DEFINE(-1, "noDefine"),

    FAST_FOOD(1, "fastFood"),
    DINE_IN(2, "dineIn"),

    PICK_UP(10, "pickUp"),
    WALK_IN(11, "walkIn"),
    DELIVERY(12, "delivery"),

    /**
     * Shares the desc dineIn with DINE_IN, so only the code 13 tells the two apart.
     */
    DINE_IN_NOTABLE(13, "dineIn");//没有台单的堂食

    companion object {
        @JvmStatic
        fun with(type: String?): OrderTypeEnum{
            return getOrderType(type?.toIntOrNull())
        }

        @JvmStatic
        fun types(type: String?): List<OrderTypeEnum>?{
            return type?.split(",")?.map {
                return@map with(it)
            }
        }
    }
}

fun getOrderType(type: Int?): OrderTypeEnum {
    for (ote in OrderTypeEnum.values()) {
        if (type == ote.type) {
            return ote
        }
    }
    return OrderTypeEnum.NO_DEFINE
}

/**
 * JvmName keeps this extension from clashing on the JVM with the top-level function of the same
 * name and parameter type.
 */
@JvmName("getOrderTypeOf")
fun Int?.getOrderType(): OrderTypeEnum = getOrderType(this)
