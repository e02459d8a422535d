/*
 * Sets the Scanning state with the suspicious record count and sends that count to any reporter.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.common.model.AbnormalTrans

/**
 * 报告扫描开始。
 */
internal fun reportScanStart(fixer: AbnormalPayFixer, suspiciousList: List<AbnormalTrans>) {
    fixer._fixState.value = FixState.Scanning(suspiciousList.size)
    fixer.reporter?.onScanStart(suspiciousList.size)
}
