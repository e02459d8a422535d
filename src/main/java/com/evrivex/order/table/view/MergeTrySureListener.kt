/*
 * Confirm handler for the merge-try dialog: it commits a merge of the table list captured at
 * construction into the target order. Unlike the continue-merge handler, it does not read the
 * merge adapter.
 */
package com.evrivex.order.table.view

import com.evrivex.order.table.bean.OrderInfoCompact
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.dialog.MergeTryTablePop

internal class MergeTrySureListener(
    private val tableShapeShowView: TableShapeShowView,
    private val tableBeanList: List<TableBean>,
    private val targetTable: OrderInfoCompact,
) : MergeTryTablePop.OnSureClickListener {
    override fun onSureCLick() {
        tableShapeShowView.onCommitMergeTable(tableBeanList, targetTable)
    }

}
