/*
 * Lists the order-related record kinds that a downloaded table name resolves to.
 */
package com.evrivex.enginelib.business.bean

enum class EntityType {
    ORDER,
    ORDER_ITEM,
    ORDER_ATTR_ITEM,
    ORDER_SPLIT_CUSTOMER,
    ORDER_SPLIT_ITEM,
    ORDER_PAY_RECORD,
    DINNER_ORDER_TABLE,
    ORDER_EXT_RECORD,
}
