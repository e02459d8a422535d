/*
 * Resets the fixer's state to Idle without notifying the reporter.
 */
package com.evrivex.order.order.ui.common

/**
 * 设置空闲状态。
 */
internal fun setIdle(fixer: AbnormalPayFixer) {
    fixer._fixState.value = FixState.Idle
}
