/*
 * Confirm handler for the cancel-merge dialog: pressing sure hands straight off to the table
 * view's onCancelMergeTable.
 */
package com.evrivex.order.table.view

import com.evrivex.order.table.dialog.MergeCancelTablePop

internal class CancelMergeSureListener(private val tableShapeShowView: TableShapeShowView) :
    MergeCancelTablePop.OnSureClickListener {
    override fun onSureCLick() {
        tableShapeShowView.onCancelMergeTable()
    }

}
