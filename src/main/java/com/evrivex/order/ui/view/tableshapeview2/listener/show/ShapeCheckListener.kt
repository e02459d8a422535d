/*
 * Declares one callback that receives the id of a checked table.
 */
package com.evrivex.order.ui.view.tableshapeview2.listener.show

interface ShapeCheckListener {
    fun onShapeCheck(tableId: String)
}
