/*
 * Holds one dining table record as an immutable value: its area, shop and table ids, drawing
 * geometry and colours kept as strings, table times as Long values, the linked order id, and
 * counts and status as integers.
 */
package com.evrivex.order.online.bean

/**
 * As a data class, equals, hashCode and copy cover every constructor property, so instances
 * differing in any field compare unequal.
 */
data class OnlineDinnerTableEntity(
    val areaId: String,//区域id
    val borderColor: String,
    val bottom: String,
    val clearTableTime: Long,
    val deletedAt: Long,
    val images: String,
    val isDefault: Int,
    val isDeleted: Short,
    val isUpdated: Int,
    val label: String,
    val left: String,
    val minimumConsumption: String,
    val name: String,
    val orderId: String,
    val peopleNumber: Int,
    val remarks: String,
    val right: String,
    val scanOrder: Int,
    val sequence: Long,
    val shapeAnchorArray: String,
    val shapeBackgroundColor: String,
    val shapeDragAnchorArray: String,
    val shopId: String,
    val startTableTime: Long,
    val status: Int,
    val tableCustomerNumber: Int,
    val tableId: String,
    val tableQuantity: Int,
    val tableTotalPrice: String,
    val tableType: String,
    val terminalCreatedAt: Long,
    val terminalUpdatedAt: Long,
    val textColor: String,
    val textSize: String,
    val top: String,
    val typeId: String,
    val used: Long,
)
