/*
 * Gives the display name of a dinner table, swapping one built-in default name for a localized
 * string resource.
 */
package com.evrivex.order.utils

import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.order.R

object DefaultValueTranslateUtils {

    fun getTableName(table: DinnerTableEntity?) : String {
        if (table == null) {
            return ""
        }
        // Only a table whose id equals its shop id and whose name is exactly that default gets the
        // resource string. A null table gives an empty string.
        return if (table.tableId == table.shopId && table.name == "桌台1") {
            ResourcesUtils.getString(R.string.table1)
        } else {
            table.name
        }
    }
}
