/*
 * Holds one mutable row of statement figures as strings, with a dinner type code, a print label
 * and a show-nominal flag.
 */
package com.evrivex.order.statement.mvp

class StatementComprehensiveListModel(
    var name: String? = "",
    var number: String? = "",
    var amount: String? = "",
    var saleAmount: String? = "",
    var refundAmount: String? = "",
    var cashTipAmount: String? = "",
    var dinnerType: Int = 0,
    var printName: String = "",
    var showNominal: Boolean = true
)
