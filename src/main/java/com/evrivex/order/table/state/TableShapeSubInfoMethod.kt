/*
 * Enumerates the sub-info a table shape can display, each with a title and a type code, and looks
 * an entry up by code.
 */
package com.evrivex.order.table.state

import kotlin.jvm.JvmStatic

enum class TableShapeSubInfoMethod(val title: String, val type: Int) {

    /**
     * 开台时间
     * */
    OPEN_TABLE_TIME("开台时间", 1),

    /**
     * 订单金额
     * */
    ORDER_AMOUNT("订单金额", 2),

    /**
     * 服务员
     * */
    SERVER("服务员", 3),

    /**
     * 人数
     * */
    NUMBER_OF_PEOPLE("人数", 4);


    companion object {
        @JvmStatic // 实现静态方法
        fun getTableShapeSubInfoMethod(type: Int): TableShapeSubInfoMethod? {
            // Linear scan; for example, type 3 gives SERVER and type 0 gives null.
            for (item in TableShapeSubInfoMethod.values()) {
                if ((type == item.type)) {
                    return item
                }
            }
            return null
        }

    }
}
