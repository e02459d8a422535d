/*
 * Carries a picked table and a success flag, posted over the activity-scoped event bus.
 */
package com.evrivex.order.table.event;

import com.evrivex.order.table.bean.TableBean;

public class MoveTableEvent {
    public TableBean newTable;
    public boolean isSuccess;

    public MoveTableEvent(TableBean newTable, boolean isSuccess) {
        this.newTable = newTable;
        this.isSuccess = isSuccess;
    }
}
