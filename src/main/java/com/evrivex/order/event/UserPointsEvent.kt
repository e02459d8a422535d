package com.evrivex.order.event

/**
 * 会员积分数据发生改变的事件通知
 */
class UserPointsEvent {
}
