/*
 * Names three edit modes, each with a title and type 0 to 2.
 */
package com.evrivex.order.table.state

enum class OrderTypeSetItemEditEnum(val title: String, val type: Int) {
    EDIT("编辑通用", 0),
    EDIT_EN("编辑英文", 1),
    EDIT_CN("编辑中文", 2),
}
