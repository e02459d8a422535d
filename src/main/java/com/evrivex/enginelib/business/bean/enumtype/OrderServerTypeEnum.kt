/*
 * Online service types keyed by server_type code, plus helpers that look a code up and translate
 * POS order types into these codes. getOrderServerType scans the constants, and pos2onlineType
 * maps OrderTypeEnum values to their matching server types.
 */
package com.evrivex.enginelib.business.bean.enumtype


/**
 * 服务方式枚举类型
 *
 * | server_type | 描述       |  是否服务特色 |
 * | ----------  | ---       |  ---      |
 * | -1          | 未定义      | 否        |
 * | 1           | 线上点餐    | 否        |
 * | 2           | 自营外卖 |         是 |
 * | 3           | 门店自提 |         是 |
 * | 4           | 车道自提 |         是 |
 * | 12       | 来取      |           是 |
 * | 14          | 堂食       | 否        |
 */
enum class OrderServerTypeEnum (
    val type: Int,
    val desc: String
) {
    NO_DEFINE(-1, "noDefine"),
    ONLINE(1, "线上点餐"),
    DELIVERY(  2, "自营外卖"),
    PICK_UP(  3, "门店自提"),
    CURBSIDE(  4, "车道自提"),
    WALK_IN( 12, "来取"),
    DINE_IN(  14, "堂食"),
}

fun getOrderServerType(type: Int?): OrderServerTypeEnum{
    for (oste in OrderServerTypeEnum.values()) {
        // A null type never equals a constant's type, so the result is NO_DEFINE.
        if (type == oste.type) {
            return oste
        }
    }
    return OrderServerTypeEnum.NO_DEFINE
}

fun pos2onlineType(orderType: Int?): Int{
    return when {
        // Both table and no-table dine-in become 14; any other order type, or null, gives -1, the
        // same value as NO_DEFINE.
        orderType == OrderTypeEnum.DINE_IN.type ||
                orderType == OrderTypeEnum.DINE_IN_NOTABLE.type -> OrderServerTypeEnum.DINE_IN.type
        orderType == OrderTypeEnum.PICK_UP.type -> OrderServerTypeEnum.PICK_UP.type
        orderType == OrderTypeEnum.WALK_IN.type -> OrderServerTypeEnum.WALK_IN.type
        orderType == OrderTypeEnum.DELIVERY.type -> OrderServerTypeEnum.DELIVERY.type
        else -> -1
    }
}
