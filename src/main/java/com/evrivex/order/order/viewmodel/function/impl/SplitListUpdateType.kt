package com.evrivex.order.order.viewmodel.function.impl

/**
 * 拆分总单更新场景。
 */
enum class SplitListUpdateType {
    /** 添加了拆分单。 */
    ADD,

    /** 移除了拆分单。 */
    REMOVE,

    /** 修改了拆分单菜品。 */
    CHANGE_FOOD,

    /** 修改了拆分单其他信息。 */
    CHANGE_OTHER
}
