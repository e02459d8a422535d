/*
 * Stores a Failed state with the message, then forwards it to any reporter.
 */
package com.evrivex.order.order.ui.common

/**
 * 报告补录失败。
 */
internal fun reportFixFailed(fixer: AbnormalPayFixer, errorMsg: String) {
    fixer._fixState.value = FixState.Failed(errorMsg)
    fixer.reporter?.onFixFailed(errorMsg)
}
