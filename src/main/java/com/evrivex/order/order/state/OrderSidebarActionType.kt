package com.evrivex.order.order.state

/**
 * Per-line sidebar actions on the cart, except CLEAR, which cancels the whole order.
 */
enum class OrderSidebarActionType {
    ADD_GOODS,        //加
    SUB_GOODS,        //减
    DELETE_GOODS,     //删除
    QTY_GOODS,        //数量
    WEIGHT,           //称重
    MODIFY_PRICE,     //修改商品金额
    SPECIAL_INFO,     //修改商品特殊要求
    DELAY_ORDER,      //延迟发送
    CLEAR,            //cancel order
    MOVE_UP,          //上移
    MOVE_DOWN,        //下移
    BREAKLINE,        //加分割线
    TOGO              //togo
}
