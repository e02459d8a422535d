/*
 * Holds the optional fields of one order label; every property defaults to null, so a caller sets
 * only what it has.
 */
package com.evrivex.order.printer

/**
 * As a data class, equals, hashCode, toString and copy cover all fourteen properties, including
 * the untyped ticketConfig and extendJson.
 */
data class OrderLabelPrintModel(
    var merchantNameInfo: CommonInfo? = null,
    var mealQuantityInfo: CommonInfo? = null,
    var userInfo: CommonInfo? = null,
    var orderSortInfo: CommonInfo? = null,
    var createTimeInfo: CommonInfo? = null,
    var orderTypeInfo: CommonInfo? = null,
    var orderChannelInfo: CommonInfo? = null,
    var mealNameInfo: CommonInfo? = null,
    var modifierInfo: CommonInfo? = null,
    var orderNoteInfo: CommonInfo? = null,
    var tableNoInfo: CommonInfo? = null,
    var ticketConfig: Any? = null,
    var extendJson: Any? = null,
    var qrCode: String? = null
)
