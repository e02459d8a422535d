package com.evrivex.order.common.ui.activity

/**
 * 显示吐司
 * @param #message 吐司文本
 */
sealed class EventPrompt {
    /**
     * Sealed, so handlers can match every prompt kind exhaustively with when.
     */
    class Toast(val message: String) : EventPrompt()
}
