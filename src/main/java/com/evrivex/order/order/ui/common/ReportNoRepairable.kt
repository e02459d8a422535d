/*
 * Ends a scan that found nothing to fix: the state keeps the suspicious count, and the reporter
 * gets that count and zero.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.common.model.AbnormalTrans

/**
 * 报告无可补录记录。
 */
internal fun reportNoRepairable(fixer: AbnormalPayFixer, suspiciousList: List<AbnormalTrans>) {
    fixer._fixState.value = FixState.NoRepairableRecords(suspiciousList.size)
    fixer.reporter?.onScanDone(suspiciousList.size, 0)
}
