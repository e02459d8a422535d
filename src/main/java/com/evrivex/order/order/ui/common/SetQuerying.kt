/*
 * Sets the Querying state; no reporter callback is made here.
 */
package com.evrivex.order.order.ui.common

/**
 * 设置查询中状态。
 */
internal fun setQuerying(fixer: AbnormalPayFixer) {
    fixer._fixState.value = FixState.Querying
}
