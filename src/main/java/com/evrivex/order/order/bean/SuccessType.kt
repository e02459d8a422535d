package com.evrivex.order.order.bean

/**
 * Sent in PickupManageUIState.Success.type to tell the list how to react after loading.
 */
enum class SuccessType(val type: Int) {
    NONE(0),         // 普通 加载
    GO_TOP(1),       // 批量叫号触发回顶跳转
}
