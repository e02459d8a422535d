package com.evrivex.order.common.state.order

/**
 * Action状态
 */
public enum class OrderActionState(val state: Int) {
    /**
     * state values follow declaration order, from 0 to 2.
     */
    UNDO(0),//刚进入,什么都没做
    DOING(1),//操作中
    DONE(2)//操作完成
}
