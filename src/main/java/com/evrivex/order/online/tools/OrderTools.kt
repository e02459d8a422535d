/*
 * Sorts a list of online orders by the field and direction named in a sort definition, using two
 * generic helpers built on Kotlin's stable sortedWith. The main function picks the order field
 * from the category, then the ascending or descending helper from the rule. Any other rule falls
 * back to ascending by orderSort, and an unmatched category returns the list unchanged.
 */
package com.evrivex.order.online.tools

import com.evrivex.order.common.state.SortRule
import com.evrivex.order.online.bean.OnlineOrderBean
import com.evrivex.order.online.state.OnlineOrderSortDefine
import com.evrivex.order.online.state.OrderLabelCategory

/**
 * 对线上订单列表进行排序
 *
 * @param sortDefine 线上订单排序定义
 * @return 排序后的订单列表
 */
fun List<OnlineOrderBean>.sortOrderList(sortDefine: OnlineOrderSortDefine): List<OnlineOrderBean> {
    return (when (sortDefine.category) {
        OrderLabelCategory.Number -> {
            when (sortDefine.sortRule) {
                SortRule.ASCEND -> sortedByAscend { it.orderSort }
                SortRule.DESCEND -> sortedByDescend { it.orderSort }
                else -> sortedByAscend { it.orderSort }
            }
        }
        OrderLabelCategory.OrderTime -> {
            when (sortDefine.sortRule) {
                SortRule.ASCEND -> sortedByAscend { it.createTime }
                SortRule.DESCEND -> sortedByDescend { it.createTime }
                else -> sortedByAscend { it.orderSort }
            }
        }
        OrderLabelCategory.TotalMoney -> {
            when (sortDefine.sortRule) {
                SortRule.ASCEND -> sortedByAscend { it.totalAmount }
                SortRule.DESCEND -> sortedByDescend { it.totalAmount }
                else -> sortedByAscend { it.orderSort }
            }

        }
        OrderLabelCategory.PayStatus -> {
            when (sortDefine.sortRule) {
                SortRule.ASCEND -> sortedByAscend { it.payStatus }
                SortRule.DESCEND -> sortedByDescend { it.payStatus }
                else -> sortedByAscend { it.orderSort }
            }
        }
        else -> this
    })
}

/**
 * 按selector返回值升序排序
 */
fun <R : Comparable<R>> List<OnlineOrderBean>.sortedByAscend(selector: (OnlineOrderBean) -> R?): List<OnlineOrderBean> {
    // compareBy puts orders whose selected value is null before all others, and equal values keep
    // their input order because sortedWith is stable.
    return sortedWith(compareBy(selector))
}

/**
 * 按selector返回值降序排序
 */
fun <R : Comparable<R>> List<OnlineOrderBean>.sortedByDescend(selector: (OnlineOrderBean) -> R?): List<OnlineOrderBean> {
    // Swapping the arguments to compareValues reverses the order and puts nulls last, e.g. values
    // 3, null, 5 become 5, 3, null.
    return sortedWith { first: OnlineOrderBean, second: OnlineOrderBean ->
        compareValues(selector(second), selector(first))
    }
}
