package com.evrivex.order.table.bean;

/**
 * Table states as the engine keeps them (DinnerTableEntity.status).
 */
public enum TableStatus {
    IDLE(1),
    OPENED(2),
    ORDERED(3),
    NEED_CLEANING(4);

    private final Integer id;

    TableStatus(int id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
