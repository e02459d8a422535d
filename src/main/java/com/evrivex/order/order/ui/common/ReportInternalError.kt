/*
 * Only notifies any reporter with the throwable's message; the fixer's state stays unchanged.
 */
package com.evrivex.order.order.ui.common

/**
 * 报告内部错误。
 */
internal fun reportInternalError(fixer: AbnormalPayFixer, throwable: Throwable) {
    fixer.reporter?.onFixFailed("内部错误: ${throwable.message}")
}
