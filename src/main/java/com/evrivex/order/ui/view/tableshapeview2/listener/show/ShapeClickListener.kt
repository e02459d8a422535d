/*
 * Declares one click callback that receives the clicked table's id.
 */
package com.evrivex.order.ui.view.tableshapeview2.listener.show

interface ShapeClickListener {
    fun onClick(tableId: String)
}
