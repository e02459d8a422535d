/*
 * Declares one long-click callback that receives the table's id.
 */
package com.evrivex.order.ui.view.tableshapeview2.listener.show

interface ShapeLongClickListener {
    fun onLongClick(tableId: String)
}
