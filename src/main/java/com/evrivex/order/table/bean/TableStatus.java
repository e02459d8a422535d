package com.evrivex.order.table.bean;

import com.evrivex.order.table.TableConstant;

/**
 * Table states as the engine stores them in DinnerTableEntity.status (see TableConstant).
 */
public enum TableStatus {
    OPENED(TableConstant.TABLE_STATE_OPEN),
    NEED_CLEANING(TableConstant.TABLE_STATE_OVER);

    private final Integer id;

    TableStatus(int id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
