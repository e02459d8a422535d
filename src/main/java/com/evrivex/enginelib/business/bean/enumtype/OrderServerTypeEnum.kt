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
    /**
     * Codes are sparse: 5 to 11 and 13 have no constant. This enum defines no lookup by type, so
     * it has no fallback of its own.
     */
    NO_DEFINE(-1, "noDefine"),
    ONLINE(1, "线上点餐"),
    DELIVERY(  2, "自营外卖"),
    PICK_UP(  3, "门店自提"),
    CURBSIDE(  4, "车道自提"),
    WALK_IN( 12, "来取"),
    DINE_IN(  14, "堂食"),
}
