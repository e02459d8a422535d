package com.evrivex.order.event

/**
 * 桌台关闭事件
 */
class TableAutoCloseEvent {
}
