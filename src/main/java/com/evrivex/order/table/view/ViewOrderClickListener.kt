/*
 * Click handler for viewing a table's order. When both the table entity and the view's context
 * exist, it calls GrantDialog.Operations.viewOrderManager with a block that posts two
 * activity-scoped events; otherwise the click does nothing.
 */
package com.evrivex.order.table.view

import android.view.View

import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.event.TabSelectedEvent
import com.evrivex.order.table.event.TableShapeCheckOrder
import com.evrivex.order.ui.dialog.GrantDialog

import me.yokeyword.eventbusactivityscope.EventBusActivityScope

internal class ViewOrderClickListener(private val dineInInfo: DinnerTableEntity?, private val tableShapeShowView: TableShapeShowView) : (View) -> Unit {
    override fun invoke(p1: View) {
        if (dineInInfo != null) {
            val context = tableShapeShowView.context
            if (context != null) {
                // The block posts a TabSelectedEvent for index 1 with type 1, then a
                // TableShapeCheckOrder carrying the table name, in that order.
                GrantDialog.Operations.viewOrderManager(context) {
                    EventBusActivityScope.getDefault(tableShapeShowView.getCurActivity())
                        .post(TabSelectedEvent(1).apply { type = 1 })
                    EventBusActivityScope.getDefault(tableShapeShowView.getCurActivity())
                        .post(TableShapeCheckOrder(dineInInfo.name))
                }
            }
        }
    }
}
