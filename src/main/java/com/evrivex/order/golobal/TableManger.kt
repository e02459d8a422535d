/*
 * Holds the current table, which stays null until something assigns it.
 */
package com.evrivex.order.golobal

import com.evrivex.order.table.bean.TableBean

class TableManger {

    var currentTable: TableBean? = null

}
