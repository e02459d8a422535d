package com.evrivex.order.table.adapter

/**
 * 购物车中的数据类型
 */
enum class CartSelectedType {
    /**
     * Kind of cart row an operation targets, used by CartSelectedInfo.type.
     */
    ITEM, //普通数据
    DIVIDER, //分隔符
    ATTR,//属性,菜品规格、加价属性等
    ;
}
