/*
 * Confirm handler for the continue-merge dialog: it commits a merge of whatever tables the view's
 * merge adapter holds into the given main order. tableMergeAdapter must already be set, as !!
 * throws otherwise.
 */
package com.evrivex.order.table.view

import com.evrivex.order.table.bean.OrderInfoCompact
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.dialog.MergeContinueTablePop

internal class MergeContinueSureListener(
    private val tableShapeShowView: TableShapeShowView,
    private val tableBeanMain: OrderInfoCompact,
) : MergeContinueTablePop.OnSureClickListener {
    override fun onSureCLick() {
        tableShapeShowView.onCommitMergeTable(tableShapeShowView.tableMergeAdapter!!.data, tableBeanMain)
    }

}
