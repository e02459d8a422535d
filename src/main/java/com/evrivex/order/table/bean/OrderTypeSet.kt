/*
 * Mutable holder for an order type's English and Chinese title and content, with table-mode flags
 * that all default to true.
 */
package com.evrivex.order.table.bean

class OrderTypeSet {
    var title: String = ""
    var titleCN: String = ""
    var content: String = ""
    var contentCN: String = ""
    var isOpen: Boolean = true

    var isNoTableMode: Boolean = true
    var isOnlyOpenTable: Boolean = true
    var isOpenTableInputManNum: Boolean = true
    var isAutoClearTable: Boolean = true

}
