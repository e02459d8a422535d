package com.evrivex.enginelib.business.bean.enumtype

/**
 * Null or any code not matching a constant yields NO_DEFINE.
 */
fun getOrderServerType(type: Int?): OrderServerTypeEnum{
    for (oste in OrderServerTypeEnum.values()) {
        if (type == oste.type) {
            return oste
        }
    }
    return OrderServerTypeEnum.NO_DEFINE
}

/**
 * Both dine-in kinds map to one server DINE_IN; FAST_FOOD, null and unknown codes give -1, not
 * NO_DEFINE.
 */
fun pos2onlineType(orderType: Int?): Int{
    return when {
        orderType == OrderTypeEnum.DINE_IN.type ||
                orderType == OrderTypeEnum.DINE_IN_NOTABLE.type -> OrderServerTypeEnum.DINE_IN.type
        orderType == OrderTypeEnum.PICK_UP.type -> OrderServerTypeEnum.PICK_UP.type
        orderType == OrderTypeEnum.WALK_IN.type -> OrderServerTypeEnum.WALK_IN.type
        orderType == OrderTypeEnum.DELIVERY.type -> OrderServerTypeEnum.DELIVERY.type
        else -> -1
    }
}
