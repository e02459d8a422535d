package com.evrivex.order.table.event

/**
 * 重新加载台位
 * */
class TableShapeCheckOrder(val tableName:String) {
}
