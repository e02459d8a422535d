/*
 * Stores Success with the fixed count and forwards that count to any reporter.
 */
package com.evrivex.order.order.ui.common

/**
 * 报告补录成功。
 */
internal fun reportFixSuccess(fixer: AbnormalPayFixer, actualFixedCount: Int) {
    fixer._fixState.value = FixState.Success(actualFixedCount)
    fixer.reporter?.onFixDone(actualFixedCount)
}
