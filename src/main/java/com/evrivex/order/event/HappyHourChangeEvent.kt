package com.evrivex.order.event

/**
 * Happy Hour的状态变更事件
 */
class HappyHourChangeEvent{

}
