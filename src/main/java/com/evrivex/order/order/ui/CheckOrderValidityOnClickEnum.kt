/*
 * Lists two click-time outcomes, each given an integer code: refresh (1) or no action (0).
 */
package com.evrivex.order.order.ui

enum class CheckOrderValidityOnClickEnum(type: Int) {
    /** 刷新操作  */
    REFRESH(1),


    /** 不执行任何操作  */
    NONE(0);
}
