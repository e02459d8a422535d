/*
 * Three modes, create, edit and edit fixed, with types 0 to 2.
 */
package com.evrivex.order.table.state

enum class OrderTypeSetThirdItemEditEnum(val title: String, val type: Int) {
    CREATE("创建", 0),
    EDIT("修改", 1),
    EDIT_FIXED("修改固定三方", 2),
}
