package com.evrivex.order.event

/**
 * Tip or tax 事件通知
 */
class TipTaxInfoChangeEvent {
}
