package com.evrivex.order.table.state

/**
 * 一排一排菜单
 */
enum class ShapeBottomMenuType(type:Int) {

    /**
     * 合并订单菜单第一层
     * */
    MERGE_ORDER_MAIN(1),

    /**
     * 合并订单子主菜单
     * */
    MERGE_ORDER_TARGET(2),

    /**
     * 转台菜单第一层
     * */
    TRANSFER_ORDER_MAIN(3),

    /**
     * 转台子主菜单
     * */
    TRANSFER_ORDER_TARGET(4),

    /**
     * 交接班
     * */
    CHANGE_EMPLOYEE(5)

}
