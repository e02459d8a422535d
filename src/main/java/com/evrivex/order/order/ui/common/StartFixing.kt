/*
 * Moves from scanning to fixing: reports the suspicious and repairable counts, then sets Fixing
 * with the repairable count and announces the fix start.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.common.model.AbnormalTrans
import com.evrivex.common.model.WaitFixTrans

/**
 * 启动补录。
 */
internal fun startFixing(
    fixer: AbnormalPayFixer,
    suspiciousList: List<AbnormalTrans>,
    repairableList: List<WaitFixTrans>
) {
    fixer.reporter?.onScanDone(
        suspiciousList.size,
        repairableList.size
    )
    fixer._fixState.value = FixState.Fixing(repairableList.size)
    fixer.reporter?.onFixStart(repairableList.size)
}
