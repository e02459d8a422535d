package com.evrivex.order.event

/**
 * 专门去主页的事件
 */
class ToMainPager {
}
