/*
 * Builds a sort clause from a label category and a sort rule, ascending by order number by
 * default.
 */
package com.evrivex.order.online.state

import com.evrivex.order.common.state.SortRule

class OnlineOrderSortDefine(
    val category: OrderLabelCategory = OrderLabelCategory.Number,
    val sortRule: SortRule = SortRule.ASCEND
) {

    /**
     * NORMAL ignores the category and sorts by creation time descending; for example, TotalMoney
     * with DESCEND gives "t1.total_amount desc".
     */
    val sort: String
        get() = when (sortRule) {
            SortRule.DESCEND -> "${category.sortKey} desc"
            SortRule.ASCEND -> category.sortKey
            SortRule.NORMAL -> "${OrderLabelCategory.OrderTime.sortKey} desc"
        }
}
