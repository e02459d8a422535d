/*
 * Confirm handler for the merge hint dialog; pressing sure triggers no further action.
 */
package com.evrivex.order.table.view

import com.evrivex.order.table.dialog.MergeHintTablePop

internal class MergeHintSureListener() : MergeHintTablePop.OnSureClickListener {
    override fun onSureCLick() {
    }
}
