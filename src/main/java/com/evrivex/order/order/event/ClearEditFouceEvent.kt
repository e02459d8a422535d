package com.evrivex.order.order.event

/**
 * 清除单品编辑框焦点的事件
 */
class ClearEditFouceEvent
