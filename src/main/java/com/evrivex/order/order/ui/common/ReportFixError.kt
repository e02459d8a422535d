/*
 * Sets the fixer's state to Failed, then passes the message to any reporter.
 */
package com.evrivex.order.order.ui.common

/**
 * 报告补录失败。
 */
internal fun reportFixError(fixer: AbnormalPayFixer, errorMsg: String) {
    fixer._fixState.value = FixState.Failed(errorMsg)
    fixer.reporter?.onFixFailed(errorMsg)
}
