/*
 * Sort rules in cycle order; getNext steps DESCEND, ASCEND, NORMAL, then wraps back.
 */
package com.evrivex.order.common.state

/**
 * 排序单排序规则
 */
enum class SortRule {
    //降序
    DESCEND,

    //升序
    ASCEND,

    //不排序
    NORMAL;

    fun getNext(): SortRule {
        val rules = values()
        return rules[(this.ordinal + 1).let { if (it >= rules.size) 0 else it }]
    }
}
